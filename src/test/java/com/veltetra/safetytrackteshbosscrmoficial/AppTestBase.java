package com.veltetra.safetytrackteshbosscrmoficial;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.API.ApiAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.APP.AppConfig;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPreguntasTablas;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSafetytrack;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.OfflineService.ServiceDataOffline;
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.BasesDatos.ActivityBasesDatos;
import com.veltetra.safetytrackteshbosscrmoficial.DescargaData.Model.DescargaDatosModel;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.PojoFormularios;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.adapter.AdapterFormularios;
import com.veltetra.safetytrackteshbosscrmoficial.Seguridad.View.ActivityLogin;
import com.veltetra.safetytrackteshbosscrmoficial.servicios.ServiceFotos;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.BackendServer;

/**
 * Shared set-up (backend stand-in, app pointed at it, network, user-granted permissions) and the steps
 * every area takes: login, tables downloaded from Bases de datos, menu entries, the next screen,
 * texts on screen, taps, the camera, waits.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer backend;
    protected Application app;
    protected ActivityController<? extends Activity> controlador;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        AppConfig.SERVER_CONF = backend.url();
        AppConfig.URL_RETROFIT_MAPS = backend.url();
        ApiAdapter.API_SERVICE = null;
        ServiceDataOffline.subiendo = false;
        for (String name : new String[]{"API_SERVICECONF", "API_SERVICEMAPS"}) {
            Field f = ApiAdapter.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4a60");
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.addExternalDir("storage");
        new File(Utilidad.Strins.INSTANCE.getDIR_APP()).mkdirs();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Idles the main looper and sleeps until the condition holds; false on timeout. */
    protected boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
        }
    }

    protected boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 10000);
    }

    /** Like waitFor, but moves the main looper's clock on so snackbars and dialogs time out as on a device; fails the test after ms. */
    protected static boolean esperar(BooleanSupplier condicion, long ms) {
        for (long fin = System.currentTimeMillis() + ms; !condicion.getAsBoolean(); LockSupport.parkNanos(20_000_000)) {
            if (System.currentTimeMillis() > fin) throw new AssertionError("waited " + ms + " ms in vain; last dialog: " + textoDialogo());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return true;
    }

    protected static boolean esperar(BooleanSupplier condicion) {
        return esperar(condicion, 20000);
    }

    /** Connection code VELTETRA and user demo/demo123 through ActivityLogin; returns the started main menu. */
    protected ActivityMainMenu loginToMenu() throws InterruptedException {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        EditText codigo = login.findViewById(R.id.idEditTxtConexion);
        EditText usuario = login.findViewById(R.id.idEditTxtUserName);
        codigo.setText("VELTETRA");
        login.findViewById(R.id.idImageViewConexion).performClick();
        waitFor(usuario::isEnabled);
        usuario.setText("demo");
        ((EditText) login.findViewById(R.id.idEditTxtPassword)).setText("demo123");
        login.findViewById(R.id.idButtonLogin).performClick();
        return pantalla(ActivityMainMenu.class);
    }

    protected ActivityMainMenu menuConTablas() throws InterruptedException {
        return menuConTablas(false);
    }

    /** As a user starts: login, "Descargar todo" in Bases de datos (and the question tables from their row), then Inicio. */
    protected ActivityMainMenu menuConTablas(boolean preguntas) throws InterruptedException {
        ActivityBasesDatos bd = abrirBasesDatos();
        assertTrue(tocar(bd.findViewById(android.R.id.content), bd.getString(R.string.descargar_todo)));
        assertTrue("download did not end", waitFor(() -> descargadas(new BDSafetytrack(app).ObtenerTablasAll()), 60000));
        if (preguntas) {
            assertTrue(tocar(bd.findViewById(R.id.idRecyclerViewBasesDatos), "Preguntas"));
            ShadowDialog.getLatestDialog().findViewById(R.id.botonPrimario).performClick();
            assertTrue("question tables not downloaded", waitFor(() -> descargadas(new BDPreguntasTablas(app).ObtenerTablasAll()), 30000));
        }
        bd.findViewById(R.id.navInicio).performClick();
        return pantalla(ActivityMainMenu.class);
    }

    /** Login, then Bases de datos from the bottom navigation. */
    protected ActivityBasesDatos abrirBasesDatos() throws InterruptedException {
        loginToMenu().findViewById(R.id.navBaseDatos).performClick();
        return pantalla(ActivityBasesDatos.class);
    }

    /** Whether every table of the list is stored as downloaded. */
    protected static boolean descargadas(List<DescargaDatosModel> tablas) {
        for (DescargaDatosModel t : tablas) if (!t.isEstado()) return false;
        return !tablas.isEmpty();
    }

    /** With the tables downloaded, taps the main-menu entry with this name and returns the screen it opens. */
    protected <T extends Activity> T abrir(String entrada, Class<T> pantalla) throws InterruptedException {
        return abrir(menuConTablas(), entrada, pantalla);
    }

    protected <T extends Activity> T abrir(ActivityMainMenu menu, String entrada, Class<T> pantalla) {
        RecyclerView lista = menu.findViewById(R.id.idRecyclerViewFormularios);
        List<PojoFormularios> entradas = ((AdapterFormularios) lista.getAdapter()).getPojoFormularios();
        int i = 0;
        while (i < entradas.size() && !entradas.get(i).getNombre().equals(entrada)) i++;
        assertTrue("no menu entry " + entrada, i < entradas.size());
        lista.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        lista.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.idCardview).performClick();
        return pantalla(pantalla);
    }

    /** Waits for the app to start this screen or service, passing over the others it started; returns its intent. */
    protected Intent siguiente(Class<?> clase) {
        boolean servicio = Service.class.isAssignableFrom(clase);
        Intent[] i = new Intent[1];
        esperar(() -> {
            for (Intent n; i[0] == null && (n = servicio ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStartedActivity()) != null; ) {
                if (n.getComponent() != null && clase.getName().equals(n.getComponent().getClassName())) i[0] = n;
            }
            return i[0] != null;
        }, 15000);
        return i[0];
    }

    /** The screen of this class the app started next, created and shown; its controller stays in controlador. */
    protected <T extends Activity> T pantalla(Class<T> clase) {
        ActivityController<T> c = Robolectric.buildActivity(clase, siguiente(clase)).setup();
        controlador = c;
        return c.get();
    }

    /** Runs the service of this class the app started, as the system would. */
    protected <T extends Service> T correrServicio(Class<T> clase) {
        return Robolectric.buildService(clase, siguiente(clase)).create().startCommand(0, 1).get();
    }

    /** Runs the photo service the screen started and waits for n files at subirarchivo. */
    protected List<JsonObject> subirFotos(int n) {
        correrServicio(ServiceFotos.class);
        esperar(() -> backend.received("subirarchivo").size() >= n, 20000);
        return backend.received("subirarchivo");
    }

    /** Waits until the stand-in received a request on this path; returns the latest. */
    protected JsonObject recibido(String ruta) {
        esperar(() -> !backend.received(ruta).isEmpty(), 15000);
        List<JsonObject> r = backend.received(ruta);
        return r.get(r.size() - 1);
    }

    /** Answers the camera request the screen made last with a JPEG at its EXTRA_OUTPUT; returns that file. */
    protected static File tomarFoto(Activity a) throws IOException {
        Intent camara;
        do camara = shadowOf(a).getNextStartedActivityForResult().intent;
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camara.getAction()));
        File foto = new File(((Uri) camara.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        foto.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(foto)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(camara, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        return foto;
    }

    protected static File tomarFoto(Activity a, View boton) throws IOException {
        boton.performClick();
        return tomarFoto(a);
    }

    /** Draws a stroke on a signature pad. */
    protected static void trazar(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 90, 20, 0));
    }

    /** Taps the view, draws a stroke on the signature pad of the dialog it opens and saves it. */
    protected static void firmar(View boton) {
        boton.performClick();
        View dialogo = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        trazar(dialogo.findViewById(R.id.signature_pad));
        dialogo.findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The attendee dialog of layout_firma_asistente: name, "Firmar", a stroke on the pad, "Guardar". */
    protected static void agregarAsistente(Activity a, String nombre) {
        a.findViewById(R.id.idAddAsistente).performClick();
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextInputLayout) d.findViewById(R.id.idEditTextAsistenteHint)).getEditText().setText(nombre);
        firmar(d.findViewById(R.id.idBtnFirmar));
    }

    /** Types into the TextInputLayout with this id. */
    protected static void escribirEn(Activity a, int id, String texto) {
        ((TextInputLayout) a.findViewById(id)).getEditText().setText(texto);
    }

    /** Picks the item with this text in the list the spinner opens. */
    protected static void elegir(Activity a, int spinner, String valor) {
        a.findViewById(spinner).performClick();
        ListView lista = (ListView) buscar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView);
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            if (valor.equals(lista.getAdapter().getItem(i))) {
                lista.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + valor);
    }

    /** The texts below this view, one an item. */
    protected static List<String> textos(View v) {
        List<String> l = new ArrayList<>();
        if (v instanceof TextView) l.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(textos(((ViewGroup) v).getChildAt(i)));
        return l;
    }

    /** The texts of the screen, one a line. */
    protected static String textoPantalla(Activity a) {
        return String.join("\n", textos(a.getWindow().getDecorView()));
    }

    /** The texts of the dialog shown last, one a line; empty when none shows. */
    protected static String textoDialogo() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : String.join("\n", textos(d.getWindow().getDecorView()));
    }

    protected static View buscar(View v, Predicate<View> condicion) {
        if (condicion.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = buscar(((ViewGroup) v).getChildAt(i), condicion);
            if (r != null) return r;
        }
        return null;
    }

    /** The first TextView below v showing exactly this text. */
    protected static View buscar(View v, String texto) {
        return buscar(v, x -> x instanceof TextView && texto.contentEquals(((TextView) x).getText()));
    }

    /** Taps the text as a user does: clicks the nearest view around it that listens to clicks. */
    protected static boolean tocar(View v, String texto) {
        View t = buscar(v, x -> x instanceof TextView && texto.contentEquals(((TextView) x).getText()) && pulsable(x) != null);
        return t != null && pulsable(t).performClick();
    }

    private static View pulsable(View v) {
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v;
    }

    /** Taps the button with this text in the newest showing dialog that has one. */
    protected static void tocarEnDialogo(String texto) {
        List<Dialog> dialogos = ShadowDialog.getShownDialogs();
        for (int i = dialogos.size() - 1; i >= 0; i--) {
            if (dialogos.get(i).isShowing() && tocar(dialogos.get(i).getWindow().getDecorView(), texto)) return;
        }
        throw new AssertionError("no button " + texto + " in " + textoDialogo());
    }
}
