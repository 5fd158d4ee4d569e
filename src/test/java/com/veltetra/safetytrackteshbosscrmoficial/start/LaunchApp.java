/*
 * Runs the app from its launcher intent and follows each activity the current screen starts. Every
 * new screen is built with Robolectric and gets a 6 s window, during which the next started
 * activity is polled in 500 ms waits. When a window passes with no new screen, the last one is
 * measured at the display size set by the qualifiers. It is then drawn into a bitmap and written
 * out as a PNG, and its path is printed.
 */
package com.veltetra.safetytrackteshbosscrmoficial.start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app the way Android does, from the manifest's launcher
 * activity, follows the screens it opens, prints the one it reached and saves a PNG of it. Not a
 * default test (its name matches no surefire pattern): run with -Dtest=LaunchApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp extends AppTestBase {

    @Test
    public void launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", intent);
        Activity pantalla = null;
        long fin = 0;
        // The loop goes on while an intent is waiting or the current window is still open. fin
        // starts at 0, so the first pass runs only because of the launcher intent.
        while (intent != null || System.currentTimeMillis() < fin) {
            if (intent != null) {
                System.out.println("Screen opened: " + intent.getComponent().getClassName());
                pantalla = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                fin = System.currentTimeMillis() + 6000;
            }
            // The copy and the one-slot array are needed because the lambda may capture only
            // effectively final locals.
            Activity actual = pantalla;
            Intent[] siguiente = new Intent[1];
            waitFor(() -> (siguiente[0] = shadowOf(actual).getNextStartedActivity()) != null, 500);
            intent = siguiente[0];
        }
        View vista = pantalla.getWindow().getDecorView();
        int ancho = pantalla.getResources().getDisplayMetrics().widthPixels;
        int alto = pantalla.getResources().getDisplayMetrics().heightPixels;
        // Exact specs at the display's pixel size give the whole window that size before it is
        // drawn.
        vista.measure(View.MeasureSpec.makeMeasureSpec(ancho, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(alto, View.MeasureSpec.EXACTLY));
        vista.layout(0, 0, ancho, alto);
        Bitmap imagen = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);
        vista.draw(new Canvas(imagen));
        // The screen.png system property overrides the default output path.
        File png = new File(System.getProperty("screen.png", "target/screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            imagen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + pantalla.getClass().getName() + " (picture: " + png + ")");
    }
}
