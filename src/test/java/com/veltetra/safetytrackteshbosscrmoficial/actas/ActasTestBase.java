package com.veltetra.safetytrackteshbosscrmoficial.actas;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.fenroren.spinner.Spinner;
import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.BasesDatos.ActivityBasesDatos;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.adapter.AdapterFormularios;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.servicios.ServiceFotos;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Steps a user takes on the COP minutes screens: tables downloaded, screen opened from the menu, dialogs, camera. */
public abstract class ActasTestBase extends AppTestBase {

    protected ActivityController<? extends Activity> controlador;

    /** Login, "Descargar todo" in Bases de datos, then Inicio: the main menu with the tables in place. */
    protected ActivityMainMenu menuConTablas() throws Exception {
        ActivityMainMenu menu = loginToMenu();
        menu.findViewById(R.id.navBaseDatos).performClick();
        ActivityBasesDatos bases = Robolectric.buildActivity(ActivityBasesDatos.class, siguiente(menu)).setup().get();
        tocar(bases.getWindow().getDecorView(), app.getString(R.string.descargar_todo));
        assertTrue("tablas sin descargar", waitFor(() -> ShadowDialog.getLatestDialog() != null
                && textos(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(R.string.bd_descargada)), 60000));
        bases.findViewById(R.id.navInicio).performClick();
        return Robolectric.buildActivity(ActivityMainMenu.class, siguiente(bases)).setup().get();
    }

    /** Taps the menu entry of the screen and returns the screen it opens. */
    protected <T extends Activity> T abrir(ActivityMainMenu menu, Class<T> pantalla) throws Exception {
        RecyclerView lista = menu.findViewById(R.id.idRecyclerViewFormularios);
        AdapterFormularios adapter = (AdapterFormularios) lista.getAdapter();
        int pos = 0;
        while (!adapter.getPojoFormularios().get(pos).getKClass().equals(pantalla.getName())) pos++;
        lista.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        lista.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.idCardview).performClick();
        ActivityController<T> c = Robolectric.buildActivity(pantalla, siguiente(menu)).setup();
        controlador = c;
        return c.get();
    }

    protected <T extends Activity> T abrirDesdeMenu(Class<T> pantalla) throws Exception {
        return abrir(menuConTablas(), pantalla);
    }

    protected Intent siguiente(Activity a) throws InterruptedException {
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        return i[0];
    }

    /** Types into the TextInputLayout with this id (list rows may reuse the id on other views). */
    protected void escribir(View raiz, int id, String texto) {
        campo(raiz, id).getEditText().setText(texto);
    }

    private TextInputLayout campo(View v, int id) {
        if (v instanceof TextInputLayout && v.getId() == id) return (TextInputLayout) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextInputLayout t = campo(((ViewGroup) v).getChildAt(i), id);
                if (t != null) return t;
            }
        }
        return null;
    }

    protected void elegir(View raiz, int spinner, int posicion) {
        ((Spinner) raiz.findViewById(spinner)).select(posicion);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected View fila(Activity a, int lista, int posicion) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) a.findViewById(lista)).findViewHolderForAdapterPosition(posicion).itemView;
    }

    /** Taps the n-th button of the row's MultiStateToggleButton. */
    protected void calificar(View fila, int boton) {
        ((ViewGroup) fila.findViewById(R.id.idMultiToggleCalificacion)).getChildAt(boton).performClick();
    }

    /** The commitment row's "PQR" box, then type, department, dependency and priority in the PQR dialog. */
    protected void convertirEnPqr(Activity a, int lista) {
        fila(a, lista, 0).findViewById(R.id.idCheckBoxPqr).performClick();
        View d = dialogo().getWindow().getDecorView();
        elegir(d, R.id.idSpinerTipoRequerimiento, 1);
        elegir(d, R.id.idSpinerDepartamento, 0);
        elegir(d, R.id.idSpinnerDependencia, 1);
        elegir(d, R.id.idSpinnerPrioridad, 2);
        d.findViewById(R.id.idBtnAgregar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected boolean tocar(View v, String texto) {
        if (v instanceof TextView && texto.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tocar(((ViewGroup) v).getChildAt(i), texto)) return true;
        }
        return false;
    }

    protected String textos(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(textos(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    protected Dialog dialogo() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    protected void aceptar() {
        tocar(dialogo().getWindow().getDecorView(), app.getString(R.string.aceptar));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String textoDialogo() {
        return textos(dialogo().getWindow().getDecorView());
    }

    /** The attendee dialog of layout_firma_asistente: name, "Firmar", a stroke on the pad, "Guardar". */
    protected void agregarAsistente(Activity a, String nombre) {
        a.findViewById(R.id.idAddAsistente).performClick();
        Dialog d = dialogo();
        escribir(d.getWindow().getDecorView(), R.id.idEditTextAsistenteHint, nombre);
        d.findViewById(R.id.idBtnFirmar).performClick();
        trazar(d.findViewById(R.id.signature_pad));
        d.findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void trazar(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 30, 0));
    }

    /** The camera app writes a JPEG to EXTRA_OUTPUT and returns. */
    protected void fotografiar(Activity a, View boton) throws Exception {
        boton.performClick();
        ShadowActivity.IntentForResult camara = shadowOf(a).getNextStartedActivityForResult();
        Uri salida = camara.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File f = new File(salida.getPath());
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(camara.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected JsonObject recibido(String ruta) throws InterruptedException {
        boolean llego = waitFor(() -> !backend.received(ruta).isEmpty(), 15000);
        assertTrue("nada llegó a " + ruta + ": " + (ShadowDialog.getLatestDialog() == null ? "" : textoDialogo()), llego);
        return backend.received(ruta).get(0);
    }

    /** Lets the result snackbar close; the screen then hands its files to ServiceFotos, run here until n uploads arrive. */
    protected List<JsonObject> subirArchivos(int n) throws InterruptedException {
        Intent[] servicio = new Intent[1];
        assertTrue("ServiceFotos no iniciado", waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (ServiceFotos.class.getName().equals(i.getComponent().getClassName())) servicio[0] = i;
            }
            return servicio[0] != null;
        }, 20000));
        Robolectric.buildService(ServiceFotos.class, servicio[0]).create().startCommand(0, 1);
        waitFor(() -> backend.received("subirarchivo").size() >= n, 15000);
        return backend.received("subirarchivo");
    }

    protected String archivos(List<JsonObject> subidas) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject o : subidas) sb.append(o.get("files")).append(' ');
        return sb.toString();
    }
}
