/*
 * Exercises the PQR screen opened from the main menu. llenar picks every spinner by its visible
 * text and types a two-line description, and the tests check the "pqr" post: the chosen option
 * IDs, the description with its line break as "<br />", the e-mail and contact arrays, and a
 * gallery photo later uploaded by ServiceFotos. The second test shows that changing Departamento
 * or Proyecto clears only the dependent field, and that with the backend down the PQR waits in
 * BDVisitasOffiline until Pendientes runs ServiceDataOffline. The third sends one PQR, then opens
 * the history fragment, which asks the backend for "Cantidad" before "Obtener" and filters as the
 * query changes.
 */
package com.veltetra.safetytrackteshbosscrmoficial.formularios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.OfflineService.ServiceDataOffline;
import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.View.ActivityPQR;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.View.ActivityOfflinePendientes;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.servicios.ServiceFotos;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The PQR request and the PQR history, from the PQR entry of the main menu. */
@Config(qualifiers = "h2500dp")
public class PqrTest extends AppTestBase {

    /**
     * Sends a full PQR with a photo, an added e-mail and a contact, then checks the post and the
     * later photo upload.
     */
    @Test
    public void pqrConFotoCorreoYContactoLlegaAlServidor() throws Exception {
        ActivityPQR p = abrir("PQR", ActivityPQR.class);
        llenar(p);
        // Each control is reached by its visible text, so the button labels must stay as written.
        assertTrue(tocar(p.findViewById(android.R.id.content), "Agregar foto"));
        tomarFoto(p);
        ((EditText) p.findViewById(R.id.idEditTextEmail)).setText("cliente@example.com");
        // Typing the e-mail is not enough; "Agregar" puts it into the correos array.
        assertTrue(tocar(p.findViewById(android.R.id.content), "Agregar"));
        assertTrue(tocar(p.findViewById(android.R.id.content), "Agregar contacto"));
        Dialog contacto = ShadowDialog.getLatestDialog();
        campo(contacto, R.id.idEditTextNombre, "Luis Pardo");
        campo(contacto, R.id.idEditTextTelefono, "3001234567");
        campo(contacto, R.id.idEditTextCorreo, "luis.pardo@example.com");
        contacto.findViewById(R.id.idBtnAgregar).performClick();
        // The send button is clicked directly rather than found by text.
        p.findViewById(R.id.idBtnEnviar).performClick();

        assertTrue(waitFor(() -> backend.received("pqr").size() == 1));
        JsonObject b = backend.received("pqr").get(0);
        assertEquals("RegistroPQR_Base", b.get("accion").getAsString());
        // With llenar's choices this reads, in field order: Banco Andino → 1, Sucursal Chapinero →
        // 2, Operaciones → 1, Supervisión → 2, Queja → 2, Alta → 1. The client type is sent as its
        // text.
        assertEquals("1 2 1 2 2 1 Cliente externo", b.get("Proyecto").getAsString() + " " + b.get("Sede").getAsString() + " "
                + b.get("Departamento").getAsString() + " " + b.get("Dependencia").getAsString() + " " + b.get("TipoRequerimiento").getAsString()
                + " " + b.get("Prioridad").getAsString() + " " + b.get("TipoClientePqr").getAsString());
        // The newline typed in llenar is sent as "<br />"; the history test shows it as a newline
        // again.
        assertEquals("Cámara dañada<br />en portería", b.get("Descripcion").getAsString());
        assertEquals("[{\"Correo\":\"cliente@example.com\"}]", b.get("correos").toString());
        assertEquals("[{\"Nombre\":\"Luis Pardo\",\"Telefono\":\"3001234567\",\"Correo\":\"luis.pardo@example.com\"}]", b.get("Contacto").toString());
        // The gallery photo name is kept so the upload after the activity finishes can be matched.
        String foto = b.getAsJsonArray("galeria").get(0).getAsJsonObject().get("Foto").getAsString();

        assertTrue(esperar(p::isFinishing));
        correrServicio(ServiceFotos.class);
        assertTrue(waitFor(() -> backend.received("subirarchivo").size() == 1));
        assertEquals(foto, backend.received("subirarchivo").get(0).getAsJsonArray("files").get(0).getAsString());
    }

    /**
     * A changed Departamento must clear only Dependencia, and a changed Proyecto only Sede, each
     * blocking the send until chosen again. The completed PQR, sent with the backend down, waits
     * in Pendientes and is posted by the sync.
     */
    @Test
    public void cambiarDepartamentoOProyectoPideDeNuevoHijoYSinServidorElPqrEsperaEnPendientes() throws Exception {
        ActivityPQR p = abrir("PQR", ActivityPQR.class);
        llenar(p);
        elegir(p, R.id.idSpinerDepartamento, "Comercial");
        p.findViewById(R.id.idBtnEnviar).performClick();
        assertTrue(textoDialogo().contains("*Campo Dependencia no seleccionado."));
        // Sede was not touched by the department change, so it must not appear among the missing
        // fields.
        assertFalse(textoDialogo().contains("Sede"));
        elegir(p, R.id.idSpinnerDependencia, "Ventas");
        elegir(p, R.id.idSpinnerProyecto, "Clínica del Norte");
        p.findViewById(R.id.idBtnEnviar).performClick();
        assertTrue(textoDialogo().contains("*Campo Sede no seleccionado."));
        // Dependencia, chosen again just before, must no longer be reported, while Sede now is.
        assertFalse(textoDialogo().contains("Dependencia"));
        assertEquals(0, backend.received("pqr").size());

        elegir(p, R.id.idSpinnerSede, "Torre Médica");
        backend.setDown(true);
        p.findViewById(R.id.idBtnEnviar).performClick();
        BDVisitasOffiline visitas = new BDVisitasOffiline(app);
        assertTrue(esperar(p::isFinishing));
        // The PQR counts as a stored visit under key "7", the same store the dynamic form uses.
        assertEquals(1, visitas.getCantidadVisitas("7"));
        ActivityMainMenu menu = pantalla(ActivityMainMenu.class);

        backend.setDown(false);
        menu.findViewById(R.id.navPendientes).performClick();
        pantalla(ActivityOfflinePendientes.class).findViewById(R.id.idBtnUpdate).performClick();
        correrServicio(ServiceDataOffline.class);
        // Waits for both the empty store and the cleared subiendo flag, so the replay has
        // finished.
        assertTrue(waitFor(() -> visitas.getCantidadVisitas("7") == 0 && !ServiceDataOffline.subiendo));
        JsonObject b = backend.received("pqr").get(0);
        // After the changes: Clínica del Norte → 2, Torre Médica → 3, Comercial → 2, Ventas → 3.
        assertEquals("2 3 2 3", b.get("Proyecto").getAsString() + " " + b.get("Sede").getAsString() + " "
                + b.get("Departamento").getAsString() + " " + b.get("Dependencia").getAsString());
    }

    /**
     * Sends one PQR, reopens the screen and checks the history fragment: its two requests, two
     * tickets, one ticket's status history, and filtering by text.
     */
    @Test
    public void historicoListaLosPqrYFiltra() throws Exception {
        // a device creates the manifest's providers (Picasso's) when the app starts; Robolectric 4.18.1 on first use
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".com.squareup.picasso");
        ActivityMainMenu menu = menuConTablas(false);
        ActivityPQR p = abrir(menu, "PQR", ActivityPQR.class);
        llenar(p);
        p.findViewById(R.id.idBtnEnviar).performClick();
        assertTrue(esperar(p::isFinishing));
        // The screen is opened again from the same menu so the history starts fresh after the
        // send.
        p = abrir(menu, "PQR", ActivityPQR.class);
        assertTrue(tocar(p.findViewById(android.R.id.content), "Histórico PQR"));
        shadowOf(Looper.getMainLooper()).idle();
        View h = p.getFragmentManager().findFragmentByTag("fragment_edit_name").getView();
        RecyclerView lista = h.findViewById(R.id.idRecyclerViewPQRs);
        // Two items are expected, which is more than the one PQR sent in this test, so the list
        // comes from the backend's history data.
        assertTrue(waitFor(() -> lista.getAdapter().getItemCount() == 2));
        // The history asks for the count first and then for the items, and this order is asserted.
        assertEquals("Cantidad", backend.received("pqr/historico").get(0).getAsJsonObject("query").get("Peticion").getAsString());
        assertEquals("Obtener", backend.received("pqr/historico").get(1).getAsJsonObject("query").get("Peticion").getAsString());
        // Idles a further 300 ms before reading the rows, so work posted after binding has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(textos(lista).contains("Ticket #1"));
        assertTrue(textos(lista).contains("Solicitud de guarda adicional para evento"));
        assertTrue(textos(lista).contains("Ticket #2"));
        assertTrue(textos(lista).contains("Cámara dañada\nen portería"));
        // "Histórico" in the first row opens a dialog with the ticket's steps, one of them dated
        // four days before today.
        assertTrue(tocar(lista.getChildAt(0), "Histórico"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(textoDialogo(), textoDialogo().contains("Requerimiento recibido"));
        assertTrue(textoDialogo(), textoDialogo().contains(LocalDate.now().minusDays(4).toString()));

        SearchView buscar = h.findViewById(R.id.idSearchViewPQR);
        // With submit false, typing alone must filter. No match hides the list and shows the empty
        // message.
        buscar.setQuery("zzz", false);
        assertEquals(View.GONE, lista.getVisibility());
        assertEquals("No hay histórico relacionado.", ((android.widget.TextView) h.findViewById(R.id.idTextViewMensaje)).getText().toString());
        buscar.setQuery("guarda", false);
        // "guarda" matches only the ticket about an extra guard, leaving one item.
        assertEquals(1, lista.getAdapter().getItemCount());
    }

    /** Fills every field but photos, e-mails and contacts. */
    private void llenar(ActivityPQR p) {
        // elegir here takes the visible option text, unlike this package's dynamic-form helper,
        // which takes a position.
        elegir(p, R.id.idSpinnerProyecto, "Banco Andino");
        elegir(p, R.id.idSpinnerSede, "Sucursal Chapinero");
        elegir(p, R.id.idSpinerDepartamento, "Operaciones");
        elegir(p, R.id.idSpinnerDependencia, "Supervisión");
        elegir(p, R.id.idSpinerTipoCliente, "Cliente externo");
        elegir(p, R.id.idSpinerTipoRequerimiento, "Queja");
        elegir(p, R.id.idSpinnerPrioridad, "Alta");
        ((EditText) p.findViewById(R.id.idEditTextDescripcion)).setText("Cámara dañada\nen portería");
    }

    /**
     * Sets text through the TextInputLayout's EditText; the id must point to a TextInputLayout, or
     * the cast throws.
     */
    private static void campo(Dialog d, int id, String valor) {
        ((TextInputLayout) d.findViewById(id)).getEditText().setText(valor);
    }
}
