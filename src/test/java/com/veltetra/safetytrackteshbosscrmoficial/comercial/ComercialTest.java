package com.veltetra.safetytrackteshbosscrmoficial.comercial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.CiudadModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PreguntasActasModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ProspectoModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ProyectoModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.SedeModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ServicioModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipoClienteModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipoSectorModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipoServicioModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDCiudades;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPreguntasActas;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProspectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProyectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSede;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDServicios;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipoCliente;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipoSector;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipoServicio;
import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.AgendaComercial.View.ActivityAgendaComercial;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Nuevo_Prospecto.View.ActivityNuevoProspecto;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.View.ActivityVisitaComercialListaDinamica;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.View.ActivityVisitaMantenimiento;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Prospecto.View.ActivityVisitaProspecto;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.servicios.ServiceFotos;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class ComercialTest extends AppTestBase {

    @Test
    public void agendaSeRefrescaFiltraHoyYAbreLaVisitaDeMantenimiento() throws Exception {
        ActivityAgendaComercial agenda = abrir(entrar(), "Agenda Comercial", ActivityAgendaComercial.class);
        RecyclerView rv = agenda.findViewById(R.id.idRecyclerViewCalendario);
        esperar(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals(1, backend.received("comercial/agenda").size());
        agenda.findViewById(R.id.idTxtViewFiltroDia).performClick();
        assertEquals(1, rv.getAdapter().getItemCount());
        tocarFila(rv, 0, R.id.idCardViewAgenda);
        ActivityVisitaMantenimiento visita = siguiente(agenda, ActivityVisitaMantenimiento.class);
        assertEquals("1", visita.getIntent().getStringExtra("calendario"));
        assertEquals("Banco Andino", texto(visita, R.id.idTextviewCliente));
        assertEquals("Sede Principal", texto(visita, R.id.idTextviewSede));
    }

    @Test
    public void agendaNoAbreUnaVisitaVencida() throws Exception {
        ActivityAgendaComercial agenda = abrir(entrar(), "Agenda Comercial", ActivityAgendaComercial.class);
        RecyclerView rv = agenda.findViewById(R.id.idRecyclerViewCalendario);
        esperar(() -> rv.getAdapter().getItemCount() == 4);
        int vencida = -1;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (textos(fila(rv, i)).contains("Visita vencida")) vencida = i;
        }
        tocarFila(rv, vencida, R.id.idCardViewAgenda);
        assertTrue(textoDialogo().contains("Agenda no Cargada"));
        for (Intent n; (n = shadowOf(agenda).getNextStartedActivity()) != null; ) assertEquals(null, n.getComponent());
    }

    @Test
    public void fechaElegidaEnLaAgendaAbreLaVisitaAProspectoQueSeEnviaConSuProspecto() throws Exception {
        ActivityAgendaComercial agenda = abrir(entrar(), "Agenda Comercial", ActivityAgendaComercial.class);
        RecyclerView rv = agenda.findViewById(R.id.idRecyclerViewCalendario);
        esperar(() -> rv.getAdapter().getItemCount() == 4);
        boton(agenda, "Fecha").performClick();
        esperar(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2030, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(() -> rv.getAdapter().getItemCount() == 1);
        tocarFila(rv, 0, R.id.idCardViewAgenda);
        ActivityVisitaProspecto visita = siguiente(agenda, ActivityVisitaProspecto.class);
        esperar(() -> texto(visita, R.id.idSpinnerCiudad).equals("Bogotá"));
        assertEquals("Constructora Horizonte", texto(visita, R.id.idSpinnerProspecto));
        escribir(visita, R.id.idEditObservaciones, "Interesados en vigilancia");
        boton(visita, "Enviar").performClick();
        JsonObject b = recibido("comercial/prospecto/visita");
        assertEquals("1", b.get("idCliente").getAsString());
        assertEquals("1", b.get("idCiudad").getAsString());
        assertEquals("4", b.get("Calendario").getAsString());
    }

    @Test
    public void nuevoProspectoSeCreaConLaDireccionDelGeocodeYPasaALaVisita() throws Exception {
        ActivityNuevoProspecto np = abrir(entrar(), "Nuevo Prospecto", ActivityNuevoProspecto.class);
        esperar(() -> texto(np, R.id.idSpinnerCiudad).equals("Bogotá"));
        assertEquals("Calle 72 # 10-34", texto(np, R.id.idEditTextDireccion));
        escribir(np, R.id.idEditTextNombreCliente, "Seguridad Andina");
        escribir(np, R.id.idEditTextNombreContacto, "Pedro Ruiz");
        escribir(np, R.id.idEditTextTelefono, "3005550000");
        elegir(np, R.id.idSpinnerTipoCliente, "Corporativo");
        boton(np, "Enviar").performClick();
        JsonObject b = recibido("comercial/prospecto");
        assertEquals("Seguridad Andina", b.get("NombreCliente").getAsString());
        assertEquals("Calle 72 # 10-34", b.get("Direccion").getAsString());
        assertEquals("1", b.get("Ciudad").getAsString());
        assertEquals("1", b.get("TipoCliente").getAsString());
        ActivityVisitaProspecto visita = siguiente(np, ActivityVisitaProspecto.class);
        assertTrue(backend.received("comercial/prospectos").size() > 0);
        assertNotEquals("", new BDProspectos(app).ObtenerID("Seguridad Andina"));
        esperar(() -> texto(visita, R.id.idSpinnerProspecto).equals("Seguridad Andina"));
    }

    @Test
    public void nuevoProspectoConNombreExistenteNoSeEnvia() throws Exception {
        ActivityNuevoProspecto np = abrir(entrar(), "Nuevo Prospecto", ActivityNuevoProspecto.class);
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
        ActivityVisitaProspecto v = abrir(entrar(), "Visita a Prospecto", ActivityVisitaProspecto.class);
        elegir(v, R.id.idSpinnerProspecto, "Constructora Horizonte");
        elegir(v, R.id.idSpinnerCiudad, "Cali");
        elegir(v, R.id.idSpinnerTipoSector, "Financiero");
        elegir(v, R.id.idSpinnerTipoServicio, "Vigilancia fija");
        elegir(v, R.id.idSpinnerServicio, "12 horas diurnas");
        escribir(v, R.id.idEditCantidad, "2");
        boton(v, "Agregar Servicio").performClick();
        escribir(v, R.id.idEditTextEmail, "gerencia@horizonte.example");
        buscar((View) v.findViewById(R.id.idEditTextEmail).getParent(), x -> x instanceof ImageButton).performClick();
        escribir(v, R.id.idEditObservaciones, "Cotización enviada");
        boton(v, "Enviar").performClick();
        JsonObject b = recibido("comercial/prospecto/visita");
        JsonObject s = b.getAsJsonArray("serviciosAgregados").get(0).getAsJsonObject();
        assertEquals("2", s.get("idServicio").getAsString());
        assertEquals(2, s.get("Cantidad").getAsInt());
        assertEquals(10560000.0, s.get("Total_Mensual").getAsDouble(), 0.1);
        assertEquals("gerencia@horizonte.example", b.getAsJsonArray("copiaCorreo").get(0).getAsJsonObject().get("Correo").getAsString());
        assertEquals("3", b.get("idCiudad").getAsString());
    }

    @Test
    public void visitaAProspectoRechazaCantidadCero() throws Exception {
        ActivityVisitaProspecto v = abrir(entrar(), "Visita a Prospecto", ActivityVisitaProspecto.class);
        elegir(v, R.id.idSpinnerTipoSector, "Financiero");
        elegir(v, R.id.idSpinnerTipoServicio, "Vigilancia fija");
        elegir(v, R.id.idSpinnerServicio, "24 horas");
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
        calificar(calificaciones, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        View fila = calificaciones.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, fila.findViewById(R.id.idLinearLayoutCalificacion).getVisibility());
        fila.findViewById(R.id.idButtonFoto).performClick();
        String foto = tomarFoto(v);
        calificar(calificaciones, 1, 4);
        assertEquals("Atención de requerimientos", texto(calificaciones.findViewHolderForAdapterPosition(1).itemView, R.id.idTextViewPregunta));
        calificar(v.findViewById(R.id.idRecyclerViewTemasRevizados), 0, 0);
        v.findViewById(R.id.idAddAsistente).performClick();
        View firma = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextInputLayout) firma.findViewById(R.id.idEditTextAsistenteHint)).getEditText().setText("Laura Gómez");
        firma.findViewById(R.id.idBtnFirmar).performClick();
        View pad = firma.findViewById(R.id.signature_pad);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 40, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 60, 20, 0));
        firma.findViewById(R.id.save_button).performClick();
        escribirEn(v, R.id.idEditTextDescripcionHint, "Instalar cámara");
        escribirEn(v, R.id.idEditTextResponsableHint, "Comercial");
        v.findViewById(R.id.idEditTextFechaCompromiso).requestFocus();
        esperar(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(() -> texto(v, R.id.idEditTextFechaCompromiso).length() > 0);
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
        subirFotos(asistente.get("NombreFirma").getAsString(), foto);
    }

    @Test
    public void visitaComercialSinCalificarNoSeEnvia() throws Exception {
        ActivityVisitaComercialListaDinamica v = visitaComercial();
        elegir(v, R.id.idSpinerProyecto, "Clínica del Norte");
        boton(v, "Enviar").performClick();
        String msj = textoDialogo();
        assertTrue(msj, msj.contains("Faltan 2 items por calificar."));
        assertTrue(msj, msj.contains("El campo Sede está vacío."));
        assertEquals(0, backend.received("comercial/visita").size());
    }

    @Test
    public void visitaDeMantenimientoEnviaLaVisitaYSubeLaFoto() throws Exception {
        ActivityVisitaMantenimiento v = visitaMantenimiento();
        assertEquals("Bogotá", texto(v, R.id.idTextviewCiudad));
        escribirEn(v, R.id.idEditTextCorreo, "jorge@banco.example");
        v.findViewById(R.id.idBtnCorreo).performClick();
        v.findViewById(R.id.idCheckboxCopyCorreo).performClick();
        v.findViewById(R.id.idBtnCam).performClick();
        String foto = tomarFoto(v);
        v.findViewById(R.id.idBtnEnviar).performClick();
        JsonObject b = recibido("comercial/mantenimiento/visita");
        assertEquals("Jorge Díaz", b.get("personaVisitada").getAsString());
        assertEquals("1", b.get("idSede").getAsString());
        assertEquals("1", b.get("idCiudad").getAsString());
        assertEquals("1", b.get("checkCopy").getAsString());
        assertEquals("jorge@banco.example", b.getAsJsonArray("Correos").get(0).getAsJsonObject().get("Correo").getAsString());
        assertEquals(foto, b.getAsJsonArray("Galeria").get(0).getAsJsonObject().get("Foto").getAsString());
        subirFotos(foto);
    }

    @Test
    public void visitaDeMantenimientoPideLaPersonaVisitadaYLaSedeDelNuevoCliente() throws Exception {
        ActivityVisitaMantenimiento v = visitaMantenimiento();
        elegir(v, R.id.idSpinnerCliente, "Clínica del Norte");
        escribirEn(v, R.id.idEditTextPersonaVisitada, "");
        v.findViewById(R.id.idBtnEnviar).performClick();
        String msj = textoDialogo();
        assertTrue(msj, msj.contains("El campo PersonaVisitada está vacío."));
        assertTrue(msj, msj.contains("El campo Sede está vacío."));
        assertEquals(0, backend.received("comercial/mantenimiento/visita").size());
    }

    private ActivityMainMenu entrar() throws Exception {
        ActivityMainMenu menu = loginToMenu();
        JsonObject seed = JsonParser.parseReader(new FileReader("stubs/backend/seed.json")).getAsJsonObject();
        JsonObject t = seed.getAsJsonObject("tablas");
        new BDCiudades(app).AnadirRegistros(lista(t, "Ciudades", CiudadModel.class));
        new BDProyectos(app).AnadirRegistros(lista(t, "Clientes", ProyectoModel.class));
        new BDSede(app).AnadirRegistros(lista(t, "sede", SedeModel.class));
        new BDProspectos(app).AnadirRegistros(lista(seed, "prospectos", ProspectoModel.class));
        new BDTipoCliente(app).AnadirRegistros(lista(t, "Categoria_Cliente", TipoClienteModel.class));
        new BDTipoSector(app).AnadirRegistros(lista(t, "COMERCIAL_Tipos_Sector", TipoSectorModel.class));
        new BDTipoServicio(app).AnadirRegistros(lista(t, "COMERCIAL_Tipos_Servicio", TipoServicioModel.class));
        new BDServicios(app).AnadirRegistros(lista(t, "COMERCIAL_Servicios", ServicioModel.class));
        new BDPreguntasActas(app).AnadirRegistros(lista(t, "COPSECANCOL_Preguntas", PreguntasActasModel.class));
        return menu;
    }

    private ActivityVisitaComercialListaDinamica visitaComercial() throws Exception {
        ActivityVisitaComercialListaDinamica v = abrir(entrar(), "Visita Comercial", ActivityVisitaComercialListaDinamica.class);
        elegir(v, R.id.idSpinerProyecto, "Banco Andino");
        elegir(v, R.id.idSpinerSede, "Sede Principal");
        escribirEn(v, R.id.idEditTextTemaHint, "Renovación de contrato");
        escribirEn(v, R.id.idEditTextDesarrolloHint, "Se revisó el servicio");
        return v;
    }

    private ActivityVisitaMantenimiento visitaMantenimiento() throws Exception {
        ActivityVisitaMantenimiento v = abrir(entrar(), "Visita de Mantenimiento", ActivityVisitaMantenimiento.class);
        elegir(v, R.id.idSpinnerCliente, "Banco Andino");
        elegir(v, R.id.idSpinnerSede, "Sede Principal");
        escribirEn(v, R.id.idEditTextPersonaVisitada, "Jorge Díaz");
        escribirEn(v, R.id.idEditTextCargo, "Administrador");
        escribirEn(v, R.id.idEditTextObservaciones, "Cámaras revisadas");
        return v;
    }

    private static <T> List<T> lista(JsonObject o, String clave, Class<T> clase) {
        return new Gson().fromJson(o.get(clave), TypeToken.getParameterized(List.class, clase).getType());
    }

    private <T extends Activity> T abrir(ActivityMainMenu menu, String entrada, Class<T> clase) throws Exception {
        RecyclerView rv = menu.findViewById(R.id.idRecyclerViewFormularios);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (texto(fila(rv, i), R.id.idTextviewFormulario).equals(entrada)) {
                tocarFila(rv, i, R.id.idCardview);
                return siguiente(menu, clase);
            }
        }
        throw new AssertionError("sin entrada " + entrada);
    }

    private <T extends Activity> T siguiente(Activity actual, Class<T> clase) throws Exception {
        Intent[] i = new Intent[1];
        esperar(() -> {
            Intent n = shadowOf(actual).getNextStartedActivity();
            if (n != null && n.getComponent() != null) i[0] = n;
            return i[0] != null;
        });
        assertEquals(clase.getName(), i[0].getComponent().getClassName());
        return Robolectric.buildActivity(clase, i[0]).setup().get();
    }

    private void esperar(BooleanSupplier condicion) throws Exception {
        long fin = System.currentTimeMillis() + 15000;
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > fin) fail("condición no cumplida");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private JsonObject recibido(String ruta) throws Exception {
        esperar(() -> backend.received(ruta).size() == 1);
        return backend.received(ruta).get(0);
    }

    private static View fila(RecyclerView rv, int posicion) {
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(posicion));
        rv.getAdapter().bindViewHolder(h, posicion);
        return h.itemView;
    }

    private static void tocarFila(RecyclerView rv, int posicion, int tarjeta) {
        fila(rv, posicion).findViewById(tarjeta).performClick();
    }

    private void calificar(RecyclerView rv, int posicion, int opcion) throws Exception {
        esperar(() -> rv.findViewHolderForAdapterPosition(posicion) != null);
        View item = rv.findViewHolderForAdapterPosition(posicion).itemView;
        ((ViewGroup) item.findViewById(R.id.idMultiToggleCalificacion)).getChildAt(opcion).performClick();
    }

    private void elegir(Activity a, int spinner, String valor) {
        a.findViewById(spinner).performClick();
        ListView lv = (ListView) buscar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (valor.equals(lv.getAdapter().getItem(i))) {
                lv.performItemClick(null, i, i);
                return;
            }
        }
        fail("sin opción " + valor);
    }

    private String tomarFoto(Activity a) throws Exception {
        Intent camara;
        do camara = shadowOf(a).getNextStartedActivityForResult().intent;
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camara.getAction()));
        Uri destino = camara.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(destino.getPath())) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(camara, Activity.RESULT_OK, null);
        return destino.getLastPathSegment();
    }

    private void subirFotos(String... archivos) throws Exception {
        Intent[] servicio = new Intent[1];
        esperar(() -> {
            Intent n = shadowOf(app).getNextStartedService();
            if (n != null && ServiceFotos.class.getName().equals(n.getComponent().getClassName())) servicio[0] = n;
            return servicio[0] != null;
        });
        Robolectric.buildService(ServiceFotos.class, servicio[0]).create().startCommand(0, 1);
        esperar(() -> backend.received("subirarchivo").size() == archivos.length);
        for (int i = 0; i < archivos.length; i++) {
            assertEquals(archivos[i], backend.received("subirarchivo").get(i).getAsJsonArray("files").get(0).getAsString());
        }
    }

    private static void escribir(Activity a, int id, String texto) {
        ((EditText) a.findViewById(id)).setText(texto);
    }

    private static void escribirEn(Activity a, int id, String texto) {
        ((TextInputLayout) a.findViewById(id)).getEditText().setText(texto);
    }

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Button boton(Activity a, String texto) {
        return (Button) buscar(a.getWindow().getDecorView(), v -> v instanceof Button && ((Button) v).getText().toString().equals(texto));
    }

    private static String textoDialogo() {
        return textos(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static String textos(View v) {
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(textos(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    private static View buscar(View v, Predicate<View> condicion) {
        if (condicion.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = buscar(((ViewGroup) v).getChildAt(i), condicion);
            if (r != null) return r;
        }
        return null;
    }
}
