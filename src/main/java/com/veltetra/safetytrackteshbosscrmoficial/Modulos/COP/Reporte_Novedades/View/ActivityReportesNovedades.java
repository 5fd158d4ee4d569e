/*
 * Collects a field incident report. The user picks a client, which loads that client's sites, then
 * a site, which shows its city and address, then an incident type, and fills in the collaborator,
 * ID and observation fields. Camera photos can be added and are listed in a RecyclerView. Sending
 * validates the form, gathers GPS coordinates, the current date and the device's ANDROID_ID, and
 * hands everything to the presenter while a blocking dialog and an untouchable window are shown.
 * The presenter calls back VerRespuesta with the record id; when its snackbar is dismissing,
 * photos are uploaded under that id, and responsePostDataFoto then returns to the main menu, or
 * the menu opens directly when no photos were taken.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Reporte_Novedades.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.EventListener;
import com.fenroren.spinner.Model;
import com.fenroren.spinner.Spinner;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDCiudades;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPermisos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProyectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSede;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.DataProdTipoNovedad;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.AlertDialog.AlertDialogPreLoad;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Fotos.Adapter.AdapterGeneralFotos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Fotos.Inrterface.RemoveItemClickListener;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.GPS.GPSTracker;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Reporte_Novedades.Interface.ReporteNovedadesInterface;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Reporte_Novedades.Presenter.ReporteNovedadesPresenter;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.PermisosCheck;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import de.mateware.snacky.Snacky;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pantalla para el reporte de novedades en la que se validan los datos a ingresar, se
 * capturan automaticamente las coordenadas, se muestra si se encuentra conectado o no
 * y se permite tomar fotos como evidencias.
 *
 */
public class ActivityReportesNovedades extends AppCompatActivity implements RemoveItemClickListener, ReporteNovedadesInterface.ReporteNovedadesView {


    //SPINNER
    private Spinner spinnerCliente;
    private Spinner spinnerSede;
    private Spinner spinnerNovedadesPresentadas;
    Model oSedeSeleccionada;
    Model oClienteSeleccionado;
    /**
     * The selected incident supplies the text value sent with the report; if nothing is selected,
     * an empty string is sent.
     */
    Model oNovedadSeleccionada;
    private String[] dataUser;
    /**
     * Selection flags read by validarCamposObligatorios. Choosing a client sets isCliente and
     * clears isSede, so a site picked under a previous client no longer counts.
     */
    private boolean isCliente;
    private boolean isSede;
    private boolean isNovedad;

    String[] stringNovedadesPresentadas;
    String textNovedadPresentada = "";
    int valueNovedadPresentada = 0;

    //---------- DEFINICION EDITTEXT ------------------------------

    private TextInputLayout textInputLayoutColaborador, textInputLayoutColaboradorCC, textInputLayoutObservaciones;
    String textColaborador = "", textColaboradorCC = "", listCorreos = "", textObservaciones = "", textCheckCopy = "";


    private TextView textViewDireccion;
    private TextView textViewCiudad;
    /**
     * Ids and names from the current selection. textidCiudad is recomputed from textnameCiudad on
     * send, and imei holds the ANDROID_ID read in onCreate.
     */
    String textidCliente = "", textidCiudad = "", textidSede = "", textnameCliente = "", textnameCiudad = "", textnameSede = "", textFecha = "", imei = "";

    private ImageButton btnCam;
    private Button btnCancelar;

    //Adapter galeria
    private AdapterGeneralFotos galeryAdapter;
    LinearLayout SeccionInfo;

    //Recycler View para fotos
    private RecyclerView recyclerViewGalery;
    //Layout Manager para fotos
    LinearLayoutManager layoutManagerGalery;
    //Datos de la foto
    File galeryPhotoFile;
    /**
     * Name of the photo in progress, set by addPhoto and read by onActivityResult to check that
     * the camera wrote the file.
     */
    String galeryPhotoName;
    String galeryPhotoPath;
    Uri galeryPhotoUri;
    /**
     * True from the moment the camera is launched until its result is accepted; onActivityResult
     * does nothing while this is false.
     */
    private boolean galeryPhotoToma;

    //GPS TRACKER
    GPSTracker gpsTracker;

    List<Model> novedades = new ArrayList<>();
    List<Model> listNovedad;
    String idVisita = "";

    /**
     * Record id returned with the submission response; the later photo upload is tied to it.
     */
    String idRegistro = "";
    //Momento en que se inicio la captura de la foto actual
    long galeryPhotoInicio;

    //Fotos tomadas como evidencia
    private ArrayList<GaleryModel> galeryPojo = new ArrayList<>();


    BDProyectos dataClientes = new BDProyectos(this);
    BDSede dataSedes = new BDSede(this);
    BDCiudades dataCiudades = new BDCiudades(this);
    BDPermisos datapermisos = new BDPermisos(this);
    BDLogin dataLogin = new BDLogin(this);
    BDVisitasOffiline dataVisitasOffiline;


    //Lista de clientes y sedes
    List<Model> listClientes = new ArrayList<>();
    List<Model> listSedes = new ArrayList<>();


    GetFecha getFecha = new GetFecha();
    Context context = this;

    //Presenter para el envio del reporte de novedades
    ReporteNovedadesInterface.ReporteNovedadesPresenter reporteNovedadesPresenter;
    /**
     * Collects the URIs handed to the photo upload; it is filled from galeryPojo when the
     * submission snackbar is dismissing.
     */
    List<Uri> uriList = new ArrayList<>();
    //AlertDialog para los mensajes
    AlertDialogPreLoad alertDialogPreLoad = new AlertDialogPreLoad(this);
    /**
     * Photo paths are built by appending a file name straight onto this string, so the string must
     * end with a path separator.
     */
    private String Directorio_Galeria= Utilidad.Strins.INSTANCE.getDIR_APP();
    PermisosCheck permisosCheck= PermisosCheck.Companion.getInstance(this);

    //Inicializar el view
    View parentLayout;

    // ----------------------------------------------
    private Utilidades util = new Utilidades(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.activity_reportes_novedades);

        // Verificar permisos
        permisosCheck.validarPermisos();

        configToolbar();

        // The device's ANDROID_ID is sent with each report as its device identifier.
        imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        parentLayout = findViewById(android.R.id.content);



        //Valida que la carpera exista en la galeria o si no se crea
        if(!new File(Directorio_Galeria).exists())
            new File(Directorio_Galeria).mkdirs();

        //Labels de direccion
        textViewDireccion = (TextView) findViewById(R.id.idTextViewDireccion);
        textViewCiudad = findViewById(R.id.idTextviewCiudad);

        //Cargamos los cliente en el loadSpinner clientes
        spinnerCliente = findViewById(R.id.idSpinnerProyecto);
        spinnerSede = findViewById(R.id.idSpinnerSede);

        spinnerNovedadesPresentadas = findViewById(R.id.idSpinnerNovedadPresentada);

        textInputLayoutColaborador = (TextInputLayout) findViewById(R.id.idEditTextColaborador);
        textInputLayoutColaboradorCC = (TextInputLayout) findViewById(R.id.idEditTextCC);
        textInputLayoutObservaciones = (TextInputLayout) findViewById(R.id.idEditTextObservaciones);

        //Botones para incertar fotos
        recyclerViewGalery = (RecyclerView) findViewById(R.id.idRecyclerViewGalaryNovedad);
        btnCam = (ImageButton) findViewById(R.id.idBtnCam);
        btnCancelar = (Button) findViewById(R.id.idBtnCancelar);
        SeccionInfo = findViewById(R.id.idLinearLayoutInfo);
        //Seteamos el adapter y el Layout inicial de manera vertical
        this.galeryAdapter = new AdapterGeneralFotos(galeryPojo, this);

        recyclerViewGalery.setHasFixedSize(true);
        layoutManagerGalery = new LinearLayoutManager(this);
        layoutManagerGalery.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewGalery.setLayoutManager(layoutManagerGalery);
        // The adapter was built on galeryPojo itself, so later additions and removals reach the
        // list on screen only after notifyDataSetChanged or notifyData is called.
        recyclerViewGalery.setAdapter(this.galeryAdapter);

        //Cargamos los datos de la lista clientes...
        listClientes.addAll(dataClientes.obtenerObjetosProyectos());
        // The client list is loaded once here; sites are loaded per client each time one is
        // picked.
        this.spinnerCliente.setItems(listClientes);

        DataProdTipoNovedad dataProdTipoNovedad = new DataProdTipoNovedad(this);

        listNovedad = dataProdTipoNovedad.obtenerObjetosTipoNovedad();
        spinnerNovedadesPresentadas.setItems(listNovedad);


        // Choosing a client resets the site list and flag and hides the info panel.
        spinnerCliente.setOnItemClickListener((position, item) -> {
            oClienteSeleccionado = item;
            isCliente = true;
            isSede = false;
            SeccionInfo.setVisibility(View.GONE);
            textidCliente = String.valueOf(item.getId());
            listSedes.clear();
            spinnerSede.clear();
            // Sites are filtered by the chosen client's id as a string. Clearing both the list and
            // the spinner first keeps sites of a previous client from lingering.
            listSedes.addAll(dataSedes.obtenerObjetosSedes(textidCliente));

            spinnerSede.setItems(listSedes);

            // An empty result leaves the site spinner empty, so isSede stays false and validation
            // will report Sede as missing.
            if (listSedes.size() == 0) {
                MensajeAlerta("Mensaje de Alerta", "No tiene Sedes asignadas al cliente");
            }
        });

        spinnerSede.setOnItemClickListener((position, item) -> {
            isSede = true;
            SeccionInfo.setVisibility(View.VISIBLE);
            textidSede = String.valueOf(item.getId());
            // Loading the city here keeps textnameCiudad current for sentDataVisit, which looks up
            // the city id from that name.
            loadDataCiudades(textidSede);
        });


        spinnerNovedadesPresentadas.setOnItemClickListener((position, item) -> {
            isNovedad = true;
             oNovedadSeleccionada = item;
        });


        reporteNovedadesPresenter = new ReporteNovedadesPresenter(this, context);

        // The preload dialog is built once here and is only shown or dismissed afterwards.
        alertDialogPreLoad.createAlertDialogPreLoad();

        // dataUser must be loaded before addPhoto runs, because addPhoto puts dataUser[0] into
        // each photo file name.
        dataUser = dataLogin.ObtenerUsuario();
    }

    public void configToolbar() {

        // The title is the first permission title stored for this class's simple name, and
        // data.get(0) is read unguarded, so at least one title must exist.
        List<String> data = datapermisos.ObtenerPermisosTitulo(getClass().getSimpleName());
        Toolbar toolbar = findViewById(R.id.idToolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(data.get(0));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Verificar conexion
        Preferences preferences = new Preferences(this);
        // Connection state defaults to true. If reading the stored preference throws, the
        // exception is swallowed and that default is passed on.
        boolean conexion = true;
        try {
            conexion = (Boolean) preferences.obtenerValor("Conectado", "Conexion", "Boolean");
        }catch (Exception e){

        }
        NetworkUtil.showMessageOfflineOnline(conexion, toolbar, this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // ItemOnbackPressed decides whether the item was handled; otherwise the default handling
        // runs.
        if (util.ItemOnbackPressed(menuItem)){
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * funcion para mostrar mensajes al las alertas
     *
     */
    private void MensajeAlerta(String Titulo, String Mensaje) {
        AlertDialogHelper.alertaSimple(this, Titulo, Mensaje, AlertDialogHelper.Companion.getGRAVITY_LEFT());
    }

    /**
     * Cargar Datos de Ciudad
     *
     */
    public void loadDataCiudades(String idSede) {
        // A site with a city code shows that city's name; otherwise the "No Asignado" text.
        if (!"No Asignado".equals(dataSedes.ObtenerCiudad(idSede))) {

            // textidCiudad is updated only in this branch; the else branch leaves the value from
            // any earlier site, which sentDataVisit replaces anyway.
            textidCiudad = dataSedes.ObtenerCiudad(idSede);
            textnameCiudad = dataCiudades.ObtenerNombre(textidCiudad);
        } else {

            textnameCiudad = dataSedes.ObtenerCiudad(idSede);
        }

        //Actualizamos los datos de ciudad y direccion cuando se haya seleccionado una sede...
        this.textViewCiudad.setText(textnameCiudad);
        this.textViewDireccion.setText(dataSedes.ObtenerDireccion(idSede));

        // Confirms the choice in a snackbar on the content view, showing the site id rather than
        // its name.
        Snacky.builder()
                .setView(parentLayout)
                .setBackgroundColor(getResources().getColor(R.color.primaryColor))
                .info()
                .setText("Haz Seleccionado " + idSede)
                .show();
    }

    public void loadDataNovedades() {
        // Fills the incident spinner with three fixed severity levels, ids 0 to 2, in place of the
        // stored incident types.
        novedades.add(new Model(0, "Baja"));
        novedades.add(new Model(1, "Media"));
        novedades.add(new Model(2, "Alta"));
        //Cargamos la novedad en el spinner...
        spinnerNovedadesPresentadas.setItems(novedades);
    }




    /**
     * Metodo que captura la foto y la guarda en la ruta indicada
     *
     */
    public void addPhoto(View view) {
        btnCam.setEnabled(true);
        //Boolean para validar de que se tomo una foto...
        galeryPhotoToma = true;
        // Truncated to whole seconds, so 12345 ms becomes 12000. deleteLatest then still treats a
        // camera file written in the same second as newer, even when its modification time has
        // only second precision.
        galeryPhotoInicio = System.currentTimeMillis() / 1000 * 1000;


        // The name joins the code from getCodeFoto, an underscore, the user's first field and
        // .jpg.
        galeryPhotoName = getFecha.getCodeFoto() + "_" + dataUser[0] + ".jpg";
        galeryPhotoFile = new File(Directorio_Galeria + galeryPhotoName);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The authority must match the FileProvider declared for the app; the camera app writes
        // the full-size image to galeryPhotoFile through this URI.
        Uri photoURI = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".APP.GenericFileProvider", galeryPhotoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

        galeryPhotoUri = photoURI;
        startActivityForResult(intent, 1);
    }




    /**
     * Deletes the most recently modified file in DCIM/Camera, or in the first DCIM subfolder whose
     * path contains "100", only if it was written after the current capture started. It returns
     * false if no such file or folder is found or on any exception, including a null or empty listing.
     */
    private boolean deleteLatest() {
        try {
            File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM/Camera");
            if (!dir.exists()) {
                // Fallback when DCIM/Camera is absent: the first DCIM entry whose path contains
                // 100 is used.
                File[] dirs = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM").listFiles();
                for (File temp : dirs) {
                    if (temp.getAbsolutePath().contains("100")) {
                        dir = temp;
                        break;
                    }
                }

                if (!dir.exists()) {
                    return false;
                }
            }

            File[] files = dir.listFiles();

            // Linear scan for the newest file by modification time; on a tie the earlier entry is
            // kept.
            File latestSavedFile = files[0];

            for (int i = 1; i < files.length; i++) { // Loop through the files
                if (files[i].lastModified() > latestSavedFile.lastModified()) { // if the file was "saved" later, save it as latest file
                    latestSavedFile = files[i];
                }
            }

            // If even the newest file is older than the capture start, it was not written by this
            // capture and is left in place.
            if (latestSavedFile.lastModified() < galeryPhotoInicio) {
                return false;
            }

            return latestSavedFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }



    /**
     * Metodo que captura en el recycler la foto capturada y la guarda en la ruta seleccionada para futuras consultas
     *
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //Validamos y compobramos que se haya tomado la foto
        if (galeryPhotoToma) {
            // Success is judged by the target file existing, not by resultCode or requestCode.
            // When the camera writes nothing, no photo is added and galeryPhotoToma stays true.
            // Each photo's name later goes into the report's photo array, and its getUrl value
            // goes into the upload.
            if (new File(Directorio_Galeria + galeryPhotoName).exists()) {
                //Eliminamos la foto almacenada por defecto en la memoria...
                deleteLatest();
                //Add data photo in the galeryPojo
                galeryPojo.add(new GaleryModel(Directorio_Galeria + galeryPhotoName, galeryPhotoFile, galeryPhotoUri, 0, galeryPhotoName));


                //Notifica los valores del adaptador
                this.galeryAdapter.notifyDataSetChanged();
                //Actuliza la variable a false nuevamente
                galeryPhotoToma = false;
            }
        }
    }


    /**
     * Funcion que valida la informacion y el registro a enviar
     *
     */
    public void sentDataVisit(View view) {
        // The button is disabled at once so that repeated taps cannot send twice; it is enabled
        // again only when validation fails.
        view.setEnabled(false);
        JSONArray arrayFotos = new JSONArray();
        // Every field is read into these strings before validarCamposObligatorios runs, because
        // that method checks the strings rather than the widgets.
        textObservaciones = Utilidad.Strins.INSTANCE.ConvertirEnterBr(textInputLayoutObservaciones.getEditText().getText().toString().trim());
        // The city id is looked up from the displayed city name, overriding whatever
        // loadDataCiudades left in textidCiudad.
        textidCiudad = dataCiudades.ObtenerID(textnameCiudad);
        textColaborador = textInputLayoutColaborador.getEditText().getText().toString().trim();
        textColaboradorCC = textInputLayoutColaboradorCC.getEditText().getText().toString().trim();
        // With no incident selected an empty string is kept here, but validation still rejects the
        // form through isNovedad.
        textNovedadPresentada = oNovedadSeleccionada != null ? oNovedadSeleccionada.getValue() : "";



        //Validar a cargar las fotos a enviar como parametro
        for (int i = 0; i < galeryPojo.size(); i++) {
            // Each photo becomes {"Foto": name}, so two photos give
            // [{"Foto":"a.jpg"},{"Foto":"b.jpg"}] and no photos give an empty array.
            JSONObject strFotos = new JSONObject();
            try {
                strFotos.put("Foto", galeryPojo.get(i).getNombreFoto());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            arrayFotos.put(strFotos);
        }


        // The date is taken at send time, not when the photos were captured.
        textFecha = getFecha.getFechaActual();
        //Validando el ingreso de información en formulario
        if (!validarCamposObligatorios()) {
            //Obtenemos las coordenadas del usuario
            gpsTracker = new GPSTracker(this);
            //Nuevo objeto para obtener la información a enviar del usuario logueado
            dataLogin = new BDLogin(this);
            dataUser = dataLogin.ObtenerUsuario();
            dataVisitasOffiline = new BDVisitasOffiline(this);
            // The dialog stays open until VerRespuesta dismisses it, and the window ignores
            // touches from here on.
            alertDialogPreLoad.showDialog();
            //desactivamos el touch
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Coordinates come from a fresh GPSTracker and are sent as strings, with every value
            // in the presenter's declared parameter order.
            reporteNovedadesPresenter.postDataReporteNovedades(textidCliente, textidSede, textidCiudad, textColaborador, textColaboradorCC ,textNovedadPresentada, textObservaciones, arrayFotos ,String.valueOf(gpsTracker.getLatitude()), String.valueOf(gpsTracker.getLongitude()), textFecha, imei);
        } else {

            // Validation failed, so touch is restored and both buttons are enabled again for the
            // user to correct the form and resend.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            btnCancelar.setEnabled(true);
            view.setEnabled(true);
        }
    }



    @Override
    public void VerRespuesta(boolean error, String mensaje, String id) {
        // The id is stored first because the photo upload started from the snackbar callback below
        // depends on it.
        idRegistro = id;
        alertDialogPreLoad.dismissDialog();
        // The next step waits until the snackbar is dismissing, and it runs the same way whatever
        // the error flag says.
        SnackbarManager.show(Snackbar.with(context)
                .text(mensaje)
                .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                .eventListener(new EventListener() {
                    @Override
                    public void onShow(Snackbar snackbar) {

                    }

                    @Override
                    public void onShown(Snackbar snackbar) {

                    }

                    @Override
                    public void onDismiss(Snackbar snackbar) {
                        // Each photo's URI is copied into uriList and uploaded under idRegistro,
                        // with touch blocked again during the upload. With no photos, the screen
                        // goes straight to the main menu.
                        if (galeryPojo.size() > 0) {
                            for (int i = 0; i < galeryPojo.size(); i++) {
                                uriList.add(galeryPojo.get(i).getUrl());

                            }

                            //Desactivamos el touch
                            getWindow().setFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


                            reporteNovedadesPresenter.postDataFotos(uriList, idRegistro, "Reporte Novedades");
                        } else {
                            //Si no tiene fotos redirigira directamente al menu principal
                            Intent intent = new Intent(context, ActivityMainMenu.class);
                            // The same extra is sent on the return to the menu in
                            // responsePostDataFoto.
                            intent.putExtra("logout", "false");
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onDismissed(Snackbar snackbar) {

                    }

                    @Override
                    public void onDismissByReplace(Snackbar snackbar) {

                    }

                    @Override
                    public void onShowByReplace(Snackbar snackbar) {

                    }
                }), this);

    }

    @Override
    public void responsePostDataFoto(final String response) {
        // Ends the flow: whatever the upload response text, the main menu opens once this snackbar
        // is dismissing, and this screen finishes.
        SnackbarManager.show(Snackbar.with(context)
                .text(response)
                .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                .eventListener(new EventListener() {
                    @Override
                    public void onShow(Snackbar snackbar) {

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
                    public void onDismissed(Snackbar snackbar) {

                    }

                    @Override
                    public void onDismissByReplace(Snackbar snackbar) {

                    }

                    @Override
                    public void onShowByReplace(Snackbar snackbar) {

                    }
                }), this);
    }


    // Metodo que valida la informacion obligatoria de formulario
    private boolean validarCamposObligatorios() {
        // Returns true when something is missing. All missing fields are collected so that the
        // user sees them together in one dialog.
        boolean error = false;
        List<String> listCampos = new ArrayList<>();

        if (!isCliente) {
            listCampos.add(getString(R.string.campo_x_vacio, "Cliente"));
            error = true;
        }

        if(!isSede) {
            listCampos.add(getString(R.string.campo_x_vacio, "Sede"));
            error = true;
        }

        if (textColaborador.equals("")) {
            // The field label is the hint with spaces removed and its last two characters cut off.
            // For example, a hint "Colaborador *:" gives "Colaborador*:" and then "Colaborador".
            // Each hint must keep at least two characters after its spaces are removed.
            String campo = textInputLayoutColaborador.getHint().toString().replace(" ", "");
            listCampos.add(getString(R.string.campo_x_vacio, campo.substring(0, campo.length() - 2)));
            error = true;
        }

        if (!isNovedad) {
            listCampos.add(getString(R.string.campo_x_vacio, "Novedades Presentadas"));
            error = true;
        }

        if (textObservaciones.equals("")) {
            String campo = textInputLayoutObservaciones.getHint().toString().replace(" ", "");
            listCampos.add(getString(R.string.campo_x_vacio, campo.substring(0, campo.length() - 2)));
            error = true;
        }
        // The CC field is required too; because it is checked last, it appears after Observaciones
        // in the dialog.
        if (textColaboradorCC.equals("")) {
            String campo = textInputLayoutColaboradorCC.getHint().toString().replace(" ", "");
            listCampos.add(getString(R.string.campo_x_vacio, campo.substring(0, campo.length() - 2)));
            error = true;
        }

        if (error)
            AlertDialogHelper.alertaCamposObligatorios(this, listCampos, null);


        return error;
    }

    @Override
    public void OnRemoveClick(int position) {
        // position indexes galeryPojo directly, so it must match the adapter position; notifyData
        // then refreshes the list with the item removed.
        galeryPojo.remove(position);
        this.galeryAdapter.notifyData(galeryPojo);


    }



    @Override
    public void onBackPressed() {
        // Back goes through a confirmation dialog instead of closing the screen directly;
        // onBackHome uses the same dialog.
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }


    public void onBackHome(View view) {
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }
}
