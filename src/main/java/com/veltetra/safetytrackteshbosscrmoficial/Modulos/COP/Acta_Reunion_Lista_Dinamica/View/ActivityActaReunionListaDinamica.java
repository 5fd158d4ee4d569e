/*
 * Drives a meeting-minutes form. The user picks a project and a site, answers two question lists
 * loaded from the local question store, adds attendees with a drawn signature, gallery photos,
 * commitments with a due date and e-mail recipients, and then submits. Each kind of entry lives in
 * a list owned by the activity and shared with its RecyclerView adapter, so every change is
 * followed by a notify call. Submitting turns the lists into JSON arrays, validates, and hands
 * everything to ActaReunionPresenter. Its answer arrives in VerRespuesta, which may start an
 * upload of the files by Uri; that answer arrives in responsePostDataFoto. Camera captures and
 * onActivityResult share flag fields, which is how the two photo kinds are told apart.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.View;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.EventListener;
import com.fenroren.spinner.Model;
import com.fenroren.spinner.Spinner;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPermisos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPreguntasActas;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProyectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSede;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.AlertDialog.AlertDialogPreLoad;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.GPS.GPSTracker;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Adapter.AdapterElementos;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Adapter.AdapterListaDinamica;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Adapter.AsistentesAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Adapter.CompromisoAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Adapter.CorreosAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Adapter.GaleryAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Holder.ViewHolderElementos;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Holder.ViewHolderListaDinamica;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Interface.ActaReunionInterfaces;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.Asistentes;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Model.CompromisoModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Pojo.PojoPreguntaListaDinamica;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Pojo.PojoPreguntasSiNo;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Presenter.ActaReunionPresenter;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.PermisosCheck;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;
import com.williamww.silkysignature.views.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view of ActaReunionPresenter and as the listener for attendee, commitment and
 * photo removal and for row events of both question lists. Its public methods that take a single
 * View have no caller inside the class, so they are entry points triggered from outside it.
 */
public class ActivityActaReunionListaDinamica extends AppCompatActivity implements RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos,
        ActaReunionInterfaces.ActaReunionView, ViewHolderListaDinamica.ListenerHolder, ViewHolderElementos.ListenerHolder {
    /**
     * Bound again each time firmarAsistente runs, so they always point at the views of the most
     * recently opened attendee dialog.
     */
    private SignaturePad mSignaturePad;
    private Button mClearButton, mSaveButton, mCompressButton;
    private Button btnSaveSignature;
    private Button btnClearSignature;
    private Button btnBackSignature;
    private ImageButton btnAddAsistente;
    /**
     * Supplies getCodeFoto, which forms the first part of every generated photo file name.
     */
    GetFecha varFecha = new GetFecha();
    private TextInputLayout editxtAsistente, editTextTema, editTextDetalle, editTextPorque, editTextCorreos;
    private TextInputLayout editTextDescipcion, editTextResponsable;
    private RecyclerView mRecyclerView;
    private RecyclerView recyclerViewGalery, recyclerViewCompromiso;
    ImageButton btnCam;
    private ImageButton btnAddCompromiso;
    RecyclerView rvCalificacion, rvTemasRevizados, rvCorreos;
    private String textCompromisoDescripcion = "", textCompromisoResponsable = "";
    Spinner spinnerProyecto, spinnerSede;
    /**
     * Filled in enviarDataActaReunion at submit time; they keep the raw text, before any
     * line-break conversion.
     */
    String textTema, textProyecto, textDetalle, checkSelectCopyEmai, textCorreo, stringfecha;
    CheckBox copyEmail;
    /**
     * True from tomarFoto until the next onActivityResult. Together with posCal and
     * fotoFileCalificacion it tells that callback which rating row receives the picture.
     */
    private boolean TomaFotografiaCalificacion;
    /**
     * True from addPhoto until the next onActivityResult, which clears it whether or not a file
     * was written.
     */
    private boolean galeryPhotoToma;
    /**
     * Time in milliseconds when the gallery capture was launched. deleteLatest only removes a
     * camera-folder file whose modification time is not earlier than this.
     */
    private long inicioCapturaGaleria;
    private Uri contentUriCalificacion;
    private File fotoFileCalificacion;
    /**
     * Starts as "sinfoto.jpg", the same literal enviarDataActaReunion uses to mean a rating row
     * has no photo. tomarFoto replaces it with a generated name.
     */
    private String NombreFotoCalificacion = "sinfoto.jpg";
    LinearLayout linearLayoutAddNameAsistente;
    /**
     * Alias of the activity, passed wherever a Context is needed for dialogs, FileProvider Uris
     * and snackbars.
     */
    Context context = this;
    Button btnFirmar, btnCancelar, btnAceptar;
    AlertDialog.Builder builder;
    File firmaFile;
    /**
     * Backing lists handed by reference to their adapters in onCreate. Code here mutates them and
     * then notifies the adapter. enviarDataActaReunion reads them to build the payload, and
     * VerRespuesta reads them again to collect upload Uris.
     */
    ArrayList<Asistentes> asistentesArrayList = new ArrayList<>();
    ArrayList<GaleryModel> galeryModels = new ArrayList<>();
    ArrayList<CompromisoModel> compromisoModels = new ArrayList<>();
    private AsistentesAdapter mRecyclerAdapter;
    private GaleryAdapter galeryAdapter;
    private CompromisoAdapter compromisoAdapter;
    private CorreosAdapter correosAdapter;
    String galeryPhotoName, nameAsistente;
    String idVisita = "";
    /**
     * Every captured photo is written here. onCreate creates the directory if it is absent. File
     * names are appended directly, with no separator added in between.
     */
    private String Directorio_Galeria = Utilidad.Strins.INSTANCE.getDIR_APP();
    String galeryPhotoNameDir;
    /**
     * The last FileProvider Uri handed out. addPhoto sets it for a gallery photo and scanMediaFile
     * sets it for a signature. Each reader uses it right after its own writer, so an attendee gets
     * its signature's Uri and a gallery entry gets its photo's Uri.
     */
    Uri contentUri;
    File galeryPhotoFile;
    String pathNameFirmaAsistente, photoNmaeFirma, galeryPhotoPath;
    View parentLayout;
    /**
     * Built in onCreate with this activity as its view, so its results come back through
     * VerRespuesta and responsePostDataFoto.
     */
    ActaReunionInterfaces.ActaReunionPresenter actaReunionPresenter;
    private ConstraintLayout constraintLayout;
    RelativeLayout relativeLayoutFirma;
    /**
     * Result of BDLogin.ObtenerUsuario. Element 0 goes into every photo file name, so the array
     * must hold at least one element.
     */
    private String[] dataUser;
    /**
     * Recipients added through addCorreos, which keeps them unique without regard to letter case.
     */
    List<String> listCorreos = new ArrayList<>();
    BDLogin dataLogin;
    BDVisitasOffiline dataVisitasOffiline;
    AppCompatEditText editTextfechaCompromiso;
    DatePickerDialog datePickerDialog;
    int year, month, dayOfMonth;
    /**
     * Rating row index recorded by tomarFoto and read back in onActivityResult.
     */
    int posCal;
    AlertDialog dialog;
    GetFecha fecha = new GetFecha();
    Calendar calendar;
    AdapterListaDinamica adapterCalificacion;
    AdapterElementos adapterElementos;
    /**
     * Scratch list reused by all three validators. Each caller clears it and adds the fields to
     * check, and the alert's button callback clears it again.
     */
    ArrayList<TextInputLayout> arrayvalidacion = new ArrayList<>();
    ArrayList<String> stringvalidacion = new ArrayList<>();
    /**
     * Rating questions, filled once in onCreate. Each row carries its answer, photo name, photo
     * Uri, observations and PQR flag, all of which are serialized on submit.
     */
    List<PojoPreguntaListaDinamica> pojoCalificacionesList = new ArrayList<>();
    List<Model> listProyectos = new ArrayList<>();
    /**
     * Set on the first project pick. camposObligatorios refuses to submit while it is false.
     */
    private boolean isProyecto = false;
    Model oProyectoSeleccionado;
    BDProyectos dataProyectos = new BDProyectos(this);
    BDPermisos datapermisos = new BDPermisos(this);
    BDPreguntasActas datapreguntas = new BDPreguntasActas(context);
    /**
     * Upload list assembled in VerRespuesta: attendee signature Uris first, then gallery photo
     * Uris, then rating photo Uris.
     */
    List<Uri> uriList = new ArrayList<>();
    AlertDialogPreLoad alertDialogPreLoad = new AlertDialogPreLoad(this);
    /**
     * The activity passed as row listener to the two question adapters, so row actions such as
     * taking a photo come back to tomarFoto.
     */
    ViewHolderListaDinamica.ListenerHolder listenerHolder = this;
    ViewHolderElementos.ListenerHolder listenerHolder2 = this;
    /**
     * Rating photo Uris, rebuilt on every submit from rows whose photo name is not "sinfoto.jpg".
     */
    List<Uri> listUri = new ArrayList<>();
    /**
     * Yes/no questions shown in the reviewed-topics list. Their answers are serialized on submit
     * but not counted by camposObligatorios.
     */
    List<PojoPreguntasSiNo> pojoElementosList = new ArrayList<>();
    BDSede dataSede = new BDSede(this);
    List<Model> listSede = new ArrayList<>();
    /**
     * Reset to false whenever the project changes, so a site picked for an earlier project no
     * longer counts as chosen.
     */
    boolean isSede = false;
    /**
     * Sent unchanged on submit. After a project change it may still hold the previous project's
     * site, which is why isSede is what gates submission.
     */
    int idSede = 0;
    /**
     * Holds Settings.Secure.ANDROID_ID and is sent with the submission.
     */
    public String imei;
    private Utilidades util = new Utilidades(this,this);
    /**
     * Record id returned by the first post. It becomes the target of the file upload started from
     * VerRespuesta.
     */
    String idRegistro = "";
    PermisosCheck permisosCheck = PermisosCheck.Companion.getInstance(this);
    /**
     * Binds the views, wires the project spinner, site spinner and date field, and sets up six
     * vertical lists: attendees, gallery, rating questions, commitments, reviewed topics and
     * e-mails. Question data is read before the matching adapter is built, so each adapter
     * receives an already filled list. The preload dialog is built at the end but is only shown on
     * submit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acta_reunion_lista_dinamica);
        // Runs before any directory, camera or location work below.
        permisosCheck.validarPermisos();
        imei = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Makes sure the photo directory exists before any capture writes into it. mkdirs also
        // creates any missing parent directories.
        File file = new File(Directorio_Galeria); //Creando el directorio
        if (!file.exists()) {
            file.mkdirs();
        }
        FirebaseApp.initializeApp(context);

        configToolbar();
        actaReunionPresenter = new ActaReunionPresenter(this, context);
        parentLayout = findViewById(android.R.id.content);
        dataLogin = new BDLogin(this);
        dataUser = dataLogin.ObtenerUsuario();
        dataVisitasOffiline = new BDVisitasOffiline(this);
        copyEmail = (CheckBox) findViewById(R.id.idCbCopyMail);
        editTextTema = (TextInputLayout) findViewById(R.id.idEditTextTemaHint);
        editTextCorreos = (TextInputLayout) findViewById(R.id.idEditTextEmailHint);
        editTextDetalle = (TextInputLayout) findViewById(R.id.idEditTextDesarrolloHint);
        editTextPorque = (TextInputLayout) findViewById(R.id.idEditTextPorque);
        rvCorreos = (RecyclerView) findViewById(R.id.idRecyclerViewCorreos);
        spinnerProyecto = (Spinner) findViewById(R.id.idSpinerProyecto);
        spinnerSede = (Spinner) findViewById(R.id.idSpinerSede);
        editTextDescipcion = (TextInputLayout) findViewById(R.id.idEditTextDescripcionHint);
        editTextResponsable = (TextInputLayout) findViewById(R.id.idEditTextResponsableHint);
        editTextfechaCompromiso = (AppCompatEditText) findViewById(R.id.idEditTextFechaCompromiso);
        btnAddCompromiso = (ImageButton) findViewById(R.id.idAddCompromiso);
        btnAddAsistente = (ImageButton) findViewById(R.id.idAddAsistente);
        mRecyclerView = (RecyclerView) findViewById(R.id.idRecyclerViewAsistente);
        recyclerViewGalery = (RecyclerView) findViewById(R.id.idRecyclerViewGalaryPhoto);
        rvTemasRevizados = (RecyclerView) findViewById(R.id.idRecyclerViewTemasRevizados);
        rvCalificacion = (RecyclerView) findViewById(R.id.idRecyclerViewCalificaciones);
        recyclerViewCompromiso = (RecyclerView) findViewById(R.id.idRecyclerViewCompromiso);
        btnCam = (ImageButton) findViewById(R.id.idBtnCam);
        btnCancelar = (Button) findViewById(R.id.idBtnCancelar);
        constraintLayout = (ConstraintLayout) findViewById(R.id.idConstraintLayoutActaReunion);
        // Picking a project reloads the site spinner from BDSede using that project's id and
        // clears the previous site choice. If the project has no sites, an alert is shown and
        // isSede stays false, which later blocks submission. The site query runs twice, once to
        // test the size and once to fill the list.
        spinnerProyecto.setOnItemClickListener((i, o) -> {
            isProyecto = true;
            oProyectoSeleccionado = o;
            listSede.clear();
            spinnerSede.clear();
            isSede = false;
            if (dataSede.obtenerObjetosSedes(String.valueOf(o.getId())).size() > 0) {
                listSede.addAll(dataSede.obtenerObjetosSedes(String.valueOf(o.getId())));
                spinnerSede.setItems(listSede);
            } else {
                MensajeAlerta("Mensaje de Alerta", "No tiene Sedes asignadas al proyecto");
                isSede = false;
            }
        });
        // Only a site pick sets isSede, and the chosen id is kept for the submission.
        spinnerSede.setOnItemClickListener((i, o) -> {
            isSede = true;
            idSede = o.getId();
        });
        // Gaining focus opens the date picker, so the field acts as a trigger for the picker
        // rather than for free typing. Losing focus only re-enables the field.
        editTextfechaCompromiso.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    editTextfechaCompromiso.setEnabled(true);
                } else {
                    cargarFecha();
                }
            }
        });
        //ASISTENTES
        mRecyclerView.setHasFixedSize(true);
        // A new LayoutManager is created for each list below, because one LayoutManager can be
        // attached to only one RecyclerView at a time.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) mLayoutManager).setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerAdapter = new AsistentesAdapter(asistentesArrayList, this);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        //GALERIA
        recyclerViewGalery.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) mLayoutManager).setOrientation(RecyclerView.VERTICAL);
        recyclerViewGalery.setLayoutManager(mLayoutManager);
        galeryAdapter = new GaleryAdapter(galeryModels, this);
        recyclerViewGalery.setAdapter(galeryAdapter);
        //DATA PREGUNTAS LISTA DINAMICAS
        pojoCalificacionesList.addAll(datapreguntas.ObtenerCategoriaListaDinamica(5, 1));
        //LSITA DINAMICA ADAPTER
        rvCalificacion.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) mLayoutManager).setOrientation(RecyclerView.VERTICAL);
        rvCalificacion.setLayoutManager(mLayoutManager);
        // onActivityResult later changes rows of this shared list and calls ActualzarVista with
        // the row index, so only that row is refreshed.
        adapterCalificacion = new AdapterListaDinamica(getLayoutInflater(), listenerHolder, pojoCalificacionesList);
        rvCalificacion.setAdapter(adapterCalificacion);
        //COMPROMISOS
        recyclerViewCompromiso.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) mLayoutManager).setOrientation(RecyclerView.VERTICAL);
        recyclerViewCompromiso.setLayoutManager(mLayoutManager);
        compromisoAdapter = new CompromisoAdapter(compromisoModels, this);
        recyclerViewCompromiso.setAdapter(compromisoAdapter);
        //SPINNERPROYECTOS
        spinnerProyecto.setTitle(getResources().getString(R.string.hintProyecto));
        // The same project list also feeds the client spinner of the history dialog.
        listProyectos.addAll(dataProyectos.obtenerObjetosProyectos());
        spinnerProyecto.setItems(listProyectos);
        // Loaded before its adapter is built, like the rating questions above.
        pojoElementosList.addAll(datapreguntas.ObtenerCategoriaSiNo(5, 4));
        rvTemasRevizados.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) mLayoutManager).setOrientation(RecyclerView.VERTICAL);
        rvTemasRevizados.setLayoutManager(mLayoutManager);
        adapterElementos = new AdapterElementos(getLayoutInflater(), listenerHolder2, pojoElementosList);
        rvTemasRevizados.setAdapter(adapterElementos);
        //CORREOS ADAPTER
        rvCorreos.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) mLayoutManager).setOrientation(RecyclerView.VERTICAL);
        rvCorreos.setLayoutManager(mLayoutManager);
        // Shares listCorreos, so addCorreos only has to append and notify.
        correosAdapter = new CorreosAdapter(listCorreos);
        rvCorreos.setAdapter(correosAdapter);
        // Built once here. enviarDataActaReunion shows it and VerRespuesta dismisses it.
        alertDialogPreLoad.createAlertDialogPreLoad();
    }

    /**
     * Opens a non-cancellable dialog whose one layout has two stages: the attendee name first,
     * then a signature pad. Firmar validates the name and switches stages. Save on the signature
     * stage adds the attendee and closes the dialog. The dialog is stored in the dialog field so
     * the nested listeners can close it.
     */
    public void addAsistentes(View view) {
        View dialoglayout = getLayoutInflater().inflate(R.layout.layout_firma_asistente, null);
        constraintLayout.clearFocus();
        editxtAsistente = (TextInputLayout) dialoglayout.findViewById(R.id.idEditTextAsistenteHint);
        btnFirmar = (Button) dialoglayout.findViewById(R.id.idBtnFirmar);
        // From here on btnCancelar refers to the dialog's cancel button, replacing the one bound
        // in onCreate.
        btnCancelar = (Button) dialoglayout.findViewById(R.id.idBtnCancelar);
        linearLayoutAddNameAsistente = (LinearLayout) dialoglayout.findViewById(R.id.idLayoutAddNameAsistente);
        relativeLayoutFirma = (RelativeLayout) dialoglayout.findViewById(R.id.idRelativeLayoutFirma);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        btnFirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Kept in a field because the save handler in firmarAsistente reads it later when
                // it builds the Asistentes entry.
                nameAsistente = editxtAsistente.getEditText().getText().toString();
                arrayvalidacion.clear();
                arrayvalidacion.add(editxtAsistente);

                // The validator returns true when a field is missing, so this branch runs only
                // when a name is present. A name made only of spaces counts as present.
                if (!camposObligatoriosAsistente(arrayvalidacion)) {
                    linearLayoutAddNameAsistente.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    relativeLayoutFirma.setVisibility(View.VISIBLE);
                    firmarAsistente(dialoglayout);
                } else {
                    btnFirmar.setEnabled(true);
                }
            }
        });
        // Not cancellable, so only the dialog's own buttons close it.
        builder = new AlertDialog.Builder(this);
        builder.setView(dialoglayout);
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }

    /*INICIA METODOS PARA FIRMA*/

    public void firmarAsistente(View view) {
        // Binds the signature pad and its three buttons inside the given dialog layout. The pad's
        // listener enables the buttons once a stroke is drawn and disables them when the pad is
        // cleared, so saving is possible only while something is drawn.
        mSignaturePad = (SignaturePad) view.findViewById(R.id.signature_pad);
        btnClearSignature = ( Button) view.findViewById(R.id.clear_button);
        btnSaveSignature = (Button ) view.findViewById(R.id.save_button);
        btnBackSignature = (Button) view.findViewById(R.id.compress_button);

        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
            }

            @Override
            public void onSigned() {
                btnSaveSignature.setEnabled(true);
                btnClearSignature.setEnabled(true);
                btnBackSignature.setEnabled(true);
            }

            @Override
            public void onClear() {
                btnSaveSignature.setEnabled(false);
                btnClearSignature.setEnabled(false);
                btnBackSignature.setEnabled(false);
            }
        });


        btnSaveSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The attendee is added only when the JPEG write succeeds, so a failed write
                // leaves the dialog open with the drawing intact. The firmaFile and contentUri
                // values read below were just set by addJpgSignatureToGallery and scanMediaFile.
                Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
                mSignaturePad.getCompressedSignatureBitmap(50);
                if (addJpgSignatureToGallery(signatureBitmap)) {
                    asistentesArrayList.add(new Asistentes(firmaFile.getName(), 0, pathNameFirmaAsistente, firmaFile, contentUri,nameAsistente));
                    mRecyclerAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });

        // Goes back to the name stage and clears the pad, so returning to the signature stage
        // starts blank.
        btnBackSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayoutAddNameAsistente.setVisibility(View.VISIBLE);
                relativeLayoutFirma.setVisibility(View.GONE);
                btnFirmar.setEnabled(true);
                mSignaturePad.clear();
            }
        });

        btnClearSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSignaturePad.clear();
            }
        });
    }

    /**
     * Returns a folder under the public Pictures directory. mkdirs returns false both when
     * creation fails and when the folder already exists, so the log line also appears for an
     * existing folder. The File is returned in either case.
     */
    public File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    /**
     * Copies the signature onto a white canvas of the same size before encoding. JPEG has no alpha
     * channel, and this makes the background come out white. The JPEG is written at quality 80 of
     * 100. FileOutputStream replaces any existing file of the same name.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        try {
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } finally {
            // The stream is closed even if compress or the write throws. An IOException goes to
            // addJpgSignatureToGallery, which returns false.
            stream.close();
        }
    }

    /**
     * Names the file "Signature_" followed by the current time in milliseconds, inside the public
     * Pictures directory. firmaFile is assigned before the write, so it holds the new name even if
     * the write fails. The method returns true only after the write and the scan request have both
     * completed.
     */
    public boolean addJpgSignatureToGallery(Bitmap signature) {
        boolean result = false;
        try {
            firmaFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), String.format("Signature_%d.jpg", System.currentTimeMillis()));
            saveBitmapToJPG(signature, firmaFile);
            scanMediaFile(firmaFile);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "No se pudo guardar la firma", Toast.LENGTH_LONG).show();
        }
        return result;
    }

    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The authority is the application package name followed by ".APP.GenericFileProvider",
        // the same authority the camera captures use.
        Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".APP.GenericFileProvider", photo);
        // Stored in the shared field so the save handler can attach this Uri to the new attendee.
        this.contentUri = contentUri;
        mediaScanIntent.setData(contentUri);
        // Asks the media scanner to index the new file.
        this.sendBroadcast(mediaScanIntent);
    }

    /*FINALIZA METODOS PARA FIRMA*/
    public void addPhoto(View view) {
        // Starts a camera capture that writes straight into Directorio_Galeria, through a
        // FileProvider Uri passed as EXTRA_OUTPUT. The picture joins the gallery list only later,
        // in onActivityResult, once the file exists. The name is getCodeFoto, then "_", then
        // dataUser[0], then ".jpg".
        constraintLayout.clearFocus();
        btnCam.setEnabled(true);
        galeryPhotoToma = true;
        galeryPhotoName = varFecha.getCodeFoto() + "_" + dataUser[0] + ".jpg";
        galeryAdapter.notifyDataSetChanged();
        galeryPhotoFile = new File(Directorio_Galeria + galeryPhotoName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri contentUri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".APP.GenericFileProvider", galeryPhotoFile);
        this.contentUri = contentUri;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        // Recorded just before launch, so any file the camera app saves afterwards is at least
        // this recent.
        inicioCapturaGaleria = System.currentTimeMillis();
        startActivityForResult(intent, 1);
    }

    /**
     * This deletes the most recently modified file in DCIM/Camera, only if it was modified after
     * the gallery capture started. If that folder is missing, it
     * uses the first DCIM entry whose path contains "100". It returns false when nothing suitable
     * is found. An empty or unreadable folder throws, the catch absorbs the error, and false is
     * returned.
     */
    private boolean deleteLatest() {
        try {
            File tempfile = Environment.getExternalStorageDirectory(), directory = null;
            // The camera folder is looked up under the root of external storage.
            File imagePath = new File(tempfile + File.separator + "DCIM/Camera");
            if (!imagePath.exists()) {
                directory = new File(tempfile + File.separator + "DCIM");
                File[] files2 = directory.listFiles();
                for (File f : files2) {
                    // The test looks at the whole absolute path, not only the entry's own name.
                    if (f.getAbsolutePath().contains("100")) {
                        imagePath = f;
                        break;
                    }
                }
                // When no DCIM entry matched, imagePath is still the missing Camera path, so this
                // returns false.
                if (!imagePath.exists()) return false;
            }
            File[] files = imagePath.listFiles();
            File last = files[0];
            // A linear scan that keeps the newest file. When two files share a modification time,
            // the earlier one in the listing is kept.
            for (int i = 1; i < files.length; i++) {
                if (files[i].lastModified() > last.lastModified()) {
                    last = files[i];
                }
            }
            // A file modified at exactly the start time still counts as part of this capture.
            if (last.lastModified() < inicioCapturaGaleria) return false;
            return (last.delete());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The gallery photo (galeryPhotoToma, set by addPhoto) and the rating photo
        // (TomaFotografiaCalificacion, set by tomarFoto) are told apart by their flags.
        // requestCode and resultCode are never checked. A photo is accepted only if the expected
        // file exists on disk, so a cancelled capture adds nothing.
        if (galeryPhotoToma) {
            // The same path as galeryPhotoFile, rebuilt from the name set by addPhoto.
            File ruta = new File(Directorio_Galeria + galeryPhotoName);
            if (ruta.exists()) {
                // Some camera apps also save their own copy of the picture. This removes the
                // newest file in the camera folder, if written after the capture began, so that
                // copy does not remain, and it runs only
                // after the capture has been confirmed on disk.
                deleteLatest();
                // Uses the contentUri set by addPhoto. The stored name later becomes the "Foto"
                // value in the gallery JSON.
                galeryModels.add(new GaleryModel(Directorio_Galeria + galeryPhotoName,galeryPhotoFile, contentUri, 0,galeryPhotoName));
                galeryAdapter.notifyDataSetChanged();
            }
            galeryPhotoToma = false;
        }
        if (TomaFotografiaCalificacion) {
            // If the capture wrote nothing, the row keeps whatever photo name and Uri it had
            // before.
            if (fotoFileCalificacion.exists()) {
                // Both the name and the Uri go on the row. The name is sent in the JSON, and the
                // Uri is what is uploaded after the record is saved.
                pojoCalificacionesList.get(posCal).setNombreFoto(NombreFotoCalificacion);
                pojoCalificacionesList.get(posCal).setUri(contentUriCalificacion);
                adapterCalificacion.ActualzarVista(posCal);
            }
            TomaFotografiaCalificacion = false;
        }
    }

    /**
     * Reads description and responsible, then validates them together with the date. On success it
     * appends a CompromisoModel carrying the date text, in yyyy-MM-dd form from cargarFecha. It
     * then clears the three inputs and re-enables the date field so the next commitment can be
     * given a date.
     */
    public void addCompromiso(View view) {
        textCompromisoDescripcion = editTextDescipcion.getEditText().getText().toString();
        textCompromisoResponsable = editTextResponsable.getEditText().getText().toString();
        arrayvalidacion.clear();
        arrayvalidacion.add(editTextDescipcion);
        arrayvalidacion.add(editTextResponsable);
        if (!camposObligatoriosCompromiso(arrayvalidacion)) {
            compromisoModels.add(new CompromisoModel(textCompromisoDescripcion, textCompromisoResponsable, editTextfechaCompromiso.getText().toString()));
            compromisoAdapter.notifyDataSetChanged();
            editTextDescipcion.getEditText().setText("");
            editTextResponsable.getEditText().setText("");
            editTextfechaCompromiso.setEnabled(true);
            editTextfechaCompromiso.setText("");
        }
    }

    /**
     * Returns true when something is missing, which is the opposite of a usual isValid check. It
     * builds one message per empty field from the field's hint. The date is checked separately
     * because its field is a plain AppCompatEditText, not a TextInputLayout.
     */
    private boolean camposObligatoriosCompromiso(ArrayList<TextInputLayout> arayList) {
        boolean validacion = false;
        List<String> errores = new ArrayList<>();
        for (int i = 0; i < arayList.size(); i++) {
            // Matching against the empty pattern is true only for empty text, so spaces alone
            // count as filled.
            if (arayList.get(i).getEditText().getText().toString().matches("")) {
                // Every field passed in must have a hint that is at least two characters long
                // after spaces are removed. The last two characters are cut, so a hint of six
                // characters after removal becomes four in the message.
                String _campo = arayList.get(i).getHint().toString().replace(" ", "");
                errores.add(getString(R.string.campo_x_vacio, _campo.substring(0, _campo.length() - 2)));
                validacion = true;
            }
        }
        if (editTextfechaCompromiso.getText().length() == 0) {
            errores.add(getString(R.string.campo_x_vacio, "fecha Compromiso"));
            validacion = true;
        }

        if (validacion) {
            // The alert's callback clears the shared validation list. The callers refill it before
            // each check, so this clearing does not lose anything they need.
            AlertDialogHelper.alertaCamposObligatorios(this, errores, (dialog, which) -> {
                if (stringvalidacion != null) {
                    stringvalidacion.clear();
                }
                arayList.clear();
                dialog.dismiss();
            });

        }
        return validacion;
    }

    /**
     * Trims the input and validates it as an e-mail address. It then rejects duplicates without
     * regard to letter case. Errors appear on the field itself. A valid new address is appended
     * and the input is cleared.
     */
    public void addCorreos(View view) {
        constraintLayout.clearFocus();
        String _email = editTextCorreos.getEditText().getText().toString().trim();
        if (!validarEmail(_email)) {
            editTextCorreos.getEditText().setError("Email no válido");
        } else {
            boolean result = false;
            for (int c = 0; c < listCorreos.size(); c++) {
                // Both sides are lowercased, so two addresses that differ only in letter case
                // count as the same entry.
                if (_email.toLowerCase().equals(listCorreos.get(c).toLowerCase().toString())) {
                    result = true;
                }
            }
            if (result == false) {
                listCorreos.add(_email);
                correosAdapter.notifyDataSetChanged();
                editTextCorreos.getEditText().setText("");
            } else {
                editTextCorreos.getEditText().setError("Email repetido");
            }
        }
    }

    /**
     * matches() requires the whole string to fit Patterns.EMAIL_ADDRESS. An empty field therefore
     * fails and shows "Email no válido".
     */
    private boolean validarEmail(String email) {
        // Patrón para validar el email
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        return pattern.matcher(email).matches();
    }

    /**
     * Same empty-field check as the commitment validator, without the date. It returns true when
     * the name is missing.
     */
    public boolean camposObligatoriosAsistente(ArrayList<TextInputLayout> arayList) {
        boolean btn_activo = false;
        List<String> errores = new ArrayList<>();
        for (int i = 0; i < arayList.size(); i++) {
            if (arayList.get(i).getEditText().getText().toString().matches("")) {
                String _campo = arayList.get(i).getHint().toString().replace(" ", "");
                errores.add(getString(R.string.campo_x_vacio, _campo.substring(0, _campo.length() - 2)));
                btn_activo = true;
            }
        }
        if (btn_activo) {
            AlertDialogHelper.alertaCamposObligatorios(this, errores, (dialog, which) -> {
                if (stringvalidacion != null) {
                    stringvalidacion.clear();
                }
                arayList.clear();
                dialog.dismiss();
            });

        }
        return btn_activo;
    }

    /**
     * Used by submit. Besides empty text fields it counts rating rows not marked answered, and it
     * requires a chosen project and site. With 3 of 10 rows unanswered, the message reads "Faltan
     * 3 items por calificar.". The yes/no list is not checked. It returns true when submission
     * must stop.
     */
    public boolean camposObligatorios(ArrayList<TextInputLayout> arayList) {
        boolean btn_activo = false;
        List<String> errores = new ArrayList<>();
        for (int i = 0; i < arayList.size(); i++) {
            if (arayList.get(i).getEditText().getText().toString().matches("")) {
                String _campo = arayList.get(i).getHint().toString().replace(" ", "");
                errores.add(getString(R.string.campo_x_vacio, _campo.substring(0, _campo.length() - 2)));
                btn_activo = true;
            }
        }

        int countCal = 0;
        for (int i = 0; i < pojoCalificacionesList.size(); i++) {
            if (!pojoCalificacionesList.get(i).isRespondida()) {
                countCal++;
            }
        }

        if (countCal > 0) {
            errores.add("Faltan " + countCal + " items por calificar.");
            btn_activo = true;
        }
        if (!isProyecto) {
            errores.add(getString(R.string.campo_x_no_seleccionado, "Proyecto"));
            btn_activo = true;
        }
        if (!isSede){
            errores.add(getString(R.string.campo_x_no_seleccionado, "Sede"));
            btn_activo = true;
        }
        if (btn_activo) {
            AlertDialogHelper.alertaCamposObligatorios(this, errores, (dialog, which) -> {
                if (stringvalidacion != null) {
                    stringvalidacion.clear();
                }
                arayList.clear();
                dialog.dismiss();
            });
        }
        return btn_activo;
    }

    /**
     * Disables the tapped view first, so a second tap cannot submit twice. The view is re-enabled
     * only when validation fails. All six JSON arrays are built before validation runs, so a
     * failed validation simply discards them. On success, touch is blocked and the preload dialog
     * is shown while the presenter posts.
     */
    public void enviarDataActaReunion(View view) {
        JSONArray asistentes = new JSONArray();
        JSONArray compromisos = new JSONArray();
        JSONArray galeria = new JSONArray();
        JSONArray correos = new JSONArray();
        JSONArray calificaciones = new JSONArray();
        JSONArray elementos = new JSONArray();
        constraintLayout.clearFocus();
        view.setEnabled(false);
        // Empty when no project was picked; validation then rejects the submit anyway.
        textProyecto = oProyectoSeleccionado != null ? String.valueOf(oProyectoSeleccionado.getId()) : "";
        textTema = editTextTema.getEditText().getText().toString();
        textDetalle = editTextDetalle.getEditText().getText().toString();
        if (copyEmail.isChecked()) {
            checkSelectCopyEmai = "1";
        } else {
            checkSelectCopyEmai = "0";
        }
        // Each attendee becomes an object holding its typed name and its signature's name from
        // getNombre. The signature file itself is uploaded later by Uri.
        for (int i = 0; i < asistentesArrayList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("NombreAsistente", asistentesArrayList.get(i).getNameAsistente());
                jsonObject.put("NombreFirma", asistentesArrayList.get(i).getNombre());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            asistentes.put(jsonObject);
        }
        //CALIFICACIONES
        listUri.clear();
        // listUri was cleared just above, so repeated submits do not collect the same rating
        // photos twice. Rows whose photo name is still "sinfoto.jpg" add no Uri.
        for (int i = 0; i < pojoCalificacionesList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Pregunta", pojoCalificacionesList.get(i).getIdPregunta());
                jsonObject.put("Respuesta", pojoCalificacionesList.get(i).getRespuesta());
                jsonObject.put("Foto", pojoCalificacionesList.get(i).getNombreFoto());
                jsonObject.put("Observaciones", pojoCalificacionesList.get(i).getObservaciones());
                jsonObject.put("ConvertirPqr", pojoCalificacionesList.get(i).getConvertPqr());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!pojoCalificacionesList.get(i).getNombreFoto().equals("sinfoto.jpg")) {
                listUri.add(pojoCalificacionesList.get(i).getUri());
            }
            calificaciones.put(jsonObject);
        }

        // Yes/no rows are serialized like rating rows but without a "Foto" key.
        for (int i = 0; i < pojoElementosList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Pregunta", pojoElementosList.get(i).getIdPregunta());
                jsonObject.put("Respuesta", pojoElementosList.get(i).getRespuesta());
                jsonObject.put("Observaciones", pojoElementosList.get(i).getObservaciones());
                jsonObject.put("ConvertirPqr", pojoElementosList.get(i).getConvertPqr());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            elementos.put(jsonObject);
        }

        // Besides the three values typed in addCompromiso, each commitment carries its PQR flag
        // and four ids, all taken from CompromisoModel.
        for (int i = 0; i < compromisoModels.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Descripcion", compromisoModels.get(i).getDescripcion());
                jsonObject.put("Responsable", compromisoModels.get(i).getResponsable());
                jsonObject.put("Fecha", compromisoModels.get(i).getFecha());
                jsonObject.put("isPQR", compromisoModels.get(i).isPqr());
                jsonObject.put("idDepartamento", compromisoModels.get(i).getIdDepto());
                jsonObject.put("idDependencia", compromisoModels.get(i).getIdDepcia());
                jsonObject.put("idTipo", compromisoModels.get(i).getIdTipo());
                jsonObject.put("idPrioridad", compromisoModels.get(i).getIdPrioridad());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            compromisos.put(jsonObject);
        }

        // Only file names go into the JSON. The photo contents are uploaded afterwards through
        // their Uris.
        for (int i = 0; i < galeryModels.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Foto", galeryModels.get(i).getNombreFoto());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            galeria.put(jsonObject);
        }
        for (int i = 0; i < listCorreos.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Email", listCorreos.get(i).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            correos.put(jsonObject);
        }
        // The submission date comes from GetFecha at the moment of sending.
        stringfecha = String.valueOf(fecha.getFechaActual());
        // A new tracker is made on each submit. Its latitude and longitude are read as the
        // presenter is called and are sent as strings.
        gpsTracker = new GPSTracker(this);
        arrayvalidacion.clear();
        arrayvalidacion.add(editTextTema);
        arrayvalidacion.add(editTextDetalle);
        // The validator returns true when something is missing, so this branch is the valid case.
        if (!camposObligatorios(arrayvalidacion)) {
            // The free-text fields pass through ConvertirEnterBr before sending, while textTema
            // and textDetalle keep the raw text.
            String tema = Utilidad.Strins.INSTANCE.ConvertirEnterBr(textTema);
            String detalle = Utilidad.Strins.INSTANCE.ConvertirEnterBr(textDetalle);
            String porque = Utilidad.Strins.INSTANCE.ConvertirEnterBr(editTextPorque.getEditText().getText().toString());
            alertDialogPreLoad.showDialog();
            // Touch input is blocked while the request runs. Only the validation-failure branch
            // below clears the flag, since a successful flow ends by leaving the screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            actaReunionPresenter.postDataActaVisitaCliente(textProyecto, tema, asistentes, compromisos, galeria, checkSelectCopyEmai, correos, stringfecha, imei, detalle, String.valueOf(gpsTracker.getLatitude()), String.valueOf(gpsTracker.getLongitude()), idSede, calificaciones,porque,elementos);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            view.setEnabled(true);
        }
    }

    /**
     * Assigned afresh on each call to enviarDataActaReunion.
     */
    GPSTracker gpsTracker;

    /**
     * Receives the presenter's result for the main post. The error flag does not change the path:
     * the response text is shown as given and the same dismiss logic runs.
     */
    @Override
    public void VerRespuesta(boolean error, String response, String idRegistro) {
        // Kept in a field because the snackbar listener runs later and reads it through the outer
        // instance.
        this.idRegistro = idRegistro;
        // Ends the wait that began when the form was submitted.
        alertDialogPreLoad.dismissDialog();
        SnackbarManager.show(
                Snackbar.with(context) // context is this
                        .text(response) // text to be displayed
                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                        .eventListener(new EventListener() {
                            @Override
                            public void onShow(Snackbar snackbar) {

                            }

                            @Override
                            public void onShowByReplace(Snackbar snackbar) {

                            }

                            @Override
                            public void onShown(Snackbar snackbar) {

                            }

                            @Override
                            public void onDismiss(Snackbar snackbar) {
                                // With no attendee signatures, gallery photos or rating photos
                                // there is nothing to upload, so the screen returns to the main
                                // menu. Otherwise their Uris are collected into one list and
                                // uploaded under the record id.
                                if (asistentesArrayList.size() <= 0 && galeryModels.size() <= 0 && listUri.size() <= 0) {
                                    Intent intent = new Intent(context, ActivityMainMenu.class);
                                    intent.putExtra("logout", "false");
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // The order is fixed: signatures, then gallery photos, then
                                    // rating photos.
                                    for (int i = 0; i < asistentesArrayList.size(); i++) {
                                        uriList.add(asistentesArrayList.get(i).getUri());
                                    }
                                    for (int i = 0; i < galeryModels.size(); i++) {
                                        uriList.add(galeryModels.get(i).getUrl());
                                    }
                                    uriList.addAll(listUri);
                                    // Touch stays blocked during the upload, whose result arrives
                                    // in responsePostDataFoto.
                                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    actaReunionPresenter.postDataFotos(uriList, ActivityActaReunionListaDinamica.this.idRegistro, "Acta Reunion");
                                }
                            }

                            @Override
                            public void onDismissByReplace(Snackbar snackbar) {

                            }

                            @Override
                            public void onDismissed(Snackbar snackbar) {

                            }
                        }) // Snackbar's event listener
                , this);
    }

    /**
     * Final step after the upload. It shows the presenter's text and returns to the main menu once
     * the snackbar is dismissed, whatever the text says.
     */
    @Override
    public void responsePostDataFoto(String response) {
        SnackbarManager.show(
                Snackbar.with(context) // context is this
                        .text(response) // text to be displayed
                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                        .eventListener(new EventListener() {
                            @Override
                            public void onShow(Snackbar snackbar) {

                            }

                            @Override
                            public void onShowByReplace(Snackbar snackbar) {

                            }

                            @Override
                            public void onShown(Snackbar snackbar) {

                            }

                            @Override
                            public void onDismiss(Snackbar snackbar) {
                                Intent intent = new Intent(context, ActivityMainMenu.class);
                                intent.putExtra("logout", "false");
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onDismissByReplace(Snackbar snackbar) {

                            }

                            @Override
                            public void onDismissed(Snackbar snackbar) {

                            }
                        }) // Snackbar's event listener
                , this);
    }

    /**
     * Takes the title from the first permission title stored for this class's simple name, so that
     * list must not be empty. The connection state comes from Preferences. If reading or casting
     * it fails, the screen is treated as connected.
     */
    public void configToolbar() {
        List<String> objps = datapermisos.ObtenerPermisosTitulo(getClass().getSimpleName());
        Toolbar toolbar_home = (Toolbar) findViewById(R.id.toolbar_home_lista_dinamica);
        setSupportActionBar(toolbar_home);
        getSupportActionBar().setTitle(objps.get(0));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Preferences preferences = new Preferences(this);
        boolean isConnected = true;
        try {
            isConnected =  (boolean)  preferences.obtenerValor("Conectado", "Conexion", "Boolean");
        }catch (Exception e){

        }
            NetworkUtil.showMessageOfflineOnline(isConnected, toolbar_home, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The helper handles the toolbar's home item. Every other item goes to the default
        // handling.
        if (util.ItemOnbackPressed(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The size check only guards against an empty list, so position must still be a valid index.
     * The adapter gets the same list back and the add button is enabled again.
     */
    @Override
    public void OnRemoveClickAsistente(int position) {
        if (asistentesArrayList.size() > 0) {
            asistentesArrayList.remove(position);
            mRecyclerAdapter.notifyData(asistentesArrayList);
            btnAddAsistente.setEnabled(true);
        }
    }

    /**
     * Same removal pattern as attendees: a valid index is required, the adapter refreshes, and the
     * add button is enabled again.
     */
    @Override
    public void OnRemoveClickCompromiso(int position) {
        if (compromisoModels.size() > 0) {
            compromisoModels.remove(position);
            compromisoAdapter.notifyData(compromisoModels);
            btnAddCompromiso.setEnabled(true);
        }
    }

    /**
     * Removes the gallery entry from the list only, so its file stays in Directorio_Galeria.
     */
    @Override
    public void OnRemoveClickFotosAC(int position) {
        if (galeryModels.size() > 0) {
            galeryModels.remove(position);
            galeryAdapter.notifyData(galeryModels);
            btnCam.setEnabled(true);
        }
    }

    /**
     * The toolbar back path and the system back key both go through the same confirmation helper,
     * with ActivityMainMenu as the target.
     */
    public void onBackHome(View view) {
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

    @Override
    public void onBackPressed() {
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

    /**
     * Shows a plain alert with left-aligned text. It is used when a project has no sites.
     */
    private void MensajeAlerta(String titulo, String mensaje) {
        AlertDialogHelper.alertaSimple(this, titulo, mensaje, AlertDialogHelper.Companion.getGRAVITY_LEFT());
    }

    /**
     * Clears and re-enables the date field and then opens the picker at once.
     */
    public void onClickResetFechaCompromiso(View view) {
        editTextfechaCompromiso.setEnabled(true);
        editTextfechaCompromiso.setText("");
        cargarFecha();
    }

    /**
     * Opens a picker starting today. Past days cannot be chosen. Dismissing it without a date
     * reopens it, so the picker keeps returning until a date is set.
     */
    private void cargarFecha() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int _year, int _month, int _dayOfMonth) {
                // DatePicker months count from 0, so one is added and the result is padded to two
                // digits. For example, _month 8 gives "09", 9 gives "10" and 11 gives "12".
                String month = _month > 9 ? String.valueOf((_month + 1)) : _month + 1 == 10 ? String.valueOf(_month + 1) : "0" + String.valueOf(_month + 1);
                // Days below 10 are padded, so 5 becomes "05".
                String day = _dayOfMonth > 9 ? String.valueOf(_dayOfMonth) : "0" + String.valueOf(_dayOfMonth);
                editTextfechaCompromiso.setText(_year + "-" + month + "-" + day);
                // Disabling the field after a pick stops typing in it and stops focus from
                // reopening the picker. The reset button enables it again.
                editTextfechaCompromiso.setEnabled(false);
            }
        }, year, month, dayOfMonth);
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // After a pick the text is already set when the dialog closes, so only a dismissal
                // without a date reopens the picker.
                if (editTextfechaCompromiso.getText().toString().equals("")) {
                    cargarFecha();
                }
            }
        });
        // The minimum is the current moment, so today stays selectable.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();
    }


    /**
     * Builds a new search dialog each time, so every opening starts with empty fields and a
     * freshly loaded client list.
     */
    public void onClickHistorico(View view) {
        AlertDialogSearchActa dialogSearchActa = new AlertDialogSearchActa(context);
        dialogSearchActa.createAlertDialogPreLoad();
        dialogSearchActa.showDialog();
    }

    /**
     * An inner class, so it can use the activity's dataProyectos. createAlertDialogPreLoad must
     * run before showDialog or dismissDialog, because the dialog is created there.
     */
    public class AlertDialogSearchActa {
        LayoutInflater inflater;
        View alertLayout;
        AlertDialog.Builder alert;
        AppCompatTextView tvTitulo;
        Context context;
        EditText etActaid, etPalabra;
        Spinner spCliente;
        AlertDialog dialog;
        ArrayAdapter<String> adapterClientes;
        /**
         * Updated on each client pick.
         */
        private int idClientes = 0;
        List<Model> listClientes = new ArrayList<>();

        public AlertDialogSearchActa(Context context) {
            this.context = context;
        }

        public void createAlertDialogPreLoad() {
            inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            alertLayout = inflater.inflate(R.layout.alert_layout_busqueda_acta, null);
            tvTitulo = (AppCompatTextView) alertLayout.findViewById(R.id.idTextViewGrupo);
            etActaid = (EditText) alertLayout.findViewById(R.id.idEditTextActa);
            etPalabra = (EditText) alertLayout.findViewById(R.id.idEditTextPalabra);
            spCliente = (Spinner) alertLayout.findViewById(R.id.idSpinnerCliente);
            // Each new instance starts with an empty list, so clients are loaded once per dialog.
            listClientes.addAll(dataProyectos.obtenerObjetosProyectos());
            spCliente.setItems(listClientes);
            // A long press on the title closes the dialog. Returning false leaves the event
            // unconsumed.
            tvTitulo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    dismissDialog();
                    return false;
                }
            });
            spCliente.setOnItemClickListener((i, o) -> {
                idClientes = o.getId();
            });
            alert = new AlertDialog.Builder(context);
            alert.setView(alertLayout);
            // Not cancellable by the back key or an outside touch; the long press on the title
            // dismisses it.
            alert.setCancelable(false);
            dialog = alert.create();
        }

        public void showDialog() {
            dialog.show();
        }

        public void dismissDialog() {
            dialog.dismiss();
        }
    }

    /**
     * Called by a rating row with its position. It records the row and sets the flag for
     * onActivityResult, gives the photo a fresh name, and starts a capture into Directorio_Galeria
     * with request code 1520. The row itself changes only if the file exists when the result
     * arrives.
     */
    @Override
    public void tomarFoto(int position) {
            constraintLayout.clearFocus();
            posCal = position;
            TomaFotografiaCalificacion = true;
            NombreFotoCalificacion = varFecha.getCodeFoto() + "_" + dataUser[0] + ".jpg";
            fotoFileCalificacion = new File(Directorio_Galeria + NombreFotoCalificacion);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri contentUri = FileProvider.getUriForFile(this, this.getPackageName() + ".APP.GenericFileProvider", fotoFileCalificacion);
            this.contentUriCalificacion = contentUri;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            startActivityForResult(intent, 1520);
    }
}
