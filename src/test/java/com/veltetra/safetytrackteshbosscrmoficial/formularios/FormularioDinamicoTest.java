/*
 * Drives a dynamic inspection form end to end: it opens the form from the main menu, answers
 * question rows through fila, texto and elegir, and checks the JSON that the fake backend receives
 * under "formularios-dinamicos". The first test fills every question type and re-binds recycled
 * row holders to check that answers stay with their question. It then runs ServiceFotos so that
 * the photo and signature names in the record can be matched against the later "subirarchivo"
 * posts. The second test covers a blocked send with a required answer missing, then a send with
 * the backend down that is stored offline and posted later from Pendientes by ServiceDataOffline.
 */
package com.veltetra.safetytrackteshbosscrmoficial.formularios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.OfflineService.ServiceDataOffline;
import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.View.ActivityFormulario;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.View.ActivityOfflinePendientes;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.servicios.ServiceFotos;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A dynamic form from the Formulario tables, opened from its main-menu entry. */
@Config(qualifiers = "h2500dp")
public class FormularioDinamicoTest extends AppTestBase {

    /**
     * Fills every question type, sends the form, and checks each answer by IdPregunta, then checks
     * that the kept photo and the signature are uploaded afterwards, in that order.
     */
    @Test
    public void formularioConTodosLosTiposLlegaAlServidorConFotoYFirma() throws Exception {
        ActivityFormulario f = abrir(menuConTablas(true), "Inspección de Seguridad", ActivityFormulario.class);
        pasar();
        // Group titles, an instruction text and an image caption must all be rendered somewhere in
        // the nested lists, not only the input rows.
        assertTrue(textos(f.findViewById(R.id.idRecyclerViewGrupos)).containsAll(Arrays.asList("Datos Generales", "Evaluación",
                "Evidencias", "Complete la inspección del puesto", "Img. Plano de referencia")));
        // In group 0, a row's IdPregunta is one higher than its position, as the later assertions
        // show: row 1 → "2", row 2 → "3", row 4 → "5", row 5 → "6", row 6 → "7".
        texto(fila(f, 0, 1), "Pedro Gómez");
        texto(fila(f, 0, 2), "3");
        // The delete icon on the date row opens a DatePickerDialog, and accepting its preset date
        // is why answer "5" must equal today.
        fila(f, 0, 4).findViewById(R.id.idImageViewDelete).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The assertions below show that spinner position 2 on row 5 is sent as value 2 ("2
        // Nocturno") and position 1 on row 6 as value 1 ("1 Soleado").
        elegir(fila(f, 0, 5), 2);
        elegir(fila(f, 0, 6), 1);
        elegir(fila(f, 0, 7), 2);
        Spinner zona = fila(f, 0, 8).findViewById(R.id.idSpinnerItem);
        // The zone spinner must offer exactly two entries at this point, after the choice made on
        // row 7; its position 1 is later sent as answer "18", "3 El Poblado".
        assertEquals(2, zona.getAdapter().getCount());
        elegir(fila(f, 0, 8), 1);
        // a row holder bound again, to another question or its own, shows and keeps that question's answer
        RecyclerView preguntas = (RecyclerView) fila(f, 0, 1).getParent();
        // The holder showing row 2 is re-bound to position 1, so it must show the name typed for
        // question 1's row rather than its own "3".
        View guardas = fila(f, 0, 2);
        preguntas.getAdapter().bindViewHolder(preguntas.getChildViewHolder(guardas), 1);
        assertEquals("Pedro Gómez", ((TextInputLayout) guardas.findViewById(R.id.idEditTextItem)).getEditText().getText().toString());
        View fecha = fila(f, 0, 4);
        TextInputLayout campoFecha = fecha.findViewById(R.id.idEditTextItem);
        // Binding the date holder to the unanswered row 3 must clear its text and leave the field
        // enabled, so nothing carries over from the date.
        preguntas.getAdapter().bindViewHolder(preguntas.getChildViewHolder(fecha), 3);
        assertEquals("", campoFecha.getEditText().getText().toString());
        assertTrue(campoFecha.isEnabled());
        // Binding the holder back to its own row must bring back the date that was picked.
        preguntas.getAdapter().bindViewHolder(preguntas.getChildViewHolder(fecha), 4);
        assertEquals(LocalDate.now().toString(), campoFecha.getEditText().getText().toString());
        // A full rebind must keep the spinner choice on row 5 at position 2.
        preguntas.getAdapter().notifyDataSetChanged();
        assertEquals(2, ((Spinner) fila(f, 0, 5).findViewById(R.id.idSpinnerItem)).getSelectedItemPosition());
        ((ViewGroup) fila(f, 1, 0).findViewById(R.id.idMultiToggleItem)).getChildAt(0).performClick();
        ((RadioGroup) fila(f, 1, 1).findViewById(R.id.LinearLayoutItem)).getChildAt(1).performClick();
        // The multi-select dialog takes item clicks at positions 0 and 2. After the positive
        // button, answer "10" lists IdRespuesta 1 and 3.
        fila(f, 1, 2).findViewById(R.id.idMultiSpinnerItem).performClick();
        AlertDialog multi = (AlertDialog) ShadowDialog.getLatestDialog();
        multi.getListView().performItemClick(null, 0, 0);
        multi.getListView().performItemClick(null, 2, 2);
        multi.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clicking row 3 of group 1 is sent as ValorRespuesta "1" for question "11".
        fila(f, 1, 3).findViewById(R.id.LinearLayoutItem).performClick();
        fila(f, 1, 4).findViewById(R.id.idBtnItem).performClick();
        pasar();
        // The sub-form opened by the row button is a fragment tagged "fragment_edit_name". Its
        // view holds its own idRecyclerViewGrupos, so fila works on it directly.
        View sub = f.getFragmentManager().findFragmentByTag("fragment_edit_name").getView();
        texto(fila(sub, 0, 0), "Ana Ruiz");
        elegir(fila(sub, 0, 1), 2);
        // Adding the sub-form row yields answer "12", whose Detalle is an array of rows, each row
        // an array of answers in question order.
        sub.findViewById(R.id.idBtnAgregar).performClick();
        // Two photos are taken and the second is then removed by a long click confirmed with "SI".
        // That leaves one photo, so answer "13" has one Detalle entry and ValorRespuesta "1".
        for (int i = 0; i < 2; i++) {
            fila(f, 2, 0).findViewById(R.id.idBtnItemFoto).performClick();
            tomarFoto(f);
        }
        RecyclerView fotos = fila(f, 2, 0).findViewById(R.id.idRecyclerViewItem);
        fotos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cardImagen1).performLongClick();
        assertTrue(tocar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), f.getString(R.string.btn_SI)));
        fila(f, 2, 1).findViewById(R.id.idBtnItemFirma).performClick();
        Dialog firma = ShadowDialog.getLatestDialog();
        ((TextInputLayout) firma.findViewById(R.id.idEditTextItemFirma)).getEditText().setText("Pedro Gómez");
        // The signature pad needs a stroke before saving; the typed name is sent as Asistente and
        // the image name as Firma in answer "14".
        trazar(firma.findViewById(R.id.signature_pad));
        firma.findViewById(R.id.save_button).performClick();
        texto(fila(f, 2, 2), "supervisor@example.com");
        // The e-mail must be added with the row button to appear in answer "15"'s Detalle; typing
        // it alone is not asserted.
        fila(f, 2, 2).findViewById(R.id.idBtnItem).performClick();
        assertTrue(tocar(f.findViewById(android.R.id.content), "Enviar"));
        assertTrue(waitFor(() -> backend.received("formularios-dinamicos").size() == 1));
        JsonObject body = backend.received("formularios-dinamicos").get(0);
        assertEquals("RegistroFormulario_Dinamico", body.get("accion").getAsString());
        assertEquals(1, body.get("idFormulario").getAsInt());
        // Indexes the Proyecto answers by IdPregunta. Sixteen keys means sixteen distinct question
        // IDs, because a repeated ID would overwrite its entry in the map.
        Map<String, JsonObject> r = new HashMap<>();
        for (JsonElement e : body.getAsJsonArray("Proyecto")) r.put(e.getAsJsonObject().get("IdPregunta").getAsString(), e.getAsJsonObject());
        assertEquals(16, r.size());
        assertEquals("Pedro Gómez", r.get("2").get("TextoRespuesta").getAsString());
        assertEquals("3", r.get("3").get("TextoRespuesta").getAsString());
        assertEquals(LocalDate.now().toString(), r.get("5").get("TextoRespuesta").getAsString());
        assertEquals("2 Nocturno", respuesta(r.get("6")));
        assertEquals("1 Soleado", respuesta(r.get("7")));
        assertEquals("3 El Poblado", respuesta(r.get("18")));
        assertEquals("1 Sí", respuesta(r.get("8")));
        assertEquals("2 Regular", respuesta(r.get("9")));
        assertEquals("[{\"IdRespuesta\":1,\"Respuesta\":\"Radio\"},{\"IdRespuesta\":3,\"Respuesta\":\"Detector de metales\"}]", r.get("10").get("Detalle").toString());
        assertEquals("1", r.get("11").get("ValorRespuesta").getAsString());
        JsonArray testigo = r.get("12").getAsJsonArray("Detalle").get(0).getAsJsonArray();
        assertEquals("Ana Ruiz", testigo.get(0).getAsJsonObject().get("TextoRespuesta").getAsString());
        assertEquals("2 Residente", respuesta(testigo.get(1).getAsJsonObject()));
        assertEquals(1, r.get("13").getAsJsonArray("Detalle").size());
        assertEquals("1", r.get("13").get("ValorRespuesta").getAsString());
        // The photo's file name is kept so the later upload can be matched against it.
        String foto = r.get("13").getAsJsonArray("Detalle").get(0).getAsJsonObject().get("NombreFoto").getAsString();
        JsonObject firmada = r.get("14").getAsJsonArray("Detalle").get(0).getAsJsonObject();
        assertEquals("Pedro Gómez", firmada.get("Asistente").getAsString());
        assertEquals("supervisor@example.com", r.get("15").getAsJsonArray("Detalle").get(0).getAsJsonObject().get("Correo").getAsString());

        // The activity must finish after a successful send before the photo service is run.
        assertTrue(esperar(f::isFinishing));
        correrServicio(ServiceFotos.class);
        // Exactly two uploads are expected: the kept photo first, then the signature image, in
        // that order.
        assertTrue(waitFor(() -> backend.received("subirarchivo").size() == 2));
        List<JsonObject> subidas = backend.received("subirarchivo");
        assertEquals(foto, subidas.get(0).getAsJsonArray("files").get(0).getAsString());
        assertEquals(firmada.get("Firma").getAsString(), subidas.get(1).getAsJsonArray("files").get(0).getAsString());
    }

    /**
     * A send without a required answer shows a dialog and posts nothing. With the backend down,
     * the filled form is stored under key "7" and is posted once Pendientes runs the offline sync.
     */
    @Test
    public void faltaUnaObligatoriaYSinServidorElFormularioEsperaEnPendientes() throws Exception {
        ActivityFormulario f = abrir(menuConTablas(true), "Inspección de Seguridad", ActivityFormulario.class);
        assertTrue(tocar(f.findViewById(android.R.id.content), "Enviar"));
        pasar();
        // The message names the first required text question, the guard's name on row 1.
        assertTrue(textoDialogo().contains("*Campo Nombre del guarda sin diligenciar."));
        assertEquals(0, backend.received("formularios-dinamicos").size());

        texto(fila(f, 0, 1), "Pedro Gómez");
        texto(fila(f, 0, 2), "3");
        // This time the date is typed straight into the date row instead of going through the
        // picker.
        texto(fila(f, 0, 4), "2026-12-01");
        elegir(fila(f, 0, 5), 1);
        ((ViewGroup) fila(f, 1, 0).findViewById(R.id.idMultiToggleItem)).getChildAt(1).performClick();
        ((RadioGroup) fila(f, 1, 1).findViewById(R.id.LinearLayoutItem)).getChildAt(0).performClick();
        backend.setDown(true);
        assertTrue(tocar(f.findViewById(android.R.id.content), "Enviar"));
        // The activity still finishes when the backend is down, and the record goes to
        // BDVisitasOffiline instead.
        assertTrue(esperar(f::isFinishing));
        BDVisitasOffiline visitas = new BDVisitasOffiline(app);
        assertEquals(1, visitas.getCantidadVisitas("7"));

        backend.setDown(false);
        ActivityMainMenu menu = pantalla(ActivityMainMenu.class);
        menu.findViewById(R.id.navPendientes).performClick();
        pantalla(ActivityOfflinePendientes.class).findViewById(R.id.idBtnUpdate).performClick();
        correrServicio(ServiceDataOffline.class);
        // Both conditions are needed: the stored count for key "7" reaching 0 and the subiendo
        // flag clearing, so the sync has finished and not only started.
        assertTrue(waitFor(() -> visitas.getCantidadVisitas("7") == 0 && !ServiceDataOffline.subiendo));
        JsonObject b = backend.received("formularios-dinamicos").get(0);
        assertEquals("RegistroFormulario_Dinamico", b.get("accion").getAsString());
        // The replayed record keeps answer order, so its first Proyecto entry is the guard's name.
        assertEquals("Pedro Gómez", b.getAsJsonArray("Proyecto").get(0).getAsJsonObject().get("TextoRespuesta").getAsString());
    }

    /**
     * Joins value and text with one space, for example ValorRespuesta "2" and TextoRespuesta
     * "Nocturno" give "2 Nocturno".
     */
    private static String respuesta(JsonObject o) {
        return o.get("ValorRespuesta").getAsString() + " " + o.get("TextoRespuesta").getAsString();
    }

    /**
     * Advances the main looper clock by 50 ms and runs work posted within that window, such as row
     * binding and dialogs shown after a click.
     */
    private static void pasar() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Row of question pos of group grupo, in a screen or dialog holding idRecyclerViewGrupos. */
    private static View fila(Object raiz, int grupo, int pos) {
        // Idles first so rows reflect the input or selection made just before this call.
        pasar();
        // Any root that is not a View is cast to ActivityFormulario, so passing another type
        // throws ClassCastException.
        View v = raiz instanceof View ? (View) raiz : ((ActivityFormulario) raiz).findViewById(android.R.id.content);
        RecyclerView grupos = v.findViewById(R.id.idRecyclerViewGrupos);
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder,
        // which makes this line throw NullPointerException; the requested row must be on screen.
        RecyclerView preguntas = grupos.findViewHolderForAdapterPosition(grupo).itemView.findViewById(R.id.idRecyclerViewPreguntas);
        return preguntas.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Does not idle; the next fila call idles before reading rows.
     */
    private static void texto(View fila, String valor) {
        TextInputLayout t = fila.findViewById(R.id.idEditTextItem);
        t.getEditText().setText(valor);
    }

    /**
     * Idles after setSelection so work posted by the selection runs before the next step.
     */
    private static void elegir(View fila, int posicion) {
        ((Spinner) fila.findViewById(R.id.idSpinnerItem)).setSelection(posicion);
        pasar();
    }
}
