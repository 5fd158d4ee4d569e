/*
 * Shows a splash screen that runs one animation on the motto text and the logo. After about four
 * seconds it opens ActivityLogin and closes itself, so Back does not return here. The wait runs on
 * a separate thread, which keeps the main thread free to draw the animation.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Menu.View;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.Seguridad.View.ActivityLogin;

public class Splah extends AppCompatActivity {

    private TextView textViewLema;
    private ImageView imageViewLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splah);
        textViewLema = (TextView) findViewById(R.id.idTextviewLema);
        imageViewLogo = (ImageView) findViewById(R.id.idImageViewLogo);
        Animation animationSplah = AnimationUtils.loadAnimation(this, R.anim.splashanimation);
        textViewLema.startAnimation(animationSplah);
        // Both views use the same Animation object, so they move together.
        imageViewLogo.startAnimation(animationSplah);

        //se redirige a login...
        final Intent intent = new Intent(this, ActivityLogin.class);

        //Aqui creamos un hilo
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    sleep(4000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }finally {
                    // This sits in finally, so the login screen opens and this screen closes even
                    // if the sleep is interrupted.
                    startActivity(intent);
                    finish();
                }
            }
        };
        thread.start();
    }
}
