package com.veltetra.safetytrackteshbosscrmoficial.cop;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.BasesDatos.ActivityBasesDatos;
import com.veltetra.safetytrackteshbosscrmoficial.DescargaData.Model.DescargaDatosModel;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.servicios.ServiceFotos;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** COP screens: tables downloaded from Bases de datos, a screen opened from its menu entry, camera, dialogs, photo service. */
public abstract class CopTestBase extends AppTestBase {

    /** Logs in, downloads every table from Bases de datos and opens the menu entry with this label. */
    protected <T extends Activity> T abrir(String etiqueta, Class<T> pantalla) throws Exception {
        ActivityMainMenu menu = loginToMenu();
        ((BottomNavigationView) menu.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navBaseDatos);
        ActivityBasesDatos bd = Robolectric.buildActivity(ActivityBasesDatos.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        buscar(bd.getWindow().getDecorView(), "Descargar todo").performClick();
        List<DescargaDatosModel> tablas = ReflectionHelpers.getStaticField(ActivityBasesDatos.class, "listTablas");
        assertTrue("tables not downloaded", esperar(() -> tablas.stream().allMatch(t -> t.getEvento() >= 2), 60000));
        RecyclerView lista = menu.findViewById(R.id.idRecyclerViewFormularios);
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            lista.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View item = lista.findViewHolderForAdapterPosition(i).itemView;
            if (etiqueta.equals(((TextView) item.findViewById(R.id.idTextviewFormulario)).getText().toString())) {
                item.findViewById(R.id.idCardview).performClick();
                Intent intent = shadowOf(menu).getNextStartedActivity();
                return Robolectric.buildActivity(pantalla, intent).setup().get();
            }
        }
        throw new AssertionError("no menu entry " + etiqueta);
    }

    /** Idles the main looper, moving its clock on, until the condition holds; false on timeout. */
    protected boolean esperar(java.util.function.BooleanSupplier condicion, long ms) throws InterruptedException {
        long fin = System.currentTimeMillis() + ms;
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > fin) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        return true;
    }

    /** Waits until the stand-in received a request on this path; returns the latest. */
    protected JsonObject recibido(String ruta) throws InterruptedException {
        assertTrue("nothing received on " + ruta, esperar(() -> !backend.received(ruta).isEmpty(), 15000));
        List<JsonObject> r = backend.received(ruta);
        return r.get(r.size() - 1);
    }

    /** Taps the view, answers the camera intent it starts by writing a picture at EXTRA_OUTPUT. */
    protected void tomarFoto(Activity pantalla, View boton) throws Exception {
        boton.performClick();
        Intent camara = shadowOf(pantalla).getNextStartedActivityForResult().intent;
        Uri salida = camara.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(salida.getPath())) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(pantalla).receiveResult(camara, Activity.RESULT_OK, null);
    }

    /** Taps the view, draws a stroke on the signature pad of the dialog it opens and saves it. */
    protected void firmar(View boton) {
        boton.performClick();
        View dialogo = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View pad = dialogo.findViewById(R.id.signature_pad);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 90, 20, 0));
        dialogo.findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the photo upload service the screen started and waits for its files at subirarchivo. */
    protected List<JsonObject> subirFotos(int cuantas) throws Exception {
        Intent[] servicio = new Intent[1];
        assertTrue("ServiceFotos not started", esperar(() -> {
            Intent i = shadowOf(app).getNextStartedService();
            if (i != null && ServiceFotos.class.getName().equals(i.getComponent().getClassName())) servicio[0] = i;
            return servicio[0] != null;
        }, 15000));
        Robolectric.buildService(ServiceFotos.class, servicio[0]).create().startCommand(0, 1);
        assertTrue("photos not uploaded", esperar(() -> backend.received("subirarchivo").size() >= cuantas, 20000));
        return backend.received("subirarchivo");
    }

    /** Texts of the latest dialog, one per line. */
    protected String textoDialogo() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        StringBuilder sb = new StringBuilder();
        textos(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /** Texts shown on the screen, one per line. */
    static String textos(Activity pantalla) {
        StringBuilder sb = new StringBuilder();
        textos(pantalla.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    static void textos(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) textos(((ViewGroup) v).getChildAt(i), sb);
    }

    static View buscar(View v, String texto) {
        if (v instanceof TextView && texto.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View r = buscar(((ViewGroup) v).getChildAt(i), texto);
            if (r != null) return r;
        }
        return null;
    }
}
