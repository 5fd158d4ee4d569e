/*
 * Exercises the risk-round screen. The form is filled down to its sub-classification, a photo is
 * taken from the button found by its label, and the payload posted to riesgos/rondas is checked.
 * The second test leaves the zone unset to see its validation message.
 */
package com.veltetra.safetytrackteshbosscrmoficial.cop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fenroren.spinner.Spinner;
import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Rondas.View.ActivityRondas;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import org.junit.Test;

public class RondasTest extends AppTestBase {

    @Test
    public void sendsTheRiskRoundWithItsPhoto() throws Exception {
        ActivityRondas a = abrir("Rondas de Riesgo", ActivityRondas.class);
        ((Spinner) a.findViewById(R.id.idSpinnerProyecto)).select(0);
        ((Spinner) a.findViewById(R.id.idSpinnerSede)).select(0);
        Spinner zona = a.findViewById(R.id.idSpinnerZona);
        zona.select(1);
        Spinner riesgo = a.findViewById(R.id.idSpinnerRiesgo);
        riesgo.select(0);
        ((Spinner) a.findViewById(R.id.idSpinnerTificacion)).select(0);
        ((Spinner) a.findViewById(R.id.idSpinnerTificacionSub)).select(1);
        ((EditText) a.findViewById(R.id.idEditTextObservaciones)).setText("Cerradura forzada");
        tomarFoto(a, buscar(a.getWindow().getDecorView(), "Agregar Foto"));
        a.findViewById(R.id.idBtnEnviar).performClick();

        JsonObject r = recibido("riesgos/rondas");
        assertEquals("RegistroRondas", r.get("accion").getAsString());
        assertEquals("ActivityRondas", r.get("app").getAsString());
        assertEquals("Manual", r.get("gestion").getAsString());
        assertEquals("1", r.get("cliente").getAsString());
        assertEquals("1", r.get("sede").getAsString());
        // Zone and risk are sent as the spinners' display text, not as ids, so the expected values
        // are read back from the widgets rather than written out.
        assertEquals(zona.getText().toString(), r.get("zona").getAsString());
        assertEquals(riesgo.getText().toString(), r.get("riesgo").getAsString());
        // Sub-classification position 1 is expected to send the label Hurto, again as text rather
        // than an id.
        assertEquals("Hurto", r.get("tipificacionsub").getAsString());
        assertEquals("Cerradura forzada", r.get("observaciones").getAsString());
        // The gallery's fotoNombre ties the record to the one upload that subirFotos(1) returns.
        String foto = r.getAsJsonArray("galeria").get(0).getAsJsonObject().get("fotoNombre").getAsString();
        assertTrue(subirFotos(1).get(0).toString().contains(foto));
    }

    @Test
    public void anUnselectedZoneIsNamed() throws Exception {
        ActivityRondas a = abrir("Rondas de Riesgo", ActivityRondas.class);
        ((Spinner) a.findViewById(R.id.idSpinnerProyecto)).select(0);
        ((Spinner) a.findViewById(R.id.idSpinnerSede)).select(0);
        // Project and sede are chosen but the zone is left unselected, so the zone's message must
        // appear.
        a.findViewById(R.id.idBtnEnviar).performClick();
        assertTrue(textoDialogo().contains("Campo Zona no seleccionado."));
    }
}
