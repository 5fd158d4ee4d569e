/*
 * Tests the supervision screen's ratings. Each rating is a toggle group pressed by child index
 * through calificar, and one rating carries its own observation and photo. The post to
 * cop/supervision is checked along with the photo upload. The second test provokes two validation
 * messages at once.
 */
package com.veltetra.safetytrackteshbosscrmoficial.cop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.fenroren.spinner.Spinner;
import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision.View.ActivitySupervision;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import org.junit.Test;

public class SupervisionTest extends AppTestBase {

    /**
     * Presses child boton of the group with the given id. The view must be a ViewGroup with at
     * least boton+1 children.
     */
    private void calificar(ActivitySupervision a, int id, int boton) {
        ((ViewGroup) a.findViewById(id)).getChildAt(boton).performClick();
    }

    @Test
    public void sendsTheRatingsAndUploadsTheRatingPhoto() throws Exception {
        ActivitySupervision a = abrir("Supervisión", ActivitySupervision.class);
        ((Spinner) a.findViewById(R.id.idSpinnerProyecto)).select(0);
        ((Spinner) a.findViewById(R.id.idSpinnerSede)).select(1);
        ((EditText) a.findViewById(R.id.idEditTextNombreGuarda)).setText("Carlos Rojas");
        calificar(a, R.id.idMultiTogglePresentacionPersonal, 1);
        calificar(a, R.id.idMultiToggleEstadoArma, 4);
        calificar(a, R.id.idMultiToggleEstadoMedio, 5);
        calificar(a, R.id.idMultiToggleConsignas, 3);
        calificar(a, R.id.idMultiToggleMinutas, 4);
        ((EditText) a.findViewById(R.id.idEditTextObservacionesPP)).setText("Uniforme incompleto");
        tomarFoto(a, a.findViewById(R.id.idButtonFotoPP));
        ((EditText) a.findViewById(R.id.idEditTextObservaciones)).setText("Puesto en orden");
        a.findViewById(R.id.idBtnEnviar).performClick();

        JsonObject r = recibido("cop/supervision");
        assertEquals("1", r.get("Cliente").getAsString());
        assertEquals("2", r.get("Sede").getAsString());
        assertEquals("1", r.get("Ciudad").getAsString());
        JsonObject notas = r.getAsJsonArray("Calificaciones").get(0).getAsJsonObject();
        // Worked mapping from the clicks above: child 1 of the personal-presentation group is
        // expected as ValorPP 2, and child 5 of the EstadoMedio group as ValorEM 0.
        assertEquals(2, notas.get("ValorPP").getAsInt());
        assertEquals(0, notas.get("ValorEM").getAsInt());
        // The observation and photo attached to the personal-presentation rating come back in
        // separate arrays, ObsCalificaciones and fotosCalificaciones, under keys with the _PP
        // suffix.
        assertEquals("Uniforme incompleto", r.getAsJsonArray("ObsCalificaciones").get(0).getAsJsonObject().get("Obs_PP").getAsString());
        String foto = r.getAsJsonArray("fotosCalificaciones").get(0).getAsJsonObject().get("Foto_PP").getAsString();
        assertTrue(subirFotos(1).get(0).toString().contains(foto));
    }

    @Test
    public void anUnratedFieldIsNamed() throws Exception {
        ActivitySupervision a = abrir("Supervisión", ActivitySupervision.class);
        ((Spinner) a.findViewById(R.id.idSpinnerProyecto)).select(0);
        ((Spinner) a.findViewById(R.id.idSpinnerSede)).select(0);
        ((Spinner) a.findViewById(R.id.idSpinnerProyecto)).select(1);
        a.findViewById(R.id.idBtnEnviar).performClick();
        String texto = textoDialogo();
        assertTrue(texto.contains("Campo Presentacion Personal no Calificado."));
        assertTrue(texto.contains("Campo Sede no seleccionado."));
    }
}
