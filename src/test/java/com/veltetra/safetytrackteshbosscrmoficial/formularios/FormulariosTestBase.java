package com.veltetra.safetytrackteshbosscrmoficial.formularios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPreguntasTablas;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSafetytrack;
import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.BasesDatos.ActivityBasesDatos;
import com.veltetra.safetytrackteshbosscrmoficial.DescargaData.Model.DescargaDatosModel;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the dynamic form and PQR tests: tables downloaded from Bases de datos, menu entries, dialogs, camera. */
public abstract class FormulariosTestBase extends AppTestBase {

    /** Logs in, downloads every table (and the question value tables) from Bases de datos and returns to the menu. */
    protected ActivityMainMenu menuConTablas(boolean preguntas) throws Exception {
        ActivityMainMenu menu = loginToMenu();
        menu.findViewById(R.id.navBaseDatos).performClick();
        ActivityBasesDatos bd = Robolectric.buildActivity(ActivityBasesDatos.class, siguiente(menu)).setup().get();
        assertTrue(tocarTexto(bd.findViewById(android.R.id.content), bd.getString(R.string.descargar_todo)));
        assertTrue("download did not end", waitFor(() -> descargadas(new BDSafetytrack(app).ObtenerTablasAll()), 60000));
        if (preguntas) {
            assertTrue(tocarTexto(bd.findViewById(R.id.idRecyclerViewBasesDatos), "Preguntas"));
            ShadowDialog.getLatestDialog().findViewById(R.id.botonPrimario).performClick();
            assertTrue("question tables not downloaded", waitFor(() -> descargadas(new BDPreguntasTablas(app).ObtenerTablasAll()), 30000));
        }
        bd.findViewById(R.id.navInicio).performClick();
        return Robolectric.buildActivity(ActivityMainMenu.class, siguiente(bd)).setup().get();
    }

    /** Taps the main-menu entry with this name and builds the screen it opens. */
    protected <T extends Activity> ActivityController<T> abrirEntrada(Activity menu, String nombre, Class<T> clase) {
        assertTrue("no menu entry " + nombre, tocarTexto(menu.findViewById(R.id.idRecyclerViewFormularios), nombre));
        Intent i = siguiente(menu);
        assertEquals(clase.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(clase, i).setup();
    }

    protected Intent siguiente(Activity desde) {
        Intent i = shadowOf(desde).getNextStartedActivity();
        assertNotNull("no screen started", i);
        return i;
    }

    /** Answers the camera request the screen made last with a real JPEG at the requested output. */
    protected void tomarFoto(Activity a) throws Exception {
        Intent camara = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri salida = camara.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(salida.getPath()))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(camara, Activity.RESULT_OK, null);
    }

    /** Runs the service the app asked to start last, as the system would. */
    protected <T extends Service> T correrServicio(Class<T> clase) {
        Intent i;
        do {
            i = shadowOf(app).getNextStartedService();
            assertNotNull(clase.getSimpleName() + " was not started", i);
        } while (!clase.getName().equals(i.getComponent().getClassName()));
        return Robolectric.buildService(clase, i).create().startCommand(0, 1).get();
    }

    /** Like waitFor, but lets the clock run so snackbars and dialogs time out as on a device. */
    protected boolean esperar(BooleanSupplier condicion) throws InterruptedException {
        long fin = System.currentTimeMillis() + 20000;
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > fin) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        return true;
    }

    protected static String textoDialogo() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", d);
        return String.join("\n", textos(d.getWindow().getDecorView()));
    }

    static boolean descargadas(List<DescargaDatosModel> tablas) {
        for (DescargaDatosModel t : tablas) if (!t.isEstado()) return false;
        return !tablas.isEmpty();
    }

    static List<String> textos(View v) {
        List<String> l = new ArrayList<>();
        if (v instanceof TextView) l.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(textos(((ViewGroup) v).getChildAt(i)));
        return l;
    }

    /** Clicks the nearest clickable view holding a TextView with exactly this text. */
    static boolean tocarTexto(View v, String texto) {
        if (v instanceof TextView && texto.contentEquals(((TextView) v).getText())) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners()) return p.performClick();
            }
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tocarTexto(((ViewGroup) v).getChildAt(i), texto)) return true;
        return false;
    }
}
