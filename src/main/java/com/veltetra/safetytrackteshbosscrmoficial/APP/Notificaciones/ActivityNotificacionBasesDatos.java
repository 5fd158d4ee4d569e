/*
 * Shows a message screen for a database-update notice about a single table. It reads titulo,
 * cuerpo, remitente and tabla from the launching Intent, which
 * MyFirebaseMessagingService.showNotificationDescargaData fills. It then stamps that table's
 * record with the current date through BDSafetytrack.ActualizarRegistro. The accept button,
 * labelled to update later, only closes the screen. The other button opens ActivityMainMenu with
 * logout set to "false" and then closes this screen.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Notificaciones;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSafetytrack;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;

public class ActivityNotificacionBasesDatos extends AppCompatActivity {

    String titulo_, cuerpo_, remitente_, tabla_;
    AppCompatButton aceptar, cancelar;
    TextView titulo, contenido;
    /**
     * Inside the anonymous click listeners, this refers to the listener, so this field supplies
     * the activity as the Context for building the Intent.
     */
    Context context = this;
    BDSafetytrack dataPrincipal = new BDSafetytrack(this);
    GetFecha fecha = new GetFecha();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mensaje_validacion);

        // All four values are read as string extras; any extra the sender did not put is null.
        titulo_ = getIntent().getStringExtra("titulo");
        cuerpo_ = getIntent().getStringExtra("cuerpo");
        remitente_ = getIntent().getStringExtra("remitente");
        tabla_ = getIntent().getStringExtra("tabla");

        // Runs on every onCreate, so the table's record gets today's date each time the screen is
        // built. The service has just written an empty date for the same table before launching
        // this screen.
        dataPrincipal.ActualizarRegistro(tabla_, fecha.getFechaActual(), "0", 0);

        titulo = (TextView) findViewById(R.id.idTitulo);
        contenido = (TextView) findViewById(R.id.idTextContent);


        aceptar = (AppCompatButton) findViewById(R.id.btnAceptar);
        // The layout's accept button is relabelled here, and the cancel button is made visible and
        // relabelled, so one shared layout serves this two-choice screen.
        aceptar.setText("Actualizar Mas Tarde");
        cancelar = (AppCompatButton) findViewById(R.id.btnCancelar);
        cancelar.setVisibility(View.VISIBLE);
        cancelar.setText("Ir a Menu Principal y Actualizar");
        cancelar.setTextSize(14);

        titulo.setText(titulo_);
        // The body is followed by blank lines and a closing line with the sender. A null extra
        // would appear as the text "null" through string concatenation.
        contenido.setText(cuerpo_ + "\n \n \n Atentamente, " + remitente_ + "\n ");

        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, ActivityMainMenu.class);
                // Passes the string "false" under the same key on which the messaging service
                // sends "true" when it forces a logout.
                i.putExtra("logout", "false");
                startActivity(i);
                finish();
            }
        });

    }

    /**
     * Installs idToolbar as the action bar and turns off home, up and title, then puts the
     * notification toolbar text into idTextToolbar.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.idToolbar);
        TextView tv = (TextView) findViewById(R.id.idTextToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        tv.setText(getResources().getString(R.string.text_toolbar_notificacion));
    }

}
