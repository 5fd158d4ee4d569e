/*
 * Walks the general meeting record from an empty send, which must flag the missing Tema, to a full
 * one. The full form has a project, the texts, an attendee, a commitment entered in a dialog, a
 * client email and a camera photo. The body received on cop/acta-reunion carries each of them, and
 * two uploads follow: the attendee's signature and the photo.
 */
package com.veltetra.safetytrackteshbosscrmoficial.actas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.fenroren.spinner.Spinner;
import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.View.ActivityActaReunion;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.List;

import org.junit.Test;

public class ActaReunionTest extends ActasTestBase {

    @Test
    public void actaDeReunionLlegaConAsistenteCompromisoCorreoYFoto() throws Exception {
        ActivityActaReunion a = abrir("Acta de Reunión", ActivityActaReunion.class);
        tocar(a.getWindow().getDecorView(), "Enviar");
        assertTrue(textoDialogo(), textoDialogo().contains("El campo Tema está vacío."));
        aceptar();

        ((Spinner) a.findViewById(R.id.idSpinerProyecto)).select(0);
        escribir(a.findViewById(android.R.id.content), R.id.idEditTextTemaHint, "Cambio de turno");
        escribir(a.findViewById(android.R.id.content), R.id.idEditTextObjetivosHint, "Revisar consignas");
        escribir(a.findViewById(android.R.id.content), R.id.idEditTextAgendaHint, "Consignas y novedades");
        escribir(a.findViewById(android.R.id.content), R.id.idEditTextDesarrolloHint, "Se revisaron las consignas");
        agregarAsistente(a, "Laura Gómez");
        // The add-commitment button opens a dialog. Its fields are found through the dialog
        // window, not the activity, and idBtnAceptar closes it and adds the row later read back as
        // Responsable.
        a.findViewById(R.id.idAddCompromiso).performClick();
        escribir(dialogo().getWindow().getDecorView(), R.id.idEditTextDescripcionHint, "Actualizar minuta");
        escribir(dialogo().getWindow().getDecorView(), R.id.idEditTextResponsableHint, "Pedro Ruiz");
        dialogo().findViewById(R.id.idBtnAceptar).performClick();
        // After typing, the second child of the email field's parent is clicked; the payload's
        // emails array must then hold this address.
        escribir(a.findViewById(android.R.id.content), R.id.idEditTextEmailHint, "cliente@example.com");
        ((ViewGroup) a.findViewById(R.id.idEditTextEmailHint).getParent()).getChildAt(1).performClick();
        tomarFoto(a, a.findViewById(R.id.idBtnCam));
        tocar(a.getWindow().getDecorView(), "Enviar");

        JsonObject acta = recibido("cop/acta-reunion");
        // Project spinner position 0 is sent as the string "1".
        assertEquals("1", acta.get("proyecto").getAsString());
        assertEquals("Cambio de turno", acta.get("tema").getAsString());
        assertEquals("Se revisaron las consignas", acta.get("desarrollo").getAsString());
        JsonObject asistente = acta.getAsJsonArray("asistente").get(0).getAsJsonObject();
        assertEquals("Laura Gómez", asistente.get("NombreAsistente").getAsString());
        assertEquals("Pedro Ruiz", acta.getAsJsonArray("desarrolloReunion").get(0).getAsJsonObject().get("Responsable").getAsString());
        assertEquals("cliente@example.com", acta.getAsJsonArray("emails").get(0).getAsJsonObject().get("Email").getAsString());
        String foto = acta.getAsJsonArray("fotos").get(0).getAsJsonObject().get("Foto").getAsString();

        // Two uploads are expected, and both the signature file name and the photo file name must
        // be among them.
        List<JsonObject> subidas = subirFotos(2);
        assertTrue(archivos(subidas), archivos(subidas).contains(asistente.get("NombreFirma").getAsString()));
        assertTrue(archivos(subidas), archivos(subidas).contains(foto));
    }
}
