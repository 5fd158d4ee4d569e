/*
 * Collects one commercial visit on a single screen and submits it. The data covers a project and
 * site, free-text fields, signed attendees, dated commitments, camera photos, a rating list with
 * optional per-item photos, a yes/no element list and extra e-mail recipients. onCreate loads
 * projects, sites and question lists from the local database classes and binds each RecyclerView
 * adapter to a list field of this activity, so later code changes those lists and then notifies
 * the adapter. enviarDataActaReunion validates and serialises everything into JSON arrays for the
 * presenter. The presenter then calls VerRespuesta, which may start a second upload of every file
 * URI through postDataFotos, and responsePostDataFoto returns to the main menu. Camera results are
 * routed in onActivityResult by two boolean flags set just before each capture.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.View;

import android.app.Activity;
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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Adapter.AdapterElementos;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Adapter.AdapterListaDinamica;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Adapter.AsistentesAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Adapter.CompromisoAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Adapter.CorreosAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Adapter.GaleryAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Holder.ViewHolderElementos;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Holder.ViewHolderListaDinamica;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Interface.ActaReunionInterfaces;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.Asistentes;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Model.CompromisoModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Pojo.PojoPreguntaListaDinamicaComercial;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Pojo.PojoPreguntasSiNoComercial;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Presenter.ActaReunionPresenter;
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
 * Acts as the view for the presenter, receiving VerRespuesta and responsePostDataFoto. It also
 * acts as the listener for the row holders and adapters, which call back for row removals and for
 * rating-row photos through tomarFoto.
 */
public class ActivityVisitaComercialListaDinamica extends AppCompatActivity implements RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos, ActaReunionInterfaces.ActaReunionView, ViewHolderListaDinamica.ListenerHolder,ViewHolderElementos.ListenerHolder {
    Spinner spinnerProyecto;
    private TextInputLayout editTextTema, editTextDetalle,editTextPorque;
    ActaReunionInterfaces.ActaReunionPresenter actaReunionPresenter;
    /**
     * Receives the Settings.Secure.ANDROID_ID value in onCreate and is sent with the visit in
     * postDataActaReunion.
     */
    public String imei;
    GPSTracker gpsTracker;
    GetFecha varFecha = new GetFecha();
    /**
     * The attendee, photo, commitment and rating lists are the same instances handed to their
     * adapters in onCreate. Replacing a list object instead of mutating it would leave its adapter
     * showing stale data.
     */
    ArrayList<Asistentes> asistentesArrayList = new ArrayList<>();
    ArrayList<GaleryModel> galeryModels = new ArrayList<>();
    ArrayList<CompromisoModel> compromisoModels = new ArrayList<>();
    List<PojoPreguntaListaDinamicaComercial> pojoCalificacionesList = new ArrayList<>();
    AdapterListaDinamica adapterCalificacion;
    AdapterElementos adapterElementos;
    private RecyclerView mRecyclerView, recyclerViewGalery, recyclerViewCompromiso;
    private AsistentesAdapter mRecyclerAdapter;
    private GaleryAdapter galeryAdapter;
    private CompromisoAdapter compromisoAdapter;
    private ImageButton btnAddAsistente, btnAddCompromiso;
    ImageButton btnCam;
    Button btnAceptar, btnCancelar, btnFirmar;
    private TextInputLayout editxtAsistente;
    LinearLayout linearLayoutAddNameAsistente;
    RelativeLayout relativeLayoutFirma;
    String stringfecha;
    String textTema, textDetalle;
    private String textCompromisoDescripcion = "";
    private String textCompromisoResponsable = "";
    String textProyecto;
    String textCorreo;
    String checkSelectCopyEmai;
    String pathNameFirmaAsistente;
    String photoNmaeFirma;
    /**
     * Index of the rating row whose photo is being captured. tomarFoto writes it and
     * onActivityResult reads it, so only one rating capture can be pending at a time.
     */
    int posCal;

    //Strings para las fotos
    File firmaFile;
    /**
     * Shared by the signature save (set in scanMediaFile) and the gallery capture (set in
     * addPhoto). Each flow reads it right after setting it, so it always holds the URI of the most
     * recent file.
     */
    Uri contentUri;
    String nameAsistente;
    File galeryPhotoFile;
    private Uri contentUriCalificacion;
    private File fotoFileCalificacion;
    String galeryPhotoName;
    String galeryPhotoPath;
    String idVisita = "";
    /**
     * galeryPhotoToma and TomaFotografiaCalificacion mark which capture is pending.
     * onActivityResult resets each one after handling it.
     */
    private boolean galeryPhotoToma, TomaFotografiaCalificacion;
    String galeryPhotoNameDir;
    /**
     * Java runs field initializers in declaration order, so context is already this when
     * datapreguntas is built from it a few fields below.
     */
    Context context = this;
    GetFecha fecha = new GetFecha();
    /**
     * One list reused by every validation call. It is cleared and refilled before each check, and
     * the alert callbacks in the camposObligatorios methods clear it again when dismissed.
     */
    ArrayList<TextInputLayout> arrayvalidacion = new ArrayList<>();
    ArrayList<String> stringvalidacion = new ArrayList<>();

    //PROYECTOS//
    List<Model> listProyectos = new ArrayList<>();
    private Model oProyectoSeleccionado;
    /**
     * Becomes true only when a project is picked in the spinner. camposObligatorios requires it,
     * which keeps oProyectoSeleccionado non-null when enviarDataActaReunion reads its id.
     */
    private boolean isProyecto = false;

    //SEDES//
    Spinner spinnerSede;
    List<Model> listSede = new ArrayList<>();
    private Model oSedeSeleccionado;
    /**
     * Reset to false whenever the project changes and set to true only by a site pick, so a site
     * left over from an earlier project cannot be submitted.
     */
    boolean isSede = false;
    private TextInputLayout editTextDescipcion;
    private TextInputLayout editTextResponsable;

    View parentLayout;
    AlertDialog.Builder builder;
    AlertDialog dialog;
    private CorreosAdapter correosAdapter;
    private TextInputLayout editTextCorreos;
    CheckBox copyEmail;
    List<String> listCorreos = new ArrayList<>();
    AppCompatEditText editTextfechaCompromiso;
    BDVisitasOffiline dataVisitasOffiline;
    //preferencias de user logueado
    private String[] dataUser;
    BDLogin dataLogin;
    private ConstraintLayout constraintLayout;
    BDProyectos dataProyectos = new BDProyectos(this);
    BDPermisos datapermisos = new BDPermisos(this);
    BDPreguntasActas datapreguntas = new BDPreguntasActas(context);
    BDSede dataSede = new BDSede(this);
    /**
     * Gathers all file URIs for the photo upload in VerRespuesta: attendee signatures first, then
     * gallery photos, then rating photos.
     */
    List<Uri> uriList = new ArrayList<>();
    AlertDialogPreLoad alertDialogPreLoad = new AlertDialogPreLoad(this);
    RecyclerView rvCorreos, rvCalificacion, rvTemasRevizados;
    ViewHolderListaDinamica.ListenerHolder listenerHolder = ActivityVisitaComercialListaDinamica.this;
    ViewHolderElementos.ListenerHolder listenerHolder2 = ActivityVisitaComercialListaDinamica.this;
    /**
     * Rebuilt on each submit with the URIs of rating rows whose photo name differs from
     * sinfoto.jpg.
     */
    List<Uri> listUri = new ArrayList<>();
    List<PojoPreguntasSiNoComercial> pojoElementosList = new ArrayList<>();
    private String Directorio_Galeria = Utilidad.Strins.INSTANCE.getDIR_APP();
    PermisosCheck permisosCheck = PermisosCheck.Companion.getInstance(ActivityVisitaComercialListaDinamica.this);
    String idRegistro = "";
    /**
     * Time in milliseconds at which the last gallery capture began. deleteLatest compares file
     * modification times against it.
     */
    private long inicioFotoGaleria;
    private Utilidades util = new Utilidades(this,this);
    /**
     * Starts as the same placeholder name that enviarDataActaReunion treats as meaning the rating
     * row has no photo.
     */
    private String NombreFotoCalificacion = "sinfoto.jpg";

    //Fecha compromiso
    int year;
    int month;
    int dayOfMonth;
    Calendar calendar;
    DatePickerDialog datePickerDialog;

    //Componentes FIRMA
    private Button mClearButton, btnSaveSignature, mCompressButton, mSaveButton, btnBackSignature, btnClearSignature;
    private SignaturePad mSignaturePad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visita_comercial_lista_dinamica);
        // Permissions are checked first, before the storage folder below is created or any camera
        // or file work can begin.
        permisosCheck.validarPermisos();

        // Settings.Secure.ANDROID_ID is a per-device string; it becomes the value sent as imei.
        imei = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        File folder = new File(Directorio_Galeria);
        // Makes sure the app picture folder exists, because both camera flows write their files
        // directly into it.
        if (!folder.exists()) folder.mkdirs();


        //Inicializar Firebase
        FirebaseApp.initializeApp(context);


        //Configurar toolbar
        configToolbar();

        //Presentadores
        actaReunionPresenter = new ActaReunionPresenter(this,this);

        parentLayout = findViewById(android.R.id.content);

        //BD para poder manejar los datos offline
        dataLogin = new BDLogin(ActivityVisitaComercialListaDinamica.this);
        dataUser = dataLogin.ObtenerUsuario();

        dataVisitasOffiline = new BDVisitasOffiline(ActivityVisitaComercialListaDinamica.this);

        //Layout de componentes //
        spinnerProyecto = findViewById(R.id.idSpinerProyecto);
        editTextTema = findViewById(R.id.idEditTextTemaHint);
        editTextDetalle = findViewById(R.id.idEditTextDesarrolloHint);
        editTextCorreos = findViewById(R.id.idEditTextEmailHint);
        editTextPorque = findViewById(R.id.idEditTextPorque);
        copyEmail = findViewById(R.id.idCheckBoxCortoF);
        btnAddCompromiso = findViewById(R.id.idAddCompromiso);
        btnAddAsistente = findViewById(R.id.idAddAsistente);
        mRecyclerView = findViewById(R.id.idRecyclerViewAsistente);
        recyclerViewGalery = findViewById(R.id.idRecyclerViewGalaryPhoto);
        recyclerViewCompromiso = findViewById(R.id.idRecyclerViewCompromiso);
        rvCorreos = findViewById(R.id.idRecyclerViewCorreos);
        btnCam = findViewById(R.id.idBtnCam);
        btnCancelar = findViewById(R.id.idBtnCancelar);
        constraintLayout = findViewById(R.id.idConstraintLayoutActaReunion);
        spinnerSede = findViewById(R.id.idSpinerSede);


        //COMPROMISO SUB LAYOUT
        editTextDescipcion = findViewById(R.id.idEditTextDescripcionHint);
        editTextResponsable = findViewById(R.id.idEditTextResponsableHint);
        editTextfechaCompromiso = findViewById(R.id.idEditTextFechaCompromiso);

        //RECYCLER MENU CALIFICACIONES//
        rvCalificacion = findViewById(R.id.idRecyclerViewCalificaciones);
        rvTemasRevizados = findViewById(R.id.idRecyclerViewTemasRevizados);

        // Picking a project loads the sites for that project id from BDSede and replaces the site
        // spinner items.
        spinnerProyecto.setOnItemClickListener((position, item) -> {

            isProyecto = true;
            oProyectoSeleccionado = item;

            // Clears the old site list and selection first, so a site from the previous project
            // cannot stay selected.
            listSede.clear();
            spinnerSede.clear();
            isSede = false;

            listSede.addAll(dataSede.obtenerObjetosSedes(item.getId() + ""));
            // With no sites for the project, isSede stays false, so a later submit is refused with
            // the Sede message until another project is chosen.
            if (listSede.size() == 0) {
                MensajeAlerta("Mensaje de Alerta", "No tiene Sedes asignadas al proyecto");
                isSede = false;
            }
            spinnerSede.setItems(listSede);
        });

        spinnerSede.setOnItemClickListener((position, item) -> {
            isSede = true;
            oSedeSeleccionado = item;
        });

        // Focusing the commitment date field opens the date picker. Once a date is chosen the
        // field is disabled, so it is only changed through the picker or the reset button.
        editTextfechaCompromiso.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // On focus loss the field is enabled again so that the next focus can reopen the
                // picker.
                if (hasFocus == false) {

                    editTextfechaCompromiso.setEnabled(true);
                } else {
                    cargarFecha();
                }
            }
        });


        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerAdapter = new AsistentesAdapter(asistentesArrayList, this);
        mRecyclerView.setAdapter(mRecyclerAdapter);

        //ADAPTER GALERY
        recyclerViewGalery.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManagerGalery = new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManagerGalery).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewGalery.setLayoutManager(layoutManagerGalery);
        galeryAdapter = new GaleryAdapter(galeryModels, this);
        recyclerViewGalery.setAdapter(galeryAdapter);

        //AdapterCalificacion//
        pojoCalificacionesList.addAll(datapreguntas.ObtenerCategoriaListaDinamicaComercial(5, 1));
        rvCalificacion.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManagerCalificacion = new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManagerCalificacion).setOrientation(LinearLayoutManager.VERTICAL);
        rvCalificacion.setLayoutManager(layoutManagerCalificacion);
        adapterCalificacion = new AdapterListaDinamica(getLayoutInflater(), listenerHolder, pojoCalificacionesList);
        rvCalificacion.setAdapter(adapterCalificacion);

        //ADAPTER COMPROMISO
        recyclerViewCompromiso.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManagerCompromiso = new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManagerCompromiso).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewCompromiso.setLayoutManager(layoutManagerCompromiso);
        compromisoAdapter = new CompromisoAdapter(compromisoModels, this);
        recyclerViewCompromiso.setAdapter(compromisoAdapter);


        //Adicionar los proyectos al Spinner//
        listProyectos.addAll(dataProyectos.obtenerObjetosProyectos());
        // Projects come from the local database, so the spinner works without a connection.
        spinnerProyecto.setItems(listProyectos);

        //ELEMENTOS REVIZADOS//
        //Adapter Elementos//
        pojoElementosList.addAll(datapreguntas.ObtenerCategoriaSiNoComercial(5, 4));
        rvTemasRevizados.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManagerElementos = new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManagerElementos).setOrientation(LinearLayoutManager.VERTICAL);
        rvTemasRevizados.setLayoutManager(layoutManagerElementos);
        adapterElementos= new AdapterElementos(getLayoutInflater(),listenerHolder2,pojoElementosList);
        rvTemasRevizados.setAdapter(adapterElementos);

        rvCorreos.setHasFixedSize(true);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        ((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.VERTICAL);
        rvCorreos.setLayoutManager(manager);
        correosAdapter = new CorreosAdapter(listCorreos);
        rvCorreos.setAdapter(correosAdapter);

        // The preload dialog is built here once; enviarDataActaReunion and VerRespuesta only show
        // and dismiss it, so it must exist before any submit.
        alertDialogPreLoad.createAlertDialogPreLoad();
    }

    /**
     * Shows a non-cancelable two-step dialog. The first step takes the attendee name; after
     * validation it switches to the signature step, whose save adds the attendee and closes the
     * dialog.
     */
    public void addAsistentes(final View view) {

        final View dialoglayout = getLayoutInflater().inflate(R.layout.layout_firma_asistente, null);
        // Clears focus on the main form so that a focused date field does not reopen its picker
        // behind the dialog.
        constraintLayout.clearFocus();
        editxtAsistente = dialoglayout.findViewById(R.id.idEditTextAsistenteHint);
        btnFirmar = dialoglayout.findViewById(R.id.idBtnFirmar);
        btnCancelar = dialoglayout.findViewById(R.id.idBtnCancelar);
        linearLayoutAddNameAsistente = dialoglayout.findViewById(R.id.idLayoutAddNameAsistente);
        relativeLayoutFirma = dialoglayout.findViewById(R.id.idRelativeLayoutFirma);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        btnFirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                nameAsistente = editxtAsistente.getEditText().getText().toString();
                arrayvalidacion.clear();
                arrayvalidacion.add(editxtAsistente);

                // camposObligatoriosAsistente returns true when the name is empty. The user then
                // stays on the name step and an alert lists the empty field.
                if (!camposObligatoriosAsistente(arrayvalidacion)) {

                    // Hides the name step and the keyboard before showing the signature pad, so
                    // the keyboard does not cover the drawing area.
                    linearLayoutAddNameAsistente.setVisibility(View.GONE);
                    //Ocultamos el teclado antes de firmar//
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    relativeLayoutFirma.setVisibility(View.VISIBLE);
                    // The signature buttons are looked up inside this dialog's layout, so
                    // firmarAsistente has to be called with the dialog view, not the activity
                    // view.
                    firmarAsistente(dialoglayout);
                } else {
                    btnFirmar.setEnabled(true);
                }
            }
        });

        builder = new AlertDialog.Builder(this);
        builder.setView(dialoglayout);
        // Not cancelable, so the dialog closes only through the cancel button or a successful
        // signature save.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();

    }

    /**
     * Wires the signature pad in the dialog view. The save, clear and back buttons are enabled
     * once something is drawn and disabled again when the pad is cleared.
     */
    public void firmarAsistente(final View view) {

        mSignaturePad = view.findViewById(R.id.signature_pad);

        btnClearSignature = view.findViewById(R.id.clear_button);
        btnSaveSignature = view.findViewById(R.id.save_button);
        btnBackSignature = view.findViewById(R.id.compress_button);

        //Listener to turn on the clear & save buttons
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
                // Takes the full drawn bitmap for the attendee record; the compressed bitmap
                // requested on the next line is not used by this method.
                Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
                mSignaturePad.getCompressedSignatureBitmap(50);
                // The attendee is added only when the JPEG was written. That call has also set
                // firmaFile and contentUri, which the new Asistentes entry reads, so the order of
                // these steps matters.
                if (addJpgSignatureToGallery(signatureBitmap)) {
                    asistentesArrayList.add(new Asistentes(firmaFile.getName(),0,pathNameFirmaAsistente,firmaFile,contentUri,nameAsistente));
                    mRecyclerAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });


        // Returns to the name step and wipes the pad, so the next save cannot reuse an earlier
        // drawing.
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
     * Builds a folder under the shared Pictures directory. mkdirs also returns false when the
     * folder already exists, so the log line appears in that case as well.
     */
    public File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    /**
     * Copies the bitmap onto a new ARGB_8888 bitmap that is filled with white first. JPEG keeps no
     * alpha channel, so transparent areas of the pad would otherwise not come out as a white
     * background.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        // Writes the JPEG at quality 80 out of 100. If compress throws, the stream is not closed
        // and the IOException reaches the caller.
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    /**
     * Writes the signature to the shared Pictures folder as Signature_ plus the current time in
     * milliseconds plus .jpg, so two saves in different milliseconds never overwrite each other.
     * It returns false, after a toast, only on IOException.
     */
    public boolean addJpgSignatureToGallery(Bitmap signature) {
        boolean result = false;
        try {
            firmaFile = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), String.format("Signature_%d.jpg", System.currentTimeMillis()));
            saveBitmapToJPG(signature, firmaFile);
            // Must run after the file is written, because it sets contentUri, which the caller
            // then stores with the attendee.
            scanMediaFile(firmaFile);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "No se pudo guardar la firma", Toast.LENGTH_LONG).show();
        }
        return result;
    }

    /**
     * Turns the file into a content URI through the FileProvider authority formed from the package
     * name plus .APP.GenericFileProvider. It stores that URI in contentUri and broadcasts a media
     * scan for it.
     */
    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".APP.GenericFileProvider", photo);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);

    }

    /**
     * Starts a camera capture into a new file in the app picture folder. The flag and start time
     * set here are what onActivityResult and deleteLatest use to handle the result.
     */
    public void addPhoto(View view) {
        constraintLayout.clearFocus();
        btnCam.setEnabled(true);
        galeryPhotoToma = true;
        inicioFotoGaleria = System.currentTimeMillis();
        // The file name comes from GetFecha.getCodeFoto plus .jpg. onActivityResult later checks
        // that this exact path exists.
        galeryPhotoName = varFecha.getCodeFoto() + ".jpg";
        galeryAdapter.notifyDataSetChanged();
        galeryPhotoFile = new File(Directorio_Galeria + "" + galeryPhotoName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".APP.GenericFileProvider", galeryPhotoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        // MediaStore.EXTRA_OUTPUT makes the camera app write the full image to contentUri instead
        // of returning a thumbnail.
        startActivityForResult(intent, 1);
    }

    /**
     * Looks for the newest file in DCIM/Camera, or else in the first DCIM subfolder whose path
     * contains 100. It deletes that file only when it was modified at or after inicioFotoGaleria.
     * Any exception is caught and reported as false.
     */
    private boolean deleteLatest() {
        try {
            File destination = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM/Camera");
            if (!destination.exists()) {
                File[] folders = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM").listFiles();

                for (File folder : folders) {
                    if (folder.getAbsolutePath().contains("100")) {
                        destination = folder;
                        break;
                    }
                }
                if (destination.exists() == false) {
                    return false;
                }
            }
            // Picks the newest file by a linear scan. For example, with modification times 5, 9
            // and 7, file ends up as the one at 9.
            File[] pictures = destination.listFiles();
            File file = pictures[0];
            for (int i = 1; i < pictures.length; i++) {
                if (pictures[i].lastModified() > file.lastModified()) {
                    file = pictures[i];
                }
            }
            // A file older than the start of this capture belongs to the user and is kept.
            if (file.lastModified() < inicioFotoGaleria) {
                return false;
            }
            return file.delete();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes are not checked: the flags tell a gallery photo from a rating photo.
        if (galeryPhotoToma == true){
            // A cancelled capture leaves no file at this path, so nothing is added. The flag is
            // still reset below either way.
            if (new File(Directorio_Galeria + galeryPhotoName).exists()) {
                // Removes the newest file in the camera folder when it was written after this
                // capture began, on the expectation that it is a duplicate of the capture.
                deleteLatest();
                galeryModels.add(new GaleryModel(Directorio_Galeria + galeryPhotoName,galeryPhotoFile,contentUri,0,galeryPhotoName));
                galeryAdapter.notifyDataSetChanged();
            }

            galeryPhotoToma = false;


        }
        // The flag is tested first, so fotoFileCalificacion is only read after tomarFoto has
        // assigned it.
        if (TomaFotografiaCalificacion && fotoFileCalificacion.exists()) {
            pojoCalificacionesList.get(posCal).setUri(contentUriCalificacion);
            pojoCalificacionesList.get(posCal).setNombreFoto(NombreFotoCalificacion);
            adapterCalificacion.ActualzarVista(posCal);
            TomaFotografiaCalificacion = false;
        }

    }

    /**
     * Adds a commitment from the description, the person in charge and the picked date. After that
     * it empties the three inputs and re-enables the date field for the next entry.
     */
    public void addCompromiso(View view) {

        textCompromisoDescripcion = editTextDescipcion.getEditText().getText().toString();
        textCompromisoResponsable = editTextResponsable.getEditText().getText().toString();
        arrayvalidacion.clear();
        arrayvalidacion.add(editTextDescipcion);
        arrayvalidacion.add(editTextResponsable);

        // On success the new CompromisoModel gets only the three text values. The PQR, department,
        // dependency, type and priority fields that enviarDataActaReunion serialises come from
        // CompromisoModel itself.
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
     * Returns true when any field is empty or no date was picked. It then shows a single alert
     * listing every missing item.
     */
    private boolean camposObligatoriosCompromiso(ArrayList<TextInputLayout> campos) {
        String a = "";
        List<String> mensajes = new ArrayList<>();
        boolean alerta = false;
        for (int i = 0; i < campos.size(); i++) {

            // matches("") is true only for an empty string, so a field holding only spaces counts
            // as filled.
            if (campos.get(i).getEditText().getText().toString().matches("")) {
                // The label is the hint with spaces removed and its last two characters dropped;
                // for example, a hint "Name :*" gives "Name". A hint shorter than two characters
                // after removing spaces makes substring throw.
                a = campos.get(i).getHint().toString().replace(" ", "");
                mensajes.add(getString(R.string.campo_x_vacio, a.substring(0, a.length() - 2)));
                alerta = true;
            }
        }

        if (editTextfechaCompromiso.getText().length() == 0) {
            mensajes.add(getString(R.string.campo_x_vacio, "fecha Compromiso"));
            alerta = true;
        }

        if (alerta == true) {
            // Dismissing the alert clears the list passed in, which is the shared arrayvalidacion
            // field.
            AlertDialogHelper.alertaCamposObligatorios(this, mensajes, (opcion, click) -> {
                if (stringvalidacion != null)
                    stringvalidacion.clear();
                if (campos != null)
                    campos.clear();
                opcion.dismiss();

            });

        }

        return alerta;
    }

    /**
     * Adds a trimmed address to the extra recipient list. Invalid or repeated addresses stay in
     * the field with an error, and accepted ones clear it.
     */
    public void addCorreos(View view) {
        constraintLayout.clearFocus();
        String email = editTextCorreos.getEditText().getText().toString().trim();

        if (!validarEmail(email)) {

            editTextCorreos.getEditText().setError("Email no válido");
        } else {
            boolean existe = false;

            for (int j = 0; j < listCorreos.size(); j++) {
                // Two entries that differ only in letter case count as the same address.
                if (email.toLowerCase().equals(listCorreos.get(j).toLowerCase().toString())) {
                    existe = true;
                }
            }

            if (!existe) {
                listCorreos.add(email);
                correosAdapter.notifyDataSetChanged();
                editTextCorreos.getEditText().setText("");
            } else {
                editTextCorreos.getEditText().setError("Email repetido");

            }
        }
    }

    /**
     * Uses the Android Patterns.EMAIL_ADDRESS expression, which must match the whole string.
     */
    private boolean validarEmail(String email) {
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        return pattern.matcher(email).matches();
    }

    /**
     * Same empty-field check as camposObligatoriosCompromiso, without the date rule. It is used
     * for the attendee name.
     */
    public boolean camposObligatoriosAsistente(ArrayList<TextInputLayout> campos) {
        String a = "";
        List<String> mensajes = new ArrayList<>();
        boolean alerta = false;
        for (int i = 0; i < campos.size(); i++) {

            if (campos.get(i).getEditText().getText().toString().matches("")) {
                a = campos.get(i).getHint().toString().replace(" ", "");
                mensajes.add(getString(R.string.campo_x_vacio, a.substring(0, a.length() - 2)));
                alerta = true;
            }
        }
        if (alerta == true) {

            AlertDialogHelper.alertaCamposObligatorios(this, mensajes, (opcion, click) -> {
                if (stringvalidacion != null)
                    stringvalidacion.clear();
                if (campos != null)
                    campos.clear();
                opcion.dismiss();
            });

        }

        return alerta;
    }

    /**
     * Submit validation: empty text fields, unanswered rating rows, and missing project or site.
     * Returning false is what lets enviarDataActaReunion dereference the selected project and
     * site.
     */
    public boolean camposObligatorios(ArrayList<TextInputLayout> campos) {
        String a = "";
        List<String> mensajes = new ArrayList<>();
        boolean alerta = false;
        for (int i = 0; i < campos.size(); i++) {

            if (campos.get(i).getEditText().getText().toString().matches("")) {
                a = campos.get(i).getHint().toString().replace(" ", "");
                mensajes.add(getString(R.string.campo_x_vacio, a.substring(0, a.length() - 2)));
                alerta = true;
            }
        }

        // Counts the rating rows not marked answered; with 3 such rows the message reads "Faltan 3
        // items por calificar.". The yes/no element list is not checked here.
        int calificacionRespondida = 0;
        for (int j = 0; j < pojoCalificacionesList.size(); j++) {
            if (!pojoCalificacionesList.get(j).isRespondida()) {
                calificacionRespondida++;
            }
        }

        if (calificacionRespondida > 0) {
            mensajes.add("Faltan " + calificacionRespondida + " items por calificar.");
            alerta = true;
        }

        if (isProyecto == false) {
            mensajes.add(getString(R.string.campo_x_vacio, "Proyecto"));
            alerta = true;
        }

        if (isSede == false) {
            mensajes.add(getString(R.string.campo_x_vacio, "Sede"));
            alerta = true;
        }

        if (alerta) {
            AlertDialogHelper.alertaCamposObligatorios(this, mensajes, (opcion, click) -> {
                if (stringvalidacion != null)
                    stringvalidacion.clear();
                if (campos != null)
                    campos.clear();
                opcion.dismiss();
            });
        }
        return alerta;
    }

    /**
     * Serialises every list into JSON arrays before validating, then posts only when validation
     * passes. The pressed view is disabled at the start and re-enabled only when validation fails.
     */
    public void enviarDataActaReunion(final View view) {
        JSONArray jsonParams = new JSONArray();
        JSONArray jsonParamsCompromiso = new JSONArray();
        JSONArray jsonParamsFotos = new JSONArray();
        JSONArray jsonParamsCorreos = new JSONArray();
        JSONArray jsonParamsCalificacion = new JSONArray();
        JSONArray jsonParamsElementos = new JSONArray();

        constraintLayout.clearFocus();
        // Disabling the button stops a double tap from sending the visit twice while it is being
        // processed.
        view.setEnabled(false);
        textTema = editTextTema.getEditText().getText().toString();
        textDetalle = editTextDetalle.getEditText().getText().toString();

        // The copy checkbox is sent as the string 1 or 0.
        if (copyEmail.isChecked() == true) {
            checkSelectCopyEmai = "1";
        } else {
            checkSelectCopyEmai = "0";
        }

        for (int i = 0; i < asistentesArrayList.size(); i++) {
            JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("NombreAsistente", asistentesArrayList.get(i).getNameAsistente());
                jsonParam.put("NombreFirma", asistentesArrayList.get(i).getNombre());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            jsonParams.put(jsonParam);

        }

        // Emptied first so that repeated submit attempts do not pile up the same rating photo
        // URIs.
        listUri.clear();
        for (int i = 0; i < pojoCalificacionesList.size(); i++) {
            JSONObject jsonParam2 = new JSONObject();
            try {
                jsonParam2.put("Pregunta", pojoCalificacionesList.get(i).getIdPregunta());
                jsonParam2.put("Respuesta", pojoCalificacionesList.get(i).getRespuesta());
                jsonParam2.put("Foto", pojoCalificacionesList.get(i).getNombreFoto());
                jsonParam2.put("Observaciones", pojoCalificacionesList.get(i).getObservaciones());
                jsonParam2.put("ConvertirPqr", pojoCalificacionesList.get(i).getConvertPqr());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Rows still holding the sinfoto.jpg placeholder have no captured photo, so only real
            // captures are queued for upload.
            if (!pojoCalificacionesList.get(i).getNombreFoto().equals("sinfoto.jpg")) {
                listUri.add(pojoCalificacionesList.get(i).getUri());
            }
            jsonParamsCalificacion.put(jsonParam2);
        }

        for (int i = 0; i < pojoElementosList.size(); i++) {
            JSONObject jsonParam6 = new JSONObject();
            try {
                jsonParam6.put("Pregunta", pojoElementosList.get(i).getIdPregunta());
                jsonParam6.put("Respuesta", pojoElementosList.get(i).getRespuesta());
                jsonParam6.put("Observaciones", pojoElementosList.get(i).getObservaciones());
                jsonParam6.put("ConvertirPqr", pojoElementosList.get(i).getConvertPqr());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            jsonParamsElementos.put(jsonParam6);
        }

        for (int i = 0; i < compromisoModels.size(); i++) {
            JSONObject jsonParam3 = new JSONObject();
            try {
                jsonParam3.put("Descripcion", compromisoModels.get(i).getDescripcion());
                jsonParam3.put("Responsable", compromisoModels.get(i).getResponsable());
                jsonParam3.put("Fecha", compromisoModels.get(i).getFecha());
                jsonParam3.put("isPQR",compromisoModels.get(i).isPqr());
                jsonParam3.put("idDepartamento",compromisoModels.get(i).getIdDepto());
                jsonParam3.put("idDependencia",compromisoModels.get(i).getIdDepcia());
                jsonParam3.put("idTipo",compromisoModels.get(i).getIdTipo());
                jsonParam3.put("idPrioridad",compromisoModels.get(i).getIdPrioridad());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonParamsCompromiso.put(jsonParam3);
        }


        for (int i = 0; i < galeryModels.size(); i++) {
            JSONObject jsonParam4 = new JSONObject();
            try {
                jsonParam4.put("Foto", galeryModels.get(i).getNombreFoto());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonParamsFotos.put(jsonParam4);
        }

        for (int i = 0; i < listCorreos.size(); i++) {
            JSONObject jsonParam5 = new JSONObject();
            try {
                jsonParam5.put("Email", listCorreos.get(i).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonParamsCorreos.put(jsonParam5);
        }

        // The date and the GPS position are taken at submit time, not when the form was opened.
        stringfecha = String.valueOf(fecha.getFechaActual());
        gpsTracker = new GPSTracker(context);

        arrayvalidacion.clear();
        arrayvalidacion.add(editTextTema);
        arrayvalidacion.add(editTextDetalle);

        if (!camposObligatorios(arrayvalidacion)) {

            // Safe to read here only because camposObligatorios has confirmed that a project and a
            // site were picked.
            textProyecto = String.valueOf(oProyectoSeleccionado.getId());
            String desarrollo = Utilidad.Strins.INSTANCE.ConvertirEnterBr(textTema);
            String comentario = Utilidad.Strins.INSTANCE.ConvertirEnterBr(textDetalle);
            String campoPorque = Utilidad.Strins.INSTANCE.ConvertirEnterBr(editTextPorque.getEditText().getText().toString());

            // Shows the preload dialog and blocks touches on the window while the post is in
            // progress. In the code shown the block stays in place until the activity finishes.
            alertDialogPreLoad.showDialog();
            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The Tema text is sent in the desarrollo slot and the Detalle text as comentario,
            // followed by the location and the rating, reason and element arrays.
            actaReunionPresenter.postDataActaReunion(textProyecto, desarrollo, jsonParams, jsonParamsCompromiso, jsonParamsFotos, checkSelectCopyEmai, jsonParamsCorreos, stringfecha, imei, comentario,
                    String.valueOf(gpsTracker.getLatitude()),String.valueOf(gpsTracker.getLongitude()),oSedeSeleccionado.getId(),jsonParamsCalificacion, campoPorque,jsonParamsElementos);

        } else {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            view.setEnabled(true);
        }

    }

    /**
     * Presenter callback after the visit post. It stores the returned record id, then decides on
     * snackbar dismissal whether files still need uploading. The flag argument is not consulted.
     */
    @Override
    public void VerRespuesta(boolean flag, String respuesta, String idRegistro) {
        this.idRegistro = idRegistro;
        alertDialogPreLoad.dismissDialog();
        SnackbarManager.show(
                Snackbar.with(context)
                        .text(respuesta)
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
                                // With no signatures, gallery photos or rating photos there is
                                // nothing to upload, so the user goes straight back to the main
                                // menu.
                                if(asistentesArrayList.size() <= 0 && galeryModels.size() <=0 && listUri.isEmpty()){
                                    Intent intent = new Intent(context, ActivityMainMenu.class);
                                    intent.putExtra("logout", "false");
                                    startActivity(intent);
                                    finish();
                                }else {
                                    // The URI order is signatures, then gallery photos, then
                                    // rating photos; the record id stored above links them to the
                                    // visit.
                                    for (int i = 0; i < asistentesArrayList.size(); i++) {
                                        uriList.add(asistentesArrayList.get(i).getUri());
                                    }

                                    for (int i = 0; i < galeryModels.size(); i++) {
                                        uriList.add(galeryModels.get(i).getUrl());
                                    }
                                    uriList.addAll(listUri);

                                    ((Activity)context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    // The final navigation to the menu happens in
                                    // responsePostDataFoto once this upload answers.
                                    actaReunionPresenter.postDataFotos(uriList, ActivityVisitaComercialListaDinamica.this.idRegistro, "Acta Reunion");
                                }


                            }

                            @Override
                            public void onDismissByReplace(Snackbar snackbar) {

                            }

                            @Override
                            public void onDismissed(Snackbar snackbar) {

                            }
                        })
                , this);
    }

    @Override
    public void responsePostDataFoto(String respuesta) {
        SnackbarManager.show(
                Snackbar.with(context)
                        .text(respuesta)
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

                            // Returning to the menu after the photo upload response is the end of
                            // the submit flow; finish removes this form from the back stack.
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
                        })
                , this);
    }

    /**
     * Sets the toolbar title from the permission records stored for this class's simple name, and
     * shows an offline or online indicator. At least one title must be stored, or get(0) throws.
     */
    public void configToolbar() {
        List<String> nombreModulo =  datapermisos.ObtenerPermisosTitulo(getClass().getSimpleName());
        //Toolbar//
        Toolbar toolbar = (Toolbar) findViewById(R.id.idToolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(nombreModulo.get(0));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Preferences preferences = new Preferences(this);
        boolean isOnline;
        try {
            // If the stored connection flag cannot be read or cast, the screen assumes it is
            // online.
            isOnline = (boolean) preferences.obtenerValor("Conectado", "Conexion", "Boolean");
        } catch (Exception e) {
            isOnline=true;
        }
        NetworkUtil.showMessageOfflineOnline(isOnline, toolbar, this);
    }

    /**
     * Utilidades handles the home/back item first; other items fall through to the default
     * handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        if(util.ItemOnbackPressed(item)) return true;
        return super.onOptionsItemSelected(item);
    }

    /**
     * Row removal callbacks from the adapters. Each checks only that the list is not empty, so the
     * position must be valid for that list.
     */
    @Override
    public void OnRemoveClickAsistente(int position) {
        if (asistentesArrayList.size() > 0) {
            // The adapter is handed the same list after the removal and the add button is enabled
            // again.
            asistentesArrayList.remove(position);
            mRecyclerAdapter.notifyData(asistentesArrayList);
            btnAddAsistente.setEnabled(true);
        }
    }

    @Override
    public void OnRemoveClickCompromiso(int position) {
        if (compromisoModels.size() > 0) {
            compromisoModels.remove(position);
            compromisoAdapter.notifyData(compromisoModels);
            btnAddCompromiso.setEnabled(true);
        }


    }


    @Override
    public void OnRemoveClickFotosAC(int position) {
        if (galeryModels.size() > 0) {
            galeryModels.remove(position);
            galeryAdapter.notifyData(galeryModels);
            btnCam.setEnabled(true);
        }
    }

    public void onBackHome(View view) {
        AlertDialogHelper.alertaIrAtras(this,ActivityMainMenu.class.getCanonicalName());
    }

    /**
     * Back press and the home view both ask for confirmation before leaving for the main menu, so
     * entered data is not dropped by accident.
     */
    @Override
    public void onBackPressed() {
        AlertDialogHelper.alertaIrAtras(this,ActivityMainMenu.class.getCanonicalName());
    }

    private void MensajeAlerta(String titulo, String mensaje) {
        AlertDialogHelper.alertaSimple(this,titulo,mensaje,AlertDialogHelper.Companion.getGRAVITY_LEFT());
    }

    /**
     * Clears the chosen date and opens the picker again; the field must be re-enabled because a
     * picked date leaves it disabled.
     */
    public void onClickResetFechaCompromiso(View view) {
        editTextfechaCompromiso.setEnabled(true);
        editTextfechaCompromiso.setText("");
        cargarFecha();
    }

    /**
     * Opens a date picker that starts at today and does not allow earlier days. It writes the pick
     * into the field as year-month-day with two-digit month and day, then disables the field.
     */
    private void cargarFecha() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String stringMonth, stringDayOfMonth;

                // The picker's month is zero-based. Month 11 gives "12", month 9 gives "10"
                // through the ternary, and month 2 gives "03".
                if (month > 9) {
                    stringMonth = String.valueOf(month + 1);

                } else {
                    stringMonth = month + 1 == 10 ? String.valueOf(month + 1) : "0" + String.valueOf(month + 1);
                }

                if (dayOfMonth > 9) {
                    stringDayOfMonth = String.valueOf(dayOfMonth);

                } else {
                    stringDayOfMonth = "0" + String.valueOf(dayOfMonth);
                }


                // Day 5 of month index 2 becomes year + "-03-05", zero-padded so the text has a
                // fixed width.
                String fechaCompromiso = year + "-" + stringMonth + "-" + stringDayOfMonth;
                editTextfechaCompromiso.setText(fechaCompromiso);
                editTextfechaCompromiso.setEnabled(false);

            }
        }, year, month, dayOfMonth);
        // If the picker closes while the field is still empty, it reopens. Closing is therefore
        // only possible after a date has been picked.
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (editTextfechaCompromiso.getText().toString().equals("")) {
                    cargarFecha();
                }

            }
        });
        // The minimum date is the current moment, which rules out past days.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Opens the search dialog; it must be built with createAlertDialogPreLoad before showDialog,
     * since that is where its dialog is created.
     */
    public void onClickHistorico(View view) {
        AlertDialogSearchActa alertDialog = new AlertDialogSearchActa(this.context);
        alertDialog.createAlertDialogPreLoad();
        alertDialog.showDialog();

    }

    /**
     * Called by a rating row holder to photograph that row. It stores the row index and file name,
     * then starts the camera writing into the app folder.
     */
    @Override
    public void tomarFoto(int position){
        constraintLayout.clearFocus();
        posCal = position;
        TomaFotografiaCalificacion = true;
        NombreFotoCalificacion = varFecha.getCodeFoto() + ".jpg";
        fotoFileCalificacion = new File(Directorio_Galeria + "" + NombreFotoCalificacion);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Same FileProvider authority as the other captures, and this URI is later stored on the
        // rating row in onActivityResult.
        contentUriCalificacion = FileProvider.getUriForFile(context, context.getPackageName() + ".APP.GenericFileProvider", fotoFileCalificacion);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUriCalificacion);
        // The request code is not examined in onActivityResult; the TomaFotografiaCalificacion
        // flag set above is what marks this result.
        startActivityForResult(intent,1520);
    }

    /**
     * Inner class so it can read the activity's BDProyectos instance. It builds a non-cancelable
     * search dialog with an id field, a word field and a spinner of projects.
     */
    public class AlertDialogSearchActa {
        AlertDialog.Builder alert;
        LayoutInflater inflater;
        View alertLayout;
        List<Model> listClientes = new ArrayList<>();
        ArrayAdapter<String> adapterClientes;
        AppCompatTextView tvTitulo;
        EditText etActaid, etPalabra;
        Spinner spCliente;
        AlertDialog dialog;
        Context context;
        private int idClientes = 0;

        public AlertDialogSearchActa(Context context) {

            this.context = context;
        }

        public void createAlertDialogPreLoad() {

            inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            alertLayout = inflater.inflate(R.layout.alert_layout_busqueda_acta, null);
            tvTitulo = alertLayout.findViewById(R.id.idTextViewGrupo);
            etActaid = alertLayout.findViewById(R.id.idEditTextActa);
            etPalabra = alertLayout.findViewById(R.id.idEditTextPalabra);
            spCliente = alertLayout.findViewById(R.id.idSpinnerCliente);
            listClientes.clear();
            // The spinner is filled from the same local project list that onCreate uses for the
            // form.
            listClientes.addAll(dataProyectos.obtenerObjetosProyectos());
            spCliente.setItems(listClientes);

            // The dialog is not cancelable, so a long press on the title is the way to close it in
            // the code shown.
            tvTitulo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    dismissDialog();
                    return false;
                }
            });

            // Stores the id of the chosen project in idClientes.
            spCliente.setOnItemClickListener((position, item) -> {
                idClientes = item.getId();
            });




            alert = new AlertDialog.Builder(context);
            alert.setView(alertLayout);
            alert.setCancelable(false);
            dialog = alert.create();
        }

        /**
         * Requires createAlertDialogPreLoad to have run first, otherwise dialog is still null.
         */
        public void showDialog() {
            dialog.show();
        }

        public void dismissDialog() {
            dialog.dismiss();
        }
    }
}
