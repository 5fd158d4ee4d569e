/*
 * Feeds push messages straight into the messaging service and checks what each message code does.
 * Depending on the code, it shows and opens a notification, forces a logout, refreshes general
 * parameters, resets one table's last update and asks for its download, or clears prospects. The
 * last test inserts notifications locally and opens the history from the menu's bell icon. push
 * builds a new service for each message.
 */
package com.veltetra.safetytrackteshbosscrmoficial.datos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDNotificaciones;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDParametrosGenerales;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProspectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSafetytrack;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Notificaciones.ActivityNotificacionBasesDatos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Notificaciones.MyFirebaseMessagingService;
import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.Notificaciones.View.ActivityHistoricoNotificaciones;
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.Notificaciones.View.ActivityNotificacion;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Push messages as Firebase delivers them, and the notification history from the menu bell. */
public class NotificacionesTest extends AppTestBase {

    /**
     * datos is read as alternating keys and values, so it needs an even length; an odd length
     * makes datos[i + 1] throw ArrayIndexOutOfBoundsException.
     */
    private MyFirebaseMessagingService push(String... datos) {
        MyFirebaseMessagingService s = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        RemoteMessage.Builder m = new RemoteMessage.Builder("safetytrack@gcm.googleapis.com");
        for (int i = 0; i < datos.length; i += 2) m.addData(datos[i], datos[i + 1]);
        s.onMessageReceived(m.build());
        return s;
    }

    private Notification notificacion() {
        // Reads the notification posted with id 0, so each message is expected to post under that
        // id.
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(0);
    }

    @Test
    public void mensajeAbreLaNotificacion() throws Exception {
        loginToMenu();
        push("code", "2", "title", "Cambio de turno", "message", "Preséntese a las 6:00", "remitente", "Centro de Control");
        assertEquals("Cambio de turno", notificacion().extras.getString(Notification.EXTRA_TITLE));
        // Code 2 posts on the veltetra channel and opens ActivityNotificacion. That screen shows
        // the title, then the message followed by the sender's sign-off.
        assertEquals("veltetra", notificacion().getChannelId());
        Activity a = pantalla(ActivityNotificacion.class);
        assertEquals("Cambio de turno", ((TextView) a.findViewById(R.id.idTextTituloAlerta)).getText().toString());
        String cuerpo = ((TextView) a.findViewById(R.id.idTextMensajeAlerta)).getText().toString();
        assertTrue(cuerpo, cuerpo.startsWith("Preséntese a las 6:00") && cuerpo.contains("Atentamente, Centro de Control"));
        a.findViewById(R.id.idbtnAceptarAlerta).performClick();
        // Accepting the alert finishes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void cierreDeSesionForzado() throws Exception {
        loginToMenu();
        push("code", "1", "title", "Sesión cerrada", "message", "Su sesión fue cerrada por el administrador");
        Preferences p = new Preferences(app);
        // Code 1 sets ForzarDeslogueo and clears Sesion in the Conexion preferences, then restarts
        // the main menu with logout set to true and the force flag on.
        assertEquals(true, p.obtenerValor("ForzarDeslogueo", "Conexion", "Boolean"));
        assertEquals(false, p.obtenerValor("Sesion", "Conexion", "Boolean"));
        Intent i = siguiente(ActivityMainMenu.class);
        assertEquals("true", i.getStringExtra("logout"));
        assertTrue(i.getBooleanExtra("force", false));
        assertEquals("Sesión cerrada", notificacion().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void avisosDeTablasYParametros() throws Exception {
        loginToMenu();
        BDParametrosGenerales parametros = new BDParametrosGenerales(app);
        // Parameters are wiped first, so MaximosPendientes reaching 10 can only come from the
        // refetch that code 3 triggers through tablas/ParametrosGenerales.
        parametros.BorrarParametros();
        push("code", "3", "title", "Parámetros", "message", "Parámetros actualizados", "remitente", "Centro de Control");
        assertTrue(waitFor(() -> "10".equals(parametros.ObtenerValor("MaximosPendientes"))));
        assertFalse(backend.received("tablas/ParametrosGenerales").isEmpty());

        BDSafetytrack tablas = new BDSafetytrack(app);
        // A non-zero last update is recorded first so that the reset to 0 by code 4 is visible.
        // The tabla key names which table is reset and passed on to
        // ActivityNotificacionBasesDatos.
        tablas.ActualizarRegistro("notificaciones", "2026/01/01 08:00:00", "1", 2);
        push("code", "4", "title", "Notificaciones", "message", "Descargue de nuevo las notificaciones", "remitente", "Centro de Control", "tabla", "notificaciones");
        assertEquals("0", tablas.ObtenerUltimaAct("notificaciones"));
        Intent i = siguiente(ActivityNotificacionBasesDatos.class);
        assertEquals("notificaciones", i.getStringExtra("tabla"));

        BDProspectos prospectos = new BDProspectos(app);
        // One prospect is inserted so code 5 has a row to remove. The same code also resets the
        // prospecto table's last update to 0.
        prospectos.AnadirRegistro("1", "Constructora Horizonte", "6015550404", "Calle 100 # 15-20", "1");
        push("code", "5", "title", "Prospectos", "message", "Prospectos actualizados", "remitente", "Comercial");
        assertEquals(0, prospectos.obtenerNumeroRegistros());
        assertEquals("0", tablas.ObtenerUltimaAct("prospecto"));
    }

    @Test
    public void historicoDesdeLaCampana() throws Exception {
        ActivityMainMenu menu = loginToMenu();
        BDNotificaciones datos = new BDNotificaciones(app);
        // The two rows are inserted oldest first, yet the newer one must head the list, so the
        // history is expected in descending date order.
        datos.AnadirRegistro("1", "2026-12-16 08:30:00", "Bienvenida", "Ya puede usar la aplicación.", "1", "Centro de Control");
        datos.AnadirRegistro("2", "2026-12-17 17:05:00", "Actualización de clientes", "Descargue de nuevo la tabla Clientes.", "1", "Centro de Control");
        menu.findViewById(R.id.idToolbarIconNotificacion).performClick();
        Activity h = pantalla(ActivityHistoricoNotificaciones.class);
        RecyclerView rv = h.findViewById(R.id.idRecyclerViewNotificaciones);
        // Explicit measure and layout give the RecyclerView its children, since the test reads
        // rows by child index.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        assertEquals(textos(rv).toString(), "Actualización de clientes", ((TextView) rv.getChildAt(0).findViewById(R.id.idTxtTitulo)).getText().toString());
        // Tapping each row's expand block must show that row's message block.
        for (int fila = 0; fila < 2; fila++) {
            rv.getChildAt(fila).findViewById(R.id.idBloqueExpandir).performClick();
            assertEquals(View.VISIBLE, rv.getChildAt(fila).findViewById(R.id.idBloqueMensaje).getVisibility());
        }
    }
}
