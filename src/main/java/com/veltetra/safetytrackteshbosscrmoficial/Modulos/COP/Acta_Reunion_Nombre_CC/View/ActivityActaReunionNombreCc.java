/*
 * Runs a meeting-minutes form: the user picks a project and site, types the topic, name, Cc and
 * detail text, adds signed attendees, camera photos, commitments with a date, e-mail recipients
 * and answers to review topics loaded from the local database. Each repeating item lives in an
 * ArrayList that is handed, as the same instance, to its RecyclerView adapter, so adding or
 * removing entries and then notifying the adapter is all it takes to refresh the screen. On
 * submit, enviarDataActaReunion validates the form, turns every list into a JSONArray and passes
 * everything to the presenter. The presenter answers through VerRespuesta, which uploads signature
 * and photo files through postDataFotos when there are any. responsePostDataFoto then returns to
 * the main menu. Several fields are shared between flows: contentUri is written by both the
 * signature save and the camera capture, and arrayvalidacion is reused by all three validators.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.View;

import android.annotation.SuppressLint;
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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Adapter.AdapterElementos;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Adapter.AsistentesAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Adapter.CompromisoAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Adapter.CorreosAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Adapter.GaleryAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Holder.ViewHolderElementos;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Holder.ViewHolderSolicitudes;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Interface.ActaReunionInterfaces;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.Asistentes;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Model.CompromisoModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Pojo.PojoPreguntasNombreCc;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Presenter.ActaReunionPresenter;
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
 * Implements the adapters' remove callbacks, the presenter's view callbacks (VerRespuesta,
 * responsePostDataFoto) and the two holder listener interfaces; listenerHolder and listenerHolder2
 * below are just this activity typed as those listeners.
 */
public class ActivityActaReunionNombreCc extends AppCompatActivity
        implements  RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos,
                    ActaReunionInterfaces.ActaReunionView,
                    ViewHolderSolicitudes.ListenerHolder,
                    ViewHolderElementos.ListenerHolder{

    private RecyclerView mRecyclerView;
    private AsistentesAdapter mRecyclerAdapter;
    private RecyclerView recyclerViewGalery;
    private GaleryAdapter galeryAdapter;
    private RecyclerView recyclerViewCompromiso;
    private CompromisoAdapter compromisoAdapter;
    private ConstraintLayout constraintLayout;
    RecyclerView rvCorreos;
    private CorreosAdapter correosAdapter;


    /**
     * The builder and dialog are rebuilt on every addAsistentes call, so the button listeners that
     * call dialog.cancel or dialog.dismiss always act on the most recently opened attendee dialog.
     */
    AlertDialog.Builder builder ;
    AlertDialog dialog;

    private ImageButton btnAddCompromiso,btnAddAsistente;
    private Button mClearButton;
    private Button mSaveButton;
    private Button mCompressButton;
    private SignaturePad mSignaturePad;

    ImageButton btnCam;
    Button btnAceptar, btnCancelar,btnFirmar;
    private TextInputLayout editxtAsistente;
    /**
     * Captured when Firmar is pressed and read later, when the signature is saved, to name the new
     * attendee entry.
     */
    String nameAsistente;

    /**
     * Shared by two flows: scanMediaFile sets it for a saved signature and addPhoto sets it for a
     * camera capture. Each list entry copies the value current at the moment it is built, so the
     * assignment must happen before the entry is created.
     */
    Uri contentUri;
    /**
     * Points at the JPEG that addJpgSignatureToGallery last tried to write; firmarAsistente reads
     * its name right after a successful save.
     */
    File firmaFile;
   String photoNmaeFirma,pathNameFirmaAsistente;
    Spinner spinnerSede,spinnerProyecto;
    private Button btnClearSignature, btnSaveSignature, btnBackSignature;
    LinearLayout linearLayoutAddNameAsistente;
    RelativeLayout relativeLayoutFirma;
    /**
     * Backs AsistentesAdapter; each element holds the signature file, its content URI and the
     * typed attendee name.
     */
    ArrayList<Asistentes> asistentesArrayList = new ArrayList<>();

    private TextInputLayout editTextTema  ,
            editTextNombre ,
            editTextCc,
            editTextDetalle,
            editTextCorreos,
            editTextDescipcion,editTextResponsable;

    /**
     * Backs GaleryAdapter; filled in onActivityResult after a camera capture whose target file
     * exists.
     */
    ArrayList<GaleryModel> galeryModels = new ArrayList<>();
    /**
     * Backs CompromisoAdapter; filled only by addCompromiso after validation passes.
     */
    ArrayList<CompromisoModel> compromisoModels = new ArrayList<>();
    /**
     * Sent to the presenter as "1" when the copy-email checkbox is checked and "0" otherwise.
     */
    String checkSelectCopyEmai;
    CheckBox copyEmail;
    /**
     * Backs CorreosAdapter; addCorreos keeps it free of case-insensitive duplicates.
     */
    List<String> listCorreos = new ArrayList<>();
    RecyclerView rvTemasRevizados;
    /**
     * Hold the last commitment description and responsible text read by addCompromiso.
     */
    private String textCompromisoDescripcion = "",textCompromisoResponsable = "";
    AppCompatEditText editTextfechaCompromiso;

    /**
     * Snapshots of the form fields, taken on each submit attempt.
     */
    String textProyecto , textTema , textNombre , textCc  ;
    String textDetalle , textCorreo ,  stringfecha,idVisita = "";
    BDLogin dataLogin ;
    /**
     * User row from BDLogin.ObtenerUsuario; element 0 is appended to gallery photo file names.
     */
    private String[] dataUser ;
    BDVisitasOffiline dataVisitasOffiline ;
    ActaReunionInterfaces.ActaReunionPresenter actaReunionPresenter ;
    /**
     * Holds Settings.Secure.ANDROID_ID, read in onCreate and sent with the minutes.
     */
    public String imei;
    Context context = this ;
    GetFecha fecha = new GetFecha();
    /**
     * Reused by every validator: each caller clears it and then adds the layouts to check. The
     * validators' alert button also clears it through the array parameter, because that parameter
     * is this same list.
     */
    ArrayList<TextInputLayout> arrayvalidacion = new ArrayList<>();
    ArrayList<String> stringvalidacion = new ArrayList<>();

    AdapterElementos adapterElementos;
    /**
     * Review-topic rows shared with AdapterElementos; at submit every row becomes one entry of the
     * Pregunta/Respuesta JSON array.
     */
    List<PojoPreguntasNombreCc> pojoElementosList = new ArrayList<>();


    Model oProyectoSeleccionado;
    List<Model>  listProyectos = new ArrayList<>();
    /**
     * Becomes true once a project is chosen; camposObligatorios refuses to submit while it is
     * false.
     */
    private boolean isProyecto =false;
    DatePickerDialog datePickerDialog;
    /**
     * These database helpers are built in field initializers, so they receive the activity before
     * onCreate has run.
     */
    BDProyectos dataProyectos = new BDProyectos(this);
    BDPermisos datapermisos = new BDPermisos(this);
    /**
     * Fields are initialized in declaration order, so context already refers to this activity when
     * this helper is built.
     */
    BDPreguntasActas datapreguntas = new BDPreguntasActas(context);
   /**
    * Collects the file URIs to upload: attendee signatures first, then gallery photos, appended in
    * VerRespuesta.
    */
   List<Uri> uriList = new ArrayList<>();

    AlertDialogPreLoad alertDialogPreLoad = new AlertDialogPreLoad(this);
    Calendar calendar;
    int year, month, dayOfMonth;
    GetFecha varFecha = new GetFecha();
    ViewHolderSolicitudes.ListenerHolder listenerHolder = this;
    ViewHolderElementos. ListenerHolder  listenerHolder2 = this ;
    BDSede dataSede  = new BDSede(this);
    List<Model> listSede = new ArrayList<>();
    /**
     * True only after a site is picked for the currently selected project; picking a new project
     * resets it.
     */
    boolean isSede = false;
    /**
     * Site id sent with the minutes; it stays 0 until a site is chosen, and the isSede check
     * blocks submission in that case.
     */
    int idSede = 0;
    /**
     * Adapter position of the review topic that requested a photo through tomarFoto.
     */
    int posCal;

    // VARIABLES PARA MENU AVANZADO
    private Utilidades util = new Utilidades(this, this);
    View parentLayout ;
    /**
     * Photo file names are appended to this string with no separator added, so the path is
     * expected to end with its own separator.
     */
    private String Directorio_Galeria = Utilidad.Strins.INSTANCE.getDIR_APP();

    /*SISTEMA FOTOGRAFICO*/
    private Uri contentUriCalificacion;
    /**
     * State of a review-topic photo capture, filled by tomarFoto: the target file, its
     * FileProvider URI, the flag and the generated name.
     */
    private File fotoFileCalificacion;
    private boolean TomaFotografiaCalificacion;
    private String NombreFotoCalificacion = "sinfoto.jpg";


    /**
     * State of a gallery capture: the target file and name come from addPhoto and are read back in
     * onActivityResult.
     */
    File galeryPhotoFile;
    String galeryPhotoPath, galeryPhotoName, galeryPhotoNameDir;
    /**
     * Tells onActivityResult that a gallery capture is pending; it is reset after every result.
     */
    private boolean galeryPhotoToma;
    /**
     * Start time of the gallery capture in milliseconds; deleteLatest deletes only camera files
     * modified after this moment.
     */
    private long galeryPhotoInicio;
    /**
     * Recreated on every submit so the coordinates are read at send time.
     */
    GPSTracker gpsTracker;


    /* CHEQUEA LOS PERMISOS GLOBALES*/
    PermisosCheck permisosCheck =PermisosCheck.Companion.getInstance(this);
    /**
     * Record id returned by the presenter; it keys the file upload started in VerRespuesta.
     */
    String idRegistro = "" ;


    /**
     * Builds the screen: it must call setContentView before any findViewById. It then wires the
     * spinners and the date field, attaches every list to its adapter, loads projects and review
     * topics from the local database, and prepares the progress dialog used during submit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acta_reunion_nombre_cc);
       /* SE CHEQEAN TODOS LOS PERMISOS GLOBALES*/
        permisosCheck.validarPermisos();

        // Stored in the imei field and sent with every submission.
        imei = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Creates the gallery directory if it is missing so the camera has a place to write its
        // EXTRA_OUTPUT file.
        File F = new File(Directorio_Galeria);
        if (!F.exists()){
            F.mkdirs();
        }

        FirebaseApp.initializeApp(context);
        //configurando appcompat.toolbar
        configToolbar();

        // The presenter gets this activity as its view; its callbacks arrive in VerRespuesta and
        // responsePostDataFoto.
        actaReunionPresenter = new ActaReunionPresenter(this,context);
        parentLayout = findViewById(android.R.id.content);


        //DATOS DEL USUARIOS
        dataLogin = new BDLogin(this);
        // Must run before addPhoto, which indexes dataUser[0].
        dataUser = dataLogin.ObtenerUsuario();
        dataVisitasOffiline = new BDVisitasOffiline(this);


        spinnerProyecto = (Spinner)findViewById(R.id.idSpinerProyecto);
        editTextTema = (TextInputLayout) findViewById(R.id.idEditTextTemaHint);
        editTextNombre = (TextInputLayout) findViewById(R.id.idEditTextNomreHint);
        editTextCc = (TextInputLayout) findViewById(R.id.idEditTextCcHint);
        editTextDetalle= (TextInputLayout) findViewById(R.id.idEditTextDesarrolloHint);
        editTextCorreos= (TextInputLayout) findViewById(R.id.idEditTextEmailHint);
        copyEmail = (CheckBox) findViewById(R.id.idCheckboxCorreo);
        btnAddCompromiso = (ImageButton)findViewById(R.id.idAddCompromiso);

        btnAddAsistente =(ImageButton)findViewById(R.id.idAddAsistente);
        mRecyclerView =(RecyclerView)findViewById(R.id.idRecyclerViewAsistente);
        recyclerViewGalery = (RecyclerView)findViewById(R.id.idRecyclerViewGalaryPhoto);
        recyclerViewCompromiso = (RecyclerView)findViewById(R.id.idRecyclerViewCompromiso);
        rvCorreos=(RecyclerView)findViewById(R.id.idRecyclerViewCorreos);
        btnCam = (ImageButton)findViewById(R.id.idBtnCam);
        btnCancelar = (Button)findViewById(R.id.idBtnCancelar);
        constraintLayout = (ConstraintLayout) findViewById(R.id.idConstraintLayoutActaReunion);
        spinnerSede =(Spinner)findViewById(R.id.idSpinerSede);
        editTextDescipcion =(TextInputLayout)findViewById(R.id.idEditTextDescripcionHint);
        editTextResponsable = (TextInputLayout)findViewById(R.id. idEditTextResponsableHint);
        editTextfechaCompromiso = (AppCompatEditText)  findViewById(R.id.idEditTextFechaCompromiso);
        rvTemasRevizados = (RecyclerView)findViewById(R.id.idRecyclerViewTemasRevizados);


        // Choosing a project clears the site list and marks the site as unselected, then loads the
        // sites for that project id. With no sites, an alert is shown and isSede stays false, so
        // submission stays blocked until another project with sites is chosen.
        spinnerProyecto.setOnItemClickListener(((position, model) -> {
            isProyecto = true ;
            listSede.clear();
            spinnerSede.clear();
            isSede = false ;
            oProyectoSeleccionado=model;
            // The sites are queried twice: once to test whether any exist and once more to build
            // the spinner items.
            if(dataSede.ObtenerSedes(String.valueOf(model.getId())).size()>0){
                listSede.addAll(dataSede.obtenerObjetosSedes(String.valueOf(model.getId())));
                spinnerSede.setItems(listSede);
            }else {
                MensajeAlerta("Mensaje de Alerta", "No tiene Sedes asignadas al proyecto");
                isSede = false ;
            }
        }));


        // Only a site pick sets isSede and idSede; the site's position is not stored.
        spinnerSede.setOnItemClickListener(((position, model) -> {
            isSede = true ;
            idSede = model.getId();

        }));



        // Gaining focus opens the date picker. Losing focus re-enables the field, which onDateSet
        // disables after a date is chosen.
        editTextfechaCompromiso.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus){
                    editTextfechaCompromiso.setEnabled(true);
                }else {
                    cargarFecha();
                }
            }
        });


        //RecyclerView Asistentes
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManagerAsistentes = new LinearLayoutManager(this);
        linearLayoutManagerAsistentes.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManagerAsistentes);
        // The adapter receives the list itself, so later add and remove calls on
        // asistentesArrayList show up once the adapter is notified.
        mRecyclerAdapter = new AsistentesAdapter(asistentesArrayList, this);
        mRecyclerView.setAdapter(mRecyclerAdapter);


        //RecyclerView Galeria
        recyclerViewGalery.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManagerGalery = new LinearLayoutManager(this);
        linearLayoutManagerGalery.setOrientation(RecyclerView.VERTICAL);
        recyclerViewGalery.setLayoutManager(linearLayoutManagerGalery);
        galeryAdapter = new GaleryAdapter(galeryModels,this);
         recyclerViewGalery.setAdapter(galeryAdapter);


        //RecyclerView Compromiso
        recyclerViewCompromiso.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManagerCompromiso = new LinearLayoutManager(this);
        linearLayoutManagerCompromiso.setOrientation(RecyclerView.VERTICAL);
        recyclerViewCompromiso.setLayoutManager(linearLayoutManagerCompromiso);
        compromisoAdapter = new CompromisoAdapter(compromisoModels,this);
        recyclerViewCompromiso.setAdapter(compromisoAdapter);


        // The review topics are loaded once per activity. The two numeric arguments are passed to
        // the database helper unchanged.
        pojoElementosList.addAll(datapreguntas.ObtenerCategoriaNombreCc(6,4));
        rvTemasRevizados.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManagerAdaperElemntos= new LinearLayoutManager(this);
        linearLayoutManagerAdaperElemntos.setOrientation(RecyclerView.VERTICAL);
        rvTemasRevizados.setLayoutManager(linearLayoutManagerAdaperElemntos);
        // The adapter gets this activity as its holder listener; a photo request from a row comes
        // back through tomarFoto with the row position.
        adapterElementos = new AdapterElementos(getLayoutInflater(), listenerHolder2, pojoElementosList);
        rvTemasRevizados.setAdapter(adapterElementos);


        // The project spinner is filled from the local projects table; selecting a project drives
        // the site loading above.
        listProyectos.addAll(dataProyectos.obtenerObjetosProyectos());
        spinnerProyecto.setItems(listProyectos);

        rvCorreos.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManagerCorreos = new LinearLayoutManager(this);
        linearLayoutManagerCorreos.setOrientation(RecyclerView.VERTICAL);
        rvCorreos.setLayoutManager(linearLayoutManagerCorreos);
        correosAdapter = new CorreosAdapter(listCorreos);
        rvCorreos.setAdapter(correosAdapter);


        // Builds the progress dialog that enviarDataActaReunion shows and VerRespuesta dismisses.
        alertDialogPreLoad.createAlertDialogPreLoad();
    }


    /**
     * Opens a dialog with two steps inside one layout: first the attendee name, then a signature
     * pad. Firmar validates the name and switches to the pad, and saving the signature adds the
     * attendee to the list.
     */
    public void addAsistentes(View view){
        LayoutInflater inflater = getLayoutInflater();
         View dialoglayout = inflater.inflate(R.layout.layout_firma_asistente,null);
        // Removes focus from the form fields before the dialog opens.
        constraintLayout.clearFocus();
       editxtAsistente = (TextInputLayout) dialoglayout.findViewById(R.id.idEditTextAsistenteHint);
        btnFirmar = (Button)dialoglayout.findViewById(R.id.idBtnFirmar);
        // Reassigns btnCancelar, which onCreate pointed at the activity's cancel button, to the
        // dialog's own cancel button.
        btnCancelar = (Button)dialoglayout.findViewById(R.id.idBtnCancelar);
        linearLayoutAddNameAsistente = (LinearLayout)dialoglayout.findViewById(R.id.idLayoutAddNameAsistente);
        relativeLayoutFirma = (RelativeLayout)dialoglayout.findViewById(R.id.idRelativeLayoutFirma);

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

            }
        });


        btnFirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameAsistente = editxtAsistente.getEditText().getText().toString();

                arrayvalidacion.clear();

                arrayvalidacion.add(editxtAsistente);

                // A true result means the name is empty: the validator shows its alert and the
                // dialog stays on the name step.
                if (camposObligatoriosAsistente(arrayvalidacion)) {
                    btnFirmar.setEnabled(true);
                } else {

                    // Hides the name step and the keyboard, shows the pad, then wires the pad's
                    // buttons against this same dialog layout.
                    linearLayoutAddNameAsistente.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    relativeLayoutFirma.setVisibility(View.VISIBLE);
                    firmarAsistente(dialoglayout);

                }

            }

        });

        // Not cancelable, so the dialog closes only through Cancelar or a successful signature
        // save.
        builder = new AlertDialog.Builder(this);
        builder.setView(dialoglayout);
        builder.setCancelable(false);

        dialog = builder.create();
        dialog.show();


    }


    /**
     * Wires the signature pad in the given dialog view. Save, clear and back are enabled only
     * while the pad holds a stroke, following the pad's onSigned and onClear events.
     */
    public void firmarAsistente(View view){
        // Signature stuff
        mSignaturePad = (SignaturePad) view.findViewById(R.id.signature_pad);
        btnClearSignature = (Button) view.findViewById(R.id.clear_button);
        btnSaveSignature = (Button) view.findViewById(R.id.save_button);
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
                Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
                Bitmap signatureBitmapCompress = mSignaturePad.getCompressedSignatureBitmap(50);

                // On success firmaFile and contentUri already refer to the new JPEG, so the
                // attendee entry captures them here. On failure a toast is shown and the dialog
                // stays open.
                if (addJpgSignatureToGallery(signatureBitmap)) {
                    asistentesArrayList.add(new Asistentes(firmaFile.getName(),0,pathNameFirmaAsistente,firmaFile,contentUri,nameAsistente));
                mRecyclerAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }

            }
        });

        // Returns to the name step and clears the pad, so a new signature has to be drawn.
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
     * File.mkdirs returns false when the directory already exists as well as when it cannot be
     * created, so the log line also appears for an existing album; the File is returned in both
     * cases.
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
     * JPEG has no alpha channel, so the signature is first drawn onto a white ARGB_8888 bitmap of
     * the same size; transparent pixels end up white instead of black. The result is written with
     * quality 80.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);

        stream.close();
    }

    /**
     * Writes the signature to the public Pictures directory as Signature_<current millis>.jpg; a
     * save at 1700000000000 ms would give Signature_1700000000000.jpg. It returns true only after
     * both the save and the media scan complete; an IOException shows a toast and returns false.
     */
    public boolean addJpgSignatureToGallery(Bitmap signature) {
        boolean result = false;
        try {
            firmaFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    String.format("Signature_%d.jpg", System.currentTimeMillis()));

            saveBitmapToJPG(signature, firmaFile);
            scanMediaFile(firmaFile);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "No se pudo guardar la firma", Toast.LENGTH_LONG).show();
            result = false;
        }
        return result;
    }

    /**
     * Besides notifying the media scanner, this sets the shared contentUri field, which
     * firmarAsistente reads right after the save. The authority is the app package name plus
     * ".APP.GenericFileProvider".
     */
    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
     contentUri =FileProvider.getUriForFile( context, context.getApplicationContext().getPackageName()+".APP.GenericFileProvider", photo);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }


//-----------------------------------------------------------------------------------------------------------------------//
//----------------------------FUNCION PARA LA TOMA DE FOTOGRAFIAS A TRAVEZ DEL BOTON--------------------------------------//
//-----------------------------------------------------------------------------------------------------------------------//
    public void addPhoto(View view){
        // Starts a camera capture into a file named by the app. onActivityResult later adds it to
        // the gallery list if the file exists; the flag and start time set here tell it that a
        // gallery capture is pending.
        constraintLayout.clearFocus();
        btnCam.setEnabled(true);
        ///Generacion del nombre de la foto
        galeryPhotoToma = true;
        // Recorded before launching the camera so that deleteLatest can tell this capture's
        // duplicate from older files.
        galeryPhotoInicio = System.currentTimeMillis();
        // The name joins getCodeFoto's value, an underscore and the user id; for a code ABC and
        // user 15 the name is ABC_15.jpg.
        galeryPhotoName = varFecha.getCodeFoto()+ "_"+dataUser[0]+ ".jpg";

        galeryAdapter.notifyDataSetChanged();

        //----Ruta donde queremos guardar la foto
        galeryPhotoFile = new File(Directorio_Galeria + galeryPhotoName);

        //--- aplicacion externa para la toma de fotos, estas se dirigen al intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //---la imagen es guardada
        contentUri =FileProvider.getUriForFile( context, context.getApplicationContext().getPackageName()+".APP.GenericFileProvider", galeryPhotoFile);


        // EXTRA_OUTPUT makes the camera app write the full-size image to the app's own file
        // through the FileProvider URI.
        intent.putExtra( MediaStore.EXTRA_OUTPUT, contentUri);

        // Request code 1; onActivityResult does not compare it and branches on galeryPhotoToma
        // instead.
        startActivityForResult(intent, 1);


    }

    /**
     * Finds the camera folder (DCIM/Camera, or else the first DCIM entry whose path contains
     * "100"), picks its newest file by lastModified and deletes it only if it is newer than
     * galeryPhotoInicio. It returns true only when a file was deleted; any exception, such as a
     * null or empty listing, is caught and gives false.
     */
    private boolean deleteLatest() {
        boolean variable ;
        try {
            File[] files;
            File imageFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM/Camera");
            if (!imageFolder.exists()) {
                // Fallback search; it stops at the first DCIM entry whose absolute path contains
                // "100", in whatever order listFiles returns.
                for (File file : new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM").listFiles()) {
                    if (file.getAbsolutePath().contains("100")) {
                        imageFolder = file;
                        break;
                    }
                }
                // With no camera folder found, nothing is deleted.
                if (!imageFolder.exists()) return false;
            }

            files = imageFolder.listFiles();
            // Linear scan for the largest lastModified; on ties the earlier file in the listing is
            // kept.
            File lastModifiedFile = files[0];
            for (int i = 1; i < files.length; i++) {
                if (lastModifiedFile.lastModified() < files[i].lastModified()) {
                    lastModifiedFile = files[i];
                }
            }

            // The newest file in the camera folder is deleted. The aim is to drop a duplicate the
            // camera app may have kept besides the copy written to EXTRA_OUTPUT. A file older than
            // the start of this capture is kept.
            if (lastModifiedFile.lastModified() < galeryPhotoInicio) return false;
            variable =   lastModifiedFile.delete();
        }
        catch (Exception e) {
            e.printStackTrace();
              variable = false;
        }
        return variable;
    }

//-----------------------------------------------------------------------------------------------------------------------//
//----------------------------FUNCION DE LA TOMA DE FOTOGRAFIA OBTENCION DE RUTAS------------------------------------//
//-----------------------------------------------------------------------------------------------------------------------//
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the gallery flag decides what happens here; requestCode and resultCode are not
        // checked. The photo is accepted when its target file exists on disk.
        super.onActivityResult(requestCode, resultCode, data);


        //---si la foto tomada existe, se agrega a la lista de la galeria
        if (galeryPhotoToma) {

            File fotoEquipo = new File(Directorio_Galeria + galeryPhotoName);

            if(fotoEquipo.exists()) {

                // Runs before the photo is added; its boolean result is not used.
                deleteLatest();

                //-----Añadiendo al List
                galeryModels.add(new GaleryModel( Directorio_Galeria + galeryPhotoName, galeryPhotoFile, contentUri, 0,galeryPhotoName));

                galeryAdapter.notifyDataSetChanged();

            }

            // Reset whether or not the file existed, so a later result from another request does
            // not add a gallery entry.
            galeryPhotoToma = false;

        }


    }

//-----------------------------------------------------------------------------------------------------------------------//
//------------------------------------------- Adicion de Compromisos----------------------------------------------------//
//-----------------------------------------------------------------------------------------------------------------------//

    public void addCompromiso(View view){
    // Reads both commitment fields, validates them together with the date, and on success appends
    // a CompromisoModel and clears the inputs for the next entry.
    textCompromisoDescripcion = editTextDescipcion.getEditText().getText().toString();
    textCompromisoResponsable = editTextResponsable.getEditText().getText().toString();

        arrayvalidacion.clear();
        arrayvalidacion.add(editTextDescipcion);
        arrayvalidacion.add(editTextResponsable);
        // The empty branch is intentional: the validator has already shown the list of missing
        // fields.
        if (camposObligatoriosCompromiso(arrayvalidacion)){
        }else {
            // The date is taken as the text that onDateSet wrote, in yyyy-MM-dd form.
            compromisoModels.add(new CompromisoModel(textCompromisoDescripcion, textCompromisoResponsable, editTextfechaCompromiso.getText().toString()));
            compromisoAdapter.notifyDataSetChanged();

            // borramos los datos
            editTextDescipcion.getEditText().setText("");
            editTextResponsable.getEditText().setText("");
            // The picker disables the date field after a choice; it is re-enabled here so the next
            // commitment can pick a date.
            editTextfechaCompromiso.setEnabled(true);
            editTextfechaCompromiso.setText("");

        }



    }


    /**
     * Returns true when something is missing, which is the opposite of "valid". For each empty
     * layout the hint becomes a label: spaces are removed and the last two characters dropped, so
     * a hint "Mi Campo :*" gives "MiCampo". Every layout must therefore have a hint of at least
     * two characters after the spaces are removed.
     */
    private boolean camposObligatoriosCompromiso(ArrayList<TextInputLayout> array) {
        boolean validated = false;
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).getEditText().getText().toString().matches("")) {
                String hint = array.get(i).getHint().toString().replace(" ", "");
                strings.add(getString(R.string.campo_x_vacio, hint.substring(0, hint.length() -2)));

                validated = true;
            }
        }

        // The commitment date is a plain AppCompatEditText, not a TextInputLayout, so it is
        // checked separately with a fixed label.
        if (editTextfechaCompromiso.getText().length() == 0) {
            strings.add(getString(R.string.campo_x_vacio, "fecha Compromiso"));

            validated = true;
        }

        if (validated){
            // The alert's button clears the array parameter, which is the shared arrayvalidacion,
            // so callers must refill it before validating again.
            AlertDialogHelper.alertaCamposObligatorios(this, strings, (alertDialogHelper, view) -> {
                if (stringvalidacion != null) {
                    stringvalidacion.clear();
                }
                array.clear();
                alertDialogHelper.dismiss();
            });
        }

        return validated;
    }


    //-----------------------------------------------------------------------------------------------------------------------//
//------------------------------------------- Adicion de Correos    ---------------------------------------------------//
//-----------------------------------------------------------------------------------------------------------------------//

      public void addCorreos(View view){
        // Trims the input, rejects it if it is not an e-mail address, and adds it only when no
        // stored address matches it ignoring letter case. The stored value keeps the case the user
        // typed.
        constraintLayout.clearFocus();
        String email  = editTextCorreos.getEditText().getText().toString().trim();
        // Comprobamos que el email es una cadena válida
            if (!validarEmail(email)){
                editTextCorreos.getEditText().setError("Email no válido");
            }
            else {
                // The loop keeps scanning after a match; the result is the same, since only
                // whether a match exists matters.
                boolean repetido = false;
                for(int i= 0; i<listCorreos.size(); i++){
                    if(email.toLowerCase().equals(listCorreos.get(i).toLowerCase().toString())){
                        repetido = true;
                    }
                }


                    // On success the input is cleared; on a repeat it is kept and flagged so the
                    // user can edit it.
                    if(!repetido){
                        listCorreos.add(email);
                        correosAdapter.notifyDataSetChanged();
                        editTextCorreos.getEditText().setText("");
                    }else {
                        editTextCorreos.getEditText().setError("Email repetido");
                    }
            }


    }

    /**
     * Uses Android's Patterns.EMAIL_ADDRESS with a full match, so an empty string fails and so
     * does any text with extra characters around an address.
     */
    private boolean validarEmail(String email) {
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        return pattern.matcher(email).matches();
    }


//-----------------------------------------------------------------------------------------------------------------------//
//-----------------------------------Campos requeridos Asistentes----------------------------------------------------//
//-----------------------------------------------------------------------------------------------------------------------//

    public boolean camposObligatoriosAsistente(ArrayList<TextInputLayout> array) {
        // Same hint-to-label rule as camposObligatoriosCompromiso but without the date check; it
        // also returns true when a field is empty.
        boolean validated = false;
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).getEditText().getText().toString().matches("")) {
                String hint = array.get(i).getHint().toString().replace(" ", "");
                strings.add(getString(R.string.campo_x_vacio, hint.substring(0, hint.length() -2)));

                validated = true;
            }
        }



        if (validated){
            AlertDialogHelper.alertaCamposObligatorios(this, strings, (alertDialogHelper, view) -> {
                if (stringvalidacion != null) {
                    stringvalidacion.clear();
                }
                array.clear();
                alertDialogHelper.dismiss();
            });
        }

        return validated;
    }



    /**
     * Adds the project and site selection checks to the empty-field checks; with an empty Tema and
     * no site chosen, the alert lists both messages. It returns true when anything is missing.
     */
    public boolean camposObligatorios(ArrayList<TextInputLayout> array) {
        boolean validated = false;
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).getEditText().getText().toString().matches("")) {
                String hint = array.get(i).getHint().toString().replace(" ", "");
                strings.add(getString(R.string.campo_x_vacio, hint.substring(0, hint.length() -2)));

                validated = true;
            }
        }

        // This checks isProyecto rather than oProyectoSeleccionado, so the flag set in the spinner
        // listener decides the result.
        if(isProyecto == false){
            strings.add(getString(R.string.campo_x_no_seleccionado,  "Proyecto"));
            validated = true;
        }

        if (isSede == false) {
            strings.add(getString(R.string.campo_x_no_seleccionado,  "Sede"));
            validated = true;
        }

            if (validated){
            AlertDialogHelper.alertaCamposObligatorios(this, strings, (alertDialogHelper, view) -> {
                if (stringvalidacion != null) {
                    stringvalidacion.clear();
                }
                array.clear();
                alertDialogHelper.dismiss();
            });
        }


        return validated;
    }






//-----------------------------------------------------------------------------------------------------------------------//
//------------------------------------------- FUNCION DE ENVIO DE DATOS -----------------------------------------------------//
//-----------------------------------------------------------------------------------------------------------------------//
    public void enviarDataActaReunion(View view) {
        // All five JSON arrays are built from the current lists before validation runs, so they
        // are rebuilt on every tap whether or not the submit goes through.
        JSONArray dataAsistentesarray = new JSONArray();
        JSONArray dataCompromisoJson = new JSONArray();
        JSONArray dataJsonFotos = new JSONArray();
        JSONArray dataCorreosJson = new JSONArray();
        JSONArray dataJsonElementos = new JSONArray();


        constraintLayout.clearFocus();
        // Disabling the tapped view blocks a second submit. It is re-enabled only when validation
        // fails; on success the window stays untouchable until the presenter's callbacks leave the
        // screen.
        view.setEnabled(false);
        // An empty string when no project has been chosen; validation then stops the submit
        // through isProyecto.
        textProyecto = oProyectoSeleccionado != null ? String.valueOf(oProyectoSeleccionado.getId()) : "";
        textTema = editTextTema.getEditText().getText().toString();
        textNombre = editTextNombre.getEditText().getText().toString();
        textCc = editTextCc.getEditText().getText().toString();
        textDetalle = editTextDetalle.getEditText().getText().toString();

        if(copyEmail.isChecked()){
            checkSelectCopyEmai = "1";
        }else {
            checkSelectCopyEmai = "0";
        }


       // One object per attendee. If put throws a JSONException, the partly filled object is still
       // appended to the array.
       for (int i=0;i<asistentesArrayList.size();i++){
           JSONObject actObj = new JSONObject();
           try{
               actObj.put("NombreAsistente", asistentesArrayList.get(i).getNameAsistente());
               actObj.put("NombreFirma", asistentesArrayList.get(i).getNombre());

           }catch (JSONException ex){
               ex.printStackTrace();
           }
           dataAsistentesarray.put(actObj);
       }


       //Ciclo que nos arma un objeto json con la informacion de compromisos
        for (int i=0;i<compromisoModels.size();i++){
            // Each commitment is sent with all eight model values as they stand, including the PQR
            // and id fields that addCompromiso does not take as input.
            JSONObject actObj = new JSONObject();
            try{
                actObj.put("Descripcion", compromisoModels.get(i).getDescripcion());
                actObj.put("Responsable", compromisoModels.get(i).getResponsable());
                actObj.put("Fecha", compromisoModels.get(i).getFecha());
                actObj.put("isPQR", compromisoModels.get(i).isPqr());
                actObj.put("idDepartamento", compromisoModels.get(i).getIdDepto());
                actObj.put("idDependencia", compromisoModels.get(i).getIdDepcia());
                actObj.put("idTipo", compromisoModels.get(i).getIdTipo());
                actObj.put("idPrioridad", compromisoModels.get(i).getIdPrioridad());

            }catch (JSONException ex){
                ex.printStackTrace();
            }
            dataCompromisoJson.put(actObj);
        }


        //Ciclo que nos arma un objeto json con las respuestas de los temas revisados
        for (int i=0;i<pojoElementosList.size();i++){
            // One object per review topic, in the order loaded in onCreate, carrying the id, the
            // answer, the observations and the PQR flag held by each row.
            JSONObject actObj3 = new JSONObject();
            try{
                actObj3.put("Pregunta", pojoElementosList.get(i).getIdPregunta());
                actObj3.put("Respuesta", pojoElementosList.get(i).getRespuesta());
                actObj3.put("Observaciones", pojoElementosList.get(i).getObservaciones());
                actObj3.put("ConvertirPqr", pojoElementosList.get(i).getConvertPqr());

            }catch (JSONException ex){
                ex.printStackTrace();
            }
            dataJsonElementos.put(actObj3);
        }


        //Ciclo que nos arma un objeto json con la informacion del nombre de las Fotos
        for (int i=0;i<galeryModels.size();i++){
            // Only photo file names go in the minutes; the files themselves are uploaded later in
            // VerRespuesta.
            JSONObject actObj2 = new JSONObject();
            try{
                actObj2.put("Foto", galeryModels.get(i).getNombreFoto());

            }catch (JSONException ex){
                ex.printStackTrace();
            }
            dataJsonFotos.put(actObj2);
        }

        //Ciclo que nos arma un objeto json con la informacion del Email
        for (int i=0;i<listCorreos.size();i++){
            // One {"Email": ...} object per recipient, in the order they were added.
            JSONObject actObj4 = new JSONObject();
            try{
                actObj4.put("Email", listCorreos.get(i).toString());

            }catch (JSONException ex){
                ex.printStackTrace();
            }
            dataCorreosJson.put(actObj4);
        }

        // The submission time is taken from GetFecha here rather than when the form was opened.
        stringfecha = String.valueOf(fecha.getFechaActual());
        gpsTracker=new GPSTracker(this);
        // The order of the layouts added here is the order of the messages in the missing-fields
        // alert.
        arrayvalidacion.clear();
        arrayvalidacion.add(editTextTema);
        arrayvalidacion.add(editTextDetalle);
        arrayvalidacion.add(editTextNombre);
        arrayvalidacion.add(editTextCc);
        // Validation failed: touch input is restored and the button re-enabled so the user can
        // correct the form.
        if (camposObligatorios(arrayvalidacion)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            view.setEnabled(true);
        } else {
            alertDialogPreLoad.showDialog();
            // Line breaks are converted only in the topic and the detail; the name and Cc are sent
            // as typed.
            String tema = Utilidad.Strins.INSTANCE.ConvertirEnterBr(textTema);
            String detalle =  Utilidad.Strins.INSTANCE.ConvertirEnterBr(textDetalle);

            // The window ignores touches until the activity finishes, which keeps the form
            // unchanged while the request runs.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // The presenter receives the arguments by position, so their order must match its
            // postDataActaReunion signature.
            actaReunionPresenter.postDataActaReunion(textProyecto,
                    tema,
                    dataAsistentesarray,
                    dataCompromisoJson,
                    dataJsonFotos,
                    checkSelectCopyEmai,
                    dataCorreosJson,
                    stringfecha,
                    imei,
                    detalle,
                    String.valueOf(gpsTracker.getLatitude()),
                    String.valueOf(gpsTracker.getLongitude()),
                    idSede,
                    textNombre,
                    textCc,
                    dataJsonElementos
            );
        }
    }




    /**
     * Keeps the returned record id, hides the progress dialog and shows the response text. When
     * the snackbar closes, the next step depends on whether any attendees or photos exist, not on
     * the error argument: files are uploaded if there are any, otherwise the app returns to the
     * main menu.
     */
    @Override
    public void VerRespuesta(boolean error, String response , String idAutom) {

        idRegistro = idAutom;
        alertDialogPreLoad.dismissDialog();
        SnackbarManager.show(
                Snackbar.with(this) // context
                        .text(response) // text to display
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
                                // Attendees are counted here because each attendee carries a
                                // signature file that is uploaded together with the photos.
                                if (asistentesArrayList.size()>0||galeryModels.size()>0){
                                    // Signature URIs are appended before photo URIs, so the upload
                                    // list always has that order.
                                    for(int i=0;i<asistentesArrayList.size();i++){
                                        uriList.add(asistentesArrayList.get(i).getUri());
                                    }
                                    for(int i=0;i<galeryModels.size();i++){
                                        uriList.add(galeryModels.get(i).getUrl());
                                    }

                                    // Touch stays blocked during the upload; responsePostDataFoto
                                    // ends the screen afterwards.
                                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                             WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    // The record id links the uploaded files to the minutes just
                                    // created; "Acta Reunion" is passed unchanged to the
                                    // presenter.
                                    actaReunionPresenter.postDataFotos(uriList, idRegistro, "Acta Reunion");


                                }else {
                                    // The logout extra is sent as the string "false", not as a
                                    // boolean.
                                    Intent intent = new Intent(context, ActivityMainMenu.class);
                                    intent.putExtra("logout", "false");
                                    startActivity(intent);
                                    finish();
                                }

                            }

                            @Override
                            public void onDismissByReplace(Snackbar snackbar) {

                            }

                            @Override
                            public void onDismissed(Snackbar snackbar) {

                            }
                        }), // new instance of EventListener
                this); // activity where it is displayed
    }

    /**
     * Shows the upload result and, once the snackbar is dismissed, opens the main menu and
     * finishes this activity; no outcome of the upload keeps the user on this screen.
     */
    @Override
    public void responsePostDataFoto(String error) {
        SnackbarManager.show(
                Snackbar.with(context) // context
                        .text(error) // text to display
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
                        }), // new instance of EventListener
                this); // activity where it is displayed
    }


    /*METODOS DE MENU AVANZADO PARA ACTIVITY*/
    public void configToolbar(){
        // The toolbar title is the first row the permissions table returns for this class's simple
        // name, so at least one row must exist or get(0) throws.
        List<String> ti_tu_ac = datapermisos.ObtenerPermisosTitulo(this.getClass().getSimpleName());
        /*AppCompatToolbar*/
        boolean conectado = true;
        Toolbar toolbar = (Toolbar) findViewById(R.id.idAppCompatToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(ti_tu_ac.get(0));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Preferences preferences = new Preferences(this);
        // Any failure reading the stored connection flag is ignored and the default of true is
        // kept.
        try {
            conectado = (boolean) preferences.obtenerValor("Conectado", "Conexion","Boolean");

        }catch (Exception e){
        }

        // Shows the online or offline indicator on the toolbar according to the stored flag.
        NetworkUtil.showMessageOfflineOnline( conectado, toolbar, this);
    }
    /**
     * The utility handles the toolbar's home item; any other item falls through to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Funcion de regresar a la activity anterior
        if (util.ItemOnbackPressed(item)) {return true;}
        return super.onOptionsItemSelected(item);

    }

    /**
     * The size check guards only against an empty list; the position must still be a valid index
     * in asistentesArrayList.
     */
    @SuppressLint("ResourceType")
    @Override
    public void OnRemoveClickAsistente(int position) {
        if(asistentesArrayList.size()>0) {
            asistentesArrayList.remove(position);
            // The adapter is notified with the same list it already holds, after the element has
            // been removed.
            mRecyclerAdapter.notifyData(asistentesArrayList);
            btnAddAsistente.setEnabled(true);


        }
    }

    /**
     * Removes the commitment at the adapter's position and re-enables the add button.
     */
    @SuppressLint("ResourceType")
    @Override
    public void OnRemoveClickCompromiso(int position) {
        if(compromisoModels.size()>0){
            compromisoModels.remove(position);
            compromisoAdapter.notifyData(compromisoModels);
            btnAddCompromiso.setEnabled(true);
        }
    }


    /**
     * Removes a gallery entry at the adapter's position; the photo file on disk is not touched
     * here.
     */
    @SuppressLint("ResourceType")
    @Override
    public void OnRemoveClickFotosAC(int position) {
        if(galeryModels.size()>0) {
            galeryModels.remove(position);
            galeryAdapter.notifyData(galeryModels);
            btnCam.setEnabled(true);
        }
    }






    /**
     * The on-screen back button and the system back key both show the same confirmation, which is
     * given the main menu's class name.
     */
    public  void  onBackHome(View view){
        AlertDialogHelper.alertaIrAtras(this,ActivityMainMenu.class.getCanonicalName());

    }

    /**
     * Back never finishes the activity directly; the user must confirm through the helper's
     * dialog.
     */
    @Override
    public void onBackPressed() {

        AlertDialogHelper.alertaIrAtras(this,ActivityMainMenu.class.getCanonicalName());

    }

    /**
     * Shows a left-aligned simple alert; used when the chosen project has no sites.
     */
    private void MensajeAlerta (String titulo, String mensaje){

        AlertDialogHelper.alertaSimple(this, titulo, mensaje, AlertDialogHelper.Companion.getGRAVITY_LEFT());


    }


    /**
     * Clears the chosen date and opens the picker at once, since the field is not editable by
     * typing after a choice.
     */
    public void onClickResetFechaCompromiso(View view) {
        editTextfechaCompromiso.setEnabled(true);
        editTextfechaCompromiso.setText("");
        cargarFecha();

    }

    /**
     * Opens a picker set to today, with the current moment as its minimum so past days cannot be
     * chosen. The chosen date is written as year-month-day with two-digit month and day.
     */
    private void cargarFecha() {

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int years, int month, int dayOfMonth) {
                String dia, mes;
                // The picker's month is zero-based. Indexes 10 and 11 give "11" and "12", index 9
                // gives "10" through the inner test, and smaller indexes get a leading zero: index
                // 2 becomes "03".
                if (month > 9) {
                    mes = String.valueOf(month + 1);
                } else {
                    mes = month + 1 == 10 ? String.valueOf(month + 1) : "0" + String.valueOf(month + 1);
                }

                // Days below 10 get a leading zero, so day 5 becomes "05"; year Y, month index 2
                // and day 5 produce Y-03-05.
                if (dayOfMonth > 9) {
                    dia = String.valueOf(dayOfMonth);
                } else {
                    dia = "0" + String.valueOf(dayOfMonth);
                }
                editTextfechaCompromiso.setText(years + "-" + mes + "-" + dia);
                // Disabled so the date cannot be typed over; the focus listener or a reset
                // re-enables it.
                editTextfechaCompromiso.setEnabled(false);

            }
        }, year, month, dayOfMonth);
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (editTextfechaCompromiso.getText().toString().equals("")) {
                }
            }
        });
        // Uses the current time in milliseconds, so today stays selectable but earlier days do
        // not.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();
    }


    /**
     * Builds a fresh search dialog on every tap, so earlier instances keep their own state.
     */
    public void onClickHistorico(View view) {
        AlertDialogSearchActa alertDialogSearchActa = new AlertDialogSearchActa(context);
        alertDialogSearchActa.createAlertDialogPreLoad();
        alertDialogSearchActa.showDialog();
    }

    /**
     * Launches the camera for the review topic at pos, writing to a new file in the gallery
     * directory. The position, flag, name and URI are kept in fields, and the request uses code
     * 1520.
     */
    @Override
    public void tomarFoto(int pos) {
        constraintLayout.clearFocus();
        posCal = pos;
        TomaFotografiaCalificacion = true;
        NombreFotoCalificacion = varFecha.getCodeFoto() + ".jpg";
        fotoFileCalificacion = new File(Directorio_Galeria + NombreFotoCalificacion);
        Intent cam_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The same FileProvider authority suffix as the gallery capture, joined here to
        // context.getPackageName().
        contentUriCalificacion = FileProvider.getUriForFile(context, context.getPackageName() + ".APP.GenericFileProvider", fotoFileCalificacion);
        cam_intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUriCalificacion);
        startActivityForResult(cam_intent, 1520);
    }

    /* ALERTDIALOG DE BUSQUEDA DE ACTAS */
    public class AlertDialogSearchActa {
        /**
         * Inner class rather than a static one, so it can read the outer activity's dataProyectos
         * to fill the client spinner.
         */
        Context context;
        LayoutInflater inflater ;
        View alertLayout ;
        AlertDialog.Builder alert ;
        AlertDialog dialog ;
        AppCompatTextView tvTitulo ;
        EditText etActaid ,etPalabra ;
        Spinner  spCliente ;
        List<Model> listClientes = new ArrayList<>();
        /**
         * Id of the chosen client, 0 until a spinner item is picked.
         */
        private  int idClientes = 0;

      /**
       * Only stores the context; createAlertDialogPreLoad must be called before showDialog because
       * the dialog is built there.
       */
      public  AlertDialogSearchActa(Context ctx) {
          this.context = ctx;
      }

        /**
         * Inflates the search layout, fills the client spinner from the projects table and builds
         * a non-cancelable dialog. Calling it again on the same instance appends the projects to
         * listClientes a second time.
         */
        public void createAlertDialogPreLoad(){
                    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    alertLayout = inflater.inflate(R.layout.alert_layout_busqueda_acta, null);
                    tvTitulo = alertLayout.findViewById(R.id.idTextViewGrupo);
                    etActaid= (EditText)alertLayout.findViewById(R.id.idEditTextActa);
                    etPalabra =(EditText)alertLayout.findViewById(R.id.idEditTextPalabra);
                    spCliente =(Spinner)alertLayout.findViewById(R.id.idSpinnerCliente);



                    listClientes.addAll(dataProyectos.obtenerObjetosProyectos());
                    spCliente.setItems(listClientes);


                    // A long press on the title closes the dialog; returning false leaves the
                    // event unconsumed.
                    tvTitulo.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            dismissDialog();
                            return false;
                        }
                    });



                    // Only the id of the picked item is kept; its position is ignored.
                    spCliente.setOnItemClickListener(((position, model) -> {

                        idClientes = model.getId();
                    }));




                    alert = new AlertDialog.Builder(context);
                    alert.setView(alertLayout);
                    // Non-cancelable, so outside taps and the back key do not close it; in this
                    // class the title long-press is what closes it.
                    alert.setCancelable(false);
                    dialog = alert.create();
        }

        /**
         * Shows the dialog built by createAlertDialogPreLoad.
         */
        public void showDialog(){
            dialog.show();
        }
        /**
         * Dismisses the dialog; it can be shown again with showDialog, because the same instance
         * is kept.
         */
        public void dismissDialog(){
            dialog.dismiss();
        }
}

}
