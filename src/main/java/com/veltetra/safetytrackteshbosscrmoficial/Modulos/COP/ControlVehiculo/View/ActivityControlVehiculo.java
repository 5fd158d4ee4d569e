/*
 * Runs a vehicle pre-inspection form. The user enters plate, brand, model, document and
 * maintenance dates, vehicle type, a road-kit answer and a per-part checklist, then submits it
 * through a PreInspeccion presenter. onCreate binds the views, loads vehicle types and parts from
 * local tables and registers focus listeners. Leaving the plate field starts a server lookup, and
 * its answer returns through cargarPlaca. onClickEnviar validates the form, serialises the
 * checklist to JSON and calls EnviarRegistro. The presenter answers in VerRespuesta, which either
 * opens the main menu at once or first uploads the queued part photos and finishes in
 * responsePostDataFotosView.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.View;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.EventListener;
import com.fenroren.spinner.Model;
import com.fenroren.spinner.Spinner;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPartesVehiculo;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPermisos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTiposVehiculo;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringConfig;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.BoxLoaderView;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.GPS.GPSTracker;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.Adapter.AdapterElemento;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.Adapter.GaleryAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.Adapter.ViewHolderElemento;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.Interface.PreInspeccion;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.Pojo.ElementoModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.Presenter.PreInspeccionPresenter;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.PermisosCheck;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view, as the checklist row listener and as the gallery remove
 * listener. Every callback works on the shared listElementos, galeryModels and uris collections
 * held here, so those lists are the state that ties the form, the camera round trips and the
 * submission together.
 */
public class ActivityControlVehiculo extends AppCompatActivity implements RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos, PreInspeccion.View, ViewHolderElemento.Listener {

    //Ini view
    private TextInputLayout editTextPlaca;
    private TextInputLayout editTextMarca;
    private TextInputLayout editTextModelo;
    private TextInputLayout editTextSoat;
    private TextInputLayout editTextCambioAceite;
    private TextInputLayout editTextCambioExtintor;
    private TextInputLayout editTextFechaTecnomecanica;
    private TextInputLayout editTextKm;
    private TextInputLayout editTextArea;
    private TextInputLayout editTextObs;
    private TextInputLayout editTextHallazgo;
    private TextInputLayout editTextAccionCorrectiva;
    private TextView textViewFecha;
    private TextView textViewHora;
    private TextView textViewNombre;
    private RecyclerView rvElementos;
    private Button btnEnviar;
    private Button btnCancelar;
    private ConstraintLayout constraintLayout;
    private RecyclerView recyclerViewGalery;
    /**
     * Loading card made visible in place of the send button while a record is being submitted.
     */
    CardView cvcarga;
    BoxLoaderView barraprogreso;
    //Fin view

    //Ini datos
    private String textFechaActual = "";
    private String textHoraActual = "";
    private String textFecha = "";
    /**
     * Base folder for captured photos, created by onCreate if missing. Photo paths are formed as
     * this value followed directly by the file name, with no separator added here.
     */
    private String Directorio_Galeria = Utilidad.Strins.INSTANCE.getDIR_APP();
    Spinner spTipoVehiculo;
    /**
     * Set only by the spinner's item listener; validarCampos checks this flag, not
     * oTipoVehiculoSeleccionado, to decide whether a type was chosen.
     */
    private boolean isTiposVehiculo = false;
    ArrayAdapter<String> adapterTiposVehiculo;
    List<Model> listTiposVehiculo;
    RadioGroup llItem;
    Model oTipoVehiculoSeleccionado;
    //Fin datos

    //Ini objetos
    Calendar calendar;
    DatePickerDialog datePickerDialog;
    int year;
    int month;
    int dayOfMonth;
    GetFecha getFecha = new GetFecha();
    BDLogin dataLogin;
    BDPartesVehiculo dataPartes = new BDPartesVehiculo(this);
    BDTiposVehiculo dataTiposVehiculo = new BDTiposVehiculo(this);
    Context context;
    BDPermisos datapermisos = new BDPermisos(this);
    private String[] dataUser;
    AdapterElemento adapterElementos;
    /**
     * Checklist rows loaded once in cargarListas. The adapter displays this same list, photo
     * capture edits entries by index, and validation and submission read each entry's answer,
     * photo name and URI.
     */
    List<ElementoModel> listElementos = new ArrayList<>();
    Activity activity = this;
    /**
     * Road-kit answer as sent to the server: null until a radio button is checked, then "1" for
     * the button labelled SI and "0" for any other label. A null value blocks submission in
     * validarCampos.
     */
    String resultKit = null;
    View parentLayout;
    private GaleryAdapter galeryAdapter;
    ArrayList<GaleryModel> galeryModels = new ArrayList<>();
    File firmaFile;
    File galeryPhotoFile;
    String galeryPhotoName;
    GPSTracker gpsTracker;
    /**
     * Holds Settings.Secure.ANDROID_ID and is passed as the device identifier to both plate
     * validation and record submission.
     */
    private String imei;
    Utilidades util = new Utilidades(this, this);
    private boolean isWifiAlertEnabled = true;
    Preferences preferences = new Preferences(this);
    PreInspeccion.Presenter presenter;
    /**
     * Content URIs of part photos to upload. onClickEnviar fills it for every row whose photo name
     * is not the placeholder sinfoto.jpg, and VerRespuesta starts an upload only when it is
     * non-empty.
     */
    List<Uri> uris = new ArrayList<>();
    ImageButton btnCam;
    Uri contentUri;
    //Fin objetos

    //Init progeess dialog
    AlertDialog.Builder alert;
    AlertDialog dialog;
    BoxLoaderView mLoader;
    //Fin progeess dialog

    private LinearLayoutManager linearLayoutManager;


    PermisosCheck permisosCheck = PermisosCheck.Companion.getInstance(this);

    /**
     * True between launching the camera for a checklist row and handling its result; tells
     * onActivityResult to check that row's file.
     */
    boolean TomaFotografia = false;
    /**
     * Plays the same role as TomaFotografia for the gallery capture started by addPhoto. Both
     * captures use request code 1, so these two flags are how the result handler tells them apart.
     */
    private boolean galeryPhotoToma;
    /**
     * Time at which addPhoto launched the camera; only camera-folder files modified after it are
     * treated as copies of that capture.
     */
    private long galeryPhotoInicio;
    /**
     * Index into listElementos of the row whose photo is being taken, kept across the camera round
     * trip.
     */
    int posicion;


    //Init Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_vehiculo);
        permisosCheck.validarPermisos();
        this.context = this;
        configToolbar();
        parentLayout = findViewById(android.R.id.content);

        presenter = new PreInspeccionPresenter(this, context);

        dataLogin = new BDLogin(this);
        // dataUser supplies index 0 for part photo file names, so it must be loaded before any
        // photo is taken.
        dataUser = dataLogin.ObtenerUsuario();

        // This value is sent as the device identifier in every presenter call made from this
        // screen.
        imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // The photo folder has to exist before the camera writes into it; the result of mkdirs is
        // not checked.
        File directorio = new File(Directorio_Galeria);
        if (!directorio.exists()){
            directorio.mkdirs();
        }

        // Order matters: cargarControles binds the views and must run first, because cargarListas
        // and eventosView use those views.
        cargarControles();
        cargarListas();
        cargarDatos();
        eventosView();

        // The plate listener shows this dialog, so it is built in onCreate before the user can
        // move focus out of the plate field.
        ConfigProgeessDialog();
    }
    /**
     * Sets the toolbar title to the first title stored for this activity's simple class name, so
     * that lookup must return at least one entry. It then shows an online or offline indicator on
     * the toolbar.
     */
    public void configToolbar() {
        List<String> list = datapermisos.ObtenerPermisosTitulo(getClass().getSimpleName());
        Toolbar toolbar = (Toolbar) findViewById(R.id.idToolbarGeneral);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(list.get(0));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        boolean comprobar = true;
        try{
            // If reading the stored connection flag throws, comprobar keeps its default of true
            // and the toolbar is shown as online.
            comprobar =  (Boolean)preferences.obtenerValor("Conectado", "Conexion", "Boolean");
        }
        catch(Exception e){}
        Log.v("APP", comprobar+"");
        NetworkUtil.showMessageOfflineOnline(comprobar, toolbar, this);
    }

    /**
     * Utilidades.ItemOnbackPressed handles the item first; when it returns true the event is
     * consumed here and the default handling is skipped.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(util.ItemOnbackPressed(item)){
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back does not finish the activity directly; it is handed to AlertDialogHelper.alertaIrAtras
     * together with the main menu's canonical class name.
     */
    @Override
    public void onBackPressed() {
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }
    //Fin Methods


    //Ini Cargar controles
    private void cargarControles(){
        // Binds every form view; this must run before any listener or method below touches these
        // fields.
        textViewFecha = findViewById(R.id.idTextviewFecha);
        textViewHora = findViewById(R.id.idTextviewHora);
        editTextPlaca = findViewById(R.id.idTextFieldPlaca);
        editTextMarca = findViewById(R.id.idTextFieldMarca);
        rvElementos = findViewById(R.id.idRecyclerViewElementos);
        recyclerViewGalery = findViewById(R.id.idRecyclerViewGalaryPhoto);
        btnCam = findViewById(R.id.idBtnCam);
        editTextModelo = findViewById(R.id.idTextFieldModelo);
        editTextSoat = findViewById(R.id.idTextFieldSoat);
        editTextCambioAceite = findViewById(R.id.idTextFieldCambioAceite);
        editTextCambioExtintor = findViewById(R.id.idTextFieldFechaExtintor);
        editTextFechaTecnomecanica = findViewById(R.id.idTextFieldTecnoMecanica);
        editTextKm = findViewById(R.id.idTextFieldKilometraje);
        spTipoVehiculo = findViewById(R.id.idSpinnerTipoVehiculo);
        editTextArea = findViewById(R.id.idTextFieldArea);
        editTextObs = findViewById(R.id.idTextFieldObservaciones);
        editTextHallazgo = findViewById(R.id.idTextFieldHallazgo);
        editTextAccionCorrectiva = findViewById(R.id.idTextFieldAccionCorrectiva);
        btnEnviar = findViewById(R.id.idBtnEnviar);
        btnCancelar = findViewById(R.id.idBtnCancelar);
        cvcarga = findViewById(R.id.cv_loading);
        llItem = findViewById(R.id.radioKitCarretera);

        barraprogreso = findViewById(R.id.blv);
        
        constraintLayout = findViewById(R.id.idConstraintLayoutControlVeiculo);

        // The date and time shown at the top are captured once here. onClickEnviar calls
        // getFechaActual again, so the date that gets sent is taken at send time.
        textFechaActual = getFecha.getFechaActual();
        textHoraActual = getFecha.getHoraActual();

        textViewHora.setText(textHoraActual);
        textViewFecha.setText(textFechaActual);

        // Spinner items come from the local vehicle-type table. Picking one stores the Model and
        // sets isTiposVehiculo, and that Model's id is what onClickEnviar sends.
        listTiposVehiculo = dataTiposVehiculo.obtenerObjetosTiposVehiculo();
        spTipoVehiculo.setItems(listTiposVehiculo);
        spTipoVehiculo.setOnItemClickListener((position, oValorSeleccionado) -> {
            isTiposVehiculo = true;
            oTipoVehiculoSeleccionado = oValorSeleccionado;
        });


        llItem.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId){
                RadioButton checkedRadioButton = group.findViewById(checkedId);
                // The label comparison is case sensitive, so only a button whose text is exactly
                // SI produces "1".
                if(checkedRadioButton.isChecked()){
                    resultKit = checkedRadioButton.getText().toString();
                    if (resultKit.equals("SI")){
                        resultKit = "1";
                    }else {
                        resultKit = "0";
                    }
                }
            }
        });
    }

    //Reset fecha soat
    public void onCLickResetSoat(View view){
        // Re-enables the field that a chosen date had locked, clears it and reopens the picker.
        // The three reset handlers below follow the same steps for their own fields.
        editTextSoat.setEnabled(true);
        editTextSoat.getEditText().setText("");
        cargarFecha();
    }
    //Fin Reset fecha soat

    //Reset fecha tecnomecanica
    public void onCLickResetFechaTecnomecanica(View view){
        editTextFechaTecnomecanica.setEnabled(true);
        editTextFechaTecnomecanica.getEditText().setText("");
        cargarFechaTecnomecanica();
    }
    //Fin Reset fecha tecnomecanica

    //Reset fecha cambio aceite
    public void onCLickResetCambioAceite(View view){
        editTextCambioAceite.setEnabled(true);
        editTextCambioAceite.getEditText().setText("");
        cargarFechaCambioAceite();
    }
    //Fin Reset fecha cambio aceite

    //Reset fecha vencimiento extintor
    public void onCLickResetFechaVencimientoExtintor(View view){
        editTextCambioExtintor.setEnabled(true);
        editTextCambioExtintor.getEditText().setText("");
        cargarFechaVencimientoExtintor();
    }
    //Fin Reset fecha vencimiento extintor

    //Ini cargar las listas
    private void cargarListas(){
        // Appends every part from the local table once. The adapter receives this activity as its
        // listener; the row callbacks onclickTomarFotografia and onClickActualizaradapter are then
        // called with row positions.
        listElementos.addAll(dataPartes.getAlls());
        rvElementos.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvElementos.setLayoutManager(linearLayoutManager);
        adapterElementos = new AdapterElemento(getLayoutInflater(), this, listElementos);
        rvElementos.setAdapter(adapterElementos);
        adapterElementos.notifyDataSetChanged();
        recyclerViewGalery.setLayoutManager(new LinearLayoutManager(this));
        galeryAdapter = new GaleryAdapter(galeryModels, this);
        recyclerViewGalery.setAdapter(galeryAdapter);
    }
    //Fin cargar las listas

    //Ini eventos view
    private void eventosView(){
        // This listener is attached to the plate EditText. Gaining focus wipes plate,
        // brand and model and unlocks brand and model for typing. Losing focus with text present
        // starts a server lookup and shows the non-cancelable dialog until cargarPlaca closes it.
        // With no connection, no lookup is made. An empty plate only shows a hint message.
        editTextPlaca.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if (editTextPlaca.getEditText().getText().toString().length() != 0){
                        if(NetworkUtil.getConnectionStatus(context) != 0) {
                            dialog.show();
                            presenter.validarPlaca(imei, editTextPlaca.getEditText().getText().toString());
                        }else {
                            AlertDialogHelper.alertaNoTienesConexion(ActivityControlVehiculo.this, getString(R.string.este_modulo_no_funciona_sin_internet));
                        }
                    }
                    else {
                        Snackbar.make(parentLayout, getString(R.string.validarplaca), Snackbar.LENGTH_SHORT).show();
                        editTextPlaca.getEditText().setText("");
                    }
                }
                else{
                    editTextPlaca.getEditText().setText("");
                    editTextMarca.getEditText().setText("");
                    editTextModelo.getEditText().setText("");
                    editTextMarca.setEnabled(true);
                    editTextModelo.setEnabled(true);
                }
            }
        });

        // A date field opens its picker when it gains focus while empty. Losing focus re-enables
        // the layout, and a chosen date disables it again. The next three listeners repeat this
        // logic for their own fields and pickers.
        editTextSoat.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    editTextSoat.setEnabled(true);
                }
                else {
                    if (editTextSoat.getEditText().getText().toString().equals("")){
                        cargarFecha();
                    }
                }
            }
        });

        editTextFechaTecnomecanica.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    editTextFechaTecnomecanica.setEnabled(true);
                }
                else {
                    if (editTextFechaTecnomecanica.getEditText().getText().toString().equals("")){
                        cargarFechaTecnomecanica();
                    }
                }
            }
        });

        editTextCambioAceite.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    editTextCambioAceite.setEnabled(true);
                }
                else {
                    if (editTextCambioAceite.getEditText().getText().toString().equals("")){
                        cargarFechaCambioAceite();
                    }
                }
            }
        });

        editTextCambioExtintor.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    editTextCambioExtintor.setEnabled(true);
                }
                else {
                    if (editTextCambioExtintor.getEditText().getText().toString().equals("")){
                        cargarFechaVencimientoExtintor();
                    }
                }
            }
        });
    }
    //Fin eventos view

    //Ini cargar datos
    private void cargarDatos(){
    }
    //Fin cargar datos

    //Ini Cargar fecha soat
    private void cargarFecha(){
        // Opens a date picker preset to today for the SOAT field. If the dialog is dismissed while
        // the field is still empty, including by cancelling, onDismiss calls this method again, so
        // the picker keeps coming back until a date is chosen.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so month + 1 is written and padded to two
                // digits. Index 8 gives 09; index 9 takes the inner else and gives 10; index 11
                // gives 12. Days below 10 get a leading zero, so day 5 gives 05, and the final
                // text reads year-month-day.
                String mes;
                if (month > 9)
                    mes = String.valueOf(month + 1);
                else{
                    if (month +1 != 10){
                        mes = "0" + String.valueOf(month + 1);
                    }
                    else{
                        mes = String.valueOf(month + 1);
                    }
                }
                String dia;
                if (dayOfMonth > 9)
                    dia = String.valueOf(dayOfMonth);
                else
                    dia = "0"+String.valueOf(dayOfMonth);

                editTextSoat.getEditText().setText(year + "-" + mes + "-" + dia);
                editTextSoat.setEnabled(false);
                editTextHallazgo.requestFocus();
            }
        },year,month,dayOfMonth);
        // Dismiss also fires after a date has been set. By then the text is non-empty, so this
        // path only keeps the field disabled.
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (editTextSoat.getEditText().getText().toString().equals("")){
                    cargarFecha();
                }
                else {
                    editTextSoat.setEnabled(false);
                }
            }
        });
        datePickerDialog.show();
    }
    //Fin Cargar fecha soat

    //Ini Cargar fecha tecnomecanica
    private void cargarFechaTecnomecanica(){
        // Same flow, retry-on-empty behaviour and two-digit formatting as cargarFecha, but it
        // writes into editTextFechaTecnomecanica.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String mes;
                if (month > 9)
                    mes = String.valueOf(month + 1);
                else{
                    if (month +1 != 10){
                        mes = "0" + String.valueOf(month + 1);
                    }
                    else{
                        mes = String.valueOf(month + 1);
                    }
                }
                String dia;
                if (dayOfMonth > 9)
                    dia = String.valueOf(dayOfMonth);
                else
                    dia = "0"+String.valueOf(dayOfMonth);

                editTextFechaTecnomecanica.getEditText().setText(year + "-" + mes + "-" + dia);
                editTextFechaTecnomecanica.setEnabled(false);
                editTextHallazgo.requestFocus();
            }
        },year,month,dayOfMonth);
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (editTextFechaTecnomecanica.getEditText().getText().toString().equals("")){
                    cargarFechaTecnomecanica();
                }
                else {
                    editTextFechaTecnomecanica.setEnabled(false);
                }
            }
        });
        datePickerDialog.show();
    }
    //Fin Cargar fecha tecnomecanica

    //Ini Cargar fecha cambio aceite
    private void cargarFechaCambioAceite(){
        // Same flow and formatting as cargarFecha, writing into editTextCambioAceite.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String mes;
                if (month > 9)
                    mes = String.valueOf(month + 1);
                else{
                    if (month +1 != 10){
                        mes = "0" + String.valueOf(month + 1);
                    }
                    else{
                        mes = String.valueOf(month + 1);
                    }
                }
                String dia;
                if (dayOfMonth > 9)
                    dia = String.valueOf(dayOfMonth);
                else
                    dia = "0"+String.valueOf(dayOfMonth);

                editTextCambioAceite.getEditText().setText(year + "-" + mes + "-" + dia);
                editTextCambioAceite.setEnabled(false);
                editTextHallazgo.requestFocus();
            }
        },year,month,dayOfMonth);
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (editTextCambioAceite.getEditText().getText().toString().equals("")){
                    cargarFechaCambioAceite();
                }
                else {
                    editTextCambioAceite.setEnabled(false);
                }
            }
        });
        datePickerDialog.show();
    }
    //Fin Cargar fecha cambio aceite

    //Ini Cargar fecha vencimientoo extintor
    private void cargarFechaVencimientoExtintor(){
        // Same flow and formatting as cargarFecha, writing into editTextCambioExtintor.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String mes;
                if (month > 9)
                    mes = String.valueOf(month + 1);
                else{
                    if (month +1 != 10){
                        mes = "0" + String.valueOf(month + 1);
                    }
                    else{
                        mes = String.valueOf(month + 1);
                    }
                }
                String dia;
                if (dayOfMonth > 9)
                    dia = String.valueOf(dayOfMonth);
                else
                    dia = "0"+String.valueOf(dayOfMonth);

                editTextCambioExtintor.getEditText().setText(year + "-" + mes + "-" + dia);
                editTextCambioExtintor.setEnabled(false);
                editTextHallazgo.requestFocus();
            }
        },year,month,dayOfMonth);
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (editTextCambioExtintor.getEditText().getText().toString().equals("")){
                    cargarFechaVencimientoExtintor();
                }
                else {
                    editTextCambioExtintor.setEnabled(false);
                }
            }
        });
        datePickerDialog.show();
    }
    //Fin Cargar fecha vencimientoo extintor

    //Ini cargar placa
    @Override
    public void cargarPlaca(boolean esError, String mensaje, String Marca, String Modelo) {
        // All view work is posted with runOnUiThread, so this callback can be invoked from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Snackbar.make(parentLayout, mensaje, Snackbar.LENGTH_SHORT).show();
                // On success, brand and model are filled from the lookup and locked. On error both
                // stay editable. The dialog is dismissed in either case, and this is the only
                // place the lookup dialog is closed.
                if (!esError) {
                    editTextMarca.getEditText().setText(Marca);
                    editTextMarca.setEnabled(false);

                    editTextModelo.getEditText().setText(Modelo);
                    editTextModelo.setEnabled(false);
                }
                dialog.dismiss();
            }
        });
    }
    //Fin cargar placa


    //Ini Ver respuesta
    @Override
    public void VerRespuesta(boolean esError, String mensaje, String idRegistro) {
        // Shows the presenter's message; the next step runs when the snackbar is dismissed. With
        // no part photos queued, the inspection is marked done and the main menu opens. Otherwise
        // the photos are uploaded and the flow continues in responsePostDataFotosView. The same
        // steps run whatever esError holds.
        SnackbarManager.show(
                com.nispok.snackbar.Snackbar.with(context)
                        .text(mensaje) // text to display
                        .duration(com.nispok.snackbar.Snackbar.SnackbarDuration.LENGTH_SHORT) // make it shorter
                        .eventListener(new EventListener() {
                            @Override
                            public void onShow(com.nispok.snackbar.Snackbar snackbar) {
                            }
                            @Override
                            public void onShown(com.nispok.snackbar.Snackbar snackbar) {
                            }
                            @Override
                            public void onDismiss(com.nispok.snackbar.Snackbar snackbar) {
                                if (uris.size() == 0){
                                    // Stores Realizada = "true" in the PreInspeccion preferences
                                    // file before leaving, with logout set to false for the main
                                    // menu.
                                    guardarValor(context, "Realizada", "true", "PreInspeccion");
                                    Intent intent = new Intent(context, ActivityMainMenu.class);
                                    intent.putExtra("logout", "false");
                                    startActivity(intent);
                                    activity.finish();
                                }else{
                                    BDLogin dataLogin = new BDLogin(context);
                                    String[] dataUser = dataLogin.ObtenerUsuario();
                                    // Reads the user again and passes dataUser[5],
                                    // the record id received and the module label along
                                    // with the queued URIs.
                                    presenter.postDataFotos(uris, dataUser[5], idRegistro, "Pre Operacional");
                                }
                            }
                            @Override
                            public void onDismissByReplace(com.nispok.snackbar.Snackbar snackbar) {
                            }
                            @Override
                            public void onDismissed(com.nispok.snackbar.Snackbar snackbar) {
                            }
                            @Override
                            public void onShowByReplace(com.nispok.snackbar.Snackbar snackbar) {
                            }
                        })
                , this); // activity where it is displayed
    }
    //Fin ver respuesta

    //Ini respuesta envio fotos
    @Override
    public void responsePostDataFotosView(String respuesta) {
        // The inspection is marked done before the answer is checked. Both branches open the main
        // menu with logout false and finish, so a failed photo upload still completes the flow.
        guardarValor(context, "Realizada", "true", "PreInspeccion");
        if (respuesta.equals("error")) {
            Intent intent = new Intent(context, ActivityMainMenu.class);
            intent.putExtra("logout", "false");
            startActivity(intent);
            activity.finish();
        } else {
            Intent intent = new Intent(context, ActivityMainMenu.class);
            intent.putExtra("logout", "false");
            startActivity(intent);
            activity.finish();
        }
    }
    //Fin respuesta envio fotos

    //Enviar registro
    public void onClickEnviar(View view) {
        // Required fields are checked by their hint text. SOAT, kilometraje and area are read
        // below but are not in this list, so they can be sent empty.
        ArrayList<TextInputLayout> textoRequerido = new ArrayList<>();
        textoRequerido.add(editTextPlaca);
        textoRequerido.add(editTextMarca);
        textoRequerido.add(editTextModelo);
        textoRequerido.add(editTextFechaTecnomecanica);
        textoRequerido.add(editTextCambioAceite);
        textoRequerido.add(editTextCambioExtintor);
        textoRequerido.add(editTextObs);
        textoRequerido.add(editTextHallazgo);
        textoRequerido.add(editTextAccionCorrectiva);

        // validarCampos returns true when something is missing, hence the negation. On failure it
        // has already shown its dialog, and nothing is sent.
        if(!validarCampos(textoRequerido))
        {
            // Each checklist row becomes one JSON object holding its part id, answer, photo name
            // and observations, in list order. A JSONException is only printed, and the partly
            // filled object is still added.
            JSONArray ArrayCategorias = new JSONArray();
            for (int x = 0; x < listElementos.size(); x++)
            {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("idParte", listElementos.get(x).getIdParte());
                    jsonObject.put("Respuesta", listElementos.get(x).getRespuesta());
                    jsonObject.put("Foto", listElementos.get(x).getFotoNombre());
                    jsonObject.put("Observaciones", listElementos.get(x).getObservacion());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArrayCategorias.put(jsonObject);
                // Rows still holding the placeholder sinfoto.jpg have no photo. Every other row's
                // URI is queued for the upload that VerRespuesta starts.
                if (!listElementos.get(x).getFotoNombre().equals("sinfoto.jpg")){
                    uris.add(listElementos.get(x).getUri());
                }
            }
            for (int g = 0; g < galeryModels.size(); g++) {
                uris.add(galeryModels.get(g).getUrl());
            }
            // The send button is hidden and disabled and the loading card is shown. Nothing in
            // this class restores them, so the screen stays this way until a presenter answer
            // moves on to the main menu.
            cvcarga.setVisibility(View.VISIBLE);
            btnEnviar.setEnabled(false);
            btnEnviar.setVisibility(View.GONE);
            barraprogreso.setSpeed(20);

            String txtPlaca = editTextPlaca.getEditText().getText().toString();
            String txtMarca = editTextMarca.getEditText().getText().toString();
            String txtModelo = editTextModelo.getEditText().getText().toString();
            String txtSoat = editTextSoat.getEditText().getText().toString();
            String txtFechaTecnomecanica = editTextFechaTecnomecanica.getEditText().getText().toString();
            String txtCambioAceite = editTextCambioAceite.getEditText().getText().toString();
            String txtCambioExcintor = editTextCambioExtintor.getEditText().getText().toString();
            String txtKm = editTextKm.getEditText().getText().toString();
            String txtArea = editTextArea.getEditText().getText().toString();
            // Observations and findings pass through ConvertirEnterBr before sending; the
            // corrective action text is sent exactly as typed.
            String txtObservaciones = Utilidad.Strins.INSTANCE.ConvertirEnterBr(editTextObs.getEditText().getText().toString());
            String txtHallazgos = Utilidad.Strins.INSTANCE.ConvertirEnterBr(editTextHallazgo.getEditText().getText().toString());
            String txtAccionCorrectiva = editTextAccionCorrectiva.getEditText().getText().toString();

            // block touches while the record is being sent
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The vehicle type is sent as the selected Model's id turned into text, or as an empty
            // string when none is stored. resultKit has already been checked non-null by
            // validarCampos.
            presenter.EnviarRegistro(imei, getFecha.getFechaActual(), txtPlaca, txtMarca, txtModelo, txtSoat, txtFechaTecnomecanica, txtCambioAceite, txtCambioExcintor, txtKm, txtArea, txtObservaciones, txtHallazgos, txtAccionCorrectiva, String.valueOf(oTipoVehiculoSeleccionado!=null? (Object) oTipoVehiculoSeleccionado.getId():""), resultKit, ArrayCategorias);
        }

    }

    //Ini validacion campos
    private boolean validarCampos(ArrayList<TextInputLayout> textoRequerido) {
        // Collects every problem before showing a single dialog. An empty required field is
        // reported by its hint with asterisks removed; a field with no hint is skipped without a
        // message. matches("") is true only for the empty string, so a value made of spaces
        // passes.
        List<String> mensajesError = new ArrayList<>();
        boolean esError = false;

        for (int x = 0; x < textoRequerido.size(); x++) {
            if (textoRequerido.get(x).getEditText().getText().toString().matches("")) {
                CharSequence charSequence = textoRequerido.get(x).getHint();
                if(charSequence!=null) {
                    mensajesError.add(getString(R.string.campo_x_vacio, charSequence.toString().replace("*", "")));
                    esError = true;
                }
            }
        }

        // The vehicle-type message uses a fixed label, while the road-kit message below takes its
        // label from a string resource with asterisks removed.
        if (!isTiposVehiculo){
            mensajesError.add(getString(R.string.campo_x_no_seleccionado, "Tipo Vehículo"));
            esError = true;
        }

        if(resultKit == null) {
            mensajesError.add(getString(R.string.campo_x_no_seleccionado, getString(R.string.text_kit_carretera).replace("*", "")));
            esError = true;
        }

        List<String> elementos = new ArrayList<>();

        // Rows whose answer is still empty are listed by name after a count line. For example, two
        // unanswered parts add the "Faltan 2 ..." line followed by both part names.
        for (int i = 0; i < listElementos.size(); i++){
            if (listElementos.get(i).getRespuesta().equals("")){
                elementos.add(listElementos.get(i).getNombreParte());
            }
        }

        if (elementos.size() > 0){
            mensajesError.add("Faltan "+elementos.size()+" parte por inspeccionar.");
            mensajesError.addAll(elementos);
            esError = true;
        }

        if (esError)
            AlertDialogHelper.alertaCamposObligatorios(this, mensajesError, null);

        return esError;
    }
    //Fin validacion campos

    //Guardar valor en sharepreferences
    public void guardarValor(Context context, String clave, String valor, String archivo) {
        // Writes one string into the named private preferences file. commit is synchronous, so the
        // value is stored before the caller opens the main menu and finishes.
        SharedPreferences sharedPref = context.getSharedPreferences(
                archivo, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(clave, valor);
        editor.commit();
    }
    //Fin guardar valor en sharepreferences
    //Ini config progress dialog
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds the loading dialog from the alertacarga layout. setCancelable(false) means the
     * user cannot close it, which leaves cargarPlaca as the only place it is closed.
     */
    private void ConfigProgeessDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.alertacarga, null);
        mLoader = (BoxLoaderView) dialogView.findViewById(R.id.blv);
        mLoader.setSpeed(20);
        alert = new AlertDialog.Builder(context);
        alert.setView(dialogView);
        alert.setCancelable(false);
        dialog = alert.create();
    }
    //Fin config progress dialog

    @Override
    public void onclickTomarFotografia(int posicion) {
        // Prepares row posicion for a camera capture: a new file name from the photo code and
        // dataUser[0], a path and File under the photo folder, and a FileProvider URI that the
        // camera writes into. The row is marked as having a photo before the camera returns;
        // onActivityResult undoes that if no file appears.
        GetFecha f = new GetFecha();
       this.posicion = posicion;

        listElementos.get(posicion).setTomaFotografia(true);
        listElementos.get(this.posicion).setFotoNombre(f.getCodeFoto()+"_"+dataUser[0]+".jpg");
        listElementos.get(this.posicion).setPath(Directorio_Galeria+listElementos.get(this.posicion).getFotoNombre());
        listElementos.get(this.posicion).setFotoFile(new File(Directorio_Galeria+ listElementos.get(this.posicion).getFotoNombre()));

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The FileProvider authority is the application package name followed by
        // .APP.GenericFileProvider, and it must match the provider declared for the app or
        // getUriForFile throws.
        listElementos.get(this.posicion).setUri(FileProvider.getUriForFile(context,
                context.getApplicationContext().getPackageName() + ".APP.GenericFileProvider",
                listElementos.get(this.posicion).getFotoFile()));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, listElementos.get(this.posicion).getUri());
        TomaFotografia = true;
        startActivityForResult(intent, 1);
    }

    /**
     * Refreshes a single row when a holder reports a change at that position.
     */
    @Override
    public void onClickActualizaradapter(int position) {
        adapterElementos.notifyItemChanged(position);
    }

    //Ini onActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // resultCode and data are not read; success is judged by whether the expected file exists
        // on disk. A missing part photo resets the row to the sinfoto.jpg placeholder with an
        // empty path and a null URI, which also keeps it out of the upload list.
        super.onActivityResult(requestCode, resultCode, data);

        if (TomaFotografia){
            File file = new File(listElementos.get(posicion).getPath());
            if (file.exists()){
                listElementos.get(posicion).setTomaFotografia(true);
            } else {
                listElementos.get(posicion).setTomaFotografia(false);
                listElementos.get(this.posicion).setFotoNombre("sinfoto.jpg");
                listElementos.get(this.posicion).setPath("");
                listElementos.get(this.posicion).setUri(null);
            }
            TomaFotografia = false;
        }

        // For a gallery capture that produced a file, deleteLatest runs first, and then a new
        // entry is added with its path, File, content URI and name.
        if (galeryPhotoToma){
            File file = new File(Directorio_Galeria + galeryPhotoName);
            if (file.exists()){
                deleteLatest();
                galeryModels.add(new GaleryModel(Directorio_Galeria + galeryPhotoName, galeryPhotoFile, contentUri, 0, galeryPhotoName));
                galeryAdapter.notifyDataSetChanged();
            }
            galeryPhotoToma = false;
        }

    }
    //Fin onActivityResult


    //Ini Methods addPhoto
    public void addPhoto(View v){
        // Starts a gallery capture. It clears focus from the form, sets galeryPhotoToma, names the
        // file from the photo code alone, and gives the camera a FileProvider URI that is kept in
        // contentUri for onActivityResult.
        constraintLayout.clearFocus();
        btnCam.setEnabled(true);
        galeryPhotoToma = true;
        galeryPhotoName = getFecha.getCodeFoto()+".jpg";
        galeryAdapter.notifyDataSetChanged();
        galeryPhotoFile = new File(Directorio_Galeria+galeryPhotoName);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        contentUri = FileProvider.getUriForFile(context,
                context.getApplicationContext().getPackageName() + ".APP.GenericFileProvider",
                galeryPhotoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);

        galeryPhotoInicio = System.currentTimeMillis();
        startActivityForResult(intent, 1);
    }
    //Fin Methods addPhoto


    //Initi Clicklistener Galeria
    @Override
    public void OnRemoveClickFotosAC(int position) {
        // Removes the photo at position only when the list is non-empty, then passes the updated
        // list to the adapter; position must be within range.
        if (galeryModels.size()>0){
            galeryModels.remove(position);
            galeryAdapter.notifyData(galeryModels);
            btnCam.setEnabled(true);
        }
    }
    //Fin clicklistener galeria


    //Ini Methods deleteLatest
    private boolean deleteLatest()
    {
        // Deletes the most recently modified file in DCIM/Camera on external storage if it was
        // modified after the capture began. If that
        // folder is absent, it uses the first DCIM child whose absolute path contains 100. It
        // returns false when no folder is found, and any exception, such as a null listing or an
        // empty folder where files[0] fails, is caught and also yields false.
        try {
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM/Camera");

            if (!file.exists()) {
                File dim = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM");

                // If no child matches, file still points at the missing DCIM/Camera folder, so the
                // exists check below returns false.
                for(File f:dim.listFiles()) {
                    if (f.getAbsolutePath().contains("100")) {
                        file = f;
                        break;
                    }
                }
                if (!file.exists())
                    return false;
            }

            File[] files = file.listFiles();
            File latestFile = files[0];

            // A linear scan keeps the file with the largest lastModified; on a tie, the earlier
            // entry in the listing wins.
            for (int i = 1; i < files.length; i++) {
                if (files[i].lastModified() > latestFile.lastModified()) {
                    latestFile = files[i];
                }
            }

            // A file older than the capture is not a copy of it and is kept.
            if (latestFile.lastModified() < galeryPhotoInicio)
                return false;

            // return true if the file has been deleted successfully otherwise return false
            return latestFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    //Fin Methods deleteLatest
}
