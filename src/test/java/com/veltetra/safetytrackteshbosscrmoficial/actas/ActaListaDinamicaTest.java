/*
 * End-to-end tests for the dynamic-list meeting record. Each test fills the screen through the
 * shared helpers, presses Enviar and reads what the fake backend received on cop/visita-cliente.
 * The first test covers validation, ratings with an observation and a photo, a revised topic
 * marked for PQR, and a commitment turned into a PQR, then checks the JSON fields and the later
 * photo upload. The second test takes the backend down, expects the record to wait in the offline
 * visits table, and then lets the offline service resend it.
 */
package com.veltetra.safetytrackteshbosscrmoficial.actas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.OfflineService.ServiceDataOffline;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.View.ActivityActaReunionListaDinamica;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class ActaListaDinamicaTest extends ActasTestBase {

    /**
     * Leaves the form one rating short. Project is set to index 0 and sede to index 1, and only
     * the second rating row is scored, so Enviar still reports one missing item until row 0 is
     * rated.
     */
    private ActivityActaReunionListaDinamica llenar() throws Exception {
        ActivityActaReunionListaDinamica a = abrir("Acta Reunión Lista Dinámica", ActivityActaReunionListaDinamica.class);
        elegir(a.findViewById(android.R.id.content), R.id.idSpinerProyecto, 0);
        elegir(a.findViewById(android.R.id.content), R.id.idSpinerSede, 1);
        escribir(a.findViewById(android.R.id.content), R.id.idEditTextTemaHint, "Calidad del servicio");
        escribir(a.findViewById(android.R.id.content), R.id.idEditTextDesarrolloHint, "Se calificó el servicio");
        calificar(fila(a, R.id.idRecyclerViewCalificaciones, 1), 4);
        return a;
    }

    /**
     * The h800dp qualifier gives a taller screen, so more list rows can be laid out when fila
     * fetches them.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void listaDinamicaEnviaCalificacionesTemasYCompromisoAPqr() throws Exception {
        ActivityActaReunionListaDinamica a = llenar();
        tocar(a.getWindow().getDecorView(), "Enviar");
        assertTrue(textoDialogo(), textoDialogo().contains("Faltan 1 items por calificar."));
        aceptar();

        View primera = fila(a, R.id.idRecyclerViewCalificaciones, 0);
        // Rating index 2 is sent as Respuesta 3 and index 4 as Respuesta 5, as the asserts below
        // check. Scoring the row also shows its observation block.
        calificar(primera, 2);
        assertEquals(View.VISIBLE, primera.findViewById(R.id.idLinearLayoutCalificacion).getVisibility());
        ((android.widget.EditText) primera.findViewById(R.id.idEditTextObservaciones)).setText("Demora en la respuesta");
        tomarFoto(a, fila(a, R.id.idRecyclerViewCalificaciones, 0).findViewById(R.id.idButtonFoto));
        assertTrue(fila(a, R.id.idRecyclerViewCalificaciones, 0).findViewById(R.id.idImageViewFoto).isShown());
        assertEquals("Atención de requerimientos", ((TextView) fila(a, R.id.idRecyclerViewCalificaciones, 1).findViewById(R.id.idTextViewPregunta)).getText().toString());
        View tema = fila(a, R.id.idRecyclerViewTemasRevizados, 0);
        // On the revised-topic list the same helper turns index 1 into Respuesta 7.
        calificar(tema, 1);
        tema.findViewById(R.id.idCheckboxConverPqr).performClick();
        escribir(a.findViewById(android.R.id.content), R.id.idEditTextDescripcionHint, "Reforzar supervisión");
        escribir(a.findViewById(android.R.id.content), R.id.idEditTextResponsableHint, "Pedro Ruiz");
        ((android.widget.EditText) a.findViewById(R.id.idEditTextFechaCompromiso)).setText("2030-01-15");
        // The commitment added here is then converted, so its payload entry must carry isPQR true
        // along with the department, dependency, type and priority ids checked below.
        a.findViewById(R.id.idAddCompromiso).performClick();
        convertirEnPqr(a, R.id.idRecyclerViewCompromiso);
        tocar(a.getWindow().getDecorView(), "Enviar");

        JsonObject acta = recibido("cop/visita-cliente");
        // Spinner positions become ids: project index 0 arrives as the string "1", and sede index
        // 1 as the number 2.
        assertEquals("1", acta.get("proyecto").getAsString());
        assertEquals(2, acta.get("sede").getAsInt());
        JsonObject cal = acta.getAsJsonArray("calificaciones").get(0).getAsJsonObject();
        assertEquals(3, cal.get("Respuesta").getAsInt());
        assertEquals("Demora en la respuesta", cal.get("Observaciones").getAsString());
        assertEquals(5, acta.getAsJsonArray("calificaciones").get(1).getAsJsonObject().get("Respuesta").getAsInt());
        JsonObject temaRevisado = acta.getAsJsonArray("temastRevisados").get(0).getAsJsonObject();
        assertEquals(7, temaRevisado.get("Respuesta").getAsInt());
        assertEquals(1, temaRevisado.get("ConvertirPqr").getAsInt());
        JsonObject compromiso = acta.getAsJsonArray("desarrolloReunion").get(0).getAsJsonObject();
        assertTrue(compromiso.get("isPQR").getAsBoolean());
        assertEquals("2030-01-15", compromiso.get("Fecha").getAsString());
        assertEquals(1, compromiso.get("idDepartamento").getAsInt());
        assertEquals(2, compromiso.get("idDependencia").getAsInt());
        assertEquals(2, compromiso.get("idTipo").getAsInt());
        assertEquals(3, compromiso.get("idPrioridad").getAsInt());

        // One upload is expected, the rating photo, and its file name must match the Foto field of
        // the first rating.
        List<JsonObject> subidas = subirFotos(1);
        assertTrue(archivos(subidas), archivos(subidas).contains(cal.get("Foto").getAsString()));
    }

    @Test
    public void sinServidorQuedaEnPendientesYElReenvioVaAVisitaCliente() throws Exception {
        ActivityActaReunionListaDinamica a = llenar();
        // Rating row 0 as well clears the missing-item check, so Enviar goes straight to sending.
        calificar(fila(a, R.id.idRecyclerViewCalificaciones, 0), 5);
        backend.setDown(true);
        tocar(a.getWindow().getDecorView(), "Enviar");
        BDVisitasOffiline pendientes = new BDVisitasOffiline(app);
        // With the backend down, the record must show up in the offline visits table queried with
        // "7", and nothing may reach the endpoint.
        assertTrue(waitFor(() -> pendientes.getDataAllVisitas("7").size() == 1));
        assertTrue(backend.received("cop/visita-cliente").isEmpty());

        backend.setDown(false);
        // Starting the offline service by hand replays the queue; once the resend reaches
        // cop/visita-cliente, the stored visit has to disappear.
        Robolectric.buildService(ServiceDataOffline.class).create().startCommand(0, 1);
        assertEquals("Calidad del servicio", recibido("cop/visita-cliente").get("tema").getAsString());
        assertTrue(waitFor(() -> pendientes.getDataAllVisitas("7").isEmpty()));
    }
}
