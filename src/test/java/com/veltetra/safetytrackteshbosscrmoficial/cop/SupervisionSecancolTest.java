/*
 * Checks the inspection-supervision screen, which holds three lists of questions, each row
 * answered through a toggle group. responder walks every adapter position of one list and presses
 * the same toggle child in each row. The first test then signs as supervisor and posts to
 * cop/supervision-inspeccion. The second answers only two lists and reads the count of missing
 * items.
 */
package com.veltetra.safetytrackteshbosscrmoficial.cop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroren.spinner.Spinner;
import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.View.ActivitySupervisionSecancol;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import org.junit.Test;

public class SupervisionSecancolTest extends AppTestBase {

    /**
     * boton is the child index inside each row's toggle group. Every row must already be laid out,
     * because its holder is looked up by adapter position.
     */
    private void responder(ActivitySupervisionSecancol a, int lista, int boton) {
        RecyclerView rv = a.findViewById(lista);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            ViewGroup toggle = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.idMultiToggleCalificacion);
            toggle.getChildAt(boton).performClick();
        }
    }

    @Test
    public void sendsTheThreeQuestionGroupsAndTheSupervisorSignature() throws Exception {
        ActivitySupervisionSecancol a = abrir("Supervisión Secancol", ActivitySupervisionSecancol.class);
        ((Spinner) a.findViewById(R.id.idSpinnerProyecto)).select(0);
        ((Spinner) a.findViewById(R.id.idSpinnerSede)).select(0);
        ((Spinner) a.findViewById(R.id.idSpinnerPuesto)).select(0);
        ((EditText) a.findViewById(R.id.idEditTextNombreGuarda)).setText("Pedro Díaz");
        ((EditText) a.findViewById(R.id.idEditTextNumeroCedula)).setText("79123456");
        responder(a, R.id.idRecyclerViewCalificaciones, 0);
        responder(a, R.id.idRecyclerViewElementos, 0);
        responder(a, R.id.idRecyclerViewLocativas, 2);
        ((EditText) a.findViewById(R.id.idEditTextObservaciones)).setText("Sin novedades");
        firmar(a.findViewById(R.id.idBtnFirmaSupervisor));
        a.findViewById(R.id.idBtnEnviar).performClick();

        JsonObject r = recibido("cop/supervision-inspeccion");
        assertEquals("1", r.get("Cliente").getAsString());
        assertEquals("1", r.get("Sede").getAsString());
        assertEquals("1", r.get("Puesto").getAsString());
        assertEquals("79123456", r.get("CedulaGuarda").getAsString());
        // Toggle child 0 is expected to record Respuesta 1, and child 2 to record Respuesta 2,
        // across the Calificaciones, Elementos and Instalaciones arrays.
        assertEquals(1, r.getAsJsonArray("Calificaciones").get(1).getAsJsonObject().get("Respuesta").getAsInt());
        assertEquals(1, r.getAsJsonArray("Elementos").get(0).getAsJsonObject().get("Respuesta").getAsInt());
        assertEquals(2, r.getAsJsonArray("Instalaciones").get(1).getAsJsonObject().get("Respuesta").getAsInt());
        // Only the supervisor signs, so the guard's signature falls back to sinfoto.jpg. The
        // supervisor's file name starts with Signature_ and must match the single upload.
        assertEquals("sinfoto.jpg", r.get("firmaGuarda").getAsString());
        String firma = r.get("firmaSupervisor").getAsString();
        assertTrue(firma.startsWith("Signature_"));
        assertTrue(subirFotos(1).get(0).toString().contains(firma));
    }

    @Test
    public void missingAnswersAreCounted() throws Exception {
        ActivitySupervisionSecancol a = abrir("Supervisión Secancol", ActivitySupervisionSecancol.class);
        responder(a, R.id.idRecyclerViewCalificaciones, 0);
        responder(a, R.id.idRecyclerViewElementos, 0);
        a.findViewById(R.id.idBtnEnviar).performClick();
        // Leaving the locativas list unanswered gives a count of 2, which is that list's row count
        // in the fixtures.
        assertTrue(textoDialogo().contains("Faltan 2 items de Instalaciones Locativas por diligencias."));
    }
}
