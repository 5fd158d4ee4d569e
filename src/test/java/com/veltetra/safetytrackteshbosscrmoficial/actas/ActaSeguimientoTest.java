/*
 * Follows the monitoring record. An empty send reports two unrated items. The test then fills
 * project, sede, topic and notes, adds and signs one attendee, and rates both questions, with an
 * observation and a photo on the first. It adds a commitment assigned to that attendee and sends.
 * The body on cop/acta-seguimiento uses its own keys (idSede, temasTratados, asistentes,
 * compromisos), and two uploads must follow.
 */
package com.veltetra.safetytrackteshbosscrmoficial.actas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.View.ActivityActaSeguimiento;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A tall screen, so that both rating rows are laid out (and bound) when the screen opens. */
@Config(qualifiers = "h1000dp")
public class ActaSeguimientoTest extends ActasTestBase {

    @Test
    public void actaDeSeguimientoLlegaConCalificacionYSuFoto() throws Exception {
        ActivityActaSeguimiento a = abrir("Acta de Seguimiento", ActivityActaSeguimiento.class);
        View raiz = a.findViewById(android.R.id.content);
        tocar(a.getWindow().getDecorView(), "Enviar");
        // Both rating rows start unrated, hence two missing items in the dialog.
        assertTrue(textoDialogo(), textoDialogo().contains("Faltan 2 items por calificar."));
        aceptar();

        elegir(raiz, R.id.idSpinnerProyecto, 0);
        elegir(raiz, R.id.idSpinnerSede, 0);
        escribir(raiz, R.id.idEditTextTemaHint, "Cumplimiento de protocolos");
        escribir(raiz, R.id.idEditTextObservaciones, "Visita sin novedad grave");
        // The attendee is entered in a dialog whose fields are reached through its window. After
        // adding, the new row's sign button captures a signature.
        a.findViewById(R.id.idAddAsistente).performClick();
        View d = dialogo().getWindow().getDecorView();
        escribir(d, R.id.idEditTextNombre, "Marta Ríos");
        escribir(d, R.id.idEditTextCargo, "Administradora");
        escribir(d, R.id.idEditTextTelefono, "3001234567");
        escribir(d, R.id.idEditTextCorreo, "marta@example.com");
        d.findViewById(R.id.idBtnAgregar).performClick();
        firmar(fila(a, R.id.idRecyclerViewFirmas, 0).findViewById(R.id.idBtnFirmar));

        View pregunta = fila(a, R.id.idRecyclerViewCalificacion, 0);
        // Rating index 1 is sent as Respuesta 2 for this question, as checked at the end.
        calificar(pregunta, 1);
        ((EditText) pregunta.findViewById(R.id.idEditTextObservaciones)).setText("Llegó tarde al turno");
        calificar(fila(a, R.id.idRecyclerViewCalificacion, 1), 4);
        tomarFoto(a, pregunta.findViewById(R.id.idButtonFoto));
        a.findViewById(R.id.idAddCompromiso).performClick();
        d = dialogo().getWindow().getDecorView();
        escribir(d, R.id.idEditTextCompromiso, "Capacitar al guarda");
        // Responsable index 0 resolves to Marta Ríos, the only attendee, as the Responsable
        // assertion shows.
        elegir(d, R.id.idSpinnerResponsable, 0);
        d.findViewById(R.id.idBtnAgregar).performClick();
        tocar(a.getWindow().getDecorView(), "Enviar");

        JsonObject acta = recibido("cop/acta-seguimiento");
        assertEquals("1", acta.get("proyecto").getAsString());
        // Sede index 0 arrives as the string "1" under idSede, not as a number under sede as in
        // the other records.
        assertEquals("1", acta.get("idSede").getAsString());
        assertEquals("Cumplimiento de protocolos", acta.get("temasTratados").getAsString());
        JsonObject asistente = acta.getAsJsonArray("asistentes").get(0).getAsJsonObject();
        assertEquals("Administradora", asistente.get("Cargo").getAsString());
        assertEquals("Marta Ríos", acta.getAsJsonArray("compromisos").get(0).getAsJsonObject().get("Responsable").getAsString());
        JsonObject cal = acta.getAsJsonArray("calificaciones").get(0).getAsJsonObject();
        assertEquals(2, cal.get("Respuesta").getAsInt());
        assertEquals("Llegó tarde al turno", cal.get("Observaciones").getAsString());

        // Two uploads are expected: the first question's photo and the attendee's signature.
        List<JsonObject> subidas = subirFotos(2);
        assertTrue(archivos(subidas), archivos(subidas).contains(cal.get("Foto").getAsString()));
        assertTrue(archivos(subidas), archivos(subidas).contains(asistente.get("NombreFirma").getAsString()));
    }
}
