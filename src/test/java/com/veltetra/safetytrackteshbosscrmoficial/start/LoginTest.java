/*
 * Checks the login screen against the test backend. It covers downloading the server configuration
 * from a connection code and resetting it, and the tables a login fills. It also covers the field
 * checks made before any request, the session-open-elsewhere flow, and the jump to the menu when a
 * session exists. Requests are read back per endpoint with backend.received, and loginConCodigo
 * and loginToMenu from the base classes set up the earlier steps.
 */
package com.veltetra.safetytrackteshbosscrmoficial.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.nispok.snackbar.SnackbarManager;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDParametrosGenerales;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPermisos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSafetytrack;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.Seguridad.View.ActivityLogin;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends StartBase {

    @Test
    public void connectionCodeDownloadsTheServerConfiguration() throws Exception {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // With the code field empty, the tap only shows a Snackbar and no configuration request
        // goes out.
        login.findViewById(R.id.idImageViewConexion).performClick();
        assertTrue(waitFor(() -> SnackbarManager.getCurrentSnackbar() != null
                && "Código Conexión Vacio".contentEquals(SnackbarManager.getCurrentSnackbar().getText())));
        assertTrue(backend.received("GetDataConfiguracion/GetDataConfiguracion.php").isEmpty());

        ((EditText) login.findViewById(R.id.idEditTxtConexion)).setText("VELTETRA");
        login.findViewById(R.id.idImageViewConexion).performClick();
        // The password field becoming enabled marks the end of the download, so the test waits on
        // that.
        assertTrue(waitFor(login.findViewById(R.id.idEditTxtPassword)::isEnabled));
        assertEquals("VELTETRA", backend.received("GetDataConfiguracion/GetDataConfiguracion.php").get(0).get("codigo").getAsString());
        Preferences p = new Preferences(login);
        // The download stores the server URL, project, subdomain, code and a downloaded flag in
        // the Configuracion preferences group.
        assertEquals(backend.url(), p.obtenerValor("ServerResponse", "Configuracion", "String"));
        assertEquals("api", p.obtenerValor("Proyecto", "Configuracion", "String"));
        assertEquals("127", p.obtenerValor("Subdominio", "Configuracion", "String"));
        assertEquals("VELTETRA", p.obtenerValor("Codigo", "Configuracion", "String"));
        assertEquals(true, p.obtenerValor("isDescargado", "Configuracion", "Boolean"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.idButtonLogin).getVisibility());
    }

    @Test
    public void resetCodeWipesTheConfigurationAlsoForTheNextStart() throws Exception {
        ActivityLogin login = loginConCodigo();
        // Reset empties and re-enables the code field and disables the user field.
        login.findViewById(R.id.idImageViewResetConexion).performClick();
        EditText codigo = login.findViewById(R.id.idEditTxtConexion);
        assertEquals("", codigo.getText().toString());
        assertTrue(codigo.isEnabled());
        assertFalse(login.findViewById(R.id.idEditTxtUserName).isEnabled());

        // A fresh activity still shows an empty code, which proves the reset was stored and not
        // only applied to the open screen.
        ActivityLogin otra = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        assertEquals("", ((EditText) otra.findViewById(R.id.idEditTxtConexion)).getText().toString());
        assertTrue(otra.findViewById(R.id.idEditTxtConexion).isEnabled());
    }

    @Test
    public void loginChecksTheUserAndFillsTheTables() throws Exception {
        ActivityMainMenu menu = loginToMenu();
        JsonObject req = backend.received("login-app").get(0);
        assertEquals("demo", req.get("UserName").getAsString());
        assertEquals("629ecde99b6124eda55916d7ee4a0ae8", req.get("Password").getAsString());
        String[] usuario = new BDLogin(menu).ObtenerUsuario();
        assertEquals("demo", usuario[0]);
        // Index 5 of the stored user holds the user id "7", the same id the offline tests use as
        // the owner of records.
        assertEquals("7", usuario[5]);
        assertEquals(21, new BDPermisos(menu).ObtenerPermisos().size());
        // Login stores a limit of 10 pending records; MenuTest's blocking test adds exactly 10.
        assertEquals("10", new BDParametrosGenerales(menu).ObtenerValor("MaximosPendientes"));
        assertFalse(new BDSafetytrack(menu).ObtenerListadoTablasSinDescargar().isEmpty());
    }

    @Test
    public void loginFieldsAreCheckedBeforeSending() throws Exception {
        ActivityLogin login = loginConCodigo();
        // The empty user name is rejected first. After that, a 4-character password falls below
        // the required range of 5 to 10.
        escribir(login, "", "demo123");
        assertTrue(textoDialogo().contains("Falta Llenar el Campo Nombre de Usuario."));
        tocarEnDialogo(login.getString(R.string.aceptar));
        escribir(login, "demo", "demo");
        assertTrue(textoDialogo().contains("Recuerda que la longitud minima de una contraseña es de 5 caracteres y maximo de 10."));
        // The pause gives any stray request time to arrive before the test checks that none was
        // sent.
        Thread.sleep(300);
        assertTrue(backend.received("login-app").isEmpty());
    }

    @Test
    public void sessionOpenElsewhereIsClosedThereOnConfirm() throws Exception {
        ActivityLogin login = loginConCodigo();
        // The backend answers this user with a session open elsewhere. Confirming sends a second
        // login-app request with isLogin true, and the id 8 it returns is stored.
        escribir(login, "ocupado", "clave456");
        assertTrue(waitFor(() -> textoDialogo().contains(login.getString(R.string.cerrar_sesion_iniciada))));
        tocarEnDialogo(login.getString(R.string.cerrar_sesion_dispositivo));
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null));
        assertEquals(ActivityMainMenu.class.getName(), next[0].getComponent().getClassName());
        List<JsonObject> reqs = backend.received("login-app");
        assertEquals(2, reqs.size());
        assertFalse(reqs.get(0).get("isLogin").getAsBoolean());
        assertTrue(reqs.get(1).get("isLogin").getAsBoolean());
        assertEquals("8", reqs.get(1).get("idUser").getAsString());
        assertEquals("8", new BDLogin(login).ObtenerUsuario()[5]);
    }

    @Test
    public void startWhileLoggedInGoesStraightToTheMenu() throws Exception {
        loginToMenu();
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // With a stored session, the login screen starts the menu at once and finishes itself.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ActivityMainMenu.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
