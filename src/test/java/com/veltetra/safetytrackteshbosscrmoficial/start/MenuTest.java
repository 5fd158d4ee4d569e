/*
 * Tests the main menu after loginToMenu. It covers the list of modules and forms with its search,
 * the pending-record limit and the panic button. It also covers GPS permissions, device info,
 * logout with and without network or pending data, session restore after a login elsewhere, and
 * the bottom navigation with its permission check. Started screens are read through the private
 * siguiente, which consumes each intent, and list rows are tapped through tocar.
 */
package com.veltetra.safetytrackteshbosscrmoficial.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltetra.safetytrackteshbosscrmoficial.API.ApiAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDFormulario;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPermisos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.OfflineService.ServiceDataOffline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.UtilKotlin.GPSService;
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.BasesDatos.ActivityBasesDatos;
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.RestaurarSesion.ActivityRestaurarSesion;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.PojoFormularios;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.adapter.AdapterFormularios;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.View.ActivityPQR;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Perfil.View.ActivityPerfil;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.View.ActivityOfflinePendientes;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.Seguridad.View.ActivityLogin;
import com.veltetra.safetytrackteshbosscrmoficial.ayuda.ActivityAyuda;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends StartBase {

    /**
     * Reads the adapter's current list, so after a search it returns only the filtered entries.
     */
    private static List<String> nombres(RecyclerView rv) {
        List<String> r = new ArrayList<>();
        for (PojoFormularios p : ((AdapterFormularios) rv.getAdapter()).getPojoFormularios()) r.add(p.getNombre());
        return r;
    }

    /**
     * Scrolling plus an exact 1080×1920 layout make the row's holder exist before its card is
     * clicked. A name missing from the list gives index -1 and no holder, which ends in an
     * exception rather than a failed assertion.
     */
    private static void tocar(RecyclerView rv, String nombre) {
        int i = nombres(rv).indexOf(nombre);
        rv.scrollToPosition(i);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.idCardview).performClick();
    }

    /**
     * Takes and removes the next started activity, or returns null if there is none, so a later
     * call sees only what came after.
     */
    private static Intent siguiente(ActivityMainMenu menu) {
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void menuListsAllowedModulesAndFormsFiltersAndOpens() throws Exception {
        // A form stored before login is listed together with the modules.
        new BDFormulario(app).AnadirRegistro("1", "Inspección de Seguridad");
        ActivityMainMenu menu = loginToMenu();
        RecyclerView rv = menu.findViewById(R.id.idRecyclerViewFormularios);
        List<String> todos = nombres(rv);
        assertEquals(21, todos.size());
        assertTrue(todos.contains("Inspección de Seguridad"));
        // Perfil is left out of the list; the bottom navigation reaches it instead.
        assertFalse(todos.contains("Perfil"));
        assertEquals("Acta de Reunión", todos.get(0));
        assertTrue(((AdapterFormularios) rv.getAdapter()).getPojoFormularios().get(0).isModulo());

        SearchView buscador = menu.findViewById(R.id.idCardViewBuscarFormulario);
        // setQuery with submit false filters as typing would, and the empty query brings back all
        // 21 entries.
        buscador.setQuery("acta reunión s", false);
        assertEquals(1, nombres(rv).size());
        buscador.setQuery("acta", false);
        assertEquals(5, nombres(rv).size());
        buscador.setQuery("", false);
        assertEquals(21, nombres(rv).size());

        tocar(rv, "PQR");
        assertEquals(ActivityPQR.class.getName(), siguiente(menu).getComponent().getClassName());
    }

    @Test
    public void tooManyPendingRecordsBlockOpeningAModule() throws Exception {
        BDVisitasOffiline offline = new BDVisitasOffiline(app);
        // Ten records one second apart reach the limit of 10 stored at login. Opening PQR is then
        // refused with that count, and no screen starts.
        for (int i = 0; i < 10; i++) offline.addVisitaOffline("7", "ActaReunion", "2026-01-01 10:00:0" + i, "{\"accion\":\"ActaReunion\"}");
        ActivityMainMenu menu = loginToMenu();
        tocar(menu.findViewById(R.id.idRecyclerViewFormularios), "PQR");
        assertTrue(textoDialogo().contains(menu.getString(R.string.tiene_n_pendientes_por_sincronizar, 10)));
        assertNull(siguiente(menu));
    }

    @Test
    public void longPressSendsPanicShortTapExplains() throws Exception {
        ActivityMainMenu menu = loginToMenu();
        View panico = menu.findViewById(R.id.idTvPanico);
        // A short tap only explains. The long press below sends the alarm with Tipo Panico and
        // raises a notification.
        panico.performClick();
        assertTrue(textoDialogo().contains(menu.getString(R.string.manten_presionado_para_enviar_panico)));
        assertTrue(backend.received("alarma").isEmpty());

        panico.performLongClick();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty()));
        JsonObject alarma = backend.received("alarma").get(0);
        assertEquals("Alarma", alarma.get("accion").getAsString());
        assertEquals("Panico", alarma.get("Tipo").getAsString());
        assertEquals("Pánico Enviado", shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void grantedBackgroundLocationIsReportedToTheServer() throws Exception {
        // Background location is denied before login, so the menu asks for it.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        ActivityMainMenu menu = loginToMenu();
        tocarEnDialogo(menu.getString(R.string.habilitar_permisos));
        ShadowActivity.PermissionsRequest pedido = shadowOf(menu).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_BACKGROUND_LOCATION, pedido.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Robolectric does not answer permission requests, so the grant is made on the shadow app
        // and the result is passed to the menu by hand. The menu is then expected to report
        // UPDATEGPS to the gps endpoint.
        menu.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(waitFor(() -> !backend.received("gps").isEmpty()));
        JsonObject gps = backend.received("gps").get(0);
        assertEquals("UPDATEGPS", gps.get("accion").getAsString());
        assertEquals("5.0.3-- GPS Total", gps.get("versionapp").getAsString());
    }

    @Test
    public void resetGpsStartsTrackingOrSendsToSettingsWhenDenied() throws Exception {
        ActivityMainMenu menu = loginToMenu();
        while (shadowOf(app).getNextStartedService() != null) ;
        shadowOf(menu).clickMenuItem(R.id.action_reset_gps);
        ShadowActivity.PermissionsRequest pedido = shadowOf(menu).getLastRequestedPermission();
        assertEquals(10, pedido.requestCode);

        // One result is passed per requested permission. With both denied, a dialog appears whose
        // Aceptar opens the app details settings.
        menu.onRequestPermissionsResult(10, pedido.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(textoDialogo().contains(menu.getString(R.string.debes_solucionar_yendo_a_permisos_de_aplicacion_gps)));
        tocarEnDialogo(menu.getString(R.string.aceptar));
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, siguiente(menu).getAction());

        // Granting both permissions on the same request code starts GPSService.
        menu.onRequestPermissionsResult(10, pedido.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(GPSService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void deviceInfoShowsCodeAndVersion() throws Exception {
        ActivityMainMenu menu = loginToMenu();
        shadowOf(menu).clickMenuItem(R.id.action_informacion);
        String texto = textoDialogo();
        assertTrue(texto, texto.contains("Código de Conexión: VELTETRA"));
        assertTrue(texto, texto.contains("Versión App: 5.0.3"));
    }

    @Test
    public void logoutTellsTheServerAndReturnsToLogin() throws Exception {
        ActivityMainMenu menu = loginToMenu();
        // Logout is expected to post the user id, open login and clear the stored id.
        shadowOf(menu).clickMenuItem(R.id.action_logout);
        assertTrue(waitFor(() -> !backend.received("logout-app").isEmpty()));
        assertEquals("7", backend.received("logout-app").get(0).get("userID").getAsString());
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = siguiente(menu)) != null));
        assertEquals(ActivityLogin.class.getName(), next[0].getComponent().getClassName());
        assertEquals("", new BDLogin(app).ObtenerUsuario()[5]);
    }

    @Test
    public void logoutWaitsOfflineAndUploadsPendingFirst() throws Exception {
        ActivityMainMenu menu = loginToMenu();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo red = cm.getActiveNetworkInfo();
        // A null active network makes the menu see no connection; the saved info is put back
        // afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(menu).clickMenuItem(R.id.action_logout);
        assertTrue(textoDialogo().contains(menu.getString(R.string.este_modulo_no_funciona_sin_internet)));

        shadowOf(cm).setActiveNetworkInfo(red);
        // With a pending record, logout starts ServiceDataOffline instead and the user stays
        // logged in. The pause lets any logout request arrive before the test checks that none
        // did.
        new BDVisitasOffiline(app).addVisitaOffline("7", "ActaReunion", "2026-01-01 10:00:00", "{\"accion\":\"ActaReunion\"}");
        while (shadowOf(app).getNextStartedService() != null) ;
        shadowOf(menu).clickMenuItem(R.id.action_logout);
        assertTrue(textoDialogo().contains(menu.getString(R.string.subiendo_segundo_plano)));
        assertEquals(ServiceDataOffline.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Thread.sleep(300);
        assertTrue(backend.received("logout-app").isEmpty());
        assertEquals("7", new BDLogin(app).ObtenerUsuario()[5]);
    }

    @Test
    public void restoreSessionAfterALoginOnAnotherDevice() throws Exception {
        ActivityMainMenu menu = loginToMenu();
        Preferences pref = new Preferences(app);
        // A login with isLogin true from another device id takes over the session on the backend.
        JsonObject otro = JsonParser.parseString("{\"UserName\":\"demo\",\"Password\":\"629ecde99b6124eda55916d7ee4a0ae8\",\"imei\":\"OTRO-EQUIPO\",\"isLogin\":true}").getAsJsonObject();
        assertEquals("success", new ApiAdapter(app).getApiService().postLogin(otro, null).execute().body().getSStatus());
        // The next panic exposes the lost session: the Sesion flag turns false and no alarm
        // reaches the backend.
        menu.findViewById(R.id.idTvPanico).performLongClick();
        assertTrue(waitFor(() -> Boolean.FALSE.equals(pref.obtenerValor("Sesion", "Conexion", "Boolean"))));
        // The options menu is rebuilt and given 200 ms, so the restore item's visibility is
        // current when checked.
        menu.invalidateOptionsMenu();
        waitFor(() -> false, 200);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.idLayoutMensajeSesionInactiva).getVisibility());
        assertTrue(((Toolbar) menu.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_restaurar_session).isVisible());
        assertTrue(backend.received("alarma").isEmpty());
        shadowOf(menu).clickMenuItem(R.id.action_restaurar_session);
        Intent next = siguiente(menu);
        assertEquals(ActivityRestaurarSesion.class.getName(), next.getComponent().getClassName());
        ActivityRestaurarSesion restaurar = Robolectric.buildActivity(ActivityRestaurarSesion.class, next).setup().get();

        // With no password, the restore screen shows a toast and sends no request.
        restaurar.findViewById(R.id.btnRestaurar).performClick();
        assertEquals("No ha escrito contrseña", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.mensaje)).getText().toString());
        assertTrue(backend.received("login-app/restaurar").isEmpty());

        ((EditText) restaurar.findViewById(R.id.idEditTxtPasswd)).setText("demo124");
        // A wrong password keeps the session inactive through the 1 s wait, so index 1 below is
        // the second restaurar request, the one with the right password.
        restaurar.findViewById(R.id.btnRestaurar).performClick();
        assertFalse(waitFor(() -> Boolean.TRUE.equals(pref.obtenerValor("Sesion", "Conexion", "Boolean")), 1000));
        ((EditText) restaurar.findViewById(R.id.idEditTxtPasswd)).setText("demo123");
        restaurar.findViewById(R.id.btnRestaurar).performClick();
        assertTrue(waitFor(() -> Boolean.TRUE.equals(pref.obtenerValor("Sesion", "Conexion", "Boolean"))));
        JsonObject r = backend.received("login-app/restaurar").get(1);
        assertEquals("demo", r.get("username").getAsString());
        assertEquals("629ecde99b6124eda55916d7ee4a0ae8", r.get("psswd").getAsString());
        // Once the session is restored, the panic alarm goes through.
        menu.findViewById(R.id.idTvPanico).performLongClick();
        assertTrue(waitFor(() -> !backend.received("alarma").isEmpty()));
    }

    @Test
    public void bottomNavigationOpensEachScreenAndGuardsProfile() throws Exception {
        ActivityMainMenu menu = loginToMenu();
        BottomNavigationView nav = menu.findViewById(R.id.nav_view);
        // Parallel arrays pairing each nav item with the screen it must open; Inicio reopens the
        // menu.
        int[] ids = {R.id.navPendientes, R.id.navBaseDatos, R.id.navAyuda, R.id.navPerfil, R.id.navInicio};
        Class<?>[] pantallas = {ActivityOfflinePendientes.class, ActivityBasesDatos.class, ActivityAyuda.class, ActivityPerfil.class, ActivityMainMenu.class};
        for (int i = 0; i < ids.length; i++) {
            nav.setSelectedItemId(ids[i]);
            assertEquals(pantallas[i].getName(), siguiente(menu).getComponent().getClassName());
        }

        // The ActivityPerfil permission row is removed and a fresh menu is built. Its profile item
        // should then refuse with a dialog and start nothing.
        new BDPermisos(app).getWritableDatabase().delete("permisos", "Nombre_app = ?", new String[]{"ActivityPerfil"});
        ActivityMainMenu otro = Robolectric.buildActivity(ActivityMainMenu.class, new Intent(app, ActivityMainMenu.class).putExtra("logout", "false")).setup().get();
        ((BottomNavigationView) otro.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navPerfil);
        assertTrue(textoDialogo().contains(otro.getString(R.string.no_tienes_permisos_para_este_modulo)));
        assertNull(siguiente(otro));
    }
}
