/*
 * Shows a dynamic form as a list of question groups loaded from the local question table for the
 * form id passed in the intent. On submit it checks that every mandatory question is answered,
 * turns each answer into JSON, and hands the array to the presenter with the device id and GPS
 * position. The presenter replies through VerRespuesta; if any picture or signature files were
 * queued while building the JSON, they are uploaded next, and responsePostDataFoto then returns to
 * the main menu. Camera capture runs as TomarFoto then onActivityResult, linked by the remembered
 * group and question positions and the photo file fields.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.EventListener;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPreguntasValores;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.AlertDialog.AlertDialogPreLoad;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.FormulariosDInamicos.JsonValores;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.GPS.GPSTracker;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Adapter.AdapterGrupos;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Holder.ViewHolderGrupo;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.Formulario;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoDetalleFirma;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoDetallePicture;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoDetalleRespuestas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoFormulario;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Presenter.FormularioPresenter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.SubFormulario.Pojo.PojoSubFormulario;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.PermisosCheck;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the row listener for the group view holders and the view side of the form
 * presenter, so the adapter and the presenter call back into this activity.
 */
public class ActivityFormulario extends AppCompatActivity implements ViewHolderGrupo.ListenerHolder, Formulario.View {

    //<editor-fold defaultstate="collapsed" desc="Variables Locales">
    Toolbar toolbar;
    TextView Fecha, Hora;
    View parentLayout;
    RecyclerView rvFormulario;
    BDLogin dataLogin;
    /**
     * Filled in onCreate with Settings.Secure.ANDROID_ID and sent as the first argument of
     * insertFormulario.
     */
    String imei = "";
    Context context = this;
    /**
     * User row from BDLogin, read in onCreate; element 0 becomes part of every photo file name, so
     * onCreate must run before TomarFoto.
     */
    private String[] dataUser;
    private Utilidades util = new Utilidades(this, this);
    Activity activity = this;
    String Title = "";
    /**
     * Stays 0 when the intent has no extras; it selects the groups loaded in cargarPreguntas and
     * is sent with the submission.
     */
    int idFormulario = 0;
    GPSTracker gps;
    Formulario.Presenter presenter;
    AdapterGrupos adapterGrupos;
    /**
     * The same list instance is given to AdapterGrupos, so answers written into these pojos by the
     * question rows are what validarCampos and onCLickEnviar later read.
     */
    List<PojoFormulario> listFormulario = new ArrayList<>();
    ViewHolderGrupo.ListenerHolder listenerViewHolder = this;
    BDPreguntas dataPreguntas = new BDPreguntas(this);
    BDPreguntasValores dataPreguntasValores = new BDPreguntasValores(this);
    /**
     * Photo paths are built by plain string concatenation with this value, so it is used as a
     * directory prefix.
     */
    private String Directorio_Galeria = Utilidad.Strins.INSTANCE.getDIR_APP();
    /**
     * Collects the content URIs of pictures and signatures while the JSON is built; a non-empty
     * list after the server reply triggers the file upload.
     */
    List<Uri> uriList = new ArrayList<>();
    AlertDialogPreLoad alertDialogPreLoad = new AlertDialogPreLoad(this);
    PermisosCheck permisosCheck = PermisosCheck.Companion.getInstance(this);
    /**
     * Group and question indexes of the question waiting for a camera result; set in TomarFoto and
     * read in onActivityResult.
     */
    int posPregunta = 0, posGrupo = 0;
    /**
     * True only between TomarFoto and the next activity result, so a result from any other launch
     * does not attach a photo.
     */
    boolean TomaFotografia = false;
    String NombreFoto = "sinfoto.jpg";
    File fotoFile = null;
    Uri contentUri = null;
    /**
     * Static, so one date helper is shared by every instance of this activity.
     */
    static GetFecha getFecha = new GetFecha();
    /**
     * Record id returned by the presenter, used to link uploaded files to the saved form.
     */
    String idRegistro = "";
    //</editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the form first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_formulario);
        permisosCheck.validarPermisos();
        toolbar = (Toolbar) findViewById(R.id.idToolbarFormularios);
        // Title and form id come only from extras; without them the toolbar title stays empty and
        // idFormulario stays 0.
        if (getIntent().getExtras() != null) {
            Title = getIntent().getStringExtra("Title");
            idFormulario = getIntent().getIntExtra("idFormulario", 0);
        }

        toolbar.setTitle(Title);
        dataLogin = new BDLogin(this);
        // Must run before any photo is taken, since TomarFoto indexes dataUser[0].
        dataUser = dataLogin.ObtenerUsuario();
        configToolbar();
        imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        File file = new File(Directorio_Galeria);
        // Creates the gallery directory up front so the camera has somewhere to write the output
        // file.
        if (!file.exists()) {
            file.mkdirs();
        }
        gps = new GPSTracker(this);
        parentLayout = findViewById(android.R.id.content);
        rvFormulario = findViewById(R.id.idRecyclerViewGrupos);
        Fecha = findViewById(R.id.idTxtViewFecha);
        Hora = findViewById(R.id.idTxtViewHora);
        Fecha.setText(getFecha.getDiaActualFormat());
        Hora.setText(getFecha.getHoraActual());
        // Runs after idFormulario is read, because the query depends on it, and before the
        // presenter exists; loading needs no presenter.
        cargarPreguntas();
        presenter = new FormularioPresenter(this, context);
        // The dialog is built once here, shown in onCLickEnviar and dismissed in VerRespuesta.
        alertDialogPreLoad.createAlertDialogPreLoad();
    }

    /**
     * Appends the stored groups to listFormulario and attaches a vertical AdapterGrupos over that
     * same list.
     */
    private void cargarPreguntas() {
        listFormulario.addAll(dataPreguntas.ObtenerFormularios(idFormulario, context));
        rvFormulario.setHasFixedSize(true);
        // Turns off the RecyclerView's own nested scrolling so it does not take scroll gestures
        // from an enclosing scrolling parent.
        rvFormulario.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvFormulario.setLayoutManager(linearLayoutManager);
        adapterGrupos = new AdapterGrupos(activity.getLayoutInflater(), listenerViewHolder, listFormulario);
        rvFormulario.setAdapter(adapterGrupos);
    }

    /**
     * Turns on the up arrow and shows the online or offline state on the toolbar.
     */
    private void configToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Preferences preferences = new Preferences(this);
        // Defaults to connected; if reading or casting the stored "Conectado" preference throws,
        // the exception is swallowed and the default is kept.
        boolean isConnet = true;
        try {
            isConnet = (boolean) preferences.obtenerValor("Conectado", "Conexion", "Boolean");
        } catch (Exception e) {
        }
        NetworkUtil.showMessageOfflineOnline(isConnet, toolbar, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Utilidades handles the home or up item; any other item falls through to the framework.
        if (util.ItemOnbackPressed(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it goes through a confirmation dialog that
        // targets the main menu.
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

    /**
     * Nothing is sent unless validation passes; otherwise validarCampos has already shown the
     * missing fields.
     */
    public void onCLickEnviar(View view) {
        boolean error = validarCampos();

        if (!error) {
            alertDialogPreLoad.showDialog();
            // Builds one flat array with one object per answerable question, taken group by group
            // in display order.
            JSONArray CompletVALUEPregunta = new JSONArray();

            for (int x = 0; x < listFormulario.size(); x++) {
                List<PojoPreguntas> preguntas = listFormulario.get(x).getPreguntas();
                for (int i = 0; i < preguntas.size(); i++) {
                    JSONObject json = new JSONObject();
                    PojoPreguntas pojoPreguntas = preguntas.get(i);

                    // Questions of type 13 or 15 are left out of the payload entirely.
                    if (pojoPreguntas.getTipo() != 13 && pojoPreguntas.getTipo() != 15) {
                        try {

                            // Every answer object carries its group id and name along with the
                            // question id, type, text and value.
                            json.put("IdGrupo", listFormulario.get(x).getIdGrupo());
                            json.put("Nombregrupo", listFormulario.get(x).getNombreGrupo());

                            json.put("IdPregunta", pojoPreguntas.getIdPregunta());
                            json.put("TipoPregunta", pojoPreguntas.getTipo());
                            json.put("TextoRespuesta", pojoPreguntas.getTextoRespuesta());
                            json.put("ValorRespuesta", pojoPreguntas.getValorRespuesta());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // Only types 3, 4, 6, 12 and 14 get a Detalle array; every other type is
                        // sent with just the base fields.
                        switch (pojoPreguntas.getTipo()) {

                            case 3://Cargar Img
                                JSONObject jsonImg;
                                List<PojoDetallePicture> detallePictureArrayList = new ArrayList<>();
                                // The cast requires getDetalle to hold PojoDetallePicture items
                                // for type 3; a list of any other element type fails with
                                // ClassCastException when an element is read.
                                detallePictureArrayList.addAll((List<PojoDetallePicture>) pojoPreguntas.getDetalle());
                                JSONArray datos = new JSONArray();
                                for (int y = 0; y < detallePictureArrayList.size(); y++) {
                                    jsonImg = new JSONObject();
                                    try {
                                        jsonImg.put("NombreFoto", detallePictureArrayList.get(y).getNombre());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    datos.put(jsonImg);
                                    // Each image URI is queued so the file can be uploaded once
                                    // the presenter returns a record id.
                                    uriList.add(detallePictureArrayList.get(y).getUri());
                                }

                                try {
                                    json.put("Detalle", datos);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                break;

                            case 4://Seleccion Multiple
                                JSONObject jsonSelecMulti;
                                List<PojoDetalleRespuestas> detalleRespuestas = new ArrayList<>();
                                // Each selected option becomes an object with its id and text, in
                                // list order.
                                detalleRespuestas.addAll((List<PojoDetalleRespuestas>) pojoPreguntas.getDetalle());
                                JSONArray datosSelecMultiple = new JSONArray();
                                for (int y = 0; y < detalleRespuestas.size(); y++) {
                                    jsonSelecMulti = new JSONObject();
                                    try {
                                        jsonSelecMulti.put("IdRespuesta", detalleRespuestas.get(y).getId());
                                        jsonSelecMulti.put("Respuesta", detalleRespuestas.get(y).getRespuesta());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    datosSelecMultiple.put(jsonSelecMulti);
                                }

                                try {
                                    json.put("Detalle", datosSelecMultiple);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;

                            case 6://SubFormulario
                                List<PojoSubFormulario> subFormularios = new ArrayList<>();
                                subFormularios.addAll((List<PojoSubFormulario>) pojoPreguntas.getDetalle());

                                try {
                                    // A sub-form question nests one array per sub-form entry,
                                    // built by cargarArraySubForm.
                                    json.put("Detalle", cargarArraySubForm(subFormularios));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                break;

                            case 12: //Firma
                                List<PojoDetalleFirma> detalleFirmas = new ArrayList<>();
                                detalleFirmas.addAll((List<PojoDetalleFirma>) pojoPreguntas.getDetalle());
                                JSONArray jsonArray = new JSONArray();
                                for (int y = 0; y < detalleFirmas.size(); y++) {
                                    JSONObject object = new JSONObject();
                                    try {
                                        object.put("Firma", detalleFirmas.get(y).getNombre());
                                        // trim assumes every signature has a non-null person name;
                                        // a null one throws NullPointerException here.
                                        object.put("Asistente", detalleFirmas.get(y).getPersona().trim());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    jsonArray.put(object);
                                    // Signature images join the same upload queue as pictures.
                                    uriList.add(detalleFirmas.get(y).getUri());
                                }

                                try {
                                    json.put("Detalle", jsonArray);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                break;

                            case 14: // Correo Electronico
                                List<String> emails = new ArrayList<>();
                                // Each address string becomes an object with a single Correo key.
                                emails.addAll((List<String>) pojoPreguntas.getDetalle());
                                JSONArray jsonEmail = new JSONArray();
                                for (int y = 0; y < emails.size(); y++) {
                                    JSONObject mail = new JSONObject();
                                    try {
                                        mail.put("Correo", emails.get(y));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    jsonEmail.put(mail);
                                }

                                try {
                                    json.put("Detalle", jsonEmail);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;

                        }

                        // Added even if a put above threw JSONException, so a partly filled object
                        // can still be sent.
                        CompletVALUEPregunta.put(json);
                    }
                }
            }

            // Latitude and longitude are read from GPSTracker at the moment of sending, together
            // with the device id and form id.
            presenter.insertFormulario(imei, CompletVALUEPregunta, gps.getLocation().getLatitude(), gps.getLocation().getLongitude(), idFormulario);
        }
    }

    /**
     * Returns an array of arrays: one inner array per sub-form entry, each holding answer objects
     * in question order. Two entries with three answerable questions each give [[a,a,a],[a,a,a]].
     * Unlike top-level answers, these objects have no TipoPregunta key, and type 6 is not handled
     * again here, so sub-forms are serialized one level deep.
     */
    private JSONArray cargarArraySubForm(List<PojoSubFormulario> subFormularios) {
        JSONArray json = new JSONArray();

        for (int x = 0; x < subFormularios.size(); x++) {
            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < subFormularios.get(x).getPreguntas().size(); i++) {

                JSONObject object = new JSONObject();
                PojoPreguntas pojoPreguntas = subFormularios.get(x).getPreguntas().get(i);

                // Types 13 and 15 are skipped here too, the same as at top level.
                if (pojoPreguntas.getTipo() == 13 || pojoPreguntas.getTipo() == 15) {
                } else {
                    try {

                        object.put("IdGrupo", subFormularios.get(x).getIdGrupo());
                        object.put("Nombregrupo", subFormularios.get(x).getNombreGrupo());

                        object.put("IdPregunta", pojoPreguntas.getIdPregunta());
                        object.put("TextoRespuesta", pojoPreguntas.getTextoRespuesta());
                        object.put("ValorRespuesta", pojoPreguntas.getValorRespuesta());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    switch (pojoPreguntas.getTipo()) {

                        case 3://Cargar Img
                            JSONObject jsonImg;
                            List<PojoDetallePicture> detallePictureArrayList = new ArrayList<>();
                            detallePictureArrayList.addAll((List<PojoDetallePicture>) pojoPreguntas.getDetalle());
                            JSONArray datos = new JSONArray();
                            for (int y = 0; y < detallePictureArrayList.size(); y++) {
                                jsonImg = new JSONObject();
                                try {
                                    jsonImg.put("NombreFoto", detallePictureArrayList.get(y).getNombre());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                datos.put(jsonImg);
                                // Sub-form files go into the activity-wide uriList, so they are
                                // uploaded with the top-level ones.
                                uriList.add(detallePictureArrayList.get(y).getUri());
                            }

                            try {
                                object.put("Detalle", datos);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            break;

                        case 4://Seleccion Multiple
                            JSONObject jsonSelecMulti;
                            List<PojoDetalleRespuestas> detalleRespuestas = new ArrayList<>();
                            detalleRespuestas.addAll((List<PojoDetalleRespuestas>) pojoPreguntas.getDetalle());
                            JSONArray datosSelecMultiple = new JSONArray();
                            for (int y = 0; y < detalleRespuestas.size(); y++) {
                                jsonSelecMulti = new JSONObject();
                                try {
                                    jsonSelecMulti.put("IdRespuesta", detalleRespuestas.get(y).getId());
                                    jsonSelecMulti.put("Respuesta", detalleRespuestas.get(y).getRespuesta());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                datosSelecMultiple.put(jsonSelecMulti);
                            }

                            try {
                                object.put("Detalle", datosSelecMultiple);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;

                        case 12: //Firma
                            List<PojoDetalleFirma> detalleFirmas = new ArrayList<>();
                            detalleFirmas.addAll((List<PojoDetalleFirma>) pojoPreguntas.getDetalle());
                            JSONArray jsonFirmas = new JSONArray();
                            for (int y = 0; y < detalleFirmas.size(); y++) {
                                JSONObject ob = new JSONObject();
                                try {
                                    ob.put("Firma", detalleFirmas.get(y).getNombre());
                                    ob.put("Asistente", detalleFirmas.get(y).getPersona().trim());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                jsonFirmas.put(ob);
                                // Signature URIs from sub-forms are queued for upload as well.
                                uriList.add(detalleFirmas.get(y).getUri());
                            }

                            try {
                                object.put("Detalle", jsonFirmas);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            break;

                        case 14: // Correo Electronico
                            List<String> emails = new ArrayList<>();
                            emails.addAll((List<String>) pojoPreguntas.getDetalle());
                            JSONArray jsonEmail = new JSONArray();
                            for (int y = 0; y < emails.size(); y++) {
                                JSONObject mail = new JSONObject();
                                try {
                                    mail.put("Correo", emails.get(y));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                jsonEmail.put(mail);
                            }

                            try {
                                object.put("Detalle", jsonEmail);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;

                    }

                    jsonArray.put(object);
                }


            }


            // The inner array is added even when empty, so an entry whose questions are all type
            // 13 or 15 shows up as [].
            json.put(jsonArray);
        }

        return json;

    }

    /**
     * Returns true when something is missing. Only top-level questions are checked; questions
     * inside sub-forms are not inspected here. For example, two mandatory questions with
     * isRespondido false make errADD 2, add two messages and return true.
     */
    private boolean validarCampos() {
        boolean error = false;
        int errADD = 0;
        PojoPreguntas pojoPreguntas;
        List<String> errordetecte = new ArrayList<>();
        for (int x = 0; x < listFormulario.size(); x++) {

            for (int i = 0; i < listFormulario.get(x).getPreguntas().size(); i++) {

                pojoPreguntas = listFormulario.get(x).getPreguntas().get(i);

                if (pojoPreguntas.isObligatoria()) {
                    if (pojoPreguntas.isRespondido() == false) {
                        errADD++;
                        // The message uses the question text, so the dialog names each missing
                        // field.
                        errordetecte.add("Campo " + pojoPreguntas.getPregunta() + " sin diligenciar.");
                    }
                }

            }

        }

        // Any single missing mandatory answer blocks the submission.
        error = (errADD > 0);
        if (error)
            AlertDialogHelper.alertaCamposObligatorios(this, errordetecte, null);

        return error;
    }


    @Override
    public void mostrarPreguntas() {

    }

    /**
     * Gives the view holders this activity for launching dialogs or intents.
     */
    @Override
    public Activity onClickActivity() {
        return activity;
    }

    @Override
    public void onClickFotografiaNovedad(Intent intent, int positionImageView, String title, int requestCode, int load_foto) {

    }

    /**
     * Records which question the photo belongs to, builds a file name from the date code and user
     * id (code + "_" + user + ".jpg"), and starts the camera with request code 1.
     */
    @Override
    public void TomarFoto(int posicionPregunta, int posicionGrupo) {
        posPregunta = posicionPregunta;
        posGrupo = posicionGrupo;
        TomaFotografia = true;
        NombreFoto = getFecha.getCodeFoto() + "_" + dataUser[0] + ".jpg";
        fotoFile = new File(Directorio_Galeria + NombreFoto);

        Intent fotografia = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getUriForFile throws IllegalArgumentException unless a FileProvider with this authority
        // is declared and its paths cover the gallery directory.
        contentUri = FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".APP.GenericFileProvider",
                fotoFile);

        // The camera writes the full image to this URI, so onActivityResult looks for the file on
        // disk rather than reading the returned Intent.
        fotografia.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);

        startActivityForResult(fotografia, 1);
    }

    @Override
    public Activity getActivityPrincipal() {
        return activity;
    }

    /**
     * A JSON array is used directly as the option values; any other element is read as a string id
     * and looked up in BDPreguntasValores.
     */
    @Override
    public JsonValores onObtenerPregunta(JsonElement idPregunta) {
        return idPregunta.isJsonArray() ? new JsonValores(idPregunta.getAsJsonArray()) : dataPreguntasValores.ObtenerValores(idPregunta.getAsString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1520 goes to LayoutDialogItem; any other code takes the photo path, guarded
        // by TomaFotografia.
        if (requestCode == 1520) {
            LayoutDialogItem.CargarFotografia();
        } else {

            // resultCode is not checked. The file's presence decides instead, because a cancelled
            // capture normally leaves no file at that path.
            if (TomaFotografia) {

                File f = new File(Directorio_Galeria + NombreFoto);
                if (f.exists()) {

                    List<PojoDetallePicture> list = new ArrayList<>();

                    // setDetalle replaces the question's list, so each capture leaves exactly one
                    // picture on that question.
                    list.add(new PojoDetallePicture(contentUri, fotoFile, NombreFoto));

                    //Agregar Nueva Lista a Pregunta
                    listFormulario.get(posGrupo).getPreguntas().get(posPregunta).setDetalle(list);

                    //Notificar Cambios Adapter
                    listFormulario.get(posGrupo).getAdapterPreguntas().notifyItemChanged(posPregunta);
                }
                // Cleared whether or not a file was found, so a later unrelated result does not
                // attach a stale photo.
                TomaFotografia = false;
            }
        }
    }

    @Override
    public void VerRespuesta(boolean offline, String msg, String IdRegistro) {
        alertDialogPreLoad.dismissDialog();

        // Must be stored before the snackbar closes, because the upload in onDismiss reads this
        // field.
        idRegistro = IdRegistro;
        SnackbarManager.show(
                Snackbar.with(context)
                        .text(msg)
                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                        .eventListener(new EventListener() {
                            @Override
                            public void onShow(Snackbar snackbar) {

                            }

                            @Override
                            public void onShown(Snackbar snackbar) {

                            }

                            @Override
                            public void onShowByReplace(Snackbar snackbar) {

                            }

                            @Override
                            public void onDismiss(Snackbar snackbar) {
                                // Both branches do the same thing. Queued files are uploaded
                                // whenever any exist, whatever the value of offline.
                                if (offline) {

                                    if (uriList.size() > 0) {
                                        // Blocks all touches on the window while the files upload;
                                        // the flag is never cleared here, and the activity
                                        // finishes after responsePostDataFoto.
                                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        presenter.postDataFotos(uriList, idRegistro, "Formularios");
                                    } else {
                                        Intent intent = new Intent(context, ActivityMainMenu.class);
                                        // The main menu is opened with a logout extra of "false".
                                        intent.putExtra("logout", "false");
                                        startActivity(intent);

                                        // Finishing removes this form from the back stack, so back
                                        // from the menu does not return to the sent form.
                                        finish();
                                    }
                                } else {
                                    if (uriList.size() > 0) {
                                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        presenter.postDataFotos(uriList, idRegistro, "Formularios");
                                    } else {
                                        Intent intent = new Intent(context, ActivityMainMenu.class);
                                        intent.putExtra("logout", "false");
                                        startActivity(intent);

                                        finish();
                                    }
                                }
                            }

                            @Override
                            public void onDismissed(Snackbar snackbar) {

                            }

                            @Override
                            public void onDismissByReplace(Snackbar snackbar) {

                            }
                        })
                , this);
    }

    @Override
    public void responsePostDataFoto(String status) {
        SnackbarManager.show(
                Snackbar.with(context)
                        .text(status)
                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                        .eventListener(new EventListener() {
                            @Override
                            public void onShow(Snackbar snackbar) {

                            }

                            @Override
                            public void onShown(Snackbar snackbar) {

                            }

                            @Override
                            public void onShowByReplace(Snackbar snackbar) {

                            }

                            @Override
                            public void onDismiss(Snackbar snackbar) {
                                // This is also where the window that was made untouchable before
                                // the upload goes away, because the activity finishes.
                                Intent intent = new Intent(context, ActivityMainMenu.class);
                                intent.putExtra("logout", "false");
                                startActivity(intent);

                                finish();
                            }

                            @Override
                            public void onDismissed(Snackbar snackbar) {

                            }

                            @Override
                            public void onDismissByReplace(Snackbar snackbar) {

                            }
                        })
                , this);
    }
}
