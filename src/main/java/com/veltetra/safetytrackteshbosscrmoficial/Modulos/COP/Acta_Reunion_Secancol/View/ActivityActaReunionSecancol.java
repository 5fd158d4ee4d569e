/*
 * Drives a form for recording a meeting: a project and site picker, topic and development text,
 * attendees who each draw a signature, dated commitments, camera photos and a list of email
 * recipients. Each edit is written through the presenter's onGuardarCampo into a draft JSON object
 * that onCargarData returns; onStart reads that object back to rebuild the widgets and lists, and
 * onPause, onDestroy and onClickGuardar call onGuardadoParcial to write everything again.
 * Submitting checks the required fields, turns the in-memory lists into JSON arrays and sends them
 * with postDataActaReunion. The presenter answers in VerRespuesta, which either returns to the
 * main menu or uploads the signature and photo URIs with postDataFotos, whose answer arrives in
 * responsePostDataFoto.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.View;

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
import android.widget.CompoundButton;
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
import androidx.fragment.app.FragmentTransaction;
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
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProyectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSede;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.AlertDialog.AlertDialogPreLoad;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.FramentAuxiliares.CopiaCorreoClienteFragment;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.GPS.GPSTracker;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Adapter.AsistentesAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Adapter.CompromisoAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Adapter.CorreosAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Adapter.GaleryAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Holder.ViewHolderSolicitudes;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Interface.ActaReunionInterfaces;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.ActaReunionModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.Asistentes;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.CompromisoModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Presenter.ActaReunionPresenter;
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
 * The four implemented interfaces let the adapters (removals and edits) and the presenter (server
 * answers) call back into this activity, so the lists below have a single owner here.
 */
public class ActivityActaReunionSecancol extends AppCompatActivity implements RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos, ActaReunionInterfaces.ActaReunionView, ViewHolderSolicitudes.ListenerHolder, CorreosAdapter.OnRemoveClickCorreos {
    /**
     * Shared by reference with AsistentesAdapter, so any change here must be followed by a notify
     * call and by onCargarAsistentesOffline to keep the view and the draft in step.
     */
    ArrayList<Asistentes> asistentesArrayList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private AsistentesAdapter mRecyclerAdapter;
    private RecyclerView recyclerViewGalery;
    private GaleryAdapter galeryAdapter;
    /**
     * Shared with GaleryAdapter; filled in onActivityResult after a capture and restored in
     * onStart from the "SET_" photo array.
     */
    ArrayList<GaleryModel> galeryModels = new ArrayList<>();
    private RecyclerView recyclerViewCompromiso;
    private CompromisoAdapter compromisoAdapter;
    /**
     * Shared with CompromisoAdapter, which can change items in place and then call
     * OnActualizarCompromiso so the draft is written again.
     */
    ArrayList<CompromisoModel> compromisoModels = new ArrayList<>();
    private TextInputLayout editTextCorreos;
    private TextInputLayout editxtAsistente;
    private TextInputLayout editTextDescipcion;
    private TextInputLayout editTextResponsable;
    AppCompatEditText editTextfechaCompromiso;
    /**
     * Recipient addresses in the order added, shared with CorreosAdapter; addCorreos keeps entries
     * unique, ignoring letter case.
     */
    List<String> listCorreos = new ArrayList<>();
    private CorreosAdapter correosAdapter;
    RecyclerView rvCorreos;
    Calendar calendar;
    DatePickerDialog datePickerDialog;
    /**
     * year, month and dayOfMonth are filled with today's date by cargarFecha and used only as the
     * date picker's starting date.
     */
    int year;
    int month;
    int dayOfMonth;
    private TextInputLayout editTextTema;
    private TextInputLayout editTextDetalle;
    private String textTema;
    private String textDetalle;
    private String textCorreo;
    /**
     * Also used as a scratch variable while onStart rebuilds the commitments, so after a restore
     * it holds the last restored description.
     */
    private String textCompromisoDescripcion = "";
    private String textCompromisoResponsable = "";
    ImageButton btnAddCompromiso;
    ImageButton btnAddAsistente;
    ImageButton btnCam;

    String textProyecto;
    Button btnCancelar;
    /**
     * Holds the Settings.Secure.ANDROID_ID value read in onCreate and is sent with the record.
     */
    public String imei;
    CheckBox copyEmail;
    /**
     * Set to "1" or "0" from the copy checkbox just before sending.
     */
    String checkSelectCopyEmai;
    Spinner spinnerProyecto, spinnerSede;
    AlertDialog.Builder builder;
    /**
     * The attendee dialog currently open; addAsistentes creates it and the signature save handler
     * in firmarAsistente dismisses it.
     */
    AlertDialog dialog;

    Button btnFirmar;
    Button btnClearSignature;
    Button btnSaveSignature;
    Button btnBackSignature;
    private SignaturePad mSignaturePad;
    /**
     * The most recent FileProvider URI produced, by scanMediaFile for a signature or by addPhoto
     * for a camera photo; each new attendee or photo copies it when it is built, so it must be
     * read before the next capture overwrites it.
     */
    Uri contentUri;
    private String[] dataUser;
    BDLogin dataLogin;
    String photoNmaeFirma;
    /**
     * The signature JPEG written most recently by addJpgSignatureToGallery; the save handler reads
     * its name right after a successful write.
     */
    File firmaFile;
    BDVisitasOffiline dataVisitasOffiline;

    String galeryPhotoName;
    String galeryPhotoNameDir;
    File galeryPhotoFile;
    String galeryPhotoPath;
    View parentLayout;
    GPSTracker gpsTracker;
    Button btnAceptar;
    /**
     * True only between addPhoto launching the camera and the next onActivityResult, which checks
     * it so that other results add no photo.
     */
    private boolean galeryPhotoToma;
    private ConstraintLayout constraintLayout;
    /**
     * Null until a project is picked; onGuardadoParcial and enviarDataActaReunion fall back to id
     * 0 while it is null.
     */
    Model oProyectoSeleccionado;

    /**
     * Scratch list of fields to validate, refilled before each check; the validation dialogs clear
     * it when they are dismissed.
     */
    ArrayList<TextInputLayout> arrayvalidacion = new ArrayList<>();
    ArrayList<String> stringvalidacion = new ArrayList<>();
    List<Model> listProyectos = new ArrayList<>();
    /**
     * Set only by the project spinner listener and cleared by resetearFormulario;
     * camposObligatorios refuses to send while it is false.
     */
    private boolean isProyecto = false;
    /**
     * These helpers are built at field initialisation with the activity as their context, before
     * onCreate runs.
     */
    BDProyectos dataProyectos = new BDProyectos(this);
    BDPermisos datapermisos = new BDPermisos(this);
    List<Uri> uriList = new ArrayList<>();
    AlertDialogPreLoad alertDialogPreLoad = new AlertDialogPreLoad(this);
    ViewHolderSolicitudes.ListenerHolder listenerHolder = this;
    BDSede dataSede = new BDSede(this);
    List<Model> listSede = new ArrayList<>();
    /**
     * isSede and idSede are set together by the site spinner; idSede stays 0 until a site is
     * chosen and is sent as the site id.
     */
    boolean isSede = false;
    int idSede = 0;
    String stringfecha;
    String pathNameFirmaAsistente;
    /**
     * Photo paths are built by appending the file name directly to this string, in addPhoto and
     * onActivityResult.
     */
    private String Directorio_Galeria = Utilidad.Strins.INSTANCE.getDIR_APP();
    PermisosCheck permisosCheck = PermisosCheck.Companion.getInstance(this);
    /**
     * The record id returned by the server in VerRespuesta, used to attach the uploaded files.
     */
    String idRegistro = "";

    LinearLayout linearLayoutAddNameAsistente;
    RelativeLayout relativeLayoutFirma;
    String nameAsistente;

    ActaReunionInterfaces.ActaReunionPresenter actaReunionPresenter;
    String idVisita = "";
    private Context context = this;
    private Utilidades util = new Utilidades(this, this);
    GetFecha fecha = new GetFecha();
    /**
     * Spinner positions kept alongside the ids so the same entry can be selected again from the
     * draft; both start at 0.
     */
    int nPosicionProyectoSeleccionado;
    int nPosicionSedeSeleccionada;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: the presenter must exist before any listener is attached,
        // because every listener writes through it.
        super.onCreate(savedInstanceState);
        Log.v("ACTA", "onCreate");
        setContentView(R.layout.activity_acta_reunion_secancol);
        // Asks for the runtime permissions needed for storage and the camera before any file is
        // created.
        permisosCheck.validarPermisos();
        imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // The gallery folder is created up front because camera photos are written straight into
        // it.
        File file = new File(Directorio_Galeria);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Firebase is initialised here so it is ready before the presenter is built on the next
        // lines.
        FirebaseApp.initializeApp(context);
        configToolbar();
        actaReunionPresenter = new ActaReunionPresenter(this, this.context);

        parentLayout = findViewById(android.R.id.content);
        dataLogin = new BDLogin(this);
        // dataUser[0] is later used in photo file names, so the stored user must exist before a
        // photo is taken.
        dataUser = dataLogin.ObtenerUsuario();
        dataVisitasOffiline = new BDVisitasOffiline(this);

        spinnerProyecto = findViewById(R.id.idSpinerProyecto);

        editTextTema = findViewById(R.id.idEditTextTemaHint);
        editTextDetalle = findViewById(R.id.idEditTextDesarrolloHint);
        editTextCorreos = findViewById(R.id.idEditTextEmailHint);

        copyEmail = findViewById(R.id.checkBoxSeleccionar);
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

        editTextDescipcion = findViewById(R.id.idEditTextDescripcionHint);
        editTextResponsable = findViewById(R.id.idEditTextResponsableHint);
        editTextfechaCompromiso = findViewById(R.id.idEditTextFechaCompromiso);

        // Projects come from the local database; sites are loaded only after a project is picked.
        listProyectos.addAll(dataProyectos.obtenerObjetosProyectos());
        spinnerProyecto.setItems(listProyectos);

        // Picking a project clears the sites, records the position and id in the draft and reloads
        // the sites for that project.
        spinnerProyecto.setOnItemClickListener((pos_p, item) -> {
            isProyecto = true;
            listSede.clear();
            spinnerSede.clear();
            isSede = false;
            nPosicionProyectoSeleccionado = pos_p;
            oProyectoSeleccionado = item;
            // The site count is checked first; with no sites the site spinner stays empty and the
            // user gets an alert instead.
            if (dataSede.ObtenerSedes(String.valueOf(item.getId())).size() > 0) {
                listSede.addAll(dataSede.obtenerObjetosSedes(String.valueOf(item.getId())));
                spinnerSede.setItems(listSede);

                actaReunionPresenter.onGuardarCampo("SET_"+ActaReunionModel.V_PROYECTO,String.valueOf(pos_p),2);
                actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_PROYECTO,item.getId()+"",2);
                JSONObject data = actaReunionPresenter.onCargarData();
                // Restores the previously saved site only when a real site id (above 0) is stored
                // and the saved position still exists; for example a saved position 3 with only
                // two sites is skipped, so no stale index is selected.
                if(data.has("SET_"+ActaReunionModel.V_SEDE)) {
                    try {
                        if (data.getInt(ActaReunionModel.V_SEDE) > 0) {
                            if (listSede.size() > data.getInt("SET_"+ActaReunionModel.V_SEDE)) {
                                spinnerSede.select(data.getInt("SET_"+ActaReunionModel.V_SEDE));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // With no sites, isSede stays false, so sending is refused until a project that
                // has sites is chosen.
                MensajeAlerta("Mensaje de Alerta", "No tiene Sedes asignadas al proyecto");
            }
        });

        // Stores both the position, for restoring the spinner, and the site id, which is what gets
        // sent.
        spinnerSede.setOnItemClickListener((pos_s, item) -> {
            isSede = true;
            idSede = item.getId();
            nPosicionSedeSeleccionada = pos_s;
            actaReunionPresenter.onGuardarCampo("SET_"+ActaReunionModel.V_SEDE,String.valueOf(pos_s),2);
            actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_SEDE,idSede+"",2);
        });
        // Losing focus saves the date to the draft; gaining focus with an empty field opens the
        // date picker straight away.
        editTextfechaCompromiso.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    editTextfechaCompromiso.setEnabled(true);
                    actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_COMPROMISO_FECHA,editTextfechaCompromiso.getText().toString(),1);
                }else {
                    if(editTextfechaCompromiso.getText().toString().equals("")) {
                        cargarFecha();
                    }
                }
            }
        });
        // The text fields below save to the draft each time they lose focus, so calling clearFocus
        // elsewhere also saves what was typed.
        editTextTema.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_TEMA,editTextTema.getEditText().getText().toString(),1);
                }
            }
        });
        editTextDetalle.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_DESARROLLO,editTextDetalle.getEditText().getText().toString(),1);
                }
            }
        });
        editTextDescipcion.getEditText().setOnFocusChangeListener((view, b) -> {
            if(!b){
                actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_COMPROMISO_DESCRIPCION,editTextDescipcion.getEditText().getText().toString(),1);
            }
        });
        editTextResponsable.getEditText().setOnFocusChangeListener((view, b) -> {
            if(!b){
                actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_COMPROMISO_RESPONSABLE,editTextResponsable.getEditText().getText().toString(),1);
            }
        });
        editTextCorreos.getEditText().setOnFocusChangeListener((view, b) -> {
            if(!b){
                actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_CORREO,editTextCorreos.getEditText().getText().toString(),1);
            }
        });
        // The copy flag is stored as 1 or 0, the same values onStart reads back.
        copyEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_CORREO_COPY,1,2);
                }else {
                    actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_CORREO_COPY,0,2);
                }
            }
        });

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        new CopiaCorreoClienteFragment();
        fragmentTransaction.commit();


        // Each list gets a vertical layout and an adapter that wraps the activity's own list
        // object, so a change to the list followed by a notify call is what the screen shows.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerAdapter = new AsistentesAdapter(asistentesArrayList, this);
        mRecyclerView.setAdapter(mRecyclerAdapter);

        recyclerViewGalery.setHasFixedSize(true);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        recyclerViewGalery.setLayoutManager(layoutManager2);
        galeryAdapter = new GaleryAdapter(galeryModels, this);
        recyclerViewGalery.setAdapter(galeryAdapter);

        recyclerViewCompromiso.setHasFixedSize(true);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(RecyclerView.VERTICAL);
        recyclerViewCompromiso.setLayoutManager(layoutManager3);
        compromisoAdapter = new CompromisoAdapter(compromisoModels, this);
        recyclerViewCompromiso.setAdapter(compromisoAdapter);

        rvCorreos.setHasFixedSize(true);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(this);
        layoutManager4.setOrientation(RecyclerView.VERTICAL);
        rvCorreos.setLayoutManager(layoutManager4);
        correosAdapter = new CorreosAdapter(listCorreos, this);
        rvCorreos.setAdapter(correosAdapter);

        // The loading dialog is built once here and only shown and dismissed later, around the
        // send.
        alertDialogPreLoad.createAlertDialogPreLoad();
    }

    @Override
    protected void onStart() {
        // Rebuilds the whole form from the draft each time the activity becomes visible, so
        // returning from the camera or another screen restores what was entered.
        super.onStart();
        Log.v("ACTA", "onStart");
        JSONObject data = actaReunionPresenter.onCargarData();
        Log.v("ACTA", data.toString());
        if(data.has("SET_"+ActaReunionModel.V_PROYECTO)) {
            try {
                // A project is selected only when a real id is stored and the saved position is
                // still within the list.
                if (data.getInt(ActaReunionModel.V_PROYECTO) > 0) {
                    if (listProyectos.size() > data.getInt("SET_"+ActaReunionModel.V_PROYECTO)) {
                        spinnerProyecto.select(data.getInt("SET_"+ActaReunionModel.V_PROYECTO));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(data.has(ActaReunionModel.V_TEMA)) {
            try {
                editTextTema.getEditText().setText(data.getString(ActaReunionModel.V_TEMA));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(data.has(ActaReunionModel.V_DESARROLLO)) {
            try {
                editTextDetalle.getEditText().setText(data.getString(ActaReunionModel.V_DESARROLLO));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(data.has(ActaReunionModel.V_COMPROMISO_DESCRIPCION)) {
            try {
                editTextDescipcion.getEditText().setText(data.getString(ActaReunionModel.V_COMPROMISO_DESCRIPCION));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(data.has(ActaReunionModel.V_COMPROMISO_RESPONSABLE)) {
            try {
                editTextResponsable.getEditText().setText(data.getString(ActaReunionModel.V_COMPROMISO_RESPONSABLE));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A restored date leaves the field enabled, unlike a date picked in cargarFecha, which
        // disables it.
        if(data.has(ActaReunionModel.V_COMPROMISO_FECHA)) {
            try {
                editTextfechaCompromiso.setText(data.getString(ActaReunionModel.V_COMPROMISO_FECHA));
                editTextfechaCompromiso.setEnabled(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Clearing first avoids duplicates when onStart runs again; each item is rebuilt with its
        // PQR, department, dependency, type and priority values.
        if(data.has(ActaReunionModel.V_COMPROMISOS)) {
            try {
                compromisoModels.clear();
                JSONArray compromisos = data.getJSONArray(ActaReunionModel.V_COMPROMISOS);
                for (int i = 0; i < compromisos.length(); i++) {
                    JSONObject obj = compromisos.getJSONObject(i);
                    textCompromisoDescripcion = obj.getString("Descripcion");
                    textCompromisoResponsable = obj.getString("Responsable");
                    String fecha = obj.getString("Fecha");
                    compromisoModels.add(new CompromisoModel(textCompromisoDescripcion, textCompromisoResponsable, fecha));
                    compromisoModels.get(compromisoModels.size()-1).setPqr(obj.getBoolean("isPQR"));
                    compromisoModels.get(compromisoModels.size()-1).setIdDepto(obj.getInt("idDepartamento"));
                    compromisoModels.get(compromisoModels.size()-1).setIdDepcia(obj.getInt("idDependencia"));
                    compromisoModels.get(compromisoModels.size()-1).setIdTipo(obj.getInt("idTipo"));
                    compromisoModels.get(compromisoModels.size()-1).setIdPrioridad(obj.getInt("idPrioridad"));
                }
                compromisoAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Photos are restored from the "SET_" array of full objects, not from the plain array,
        // which holds only file names.
        if(data.has("SET_"+ActaReunionModel.V_FOTOS)) {
            try {
                galeryModels.clear();
                JSONArray fotos = data.getJSONArray("SET_"+ActaReunionModel.V_FOTOS);
                for (int i = 0; i < fotos.length(); i++) {
                    JSONObject obj = fotos.getJSONObject(i);
                    Log.v("ACTA", "Start "+obj.toString());
                    galeryModels.add(new GaleryModel(obj));
                }
                galeryAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Attendees come back the same way, from their full objects, so the signature file and URI
        // can be used again.
        if(data.has("SET_"+ActaReunionModel.V_ASISTENTE)) {
            try {
                asistentesArrayList.clear();
                JSONArray asistentes = data.getJSONArray("SET_"+ActaReunionModel.V_ASISTENTE);
                for (int i = 0; i < asistentes.length(); i++) {
                    JSONObject obj = asistentes.getJSONObject(i);
                    asistentesArrayList.add(new Asistentes(obj));
                }
                mRecyclerAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(data.has(ActaReunionModel.V_CORREO)) {
            try {
                editTextCorreos.getEditText().setText(data.getString(ActaReunionModel.V_CORREO));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(data.has(ActaReunionModel.V_CORREOS)) {
            try {
                listCorreos.clear();
                JSONArray correos = data.getJSONArray(ActaReunionModel.V_CORREOS);
                for (int i = 0; i < correos.length(); i++) {
                    JSONObject obj = correos.getJSONObject(i);
                    listCorreos.add(obj.getString("Email"));
                }
                correosAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // When no copy flag is stored yet, 0 is written so the key always exists after the first
        // start.
        if(data.has(ActaReunionModel.V_CORREO_COPY)) {
            try {
                Integer copy = data.getInt(ActaReunionModel.V_CORREO_COPY);
                if(copy == 1){
                    copyEmail.setChecked(true);
                }else {
                    copyEmail.setChecked(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_CORREO_COPY,0,2);
        }

        // The record date is written again on every start with the current date.
        actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_FECHA,String.valueOf(fecha.getFechaActual()),1);
    }

    @Override
    protected void onPause() {
        // The draft is written on pause and again on destroy, so leaving the screen keeps the
        // entered data; a draft already discarded (empty) is not written again.
        super.onPause();
        if (actaReunionPresenter.onCargarData().length() > 0) onGuardadoParcial();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (actaReunionPresenter.onCargarData().length() > 0) onGuardadoParcial();
    }

    /**
     * Opens a two-step dialog: the attendee's name first, then a signature pad in the same layout.
     */
    public void addAsistentes(View view) {

        View dialoglayout = getLayoutInflater().inflate(R.layout.layout_firma_asistente, null);
        // Clearing focus on the main form makes its focus listeners save any pending text before
        // the dialog opens.
        constraintLayout.clearFocus();
        editxtAsistente = dialoglayout.findViewById(R.id.idEditTextAsistenteHint);
        btnFirmar = dialoglayout.findViewById(R.id.idBtnFirmar);
        // From here on btnCancelar refers to the dialog's cancel button.
        btnCancelar = dialoglayout.findViewById(R.id.idBtnCancelar);

        linearLayoutAddNameAsistente = dialoglayout.findViewById(R.id.idLayoutAddNameAsistente);
        relativeLayoutFirma = dialoglayout.findViewById(R.id.idRelativeLayoutFirma);

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        btnFirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                    nameAsistente = editxtAsistente.getEditText().getText().toString();

                    arrayvalidacion.clear();
                    arrayvalidacion.add(editxtAsistente);

                    // A true result means the name is empty; the validation dialog then shows and
                    // the name step stays visible.
                    if (!camposObligatoriosAsistente(arrayvalidacion)) {
                        linearLayoutAddNameAsistente.setVisibility(View.GONE);
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // The keyboard is hidden so the signature pad gets the full dialog area.
                        inputMethodManager.hideSoftInputFromWindow(view2.getWindowToken(), 0);
                        relativeLayoutFirma.setVisibility(View.VISIBLE);
                        firmarAsistente(dialoglayout);
                }else {
                        btnFirmar.setEnabled(true);
                    }
            }
        });

        builder = new AlertDialog.Builder(this);
        builder.setView(dialoglayout);
        // The dialog can't be cancelled from outside, so only the cancel button or a successful
        // save closes it.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }


    /**
     * Binds the signature pad in the dialog layout; save, clear and back stay enabled only while
     * the pad holds a drawing, driven by onSigned and onClear.
     */
    public void firmarAsistente(View viewSignature) {

        mSignaturePad = viewSignature.findViewById(R.id.signature_pad);
        btnClearSignature = viewSignature.findViewById(R.id.clear_button);
        btnSaveSignature = viewSignature.findViewById(R.id.save_button);
        btnBackSignature = viewSignature.findViewById(R.id.compress_button);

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

                // The signature bitmap is what gets written to disk as the attendee's signature.
                Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();

                mSignaturePad.getCompressedSignatureBitmap(50);

                // On success firmaFile and contentUri point to the new signature, and both are
                // copied into the attendee right away; on failure nothing is added and the dialog
                // stays open.
                if (addJpgSignatureToGallery(signatureBitmap)) {

                    asistentesArrayList.add(new Asistentes(firmaFile.getName(), 0, pathNameFirmaAsistente, firmaFile, contentUri, nameAsistente));
                    // Writes the draft before refreshing the list, so the new attendee survives
                    // even if the activity is stopped right after.
                    onCargarAsistentesOffline();
                    mRecyclerAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });


        // Goes back to the name step and clears the drawing, so a new signature is needed before
        // saving.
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
     * mkdirs also returns false when the folder already exists, so the log line appears in that
     * case too; the folder is returned whatever the outcome.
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
     * The signature is drawn onto an opaque white bitmap first because JPEG has no alpha channel,
     * so transparent pixels would not come out white otherwise; quality is 80.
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
     * The file name uses the current time in milliseconds, so two signatures saved in the same
     * millisecond would share a name; returns false only when writing throws IOException.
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

    /**
     * Builds the FileProvider URI under the package name plus ".APP.GenericFileProvider", keeps it
     * in contentUri for the caller and asks the media scanner to index the file.
     */
    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".APP.GenericFileProvider", photo);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }


    /**
     * Prepares a file in the gallery folder named from fecha.getCodeFoto() and the user value,
     * then starts the camera with that URI as EXTRA_OUTPUT so the picture is written straight to
     * the file.
     */
    public void addPhoto(View view) {
        constraintLayout.clearFocus();
        btnCam.setEnabled(true);
        galeryPhotoToma = true;
        galeryPhotoName = fecha.getCodeFoto()+"_"+dataUser[0]+".jpg";
        galeryAdapter.notifyDataSetChanged();

        galeryPhotoFile = new File(Directorio_Galeria+galeryPhotoName);

        Intent accionFoto = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri outputFileUri = contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".APP.GenericFileProvider", galeryPhotoFile);
        accionFoto.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        // Request code 1 is not checked in onActivityResult, which relies on galeryPhotoToma
        // instead.
        startActivityForResult(accionFoto, 1);
    }

    /**
     * Looks for DCIM/Camera or, failing that, the first entry under DCIM whose path contains
     * "100", then deletes its most recently modified file; any exception, such as an empty folder
     * making files[0] fail, returns false.
     */
    private boolean deleteLatest() {
        try {
            File cam = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM/Camera");

            if (!cam.exists()) {
                File sdcard_files = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM");
                File[] sdcard_files_array = sdcard_files.listFiles();
                for (File file : sdcard_files_array) {
                    if (file.getAbsolutePath().contains("100")) {
                        cam = file;
                        break;
                    }
                }
                if (!cam.exists())
                    return false;
            }
            File[] files = cam.listFiles();
            File latest = files[0];
            for (int i = 1; i < files.length; i++) {
                if (files[i].lastModified() > latest.lastModified())
                    latest = files[i];
            }
            return latest.delete();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Both request and result codes are ignored; a photo is added only when the expected file
     * exists, so a cancelled capture that wrote nothing adds nothing, and the flag is reset either
     * way.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (galeryPhotoToma) {
            if (new File(Directorio_Galeria+galeryPhotoName).exists()) {
                // The photo takes the contentUri set by addPhoto, which is later uploaded in
                // VerRespuesta.
                galeryModels.add(new GaleryModel(Directorio_Galeria+galeryPhotoName, galeryPhotoFile, contentUri, 0, galeryPhotoName));
                Log.v("ACTA_FOTO", galeryModels.size()+"");
                galeryAdapter.notifyDataSetChanged();
                onCargarFotosOffline();
            }
            galeryPhotoToma = false;
        }

    }

    /**
     * Adds a commitment from the description, responsible and date fields, then clears them for
     * the next one.
     */
    public void addCompromiso(View view) {

        textCompromisoDescripcion = editTextDescipcion.getEditText().getText().toString();
        textCompromisoResponsable = editTextResponsable.getEditText().getText().toString();

        arrayvalidacion.clear();
        arrayvalidacion.add(editTextDescipcion);
        arrayvalidacion.add(editTextResponsable);

        // A true result means something is missing, including the date, which
        // camposObligatoriosCompromiso checks on its own.
        if (!camposObligatoriosCompromiso(arrayvalidacion)) {
            compromisoModels.add(new CompromisoModel(textCompromisoDescripcion, textCompromisoResponsable, editTextfechaCompromiso.getText().toString()));

            // The draft is written before the adapter refresh, just as for attendees.
            onCargarCompromisosOffline();

            compromisoAdapter.notifyDataSetChanged();

            editTextDescipcion.getEditText().setText("");
            editTextResponsable.getEditText().setText("");
            // The date field is re-enabled because picking a date in cargarFecha disabled it.
            editTextfechaCompromiso.setEnabled(true);
            editTextfechaCompromiso.setText("");
        }
    }

    /**
     * Writes the whole commitment list again each time, with the same keys that onStart reads
     * back; if a put fails, the partly filled object is still added.
     */
    private void onCargarCompromisosOffline(){
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < compromisoModels.size(); i++) {
            JSONObject object1 = new JSONObject();

            try {
                object1.put("Descripcion", compromisoModels.get(i).getDescripcion());
                object1.put("Responsable", compromisoModels.get(i).getResponsable());
                object1.put("Fecha", compromisoModels.get(i).getFecha());

                object1.put("isPQR", compromisoModels.get(i).isPqr());
                object1.put("idDepartamento", compromisoModels.get(i).getIdDepto());
                object1.put("idDependencia", compromisoModels.get(i).getIdDepcia());
                object1.put("idTipo", compromisoModels.get(i).getIdTipo());
                object1.put("idPrioridad", compromisoModels.get(i).getIdPrioridad());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(object1);
        }
        actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_COMPROMISOS,jsonArray,4);
    }
    /**
     * Writes two parallel arrays: file names under the plain key, which is what gets sent, and
     * full item objects under the "SET_" key, which onStart uses to rebuild the gallery.
     */
    private void onCargarFotosOffline(){
        JSONArray jsonArray = new JSONArray();
        JSONArray jsonArray2 = new JSONArray();
        for (int i = 0; i < galeryModels.size(); i++) {
            JSONObject object1 = new JSONObject();

            try {
                object1.put("Foto", galeryModels.get(i).getNombreFoto());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(object1);
            jsonArray2.put(galeryModels.get(i).getJsonObject());
        }
        actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_FOTOS,jsonArray,4);
        Log.v("ACTA", jsonArray2.toString());
        actaReunionPresenter.onGuardarCampo("SET_"+ActaReunionModel.V_FOTOS,jsonArray2,4);
    }
    /**
     * The same two-array scheme as photos: name and signature file name under the plain key, full
     * objects under the "SET_" key.
     */
    private void onCargarAsistentesOffline(){
        JSONArray jsonArray = new JSONArray();
        JSONArray jsonArray2 = new JSONArray();
        for (int i = 0; i < asistentesArrayList.size(); i++) {
            JSONObject object1 = new JSONObject();

            try {
                object1.put("NombreAsistente", asistentesArrayList.get(i).getNameAsistente());
                object1.put("NombreFirma", asistentesArrayList.get(i).getNombre());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(object1);
            jsonArray2.put(asistentesArrayList.get(i).getJsonObject());
        }
        actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_ASISTENTE,jsonArray,4);
        actaReunionPresenter.onGuardarCampo("SET_"+ActaReunionModel.V_ASISTENTE,jsonArray2,4);
    }
    /**
     * Only the address strings are stored, each wrapped as an object with an "Email" key, matching
     * what onStart reads.
     */
    private void onCargarCorreosOffline() {
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < listCorreos.size(); i++) {
            JSONObject object1 = new JSONObject();

            try {
                object1.put("Email", listCorreos.get(i).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(object1);
        }
        actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_CORREOS,jsonArray,4);
    }


    /**
     * Returns true when any field is empty or no date is set, and then shows one dialog listing
     * every missing field.
     */
    private boolean camposObligatoriosCompromiso(ArrayList<TextInputLayout> data) {
        boolean sw = false;
        List<String> list = new ArrayList<>();
        for (int j = 0; j < data.size(); j++) {
            if (data.get(j).getEditText().getText().toString().matches("")) {
                // The label comes from the field's hint with spaces removed and its last two
                // characters dropped; a hint such as "Responsable *:" gives "Responsable*:" and
                // then "Responsable". A hint shorter than two characters would make substring
                // throw.
                String str = data.get(j).getHint().toString().replace(" ", "");
                list.add(getString(R.string.campo_x_vacio, str.substring(0, str.length() - 2)));
                sw = true;
            }
        }

        if (editTextfechaCompromiso.getText().length() == 0) {
            sw = true;
            list.add(getString(R.string.campo_x_vacio, "fecha Compromiso"));
        }

        if (sw) {
            AlertDialogHelper.alertaCamposObligatorios(this, list, (dialogHelper, v) -> {
                if (stringvalidacion != null) {
                    stringvalidacion.clear();
                }
                // Dismissing the dialog empties the list passed in, which is the shared
                // arrayvalidacion.
                data.clear();
                dialogHelper.dismiss();
            });

        }
        return sw;
    }

    /**
     * Clearing focus first saves the typed address to the draft through its focus listener.
     */
    public void addCorreos(View view) {
        constraintLayout.clearFocus();
        String correo = editTextCorreos.getEditText().getText().toString().trim();
        // Invalid addresses are flagged on the field and not added.
        if (!validarEmail(correo)) {
            editTextCorreos.getEditText().setError("Email no válido");
        } else {
            boolean sw = false;
            // Compares ignoring letter case, so two addresses that differ only in case count as
            // the same one.
            for (int i = 0; i < listCorreos.size(); i++) {
                if (correo.toLowerCase().equals(listCorreos.get(i).toLowerCase().toString())) {
                    sw = true;
                }
            }

            if (!sw) {
                // A new address is added, the draft rewritten and the field emptied; a repeat only
                // shows an error and keeps the text.
                listCorreos.add(correo);
                correosAdapter.notifyDataSetChanged();
                onCargarCorreosOffline();
                editTextCorreos.getEditText().setText("");
            } else {
                editTextCorreos.getEditText().setError("Email repetido");
            }
        }
    }

    /**
     * Uses the Android EMAIL_ADDRESS pattern on the whole string, so an empty string fails.
     */
    private boolean validarEmail(String email) {
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        return pattern.matcher(email).matches();
    }

    /**
     * The same check as for commitments without the date step, used for the attendee name.
     */
    public boolean camposObligatoriosAsistente(ArrayList<TextInputLayout> data) {
        boolean sw = false;
        List<String> list = new ArrayList<>();
        for (int j = 0; j < data.size(); j++) {
            if (data.get(j).getEditText().getText().toString().matches("")) {
                String str = data.get(j).getHint().toString().replace(" ", "");
                list.add(getString(R.string.campo_x_vacio, str.substring(0, str.length() - 2)));
                sw = true;
            }
        }


        if (sw) {
            AlertDialogHelper.alertaCamposObligatorios(this, list, (dialogHelper, v) -> {
                if (stringvalidacion != null) {
                    stringvalidacion.clear();
                }
                data.clear();
                dialogHelper.dismiss();
            });
        }
        return sw;
    }

    /**
     * Adds the project and site selection checks to the text checks; returns true, and shows the
     * list, when anything is missing.
     */
    public boolean camposObligatorios(ArrayList<TextInputLayout> data) {
        boolean sw = false;
        List<String> list = new ArrayList<>();
        for (int j = 0; j < data.size(); j++) {
            if (data.get(j).getEditText().getText().toString().matches("")) {
                String str = data.get(j).getHint().toString().replace(" ", "");
                list.add(getString(R.string.campo_x_vacio, str.substring(0, str.length() - 2)));
                sw = true;
            }
        }

        if (!isProyecto) {
            sw = true;
            list.add(getString(R.string.campo_x_no_seleccionado, "Proyecto"));
        }
        if (!isSede) {
            sw=true;
            list.add(getString(R.string.campo_x_no_seleccionado,"Sede"));
        }

        if (sw) {
            AlertDialogHelper.alertaCamposObligatorios(this, list, (dialogHelper, v) -> {
                if (stringvalidacion != null) {
                    stringvalidacion.clear();
                }
                data.clear();
                dialogHelper.dismiss();
            });
        }

        return sw;
    }
    /**
     * Writes every part of the form into the draft: the four lists, the project and site positions
     * and ids, every text field and the copy flag.
     */
    public void onGuardadoParcial(){
        onCargarCorreosOffline();
        onCargarAsistentesOffline();
        onCargarCompromisosOffline();
        onCargarFotosOffline();

        actaReunionPresenter.onGuardarCampo("SET_"+ActaReunionModel.V_PROYECTO,String.valueOf(nPosicionProyectoSeleccionado),2);
        // With no project picked, id 0 is stored, which onStart treats as nothing to restore.
        actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_PROYECTO,""+(oProyectoSeleccionado!=null?oProyectoSeleccionado.getId():0),2);
        actaReunionPresenter.onGuardarCampo("SET_"+ActaReunionModel.V_SEDE,String.valueOf(nPosicionSedeSeleccionada),2);
        actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_SEDE,""+idSede,2);
        actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_TEMA,editTextTema.getEditText().getText().toString(),1);
        actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_DESARROLLO,editTextDetalle.getEditText().getText().toString(),1);
        actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_COMPROMISO_DESCRIPCION,editTextDescipcion.getEditText().getText().toString(),1);
        actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_COMPROMISO_RESPONSABLE,editTextResponsable.getEditText().getText().toString(),1);
        actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_COMPROMISO_FECHA,editTextfechaCompromiso.getText().toString(),1);
        actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_CORREO,editTextCorreos.getEditText().getText().toString(),1);

        Log.d("ACTA","pos_P:"+nPosicionProyectoSeleccionado);
        if (copyEmail.isChecked()) {
            actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_CORREO_COPY,1,2);
        }else {
            actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_CORREO_COPY,0,2);
        }
    }
    /**
     * Returns the screen and every in-memory list to the empty state and re-enables the add
     * buttons; it does not itself write the draft.
     */
    private void resetearFormulario() {
        isProyecto = false;
        spinnerProyecto.clear();
        nPosicionProyectoSeleccionado = 0;
        oProyectoSeleccionado = null;
        isSede = false;
        idSede = 0;
        nPosicionSedeSeleccionada = 0;
        listSede.clear();
        spinnerSede.clear();
        editTextTema.getEditText().setText("");
        editTextDetalle.getEditText().setText("");
        copyEmail.setChecked(false);
        editTextDescipcion.getEditText().setText("");
        editTextResponsable.getEditText().setText("");
        editTextfechaCompromiso.setEnabled(true);
        editTextfechaCompromiso.setText("");

        galeryModels.clear();
        galeryAdapter.notifyData(galeryModels);
        btnCam.setEnabled(true);

        asistentesArrayList.clear();
        mRecyclerAdapter.notifyData(asistentesArrayList);
        btnAddAsistente.setEnabled(true);

        compromisoModels.clear();
        compromisoAdapter.notifyDataSetChanged();

        listCorreos.clear();
        correosAdapter.notifyDataSetChanged();
    }

    /**
     * Send flow: validate, save the draft, build the JSON arrays, record GPS, show the loader and
     * post through the presenter.
     */
    public void enviarDataActaReunion(View view) {

        arrayvalidacion.clear();
        arrayvalidacion.add(editTextTema);
        arrayvalidacion.add(editTextDetalle);
        if (!camposObligatorios(arrayvalidacion)) {
            // The draft is written before sending so nothing entered is lost if the send fails.
            onGuardadoParcial();
            JSONArray asistentes = new JSONArray();
            JSONArray compromisos = new JSONArray();
            JSONArray fotos = new JSONArray();
            JSONArray correos = new JSONArray();

            constraintLayout.clearFocus();

            // The send button is disabled so a second tap can't post the same record twice while
            // waiting.
            view.setEnabled(false);

            textProyecto = (oProyectoSeleccionado!=null?oProyectoSeleccionado.getId().intValue():0) + "";
            textTema = editTextTema.getEditText().getText().toString();
            textDetalle = editTextDetalle.getEditText().getText().toString();
            // Line breaks in the topic and development text are converted by ConvertirEnterBr
            // before sending.
            textTema = Utilidad.Strins.INSTANCE.ConvertirEnterBr(textTema);
            textDetalle = Utilidad.Strins.INSTANCE.ConvertirEnterBr(textDetalle);

            if (copyEmail.isChecked()) {
                checkSelectCopyEmai = "1";
            } else {
                checkSelectCopyEmai = "0";
            }

            // The arrays below hold the same shapes that the onCargar methods write to the draft,
            // so the sent data and the stored data agree.
            for (int i = 0; i < asistentesArrayList.size(); i++) {
                JSONObject object1 = new JSONObject();

                try {
                    object1.put("NombreAsistente", asistentesArrayList.get(i).getNameAsistente());
                    object1.put("NombreFirma", asistentesArrayList.get(i).getNombre());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                asistentes.put(object1);
            }

            for (int i = 0; i < compromisoModels.size(); i++) {
                JSONObject object1 = new JSONObject();

                try {
                    object1.put("Descripcion", compromisoModels.get(i).getDescripcion());
                    object1.put("Responsable", compromisoModels.get(i).getResponsable());
                    object1.put("Fecha", compromisoModels.get(i).getFecha());

                    object1.put("isPQR", compromisoModels.get(i).isPqr());
                    object1.put("idDepartamento", compromisoModels.get(i).getIdDepto());
                    object1.put("idDependencia", compromisoModels.get(i).getIdDepcia());
                    object1.put("idTipo", compromisoModels.get(i).getIdTipo());
                    object1.put("idPrioridad", compromisoModels.get(i).getIdPrioridad());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                compromisos.put(object1);
            }

            for (int i = 0; i < galeryModels.size(); i++) {
                JSONObject object1 = new JSONObject();

                try {
                    object1.put("Foto", galeryModels.get(i).getNombreFoto());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                fotos.put(object1);
            }

            for (int i = 0; i < listCorreos.size(); i++) {
                JSONObject object1 = new JSONObject();

                try {
                    object1.put("Email", listCorreos.get(i).toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                correos.put(object1);
            }

            stringfecha = String.valueOf(fecha.getFechaActual());

            gpsTracker = new GPSTracker(this);
            // The coordinates are written to the draft and then read back from it, so what is sent
            // is the stored string; if reading fails both stay "0.0".
            actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_LATITUD,""+gpsTracker.getLatitude(),1);
            actaReunionPresenter.onGuardarCampo(ActaReunionModel.V_LONGITUD,""+gpsTracker.getLongitude(),1);

            String latitud = "0.0";
            String longitud = "0.0";
            try {
                latitud = actaReunionPresenter.onCargarData().getString(ActaReunionModel.V_LATITUD);
                longitud = actaReunionPresenter.onCargarData().getString(ActaReunionModel.V_LONGITUD);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            alertDialogPreLoad.showDialog();
            // Touches are blocked while the request runs; the window stays blocked until the
            // activity finishes or the check fails.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            actaReunionPresenter.postDataActaReunion(textProyecto, textTema, asistentes, compromisos, fotos, checkSelectCopyEmai, correos, stringfecha, imei, textDetalle, latitud, longitud,idSede);

        } else {
            // When validation fails the touch block is lifted and the button re-enabled so the
            // user can correct and retry.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            view.setEnabled(true);
        }
    }

    /**
     * Called by the presenter with the send result; the record id is kept for the file upload that
     * may follow.
     */
    @Override
    public void VerRespuesta(boolean status, String mensaje, String idActaReunion) {

        idRegistro = idActaReunion;
        alertDialogPreLoad.dismissDialog();

        SnackbarManager.show(Snackbar.with(ActivityActaReunionSecancol.this.context).text(mensaje).duration(Snackbar.SnackbarDuration.LENGTH_SHORT).eventListener(new EventListener() {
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
                // Runs when the result message goes away: with no attendees and no photos there is
                // nothing to upload, so the form is reset and the main menu opened.
                Log.v("ACTA_R_PQR", "SIZE:"+galeryModels.size());
                if (asistentesArrayList.size()<=0 && galeryModels.size()<=0) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            resetearFormulario();
                        }
                    });
                    Intent intent1 = new Intent(context, ActivityMainMenu.class);
                    intent1.putExtra("logout", "false");
                    startActivity(intent1);
                    finish();
                } else {
                    // Signature URIs are added first, then photo URIs, and the upload is tied to
                    // the record id returned by the server.
                    for (int i=0; i<asistentesArrayList.size(); i++){
                        uriList.add(asistentesArrayList.get(i).getUri());
                    }
                    for (int i=0; i<galeryModels.size(); i++){
                        uriList.add(galeryModels.get(i).getUrl());
                    }

                    Log.v("ACTA_R_PQR", "SUBIENDO");
                    // Touches are blocked again for the upload, whose result arrives in
                    // responsePostDataFoto.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    actaReunionPresenter.postDataFotos(uriList, idRegistro ,"Acta Reunion");
            }

            }

            @Override
            public void onDismissed(Snackbar snackbar) {

            }

            @Override
            public void onDismissByReplace(Snackbar snackbar) {

            }

        }), this);
    }

    /**
     * Whatever the upload result, the form is reset and the main menu opened once the message is
     * dismissed.
     */
    @Override
    public void responsePostDataFoto(String status) {

        SnackbarManager.show(Snackbar.with(ActivityActaReunionSecancol.this.context).text(status).duration(Snackbar.SnackbarDuration.LENGTH_SHORT).eventListener(new EventListener() {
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

                runOnUiThread(new Runnable() {
                    public void run() {
                        resetearFormulario();
                    }
                });
                Intent intent1 = new Intent(context,ActivityMainMenu.class );
                intent1.putExtra("logout","false");
                startActivity(intent1);
                finish();
            }

            @Override
            public void onDismissed(Snackbar snackbar) {

            }

            @Override
            public void onDismissByReplace(Snackbar snackbar) {

            }

        }),this);

    }

    /**
     * The title is the first entry the permissions table gives for this class name, so at least
     * one entry must exist or get(0) throws.
     */
    public void configToolbar() {
        List<String> titulos = datapermisos.ObtenerPermisosTitulo(getClass().getSimpleName());
        Toolbar toolbar = (Toolbar) findViewById(R.id.idToolbarMain);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(titulos.get(0));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Preferences p = new Preferences(this);
        boolean status = true;
        try{
            // If the stored connection flag can't be read, the toolbar is shown as online by
            // default.
            status = (boolean) p.obtenerValor("Conectado","Conexion","Boolean");
        }catch (Exception e){

        }
        NetworkUtil.showMessageOfflineOnline(status, toolbar, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Gives the draft to the shared helper, which decides how to leave the screen; otherwise
        // the default handling applies.
        if (util.ItemOnbackPressedParcial(item, actaReunionPresenter.getDataParcial())) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The adapter has already changed the shared item in place, so only the draft needs writing
     * again.
     */
    @Override
    public void OnActualizarCompromiso() {
        onCargarCompromisosOffline();
    }

    @Override
    public void OnRemoveClickAsistente(int position) {

        // Removes by position from the shared list, then rewrites the draft so a restored screen
        // does not bring the attendee back.
        if (asistentesArrayList.size() > 0) {
            asistentesArrayList.remove(position);
            mRecyclerAdapter.notifyData(asistentesArrayList);
            btnAddAsistente.setEnabled(true);
            onCargarAsistentesOffline();
        }
    }

    /**
     * Only writes the shared commitment list to the draft as it stands when this is called.
     */
    @Override
    public void OnRemoveClickCompromiso(int position) {
        onCargarCompromisosOffline();
    }

    @Override
    public void OnRemoveClickFotosAC(int position) {

        // Same as attendee removal: remove at the position, refresh, re-enable the camera button
        // and rewrite the draft.
        if (galeryModels.size() > 0) {
            galeryModels.remove(position);
            galeryAdapter.notifyData(galeryModels);
            btnCam.setEnabled(true);
            onCargarFotosOffline();
        }
    }

    public void onBackHome(View view) {
        // Both the toolbar's back view and the system back button go through the same confirmation
        // before leaving.
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());

    }

    @Override
    public void onBackPressed() {
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

    private void MensajeAlerta(String titulo, String mensaje) {
        AlertDialogHelper.alertaSimple(this, titulo, mensaje, AlertDialogHelper.Companion.getGRAVITY_LEFT());
    }

    /**
     * Empties the date and reopens the picker; since an empty date reopens the picker on dismiss,
     * a new date must be chosen.
     */
    public void onClickResetFechaCompromiso(View view) {
        editTextfechaCompromiso.setEnabled(true);
        editTextfechaCompromiso.setText("");
        cargarFecha();
    }

    /**
     * Opens a date picker starting at today, with past days blocked, and writes the chosen date as
     * year-month-day into the field.
     */
    private void cargarFecha() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                String mes = "";
                String dia = "";
                // The picker month is zero-based, so 1 is added and single digits get a leading
                // zero: picking the third month gives i1 2, hence "03", and day 5 gives "05", for
                // a result of the year followed by "-03-05".
                if(i1 > 9) {
                    mes = String.valueOf(i1+1);
                }else {
                    if(i1+1 != 10) {
                        mes = "0" + String.valueOf(i1+1);
                    }else {
                        mes = String.valueOf(i1+1);
                    }
                }
                if(i2 > 9) {
                    dia = String.valueOf(i2);
                }else {
                    dia = "0" + String.valueOf(i2);
                }
                editTextfechaCompromiso.setText(i + "-" + mes +"-"+dia);
                // Disabling the field after a pick keeps it from being typed into; reset, adding a
                // commitment and resetting the form enable it again.
                editTextfechaCompromiso.setEnabled(false);
            }

        }, year, month, dayOfMonth);

        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Closing the picker without a date opens it again, so the field can't be left
                // empty through the picker.
                if(editTextfechaCompromiso.getText().toString().equals("")) {
                    cargarFecha();
                }
            }
        });
        // Using the current time as the minimum date leaves today selectable but no earlier day.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Builds and shows the search dialog each time; a new instance loads the client list again.
     */
    public void onClickHistorico(View view) {
        AlertDialogSearchActa alertDialogSearchActa = new AlertDialogSearchActa(context);
        alertDialogSearchActa.createAlertDialogPreLoad();
        alertDialogSearchActa.showDialog();
    }

    @Override
    public void OnRemoveCorreo(int id) {
        onCargarCorreosOffline();
    }

    /**
     * Search dialog with an id field, a keyword field and a client spinner filled from the same
     * project list as the main form.
     */
    public class AlertDialogSearchActa {
        AlertDialog.Builder alert;
        LayoutInflater inflater;
        AlertDialog dialog;
        View alertLayout;
        AppCompatTextView tvTitulo;
        EditText etActaid;
        EditText etPalabra;
        List<Model> listClientes = new ArrayList<>();
        Spinner spCliente;
        ArrayAdapter<String> adapterClientes;
        /**
         * Set from the spinner's item id on selection; stays 0 until a client is picked.
         */
        private int idClientes = 0;

        Context context;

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

            listClientes.addAll(dataProyectos.obtenerObjetosProyectos());
            spCliente.setItems(listClientes);

            // The dialog can't be cancelled, so a long press on the title is the only way shown
            // here to close it.
            tvTitulo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    dismissDialog();
                    return false;
                }
            });

            // Only the selected item's id is kept; the position is not stored.
            spCliente.setOnItemClickListener((pos, item) -> idClientes=item.getId());

            alert = new AlertDialog.Builder(context);
            alert.setView(alertLayout);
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
     * Writes the whole draft on demand and confirms it with a short toast.
     */
    public void onClickGuardar(View view) {
        onGuardadoParcial();
        Toast.makeText(this,"Guardado parcial realizado",Toast.LENGTH_SHORT).show();
    }
}
