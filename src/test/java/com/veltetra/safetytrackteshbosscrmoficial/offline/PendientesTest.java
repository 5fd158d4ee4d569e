/*
 * Exercises the pendientes screen against the local tables of user "7": BDVisitasOffiline for
 * queued visits, BDGPS for tracking rows and BDFotosOffline for photos. Each test calls entrar,
 * fills the tables and opens the screen through the bottom navigation. It then either inspects the
 * lists and dialogs, or taps upload and runs ServiceDataOffline by hand. After an upload it waits
 * on the service's static subiendo flag before reading what the backend received. The
 * support-report test also runs a local SMTP server for javax.mail for as long as it lasts.
 */
package com.veltetra.safetytrackteshbosscrmoficial.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDFotosOffline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDGPS;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringConfig;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.OfflineService.ServiceDataOffline;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.View.ActivityOfflinePendientes;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.subethamail.smtp.helper.SimpleMessageListener;
import org.subethamail.smtp.server.SMTPServer;

/** Pending items, reporting a stuck record, and the offline resend. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PendientesTest extends OfflineTestBase {

    /**
     * FECHA is the record date given to every add call; the GPS payload carries its own
     * slash-separated date inside the JSON.
     */
    static final String FECHA = "2026-12-18 10:00:00";
    static final String GPS = "{\"Latitud\":4.65,\"Longitud\":-74.05,\"Fecha\":\"2026/12/18 10:00:00\"}";

    /**
     * These stay null until entrar runs, so each test must call it before touching the tables.
     */
    BDVisitasOffiline visitas;
    BDGPS gps;
    BDFotosOffline fotos;

    /**
     * The table helpers are opened only after loginToMenu, on the same app context the screens
     * read.
     */
    ActivityMainMenu entrar() throws InterruptedException {
        ActivityMainMenu menu = loginToMenu();
        visitas = new BDVisitasOffiline(app);
        gps = new BDGPS(app);
        fotos = new BDFotosOffline(app);
        return menu;
    }

    /**
     * A RecyclerView binds no rows until it is measured and laid out, so the exact 480×1600 pass
     * makes the first rows exist. A position beyond what fits gets no holder, and itemView then
     * throws a NullPointerException.
     */
    static View fila(RecyclerView rv, int posicion) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv.findViewHolderForAdapterPosition(posicion).itemView;
    }

    @Test
    public void pendientesListsBothTabsDeletesARowAndTheGpsTracking() throws Exception {
        ActivityMainMenu menu = entrar();
        visitas.addVisitaOffline("7", "Alarma", FECHA, "{\"accion\":\"Alarma\"}");
        visitas.addVisitaOffline("7", "Perfil", FECHA, "{\"accion\":\"perfil\"}");
        // The gps row is expected to appear as a third entry in the visits list, next to the two
        // visits.
        gps.guardarRegistro("7", FECHA, GPS);
        fotos.addFotosOffline("7", StringConfig.RegistroSinimagen, "acta_1.jpg", "/no/existe/acta_1.jpg", FECHA);
        // getDataconErrores("7").get(0) is the Alarma visit, so acta_2 hangs on it while acta_1
        // belongs to no visit. The paths need not exist for the photos to be listed.
        fotos.addFotosOffline("7", visitas.getDataconErrores("7").get(0).getIdVisita(), "acta_2.jpg", "/no/existe/acta_2.jpg", FECHA);

        ActivityOfflinePendientes p = abrirPendientes(menu);
        RecyclerView rvVisitas = p.findViewById(R.id.idRecyclerviewVisitasPendientes);
        RecyclerView rvFotos = p.findViewById(R.id.idRecyclerviewFotosPendientes);
        assertEquals(3, rvVisitas.getAdapter().getItemCount());
        assertEquals("the Fotos tab lists the photos without a visit", 1, rvFotos.getAdapter().getItemCount());
        // Row 0 is Alarma, whose photo dialog should list only acta_2.
        fila(rvVisitas, 0).findViewById(R.id.idBtnSeePhoto).performClick();
        assertEquals(1, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.idRVFotosVisitasPendientes)).getAdapter().getItemCount());

        // A long press followed by Eliminar deletes only that visit, which leaves Perfil.
        fila(rvVisitas, 0).performLongClick();
        tocarEnDialogo("Eliminar");
        assertEquals(1, visitas.getDataconErrores("7").size());
        assertEquals("Perfil", visitas.getDataconErrores("7").get(0).getNombreVisita());

        // The delete button confirmed with Aceptar is expected to clear the tracking rows.
        p.findViewById(R.id.idBtnDelete).performClick();
        tocarEnDialogo("Aceptar");
        assertEquals(0, gps.getCantidadVisitas("7"));
        siguiente(ActivityOfflinePendientes.class);
    }

    @Test
    public void uploadWithNothingPendingSaysSo() throws Exception {
        ActivityOfflinePendientes p = abrirPendientes(entrar());
        p.findViewById(R.id.idBtnUpdate).performClick();
        assertTrue(textoDialogo().contains("No hay pendientes"));
    }

    @Test
    public void notificarMailsTheStuckRecordToSupport() throws Exception {
        List<String> correos = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back with getPortAllocated. The
        // listener accepts every recipient and parses the raw stream with javax.mail, recording
        // each message as recipient|subject|body.
        SMTPServer smtp = SMTPServer.port(0).simpleMessageListener(new SimpleMessageListener() {
            public boolean accept(String from, String to) {
                return true;
            }

            public void deliver(String from, String to, java.io.InputStream data) throws java.io.IOException {
                try {
                    MimeMessage m = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(data.readAllBytes()));
                    correos.add(to + "|" + m.getSubject() + "|" + m.getContent());
                } catch (Exception e) {
                    throw new java.io.IOException(e);
                }
            }
        }).build();
        smtp.start();
        // javax.mail reads these JVM-wide properties, so the finally block clears them to keep
        // them from leaking into other tests.
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(smtp.getPortAllocated()));
        System.setProperty("mail.smtp.ssl.enable", "false");
        System.setProperty("mail.smtp.auth", "false");
        try {
            ActivityMainMenu menu = entrar();
            visitas.addVisitaOffline("7", "Alarma", FECHA, "{\"accion\":\"Alarma\",\"Mensaje\":\"Pánico en portería\"}");
            // State 0 is what a failed resend leaves behind (see
            // aFailedResendKeepsTheRecordMarked...), and the Notificar button is expected only on
            // such a row.
            visitas.ActualizarEstado(visitas.getDataconErrores("7").get(0).getIdVisita(), 0);
            ActivityOfflinePendientes p = abrirPendientes(menu);
            View boton = fila(p.findViewById(R.id.idRecyclerviewVisitasPendientes), 0).findViewById(R.id.idBtnNotificar);
            assertEquals(View.VISIBLE, boton.getVisibility());

            boton.performClick();
            Dialog soporte = ShadowDialog.getLatestDialog();
            ((TextInputLayout) soporte.findViewById(R.id.idEditTextNumeroContacto)).getEditText().setText("3001234567");
            // The test expects exactly one mail to the support address, with the fixed subject.
            // Its body should hold the user's name, the typed phone and the alarm message, and the
            // dialog should be closed.
            soporte.findViewById(R.id.idBtnEnviar).performClick();

            assertEquals(1, correos.size());
            String correo = correos.get(0);
            assertTrue(correo, correo.startsWith("soporte@example.com|Error Sincronización Reportada|"));
            assertTrue(correo, correo.contains("Diana Moreno") && correo.contains("3001234567") && correo.contains("Pánico en portería"));
            assertFalse(soporte.isShowing());
        } finally {
            smtp.stop();
            for (String k : new String[]{"host", "port", "ssl.enable", "auth"}) System.clearProperty("mail.smtp." + k);
        }
    }

    @Test
    public void notificarWithoutPhoneMarksTheField() throws Exception {
        ActivityMainMenu menu = entrar();
        visitas.addVisitaOffline("7", "Alarma", FECHA, "{\"accion\":\"Alarma\"}");
        visitas.ActualizarEstado(visitas.getDataconErrores("7").get(0).getIdVisita(), 0);
        ActivityOfflinePendientes p = abrirPendientes(menu);
        fila(p.findViewById(R.id.idRecyclerviewVisitasPendientes), 0).findViewById(R.id.idBtnNotificar).performClick();
        Dialog soporte = ShadowDialog.getLatestDialog();
        // Sending with the phone empty must mark the field and show a message, while the dialog
        // stays open.
        soporte.findViewById(R.id.idBtnEnviar).performClick();
        EditText telefono = ((TextInputLayout) soporte.findViewById(R.id.idEditTextNumeroContacto)).getEditText();
        assertEquals("Campo no diligenciado", String.valueOf(telefono.getError()));
        assertTrue(textoDialogo().contains("Campo Teléfono no diligenciado."));
        assertTrue(soporte.isShowing());
    }

    @Test
    public void subirResendsEveryRecordToTheEndpointOfItsAccionAndEmptiesTheTables() throws Exception {
        Map<String, String> destinos = new LinkedHashMap<>();
        // Pairs of an accion and the endpoint it must reach. The length must stay even for the
        // step-2 loop, and the LinkedHashMap keeps their order for the records added below.
        String[] tabla = {"gps", "gps", "preoperacional", "cop/pre-operacional", "perfil", "perfil", "Alarma", "alarma",
                "ActaReunion_Base", "cop/acta-reunion", "ActaReunion_Base_Nombre_Cc", "cop/acta-reunion-cc",
                "ActaReunion_Base_Lista_Dinamica", "cop/visita-cliente", "RegistroPQR_Base", "pqr",
                "RegistroFormulario_Dinamico", "formularios-dinamicos", "RegistroRondas", "riesgos/rondas",
                "Supervision", "cop/supervision", "Supervision_Secancol", "cop/supervision-inspeccion",
                "ActaReunion_Secancol", "cop/acta-reunion-pqr", "ActaReunion_Visita_Comercial", "comercial/visita",
                "RegistroProspecto_BASE", "comercial/prospecto", "RegistroVisitaMantenimiento_Base", "comercial/mantenimiento/visita",
                "VisitaProspecto_Base", "comercial/prospecto/visita", "ReporteNovedades_Base", "cop/reporte-novedades",
                "Administrativo_Base", "cop/administrativo", "PuestoTrabajo_Base", "cop/puesto-trabajo",
                "ActaSeguimiento", "cop/acta-seguimiento", "Monitoreo_Base_v2", "cop/monitoreo", "UPDATEGPS", "gps"};
        for (int i = 0; i < tabla.length; i += 2) destinos.put(tabla[i], tabla[i + 1]);
        ActivityMainMenu menu = entrar();
        for (String accion : destinos.keySet()) {
            // Each record's marca repeats its accion, so a record can be identified even where two
            // actions share an endpoint, as gps and UPDATEGPS both do.
            visitas.addVisitaOffline("7", accion, FECHA, "{\"accion\":\"" + accion + "\",\"marca\":\"" + accion + "\"}");
        }
        // The Java escape \\n gives \n in the JSON text, which parses to a real newline. The later
        // assertion expects the name to reach the backend with its dash, spaces and newline
        // unchanged.
        visitas.addVisitaOffline("7", "BackupFotos", FECHA, "{\"Fecha\":\"" + FECHA + "\",\"NombreArchivo\":\"- viejo.JPG \\n\"}");
        gps.guardarRegistro("7", FECHA, GPS);
        // A real 64×48 JPEG is written because the upload reads the file and is expected to delete
        // it afterwards.
        File foto = jpeg("pendiente.jpg", 64, 48);
        fotos.addFotosOffline("7", StringConfig.RegistroSinimagen, "pendiente.jpg", foto.getPath(), FECHA);

        ActivityOfflinePendientes p = abrirPendientes(menu);
        p.findViewById(R.id.idBtnUpdate).performClick();
        assertTrue(textoDialogo().contains("Subiendo en segundo plano"));
        correrServicio(ServiceDataOffline.class);
        // This run posts more than twenty records plus a file, so the limit is 20 s. The wait ends
        // when the flag is down and the photo table is empty.
        assertTrue(waitFor(() -> !ServiceDataOffline.subiendo && fotos.getCantidadRegistros() == 0, 20000));

        for (Map.Entry<String, String> e : destinos.entrySet()) {
            boolean llego = false;
            // An endpoint may receive several records, so all of them are scanned for the expected
            // marca.
            for (JsonObject o : backend.received(e.getValue())) llego |= o.has("marca") && o.get("marca").getAsString().equals(e.getKey());
            assertTrue(e.getKey() + " -> " + e.getValue(), llego);
        }
        assertEquals("- viejo.JPG \n", backend.received("backup/fotos/auditoria").get(0).get("NombreArchivo").getAsString());
        // The single tracking row arrives as a one-element gps array.
        assertEquals(1, backend.received("gps/all").get(0).getAsJsonArray("gps").size());
        assertEquals("pendiente.jpg", backend.received("subirarchivo").get(0).getAsJsonArray("files").get(0).getAsString());
        assertEquals(0, visitas.getDataconErrores("7").size());
        assertEquals(0, gps.getCantidadVisitas("7"));
        assertFalse(foto.exists());
    }

    @Test
    public void theMenuStartsTheResendWhenWifiComesBack() throws Exception {
        ActivityMainMenu menu = entrar();
        visitas.addVisitaOffline("7", "Alarma", FECHA, "{\"accion\":\"Alarma\",\"marca\":\"uno\"}");
        visitas.addVisitaOffline("7", "Alarma", FECHA, "{\"accion\":\"Alarma\",\"marca\":\"dos\"}");
        // Leaving pendientes and building the menu again from the intent it started puts a live
        // menu in place when the broadcast fires.
        abrirPendientes(menu).onBackPressed();
        Robolectric.buildActivity(ActivityMainMenu.class, siguiente(ActivityMainMenu.class)).setup();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers CONNECTIVITY_ACTION to the menu; the service it is
        // expected to start is then run by hand.
        shadowOf(Looper.getMainLooper()).idle();
        correrServicio(ServiceDataOffline.class);
        assertTrue(waitFor(() -> visitas.getDataconErrores("7").isEmpty() && !ServiceDataOffline.subiendo));
        // Both queued Alarma records must be posted.
        assertEquals(2, backend.received("alarma").size());
    }

    @Test
    public void aFailedResendKeepsTheRecordMarkedAndALaterOneSendsItOnce() throws Exception {
        ActivityMainMenu menu = entrar();
        visitas.addVisitaOffline("7", "Alarma", FECHA, "{\"accion\":\"Alarma\",\"marca\":\"uno\"}");
        // While the backend is down the resend fails, and the record stays in the table with state
        // 0.
        backend.setDown(true);
        ActivityOfflinePendientes p = abrirPendientes(menu);
        p.findViewById(R.id.idBtnUpdate).performClick();
        correrServicio(ServiceDataOffline.class);
        assertTrue(waitFor(() -> visitas.getDataconErrores("7").get(0).getEstado() == 0 && !ServiceDataOffline.subiendo));

        backend.setDown(false);
        p.findViewById(R.id.idBtnUpdate).performClick();
        correrServicio(ServiceDataOffline.class);
        assertTrue(waitFor(() -> visitas.getDataconErrores("7").isEmpty() && !ServiceDataOffline.subiendo));
        // After recovery the record is posted exactly once and then removed from the table.
        assertEquals(1, backend.received("alarma").size());
    }
}
