/*
 * Covers the Secancol meeting draft. In the first test, a filled form with a PQR commitment is
 * saved as a draft, and the screen is destroyed and reopened from a fresh main menu. The restored
 * fields are then sent to cop/acta-reunion-pqr, and the stored draft must empty. The second test
 * saves a draft and leaves with the back arrow, which must discard it. Draft state is read
 * straight from DataParcial storage, so it can be checked across activity instances.
 */
package com.veltetra.safetytrackteshbosscrmoficial.actas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.View.ActivityActaReunionSecancol;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.DataParcial;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

public class ActaSecancolTest extends ActasTestBase {

    /**
     * Counts the keys in the stored draft object; zero means no draft is kept.
     */
    private int borrador() throws Exception {
        return new DataParcial(app, DataParcial.DATA_ACTAREUNION).getData().getJSONObject(DataParcial.DATA_ACTAREUNION).length();
    }

    /**
     * Reads the text inside a TextInputLayout, the container these form fields use.
     */
    private String texto(View raiz, int id) {
        return ((TextInputLayout) raiz.findViewById(id)).getEditText().getText().toString();
    }

    @Test
    public void borradorSeConservaEntreVisitasYCompromisoLlegaComoPqr() throws Exception {
        ActivityMainMenu menu = menuConTablas();
        ActivityActaReunionSecancol a = abrir(menu, "Acta Reunión Secancol", ActivityActaReunionSecancol.class);
        View raiz = a.findViewById(android.R.id.content);
        tocar(a.getWindow().getDecorView(), "Enviar");
        assertTrue(textoDialogo(), textoDialogo().contains("El campo Tema está vacío."));
        aceptar();
        elegir(raiz, R.id.idSpinerProyecto, 0);
        elegir(raiz, R.id.idSpinerSede, 1);
        escribir(raiz, R.id.idEditTextTemaHint, "Seguimiento al contrato");
        escribir(raiz, R.id.idEditTextDesarrolloHint, "Se revisó el contrato");
        escribir(raiz, R.id.idEditTextDescripcionHint, "Instalar cámara");
        escribir(raiz, R.id.idEditTextResponsableHint, "Ana Torres");
        ((EditText) a.findViewById(R.id.idEditTextFechaCompromiso)).setText("2030-02-01");
        a.findViewById(R.id.idAddCompromiso).performClick();
        convertirEnPqr(a, R.id.idRecyclerViewCompromiso);
        tocar(a.getWindow().getDecorView(), "Guardar borrador");
        // Tearing the activity down through its controller means the next screen has only the
        // saved draft to rebuild from.
        controlador.pause().stop().destroy();

        // A new main menu, started with logout set to "false", opens a second instance whose
        // fields must come back from the draft.
        a = abrir(Robolectric.buildActivity(ActivityMainMenu.class, new Intent(app, ActivityMainMenu.class).putExtra("logout", "false")).setup().get(),
                "Acta Reunión Secancol", ActivityActaReunionSecancol.class);
        raiz = a.findViewById(android.R.id.content);
        assertEquals("Seguimiento al contrato", texto(raiz, R.id.idEditTextTemaHint));
        // The restored commitment row still has its PQR box checked.
        assertTrue(((CheckBox) fila(a, R.id.idRecyclerViewCompromiso, 0).findViewById(R.id.idCheckBoxPqr)).isChecked());
        tocar(a.getWindow().getDecorView(), "Enviar");

        JsonObject acta = recibido("cop/acta-reunion-pqr");
        assertEquals("1", acta.get("proyecto").getAsString());
        assertEquals(2, acta.get("sede").getAsInt());
        assertEquals("Se revisó el contrato", acta.get("desarrollo").getAsString());
        JsonObject compromiso = acta.getAsJsonArray("desarrolloReunion").get(0).getAsJsonObject();
        assertEquals("Instalar cámara", compromiso.get("Descripcion").getAsString());
        assertTrue(compromiso.get("isPQR").getAsBoolean());
        assertEquals(2, compromiso.get("idTipo").getAsInt());
        // After a successful send the draft is cleared. Read failures while polling count as not
        // yet cleared.
        assertTrue(waitFor(() -> {
            try {
                return borrador() == 0;
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void flechaAtrasDescartaElBorrador() throws Exception {
        ActivityActaReunionSecancol a = abrir("Acta Reunión Secancol", ActivityActaReunionSecancol.class);
        escribir(a.findViewById(android.R.id.content), R.id.idEditTextTemaHint, "Tema a descartar");
        tocar(a.getWindow().getDecorView(), "Guardar borrador");
        // Even with only Tema filled, saving leaves a non-empty draft.
        assertTrue(borrador() > 0);
        MenuItem atras = new RoboMenuItem(android.R.id.home);
        // Pressing the home arrow brings up a dialog, and accepting it discards the draft, which
        // is still empty after the screen is destroyed.
        a.onOptionsItemSelected(atras);
        aceptar();
        controlador.pause().stop().destroy();
        assertEquals(0, borrador());
    }
}
