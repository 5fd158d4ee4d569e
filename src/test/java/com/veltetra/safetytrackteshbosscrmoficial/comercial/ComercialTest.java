/*
 * Robolectric tests that drive the commercial screens (agenda, new prospect, prospect visit,
 * commercial visit with ratings and commitments, maintenance visit) through their widgets, then
 * check either the JSON body recorded by the test backend for a route or the validation dialog
 * that stops the send. Each test opens a screen with abrir and a menu label, fills it with the
 * AppTestBase helpers and the private helpers at the end of the class, and presses a button found
 * by its visible text. Agenda tests read rows through fila, which binds a fresh holder, while
 * rating taps go through calificar, which needs the holder that is laid out on screen. Tests that
 * take photos or signatures end with subirFotos, which checks the uploaded file names in order.
 */
package com.veltetra.safetytrackteshbosscrmoficial.comercial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProspectos;
import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.AgendaComercial.View.ActivityAgendaComercial;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Nuevo_Prospecto.View.ActivityNuevoProspecto;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.View.ActivityVisitaComercialListaDinamica;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.View.ActivityVisitaMantenimiento;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Prospecto.View.ActivityVisitaProspecto;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The assertions rely on the catalog the test backend serves: four agenda entries, and labels that
 * map to ids such as Banco Andino and Bogotá to "1" and Cali to "3".
 */
public class ComercialTest extends AppTestBase {

    @Test
    public void agendaSeRefrescaFiltraHoyYAbreLaVisitaDeMantenimiento() throws Exception {
        ActivityAgendaComercial agenda = abrir("Agenda Comercial", ActivityAgendaComercial.class);
        RecyclerView rv = agenda.findViewById(R.id.idRecyclerViewCalendario);
        // The agenda loads asynchronously, so the test waits until the adapter holds all four
        // fixture entries before it touches the list.
        esperar(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals("one from Descargar todo, one from the screen", 2, backend.received("comercial/agenda").size());
        // The day filter keeps one of the four entries, and that entry opens the maintenance
        // visit.
        agenda.findViewById(R.id.idTxtViewFiltroDia).performClick();
        assertEquals(1, rv.getAdapter().getItemCount());
        tocarFila(rv, 0, R.id.idCardViewAgenda);
        ActivityVisitaMantenimiento visita = pantalla(ActivityVisitaMantenimiento.class);
        // The started screen receives the agenda entry id in the "calendario" extra and fills
        // client and sede from that entry.
        assertEquals("1", visita.getIntent().getStringExtra("calendario"));
        assertEquals("Banco Andino", texto(visita, R.id.idTextviewCliente));
        assertEquals("Sede Principal", texto(visita, R.id.idTextviewSede));
    }

    @Test
    public void agendaNoAbreUnaVisitaVencida() throws Exception {
        ActivityAgendaComercial agenda = abrir("Agenda Comercial", ActivityAgendaComercial.class);
        RecyclerView rv = agenda.findViewById(R.id.idRecyclerViewCalendario);
        esperar(() -> rv.getAdapter().getItemCount() == 4);
        // Scans every row's texts for the overdue label; vencida keeps the last matching position
        // and stays -1 if no row has it.
        int vencida = -1;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (textos(fila(rv, i)).contains("Visita vencida")) vencida = i;
        }
        tocarFila(rv, vencida, R.id.idCardViewAgenda);
        assertTrue(textoDialogo().contains("Agenda no Cargada"));
        // Drains every started intent. Each must have no component, so tapping an overdue entry
        // starts no screen and only shows the dialog.
        for (Intent n; (n = shadowOf(agenda).getNextStartedActivity()) != null; ) assertEquals(null, n.getComponent());
    }

    @Test
    public void fechaElegidaEnLaAgendaAbreLaVisitaAProspectoQueSeEnviaConSuProspecto() throws Exception {
        ActivityAgendaComercial agenda = abrir("Agenda Comercial", ActivityAgendaComercial.class);
        RecyclerView rv = agenda.findViewById(R.id.idRecyclerViewCalendario);
        esperar(() -> rv.getAdapter().getItemCount() == 4);
        boton(agenda, "Fecha").performClick();
        esperar(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (2030, 0, 5) is 5 January 2030; after confirming,
        // the list narrows to the single entry on that date.
        picker.updateDate(2030, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(() -> rv.getAdapter().getItemCount() == 1);
        tocarFila(rv, 0, R.id.idCardViewAgenda);
        ActivityVisitaProspecto visita = pantalla(ActivityVisitaProspecto.class);
        // City and prospect are filled from the agenda entry, so the test waits for the city
        // spinner before reading it.
        esperar(() -> texto(visita, R.id.idSpinnerCiudad).equals("Bogotá"));
        assertEquals("Constructora Horizonte", texto(visita, R.id.idSpinnerProspecto));
        escribir(visita, R.id.idEditObservaciones, "Interesados en vigilancia");
        boton(visita, "Enviar").performClick();
        JsonObject b = recibido("comercial/prospecto/visita");
        assertEquals("1", b.get("idCliente").getAsString());
        assertEquals("1", b.get("idCiudad").getAsString());
        // Calendario carries the id of the agenda entry the visit came from, "4" here, beside the
        // prospect and city ids.
        assertEquals("4", b.get("Calendario").getAsString());
    }

    @Test
    public void nuevoProspectoSeCreaConLaDireccionDelGeocodeYPasaALaVisita() throws Exception {
        ActivityNuevoProspecto np = abrir("Nuevo Prospecto", ActivityNuevoProspecto.class);
        esperar(() -> texto(np, R.id.idSpinnerCiudad).equals("Bogotá"));
        // The address is already filled before any typing; the test expects the geocoded value.
        assertEquals("Calle 72 # 10-34", texto(np, R.id.idEditTextDireccion));
        escribir(np, R.id.idEditTextNombreCliente, "Seguridad Andina");
        escribir(np, R.id.idEditTextNombreContacto, "Pedro Ruiz");
        escribir(np, R.id.idEditTextTelefono, "3005550000");
        elegir(np, R.id.idSpinnerTipoCliente, "Corporativo");
        boton(np, "Enviar").performClick();
        JsonObject b = recibido("comercial/prospecto");
        assertEquals("Seguridad Andina", b.get("NombreCliente").getAsString());
        assertEquals("Calle 72 # 10-34", b.get("Direccion").getAsString());
        // Spinner labels go out as ids: Bogotá is sent as Ciudad "1" and Corporativo as
        // TipoCliente "1".
        assertEquals("1", b.get("Ciudad").getAsString());
        assertEquals("1", b.get("TipoCliente").getAsString());
        ActivityVisitaProspecto visita = pantalla(ActivityVisitaProspecto.class);
        // After the create, the prospect list is fetched again and the local BDProspectos store
        // returns a non-empty id for the new name, so the visit screen can preselect it.
        assertTrue(backend.received("comercial/prospectos").size() > 0);
        assertNotEquals("", new BDProspectos(app).ObtenerID("Seguridad Andina"));
        esperar(() -> texto(visita, R.id.idSpinnerProspecto).equals("Seguridad Andina"));
    }

    @Test
    public void nuevoProspectoConNombreExistenteNoSeEnvia() throws Exception {
        ActivityNuevoProspecto np = abrir("Nuevo Prospecto", ActivityNuevoProspecto.class);
        // This name already belongs to a fixture prospect, so the send is blocked by a dialog and
        // the route receives nothing.
        escribir(np, R.id.idEditTextNombreCliente, "Constructora Horizonte");
        escribir(np, R.id.idEditTextNombreContacto, "Pedro Ruiz");
        elegir(np, R.id.idSpinnerCiudad, "Cali");
        elegir(np, R.id.idSpinnerTipoCliente, "Corporativo");
        boton(np, "Enviar").performClick();
        assertTrue(textoDialogo().contains("Campo Nombre Cliente Prospecto Ya Existe."));
        assertEquals(0, backend.received("comercial/prospecto").size());
    }

    @Test
    public void visitaAProspectoEnviaLosServiciosYCorreos() throws Exception {
        ActivityVisitaProspecto v = abrir("Visita a Prospecto", ActivityVisitaProspecto.class);
        elegir(v, R.id.idSpinnerProspecto, "Constructora Horizonte");
        elegir(v, R.id.idSpinnerCiudad, "Cali");
        elegir(v, R.id.idSpinnerTipoSector, "Financiero");
        elegir(v, R.id.idSpinnerTipoServicio, "Vigilancia fija");
        elegir(v, R.id.idSpinnerServicio, "12 horas diurnas");
        escribir(v, R.id.idEditCantidad, "2");
        boton(v, "Agregar Servicio").performClick();
        escribir(v, R.id.idEditTextEmail, "gerencia@horizonte.example");
        // The add-email control is the ImageButton inside the email field's parent; it moves the
        // typed address into copiaCorreo.
        buscar((View) v.findViewById(R.id.idEditTextEmail).getParent(), x -> x instanceof ImageButton).performClick();
        escribir(v, R.id.idEditObservaciones, "Cotización enviada");
        boton(v, "Enviar").performClick();
        JsonObject b = recibido("comercial/prospecto/visita");
        JsonObject s = b.getAsJsonArray("serviciosAgregados").get(0).getAsJsonObject();
        assertEquals("2", s.get("idServicio").getAsString());
        assertEquals(2, s.get("Cantidad").getAsInt());
        // The expected monthly total for two units of service id 2, compared with a tolerance of
        // 0.1.
        assertEquals(10560000.0, s.get("Total_Mensual").getAsDouble(), 0.1);
        assertEquals("gerencia@horizonte.example", b.getAsJsonArray("copiaCorreo").get(0).getAsJsonObject().get("Correo").getAsString());
        // Cali is sent as idCiudad "3".
        assertEquals("3", b.get("idCiudad").getAsString());
    }

    @Test
    public void visitaAProspectoRechazaCantidadCero() throws Exception {
        ActivityVisitaProspecto v = abrir("Visita a Prospecto", ActivityVisitaProspecto.class);
        elegir(v, R.id.idSpinnerTipoSector, "Financiero");
        elegir(v, R.id.idSpinnerTipoServicio, "Vigilancia fija");
        elegir(v, R.id.idSpinnerServicio, "24 horas");
        // Changing the sector after choosing a service clears the service, so one dialog reports
        // both a quantity of 0 and an empty service list.
        elegir(v, R.id.idSpinnerTipoSector, "Salud");
        escribir(v, R.id.idEditCantidad, "0");
        boton(v, "Agregar Servicio").performClick();
        String msj = textoDialogo();
        assertTrue(msj, msj.contains("Campo Cantidad No puede ser 0."));
        assertTrue(msj, msj.contains("El campo Servicios Solicitados está vacío."));
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void visitaComercialEnviaCalificacionesAsistenteYCompromisoYSubeLaFirma() throws Exception {
        ActivityVisitaComercialListaDinamica v = visitaComercial();
        RecyclerView calificaciones = v.findViewById(R.id.idRecyclerViewCalificaciones);
        // Options are zero-based child indexes. In the ratings list, index 1 is sent as Respuesta
        // 2 and index 4 as 5; in the topics list, index 0 is sent as 6.
        calificar(calificaciones, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        View fila = calificaciones.findViewHolderForAdapterPosition(0).itemView;
        // Picking option 1 shows the row's extra layout with the photo button, and the photo taken
        // there becomes that rating's Foto.
        assertEquals(View.VISIBLE, fila.findViewById(R.id.idLinearLayoutCalificacion).getVisibility());
        fila.findViewById(R.id.idButtonFoto).performClick();
        String foto = tomarFoto(v).getName();
        calificar(calificaciones, 1, 4);
        assertEquals("Atención de requerimientos", texto(calificaciones.findViewHolderForAdapterPosition(1).itemView, R.id.idTextViewPregunta));
        calificar(v.findViewById(R.id.idRecyclerViewTemasRevizados), 0, 0);
        agregarAsistente(v, "Laura Gómez");
        escribirEn(v, R.id.idEditTextDescripcionHint, "Instalar cámara");
        escribirEn(v, R.id.idEditTextResponsableHint, "Comercial");
        // Focusing the date field opens a DatePicker; confirming it with the default date fills
        // the field, which the commitment needs before it is added.
        v.findViewById(R.id.idEditTextFechaCompromiso).requestFocus();
        esperar(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(() -> texto(v, R.id.idEditTextFechaCompromiso).length() > 0);
        // Adds the typed description, owner and date as one entry in desarrolloReunion.
        v.findViewById(R.id.idAddCompromiso).performClick();
        boton(v, "Enviar").performClick();
        JsonObject b = recibido("comercial/visita");
        assertEquals("1", b.get("proyecto").getAsString());
        assertEquals(1, b.get("sede").getAsInt());
        assertEquals(2, b.getAsJsonArray("calificaciones").get(0).getAsJsonObject().get("Respuesta").getAsInt());
        assertEquals(foto, b.getAsJsonArray("calificaciones").get(0).getAsJsonObject().get("Foto").getAsString());
        assertEquals(5, b.getAsJsonArray("calificaciones").get(1).getAsJsonObject().get("Respuesta").getAsInt());
        assertEquals(6, b.getAsJsonArray("temastRevisados").get(0).getAsJsonObject().get("Respuesta").getAsInt());
        assertEquals("Instalar cámara", b.getAsJsonArray("desarrolloReunion").get(0).getAsJsonObject().get("Descripcion").getAsString());
        JsonObject asistente = b.getAsJsonArray("asistente").get(0).getAsJsonObject();
        assertEquals("Laura Gómez", asistente.get("NombreAsistente").getAsString());
        // Two uploads are expected in this order: the attendee's signature file, then the rating
        // photo.
        subirFotos(asistente.get("NombreFirma").getAsString(), foto);
    }

    @Test
    public void visitaComercialSinCalificarNoSeEnvia() throws Exception {
        ActivityVisitaComercialListaDinamica v = visitaComercial();
        elegir(v, R.id.idSpinerProyecto, "Clínica del Norte");
        boton(v, "Enviar").performClick();
        String msj = textoDialogo();
        // Both ratings are still unanswered, and picking another project clears the sede chosen in
        // visitaComercial, so the dialog lists both problems and nothing is sent.
        assertTrue(msj, msj.contains("Faltan 2 items por calificar."));
        assertTrue(msj, msj.contains("El campo Sede está vacío."));
        assertEquals(0, backend.received("comercial/visita").size());
    }

    @Test
    public void visitaDeMantenimientoEnviaLaVisitaYSubeLaFoto() throws Exception {
        ActivityVisitaMantenimiento v = visitaMantenimiento();
        // The city shown comes from the chosen client and sede; Bogotá is sent as idCiudad "1".
        assertEquals("Bogotá", texto(v, R.id.idTextviewCiudad));
        escribirEn(v, R.id.idEditTextCorreo, "jorge@banco.example");
        // The button adds the typed address to Correos, and the checkbox turns checkCopy to "1".
        v.findViewById(R.id.idBtnCorreo).performClick();
        v.findViewById(R.id.idCheckboxCopyCorreo).performClick();
        v.findViewById(R.id.idBtnCam).performClick();
        String foto = tomarFoto(v).getName();
        v.findViewById(R.id.idBtnEnviar).performClick();
        JsonObject b = recibido("comercial/mantenimiento/visita");
        assertEquals("Jorge Díaz", b.get("personaVisitada").getAsString());
        assertEquals("1", b.get("idSede").getAsString());
        assertEquals("1", b.get("idCiudad").getAsString());
        assertEquals("1", b.get("checkCopy").getAsString());
        assertEquals("jorge@banco.example", b.getAsJsonArray("Correos").get(0).getAsJsonObject().get("Correo").getAsString());
        assertEquals(foto, b.getAsJsonArray("Galeria").get(0).getAsJsonObject().get("Foto").getAsString());
        // Only the gallery photo is uploaded.
        subirFotos(foto);
    }

    @Test
    public void visitaDeMantenimientoPideLaPersonaVisitadaYLaSedeDelNuevoCliente() throws Exception {
        ActivityVisitaMantenimiento v = visitaMantenimiento();
        // Switching the client resets the sede, and the visited person is cleared, so both empty
        // fields are reported.
        elegir(v, R.id.idSpinnerCliente, "Clínica del Norte");
        escribirEn(v, R.id.idEditTextPersonaVisitada, "");
        v.findViewById(R.id.idBtnEnviar).performClick();
        String msj = textoDialogo();
        assertTrue(msj, msj.contains("El campo PersonaVisitada está vacío."));
        assertTrue(msj, msj.contains("El campo Sede está vacío."));
        assertEquals(0, backend.received("comercial/mantenimiento/visita").size());
    }

    /**
     * Shared starting state for the commercial visit tests: project, sede, topic and development
     * are filled, while ratings, attendees and commitments are left to each test.
     */
    private ActivityVisitaComercialListaDinamica visitaComercial() throws Exception {
        ActivityVisitaComercialListaDinamica v = abrir("Visita Comercial", ActivityVisitaComercialListaDinamica.class);
        elegir(v, R.id.idSpinerProyecto, "Banco Andino");
        elegir(v, R.id.idSpinerSede, "Sede Principal");
        escribirEn(v, R.id.idEditTextTemaHint, "Renovación de contrato");
        escribirEn(v, R.id.idEditTextDesarrolloHint, "Se revisó el servicio");
        return v;
    }

    /**
     * Shared starting state for the maintenance tests: client, sede, visited person, role and
     * notes are filled, so the defaults pass validation.
     */
    private ActivityVisitaMantenimiento visitaMantenimiento() throws Exception {
        ActivityVisitaMantenimiento v = abrir("Visita de Mantenimiento", ActivityVisitaMantenimiento.class);
        elegir(v, R.id.idSpinnerCliente, "Banco Andino");
        elegir(v, R.id.idSpinnerSede, "Sede Principal");
        escribirEn(v, R.id.idEditTextPersonaVisitada, "Jorge Díaz");
        escribirEn(v, R.id.idEditTextCargo, "Administrador");
        escribirEn(v, R.id.idEditTextObservaciones, "Cámaras revisadas");
        return v;
    }

    /**
     * Creates and binds a new holder outside the RecyclerView's layout, so any adapter position
     * can be read or clicked, even one not on screen. The row is never attached, so clicks reach
     * only the listeners set during binding.
     */
    private static View fila(RecyclerView rv, int posicion) {
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(posicion));
        rv.getAdapter().bindViewHolder(h, posicion);
        return h.itemView;
    }

    private static void tocarFila(RecyclerView rv, int posicion, int tarjeta) {
        fila(rv, posicion).findViewById(tarjeta).performClick();
    }

    /**
     * Unlike fila, this uses the holder that is laid out, because the tap must change the row the
     * screen shows; it waits until that position has one.
     */
    private void calificar(RecyclerView rv, int posicion, int opcion) throws Exception {
        esperar(() -> rv.findViewHolderForAdapterPosition(posicion) != null);
        View item = rv.findViewHolderForAdapterPosition(posicion).itemView;
        ((ViewGroup) item.findViewById(R.id.idMultiToggleCalificacion)).getChildAt(opcion).performClick();
    }

    /**
     * Asks the base for as many uploads as names, then checks that upload i lists archivos[i] as
     * its first file, so the order of the names matters.
     */
    private void subirFotos(String... archivos) {
        List<JsonObject> subidas = subirFotos(archivos.length);
        assertEquals(archivos.length, subidas.size());
        for (int i = 0; i < archivos.length; i++) {
            assertEquals(archivos[i], subidas.get(i).getAsJsonArray("files").get(0).getAsString());
        }
    }

    /**
     * For ids that are plain EditTexts; the text is set directly, with no typing or focus events.
     */
    private static void escribir(Activity a, int id, String texto) {
        ((EditText) a.findViewById(id)).setText(texto);
    }

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first Button in the window whose whole text equals texto exactly.
     */
    private static Button boton(Activity a, String texto) {
        return (Button) buscar(a.getWindow().getDecorView(), v -> v instanceof Button && ((Button) v).getText().toString().equals(texto));
    }
}
