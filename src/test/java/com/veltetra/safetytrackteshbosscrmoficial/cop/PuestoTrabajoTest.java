/*
 * Robolectric tests for the workplace inspection form: a full send with a photo and guard and
 * supervisor signatures, then a check of the JSON and the three uploads, and the message shown
 * when no client is picked. Spinners and EditTexts are set directly, and the controls are found by
 * their text.
 */
package com.veltetra.safetytrackteshbosscrmoficial.cop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fenroren.spinner.Spinner;
import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Puesto_Trabajo.View.ActivityPuestoTrabajo;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import org.junit.Test;

public class PuestoTrabajoTest extends AppTestBase {

    @Test
    public void sendsTheInspectionWithPhotoAndSignatures() throws Exception {
        ActivityPuestoTrabajo a = abrir("Puesto de Trabajo", ActivityPuestoTrabajo.class);
        ((Spinner) a.findViewById(R.id.idSpinnerProyecto)).select(1);
        ((Spinner) a.findViewById(R.id.idSpinnerSede)).select(0);
        ((EditText) a.findViewById(R.id.idEditTextNombreGuarda)).setText("Marta Ruiz");
        ((EditText) a.findViewById(R.id.idEditTextEvaluacion)).setText("Buena");
        ((EditText) a.findViewById(R.id.idEditTextObservaciones)).setText("Garita limpia");
        // The photo and both signature buttons are found by their visible text; firmar completes
        // each signature so that Firmas gets both file names.
        tomarFoto(a, buscar(a.getWindow().getDecorView(), "Agregar Foto"));
        firmar(buscar(a.getWindow().getDecorView(), "Firma Guarda"));
        firmar(buscar(a.getWindow().getDecorView(), "Firma Supervisor"));
        a.findViewById(R.id.idBtnEnviar).performClick();

        JsonObject r = recibido("cop/puesto-trabajo");
        // Spinner position 1 is sent as idCliente "3" and its first sede as idSede "4".
        assertEquals("3", r.get("idCliente").getAsString());
        assertEquals("4", r.get("idSede").getAsString());
        assertEquals("Marta Ruiz", r.get("NombreGuarda").getAsString());
        assertEquals("Buena", r.get("Evaluacion").getAsString());
        assertEquals("Garita limpia", r.get("observaciones").getAsString());
        // No chemical data is entered, so DatosQuimicos is sent as an empty array and not left
        // out.
        assertEquals(0, r.getAsJsonArray("DatosQuimicos").size());
        JsonObject firmas = r.getAsJsonArray("Firmas").get(0).getAsJsonObject();
        // Three uploads are expected: the gallery photo and the two signatures. Each name must
        // appear somewhere in them, in any order.
        String subidas = subirFotos(3).toString();
        assertTrue(subidas.contains(r.getAsJsonArray("Galeria").get(0).getAsJsonObject().get("Foto").getAsString()));
        assertTrue(subidas.contains(firmas.get("firmaGuarda").getAsString()));
        assertTrue(subidas.contains(firmas.get("firmaSupervisor").getAsString()));
    }

    @Test
    public void anUnselectedClientIsNamed() throws Exception {
        ActivityPuestoTrabajo a = abrir("Puesto de Trabajo", ActivityPuestoTrabajo.class);
        ((EditText) a.findViewById(R.id.idEditTextObservaciones)).setText("Garita limpia");
        a.findViewById(R.id.idBtnEnviar).performClick();
        // Even with observations filled, a missing client stops the send with this message.
        assertTrue(textoDialogo().contains("Campo Cliente no seleccionado."));
    }
}
