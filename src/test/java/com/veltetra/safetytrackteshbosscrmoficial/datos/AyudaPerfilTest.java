/*
 * Reaches the help and profile screens from the main menu's bottom navigation after logging in.
 * The help tests check the URL the WebView loads, the offline panel, and that the screen's
 * broadcast receiver is registered only once across pause and resume. The profile tests send a new
 * name, email, password and photo, then follow them into local storage, the photo upload service
 * and a fresh login. A last test stops on mismatched passwords.
 */
package com.veltetra.safetytrackteshbosscrmoficial.datos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltetra.safetytrackteshbosscrmoficial.API.ApiAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.API.responsev2.ResponseJson;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin;
import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Perfil.View.ActivityPerfil;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.ayuda.ActivityAyuda;
import com.veltetra.safetytrackteshbosscrmoficial.servicios.ServiceFotos;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The help WebView and the profile, both from the bottom navigation. */
public class AyudaPerfilTest extends AppTestBase {

    /**
     * Overloads the base class's opening helper. It logs in, taps the navigation item by id, then
     * returns the screen that tap started.
     */
    private <T extends Activity> T abrir(int item, Class<T> pantalla) throws Exception {
        loginToMenu().findViewById(item).performClick();
        return pantalla(pantalla);
    }

    @Test
    public void ayudaCargaLaPaginaDelParametro() throws Exception {
        ActivityAyuda ayuda = abrir(R.id.navAyuda, ActivityAyuda.class);
        WebView web = ayuda.findViewById(R.id.webview);
        // The URL is the backend base plus a query built from the logged-in user's profile, user
        // name and code.
        assertEquals(backend.url() + "ayuda?app=android&perfil=Supervisor&usuario=demo&codigo=VELTETRA", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, ayuda.findViewById(R.id.SeccionSinConexion).getVisibility());
        // Two pause/resume cycles must leave exactly one registration of the screen's receiver. So
        // it has to be unregistered on pause and registered again on resume.
        controlador.pause().resume().pause().resume();
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.broadcastReceiver == ayuda.getBroadcastReceiver()).count());
    }

    @Test
    public void ayudaSinConexionMuestraAviso() throws Exception {
        ActivityAyuda ayuda = abrir(R.id.navAyuda, ActivityAyuda.class);
        WebView web = ayuda.findViewById(R.id.webview);
        // Error code -2 is WebViewClient.ERROR_HOST_LOOKUP; reporting it is expected to reveal the
        // offline section.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_INTERNET_DISCONNECTED", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, ayuda.findViewById(R.id.SeccionSinConexion).getVisibility());
    }

    @Test
    public void perfilActualizaDatosYFoto() throws Exception {
        ActivityPerfil perfil = abrir(R.id.navPerfil, ActivityPerfil.class);
        ((EditText) perfil.findViewById(R.id.idEditTxtUserName)).setText("Diana Moreno Ruiz");
        ((EditText) perfil.findViewById(R.id.idEditTextEmail)).setText("diana.ruiz@example.com");
        ((EditText) perfil.findViewById(R.id.idEditTxtPassword)).setText("clave789");
        ((EditText) perfil.findViewById(R.id.idEditTxtRePassword)).setText("clave789");
        File foto = tomarFoto(perfil, perfil.findViewById(R.id.img_profile));
        perfil.findViewById(R.id.idBtnEnviar).performClick();

        assertTrue(waitFor(() -> !backend.received("perfil").isEmpty()));
        JsonObject enviado = backend.received("perfil").get(0);
        assertEquals("Diana Moreno Ruiz", enviado.get("Nombre").getAsString());
        assertEquals("diana.ruiz@example.com", enviado.get("Email").getAsString());
        assertEquals("true", enviado.get("isFoto").getAsString());
        assertEquals(foto.getName(), enviado.get("imagenUsuario").getAsString());

        // As the asserts read the stored user row, index 2 is the name, 3 the email and 4 the
        // photo file name.
        BDLogin login = new BDLogin(app);
        esperar(() -> "Diana Moreno Ruiz".equals(login.ObtenerUsuario()[2]), 15000);
        assertEquals(foto.getName(), login.ObtenerUsuario()[4]);
        assertEquals("diana.ruiz@example.com", login.ObtenerUsuario()[3]);
        siguiente(ActivityMainMenu.class);
        // The photo reaches the server only through the photo service, which the test runs by hand
        // after returning to the menu.
        correrServicio(ServiceFotos.class);
        assertTrue(waitFor(() -> backend.received("subirarchivo").toString().contains(foto.getName())));

        // Logging in again with the MD5 of the new password proves the backend stored it. The
        // welcome text and the returned data carry the new name, email and photo.
        String clave = new Utilidad().md5("clave789");
        JsonObject entrar = JsonParser.parseString("{\"UserName\":\"demo\",\"Password\":\"" + clave + "\",\"imei\":\"5f3a9c1e7b2d4a60\"}").getAsJsonObject();
        ResponseJson r = new ApiAdapter(app).getApiService().postLogin(entrar, null).execute().body();
        assertEquals("Bienvenido Diana Moreno Ruiz", r.getStatusMessage());
        assertTrue(r.getData().toString(), r.getData().toString().contains("diana.ruiz@example.com") && r.getData().toString().contains(foto.getName()));
    }

    @Test
    public void perfilContrasenasDistintas() throws Exception {
        ActivityPerfil perfil = abrir(R.id.navPerfil, ActivityPerfil.class);
        ((EditText) perfil.findViewById(R.id.idEditTxtPassword)).setText("clave123");
        ((EditText) perfil.findViewById(R.id.idEditTxtRePassword)).setText("clave124");
        perfil.findViewById(R.id.idBtnEnviar).performClick();
        assertTrue(textos(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("*Las contraseñas no coinciden."));
        // Draining the main looper lets any queued send run, so an empty perfil list really means
        // nothing was posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.received("perfil").isEmpty());
    }
}
