/*
 * Checks the meeting record that carries a name and CC. An empty send must list both missing
 * fields. A filled form with a rated topic and one signed attendee must then reach
 * cop/acta-reunion-cc with those values and upload the signature.
 */
package com.veltetra.safetytrackteshbosscrmoficial.actas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.View.ActivityActaReunionNombreCc;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.List;

import org.junit.Test;

public class ActaNombreCcTest extends ActasTestBase {

    @Test
    public void actaNombreYCcLlegaConTemaRevisadoYFirma() throws Exception {
        ActivityActaReunionNombreCc a = abrir("Acta Reunión Nombre y CC", ActivityActaReunionNombreCc.class);
        View raiz = a.findViewById(android.R.id.content);
        elegir(raiz, R.id.idSpinerProyecto, 0);
        elegir(raiz, R.id.idSpinerSede, 0);
        escribir(raiz, R.id.idEditTextTemaHint, "Entrega de informe");
        escribir(raiz, R.id.idEditTextDesarrolloHint, "Se entregó el informe mensual");
        tocar(a.getWindow().getDecorView(), "Enviar");
        String aviso = textoDialogo();
        // Both missing-field messages come in a single dialog, so one aceptar dismisses them.
        assertTrue(aviso, aviso.contains("El campo Nombre está vacío.") && aviso.contains("El campo Cc está vacío."));
        aceptar();

        escribir(raiz, R.id.idEditTextNomreHint, "Carlos Díaz");
        escribir(raiz, R.id.idEditTextCcHint, "79123456");
        // Topic rating index 0 arrives as Respuesta 6, and sede index 0 arrives as 1.
        calificar(fila(a, R.id.idRecyclerViewTemasRevizados, 0), 0);
        agregarAsistente(a, "Carlos Díaz");
        tocar(a.getWindow().getDecorView(), "Enviar");

        JsonObject acta = recibido("cop/acta-reunion-cc");
        assertEquals("Carlos Díaz", acta.get("Nombre").getAsString());
        assertEquals("79123456", acta.get("Cc").getAsString());
        assertEquals(1, acta.get("sede").getAsInt());
        assertEquals(6, acta.getAsJsonArray("temastRevisados").get(0).getAsJsonObject().get("Respuesta").getAsInt());
        // The attendee's NombreFirma names the signature file, which must be the single upload
        // expected.
        String firma = acta.getAsJsonArray("asistente").get(0).getAsJsonObject().get("NombreFirma").getAsString();
        List<JsonObject> subidas = subirFotos(1);
        assertTrue(archivos(subidas), archivos(subidas).contains(firma));
    }
}
