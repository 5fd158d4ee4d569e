/*
 * Runs the maintenance-visit form. The user picks a client and then a site from spinners filled
 * from local tables, or gets both preset when the screen opens from a calendar entry. The site's
 * city is resolved from those tables, and the user enters the visited person, role, observations,
 * copy-to emails and camera photos. On submit, the fields are validated, packed with JSON lists of
 * emails and photo names plus GPS and date, and handed to the presenter. The presenter calls back
 * into the response methods, which show a snackbar, upload the photos under the returned record id
 * when there are any, and then return to the main menu.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Correos.Adpater.CorreosGeneralAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Correos.Interface.RemoveItemCorreoClickListener;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Fotos.Adapter.AdapterGeneralFotos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Fotos.Inrterface.RemoveItemClickListener;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.GPS.GPSTracker;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Interface.VisitaMantenimientoInterface;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Presenter.VisitaMantenimientoPresenter;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Interface.OfflineInterfaceLocalData;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Presenter.OfflineLocalDataPresenter;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.PermisosCheck;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for both the visit presenter and the offline presenter, and as the remove-click
 * listener for the photo and email lists. All form state lives in fields shared between the
 * spinner callbacks, submit handling and the asynchronous response callbacks.
 */
public class ActivityVisitaMantenimiento extends AppCompatActivity implements
        RemoveItemClickListener,
        RemoveItemCorreoClickListener,
        VisitaMantenimientoInterface.VisitaMantenimientoView,
        OfflineInterfaceLocalData.OfflineView {


    /**
     * Form state read at submit time. idSede starts as "0" and is reset to "0" whenever a new
     * client is chosen, so it only holds a real id after a site is picked or preset.
     */
    String textTipoVisita = "", textPersonaVisitada = "", textCargo = "",
            listCorreos = "", textObservaciones = "", listgalery = "", textCheckCopy = "",
            textCiudad = "", textFecha = "",
            imei = "", idCliente = "", idSede = "0", idCiudad = "", idVisita = "";


    /**
     * Backing list for the photo RecyclerView. Its entries are later turned into the "Foto" JSON
     * list and into the URIs uploaded after the visit is saved.
     */
    private ArrayList<GaleryModel> galeryPojo = new ArrayList<>();
    /**
     * Emails added by the user, shown in the email RecyclerView and sent as the "Correo" JSON
     * list. Duplicates are rejected case-insensitively in addEmail.
     */
    private ArrayList<String> listStringCorreos = new ArrayList<>();
    /**
     * Set once a client is chosen or preset. validarCamposObligatorios reports "Cliente" as
     * missing while this is false.
     */
    private boolean isCliente;
    /**
     * Set once a site is chosen or preset, and cleared when a different client is picked, so the
     * user must reselect the site after changing client.
     */
    private boolean isSede;
    private boolean isCiudad;

    //TextView
    private TextView textViewTipoVisita, textViewCiudad, textViewCliente, textViewSede;
    private TextInputLayout textInputLayoutPersonaVisita,
            textInputLayoutCargo,
            textInputLayoutObservaciones,
            textInputLayoutCorreo;
    private Spinner spinnerCliente, spinnerSede, spinnerCiudad;
    private ImageButton btnCam, btnCorreo;

    private CheckBox checkBoxCopyCorreo;
    private Button btnEnviar, btnCancelar;
    private RecyclerView recyclerViewCorreos, recyclerViewGalery;
    private CorreosGeneralAdapter adapterGeneralCorreos;
    private AdapterGeneralFotos galeryAdapter;

    private LinearLayoutManager layoutManagerCorreos, layoutManagerGalery;

    BDLogin dataLogin;
    BDVisitasOffiline dataVisitasOffiline;
    private String[] dataUser;

    List<String> listCiudad;
    ArrayAdapter<String> adapterCiudad, adapterClientes, adapterSedes;

    OfflineInterfaceLocalData.OfflinePresenter offlinePresenter;

    BDProyectos dataClientes = new BDProyectos(this);
    BDSede dataSedes = new BDSede(this);
    BDCiudades dataCiudades = new BDCiudades(this);
    BDPermisos datapermisos = new BDPermisos(this);
    /**
     * Client and site items shown in the custom spinners. listSedes is refilled each time a client
     * is selected.
     */
    List<Model> listClientes=new ArrayList<>();
    List<Model> listSedes=new ArrayList<>();

    /**
     * Section shown only after a site is chosen. It is hidden again when the client changes.
     */
    LinearLayout SeccionInfo;
    /*FOTOS*/
    private boolean galeryPhotoToma;
    /**
     * State of the current camera capture. addPhoto sets these before launching the camera, and
     * onActivityResult reads them to add the photo.
     */
    File galeryPhotoFile;
    String galeryPhotoName;
    String galeryPhotoPath;
    Uri galeryPhotoUri;
    /**
     * Wall-clock time at which the capture started. deleteLatest only deletes files modified at or
     * after this instant.
     */
    private long galeryPhotoInicio;

    View parentLayout;
    GetFecha getFecha = new GetFecha();
    Context context = this;
    /**
     * App folder where captured photos are written. onCreate creates it if absent, before any
     * capture is attempted.
     */
    private String Directorio_Galeria = Utilidad.Strins.INSTANCE.getDIR_APP();
    PermisosCheck permisosCheck = PermisosCheck.Companion.getInstance(this);
    VisitaMantenimientoInterface.VisitaMantenimientoViewPresenter visitaMantenimientoViewPresenter;
    GPSTracker gpsTracker;

    private Utilidades util = new Utilidades(this, this);
    String idRegistro = "";
    /**
     * Client and site ids passed by the calendar. They are read only when idcalendario is not "0".
     */
    String clienteagendado, sedeagendada;
    String idcalendario;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Permissions are checked before anything else, and the toolbar title comes from the
        // permission table keyed by this class's simple name.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visita_mantenimiento);
        permisosCheck.validarPermisos();
        configToolbar();
        // ANDROID_ID is sent with the visit as the device identifier.
        imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        parentLayout = findViewById(android.R.id.content);

        visitaMantenimientoViewPresenter = new VisitaMantenimientoPresenter(this, context);

        // The launching intent is expected to carry a "calendario" extra. "0" means the visit was
        // opened directly, and any other value means it comes from a calendar entry that also
        // provides "cliente" and "sede".
        idcalendario = getIntent().getStringExtra("calendario");
        if(!idcalendario.equals("0")){
            clienteagendado = getIntent().getStringExtra("cliente");
            sedeagendada = getIntent().getStringExtra("sede");

        }

        File storageDir = new File(Directorio_Galeria);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        textViewTipoVisita = findViewById(R.id.idTextviewTipoVisita);
        textViewCiudad = findViewById(R.id.idTextviewCiudad);
        textViewCliente = findViewById(R.id.idTextviewCliente);
        textViewSede = findViewById(R.id.idTextviewSede);
        spinnerCliente = findViewById(R.id.idSpinnerCliente);
        spinnerSede = findViewById(R.id.idSpinnerSede);
        spinnerCiudad = findViewById(R.id.idSpinnerCiudad);

        textInputLayoutPersonaVisita = findViewById(R.id.idEditTextPersonaVisitada);
        textInputLayoutCargo = findViewById(R.id.idEditTextCargo);
        textInputLayoutObservaciones = findViewById(R.id.idEditTextObservaciones);
        textInputLayoutCorreo = findViewById(R.id.idEditTextCorreo);

        btnEnviar = findViewById(R.id.idBtnEnviar);
        btnCancelar = findViewById(R.id.idBtnCancelar);
        btnCam = findViewById(R.id.idBtnCam);
        btnCorreo = findViewById(R.id.idBtnCorreo);
        checkBoxCopyCorreo = findViewById(R.id.idCheckboxCopyCorreo);

        recyclerViewCorreos = findViewById(R.id.idRecyclerViewCorreos);
        recyclerViewGalery = findViewById(R.id.idRecyclerViewGalary);
        SeccionInfo = findViewById(R.id.idLinearLayoutInfo);
        // Both lists share one setup: a vertical LinearLayoutManager over an adapter that wraps
        // the same ArrayList this activity mutates, with notify calls after each change.
        recyclerViewGalery.setHasFixedSize(true);
        layoutManagerGalery = new LinearLayoutManager(this);
        layoutManagerGalery.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewGalery.setLayoutManager(layoutManagerGalery);
        galeryAdapter = new AdapterGeneralFotos(galeryPojo, this);
        recyclerViewGalery.setAdapter(galeryAdapter);

        recyclerViewCorreos.setHasFixedSize(true);
        layoutManagerCorreos = new LinearLayoutManager(this);
        layoutManagerCorreos.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewCorreos.setLayoutManager(layoutManagerCorreos);
        adapterGeneralCorreos = new CorreosGeneralAdapter(listStringCorreos, this);
        recyclerViewCorreos.setAdapter(adapterGeneralCorreos);
        // Clients are loaded once from the local projects table. Sites are loaded only after a
        // client is picked.
        listClientes.addAll(dataClientes.obtenerObjetosProyectos());
        spinnerCliente.setItems(listClientes);
        // Choosing a client marks it valid, clears any previous site choice and hides the info
        // section, then reloads the site spinner for that client. If the client has no sites, an
        // alert is shown and the site spinner stays empty.
        spinnerCliente.setOnItemClickListener((position,model)->{
        isCliente = true;
        isSede = false;
        idSede = "0";
        SeccionInfo.setVisibility(View.GONE);
        idCliente = String.valueOf(model.getId());
        listSedes.clear();
        spinnerSede.clear();
                if (dataSedes.ObtenerSedes(idCliente).size() > 0) {
                    listSedes.addAll(dataSedes.obtenerObjetosSedes(idCliente));
                    spinnerSede.setItems(listSedes);
                } else {
                    MensajeAlerta("Mensaje de Alerta", "No tiene Sedes asignadas al cliente");
                }


        });
        // Choosing a site shows the info section and resolves its city through loadDataCiudades.
        spinnerSede.setOnItemClickListener((position,model)->{
                isSede = true;
                SeccionInfo.setVisibility(View.VISIBLE);
                idSede=String.valueOf(model.getId());
                loadDataCiudades(idSede);
        });
        // Uses the first permission title as the visit-type label, the same value configToolbar
        // puts in the toolbar.
        List<String> dataPermisos = datapermisos.ObtenerPermisosTitulo(getClass().getSimpleName());
        textViewTipoVisita.setText(dataPermisos.get(0));

        dataLogin = new BDLogin(this);
        dataUser = dataLogin.ObtenerUsuario();
        dataVisitasOffiline = new BDVisitasOffiline(this);
        offlinePresenter = new OfflineLocalDataPresenter(context,this);
        Log.v("SEDE AGENDA",""+idcalendario);
        // This branch runs after the presenters and spinners are set up, so cargardatosagenda can
        // overwrite spinner-driven state with the calendar's client and site.
        if(!idcalendario.equals("0")){
            Log.v("SEDE ENTRO AGENDA",""+idcalendario);
            cargardatosagenda();

        }
    }

    /**
     * Replaces both spinners with read-only text views showing the calendar's client and site
     * names. It sets isCliente and isSede so validation passes without a spinner selection, then
     * resolves the site's city like a manual selection would.
     */
    private void cargardatosagenda() {

        textViewCliente.setText(dataClientes.ObtenerNombreProyecto(clienteagendado));
        textViewCliente.setVisibility(View.VISIBLE);
        isCliente = true;
        spinnerCliente.setVisibility(View.GONE);
        idCliente = clienteagendado;

        textViewSede.setText(dataSedes.getNameSede(sedeagendada));
        textViewSede.setVisibility(View.VISIBLE);
        isSede = true;
        spinnerSede.setVisibility(View.GONE);
        idSede = sedeagendada;
        loadDataCiudades(idSede);
    }

    /**
     * Sets up the toolbar with the permission title and an up button. It then shows the
     * online/offline indicator from the stored "Conectado" preference; if reading that preference
     * throws, the screen is treated as connected.
     */
    public void configToolbar() {
        List<String> dataPermisos = datapermisos.ObtenerPermisosTitulo(getClass().getSimpleName());
        Toolbar toolbar = findViewById(R.id.idToolbarlayout);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(dataPermisos.get(0));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        boolean conectado;
        Preferences preferences = new Preferences(this);
        try {
            conectado = (Boolean) preferences.obtenerValor("Conectado", "Conexion", "Boolean");
        } catch (Exception e) {
            conectado = true;
        }
        NetworkUtil.showMessageOfflineOnline(conectado, toolbar, this);
    }

    //ToolbarBackPRESSED
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Utilidades handles the up/home item; other items fall through to the default handling.
        if (util.ItemOnbackPressed(item)) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    //mensaje de alerta
    private void MensajeAlerta(String mesage, String mesageBody) {
        // Simple left-aligned alert with a title and body.
        AlertDialogHelper.alertaSimple(this, mesage, mesageBody, AlertDialogHelper.Companion.getGRAVITY_LEFT());
    }

    //Se ejecuta al seleccionar la sede: obtiene la ciudad de la sede y muestra su nombre
    public void loadDataCiudades(String idSede) {
        Log.v("SEDE","idSede="+idSede);
        // The site table returns either a city id or the literal "No Asignado". For a real id, the
        // name is looked up and idCiudad is updated. Otherwise "No Asignado" is shown as the city
        // and idCiudad keeps its previous value, which is the empty string if no city was resolved
        // before.
        if(!"No Asignado".equals(dataSedes.ObtenerCiudad(idSede))){
            SeccionInfo.setVisibility(View.VISIBLE);
            idCiudad = dataSedes.ObtenerCiudad(idSede);
            textCiudad = dataCiudades.ObtenerNombre(String.valueOf(idCiudad));
        }else{
            textCiudad = dataSedes.ObtenerCiudad(idSede);
        }
        textViewCiudad.setText(textCiudad);
    }

    //METODO QUE AGREGA LA FOTO A LA GALERIA
    public void addPhoto(View view) {

        // Launches the camera with EXTRA_OUTPUT pointing at a new file in the app folder, named
        // from GetFecha's photo code plus ".jpg". The FileProvider authority is the package name
        // plus ".APP.GenericFileProvider" and must match the provider declared for the app.
        // galeryPhotoToma and galeryPhotoInicio are set so onActivityResult and deleteLatest can
        // recognise this capture. The request code is 1.
        btnCam.setEnabled(true);
        galeryPhotoToma = true;
        galeryPhotoName = getFecha.getCodeFoto() + ".jpg";
        galeryPhotoPath = Directorio_Galeria + "/" + galeryPhotoName;
        galeryPhotoFile = new File(galeryPhotoPath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        galeryPhotoUri = FileProvider.getUriForFile(
                context,
                context.getApplicationContext()
                        .getPackageName() + ".APP.GenericFileProvider", galeryPhotoFile);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, galeryPhotoUri);
        galeryPhotoInicio = System.currentTimeMillis();
        startActivityForResult(intent, 1);

    }

    //Elimina la foto más reciente de la carpeta de la cámara, si es posterior al inicio de la captura
    private boolean deleteLatest() {
        // Finds the camera's own folder: DCIM/Camera, or else the first DCIM entry whose path
        // contains "100". It then picks the file with the latest lastModified. For example, with
        // galeryPhotoInicio at 1000 and the newest file modified at 900, nothing is deleted and
        // false is returned. Any exception, such as an empty listing, is logged and also yields
        // false.
        try {
            File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM/Camera");

            if (!dir.exists()) {// Algunos equipos guardan las fotos en DCIM/100...

                File directory = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM");
                File[] files = directory.listFiles();
                for (File file : files) {
                    if (file.getAbsolutePath().contains("100")) {
                        dir = file;
                        break;
                    }
                }

                if (!dir.exists()) {
                    return false;
                }
            }
            File[] files = dir.listFiles();
            // Linear scan for the newest file, starting from the first entry and replacing it
            // whenever a later modification time is seen.
            File lastModifiedFile = files[0];
            for (int i = 1; i < files.length; i++) {
                if (lastModifiedFile.lastModified() < files[i].lastModified()) {
                    lastModifiedFile = files[i];
                }
            }
            if (lastModifiedFile.lastModified() < galeryPhotoInicio) return false;
            return lastModifiedFile.delete();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    //OBTENER LA RESPUESTA DE LA FOTO
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // requestCode and resultCode are not checked. A photo is added only if the capture file
        // actually exists, so a cancelled capture adds nothing and leaves galeryPhotoToma set.
        if (galeryPhotoToma) {
            if (new File(galeryPhotoPath).exists()) {
                // Runs before adding the photo, removing the camera-folder copy written after the
                // capture started, so the app-folder file remains.
                deleteLatest();
                galeryPojo.add(new GaleryModel(
                        Directorio_Galeria + galeryPhotoName,
                        galeryPhotoFile,
                        galeryPhotoUri, 0,
                        galeryPhotoName));
                // The vertical scrollbar is enabled only when the adapter reports more than four
                // items.
                if (galeryAdapter.getItemCount() > 4) {
                    recyclerViewGalery.setVerticalScrollBarEnabled(true);
                } else {
                    recyclerViewGalery.setVerticalScrollBarEnabled(false);
                }
                galeryAdapter.notifyDataSetChanged();
                galeryPhotoToma = false;
            }
        }
    }

    //boton, agrega el correo
    public void addEmail(View view) {
        String correo_= textInputLayoutCorreo.getEditText().getText().toString().trim();
        if(!validarEmail(correo_)){
            textInputLayoutCorreo.getEditText().setError("Email no válido");
        }else{
            boolean isRepeat = false;
            for (int i = 0; i < listStringCorreos.size(); i++) {
                if(correo_.toLowerCase().equals(listStringCorreos.get(i).toLowerCase().toString())){
                    isRepeat = true;
                }
            }
            if(isRepeat==false){
                listStringCorreos.add(correo_);
                adapterGeneralCorreos.notifyDataSetChanged();
                textInputLayoutCorreo.getEditText().setText("");
            }else{
                textInputLayoutCorreo.getEditText().setError("Email repetido");
            }
        }
    }
    //Validar el email
    private boolean validarEmail(String email) {
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        return pattern.matcher(email).matches();
    }
    //Envio de datos
    public void sentDataVisit(View view){
        //validar los campos obligatorios
        if (!validarCamposObligatorios()) {
            btnEnviar.setEnabled(false);
            btnCancelar.setEnabled(false);
            textPersonaVisitada = textInputLayoutPersonaVisita.getEditText().getText().toString().trim();
            textCargo = textInputLayoutCargo.getEditText().getText().toString().trim();
            textObservaciones = textInputLayoutObservaciones.getEditText().getText().toString().trim();
            // The copy checkbox is sent as "1" or "0".
            textCheckCopy = checkBoxCopyCorreo.isChecked() ? "1" : "0";
            JSONArray data_json = new JSONArray();
            JSONArray data_json_foto = new JSONArray();
            // Builds a JSON array of {"Correo": address}, one object per listed email, in list
            // order.
            for (int i = 0; i < listStringCorreos.size(); i++) {
                JSONObject jobject = new JSONObject();
                try {
                    jobject.put("Correo", listStringCorreos.get(i).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                data_json.put(jobject);
            }
            // Builds a JSON array of {"Foto": file name}, one per captured photo. Only names are
            // sent here; the files themselves are uploaded after the visit record comes back.
            for (int i = 0; i < galeryPojo.size(); i++) {
                JSONObject jobject = new JSONObject();
                try {
                    jobject.put("Foto", galeryPojo.get(i).getNombreFoto());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                data_json_foto.put(jobject);
            }
            textFecha = getFecha.getFechaActual();
            // A new GPSTracker is created at submit time, and its latitude and longitude are sent
            // as strings.
            gpsTracker = new GPSTracker(this);
            textFecha = getFecha.getFechaActual();
            // Observations pass through ConvertirEnterBr before sending, while the raw trimmed
            // text stays in textObservaciones.
            String observaciones =
                    Utilidad.Strins.INSTANCE.ConvertirEnterBr(textObservaciones);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The visit type is sent as the fixed string "MANTENIMIENTO", and the calendar id is
            // sent even when it is "0".
            visitaMantenimientoViewPresenter.postDataVisitaMantenimiento(
                    idCliente,
                    idSede,
                    idCiudad,
                    "MANTENIMIENTO",
                    textPersonaVisitada,
                    textCargo,
                    data_json,
                    observaciones,
                    data_json_foto,
                    textCheckCopy,
                    String.valueOf(gpsTracker.getLatitude()),
                    String.valueOf(gpsTracker.getLongitude()),
                    textFecha,
                    imei,idcalendario
            );
        } else {
            // Validation failed: the touch block is lifted and both buttons are re-enabled so the
            // user can correct the form.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            btnCancelar.setEnabled(true);
            btnEnviar.setEnabled(true);
        }
    }

    @Override
    public void VerRespuesta(boolean error, String answer, String idRecord) {
        idRegistro = idRecord;
        SnackbarManager.show(Snackbar.with(context)
                .text(answer)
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
                        // With photos, their URIs are appended to uriList and uploaded under the
                        // new record id while touch is blocked again. responsePostDataFoto then
                        // finishes the flow. Without photos, it goes straight to the main menu
                        // with logout "false" and closes this screen.
                        if (galeryPojo.size() > 0) {
                            for (int i = 0; i < galeryPojo.size(); i++) {
                                uriList.add(galeryPojo.get(i).getUrl());
                            }
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            visitaMantenimientoViewPresenter.postDataFotos(uriList, idRegistro, "Mantenimiento");

                        } else {
                            Intent home_menu = new Intent(context, ActivityMainMenu.class);
                            home_menu.putExtra("logout", "false");
                            startActivity(home_menu);
                            finish();
                        }
                    }

                    @Override
                    public void onDismissByReplace(Snackbar snackbar) {

                    }

                    @Override
                    public void onDismissed(Snackbar snackbar) {

                    }
                }), this);
    }
    /**
     * URIs uploaded after a visit is saved. The list is appended to in the dismiss handlers and
     * never cleared here.
     */
    List<Uri> uriList = new ArrayList<>();
    @Override
    public void responsePostDataFoto(String responseFoto) {
        SnackbarManager.show(Snackbar.with(context)
                .text(responseFoto)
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
                        Intent home_menu = new Intent(context, ActivityMainMenu.class);
                        home_menu.putExtra("logout", "false");
                        startActivity(home_menu);
                        finish();
                    }

                    @Override
                    public void onDismissByReplace(Snackbar snackbar) {

                    }

                    @Override
                    public void onDismissed(Snackbar snackbar) {

                    }
                }), this);
    }

    @Override
    public void responseRegistroOffline(String responseOffline) {
        if(!responseOffline.equals("error")){
                    SnackbarManager.show(Snackbar.with(context)
                    .text(responseOffline)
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
                    if (galeryPojo.size() > 0) {
                                for (int i = 0; i < galeryPojo.size(); i++) {
                                    uriList.add(galeryPojo.get(i).getUrl());
                                }
                                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                visitaMantenimientoViewPresenter.postDataFotos(uriList, idVisita, "Mantenimiento");

                            } else {
                                Intent home_menu = new Intent(context, ActivityMainMenu.class);
                                home_menu.putExtra("logout", "false");
                                startActivity(home_menu);
                                finish();
                            }
                        }

                @Override
                public void onDismissByReplace(Snackbar snackbar) {

                }

                @Override
                public void onDismissed(Snackbar snackbar) {

                }
            }), this);
        } else{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }


    @Override
    public void responseFotoOffline(String responseFotoOffline) {
        if(!responseFotoOffline.equals("error")){
            SnackbarManager.show(Snackbar.with(context)
                    .text(responseFotoOffline)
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
                            Intent home_menu = new Intent(context, ActivityMainMenu.class);
                            home_menu.putExtra("logout", "false");
                            startActivity(home_menu);
                            finish();
                        }

                        @Override
                        public void onDismissByReplace(Snackbar snackbar) {

                        }

                        @Override
                        public void onDismissed(Snackbar snackbar) {

                        }
                    }), this);
        }else{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Returns true when at least one required field is missing, and in that case shows a single
     * dialog listing every missing field. Client and site are checked through their flags. The
     * text fields count as missing only when exactly empty, so spaces pass here but are sent as an
     * empty value after trimming.
     */
    private boolean validarCamposObligatorios() {
        boolean isCampos = false;
        List<String> listaCamposObligatorios = new ArrayList<>();
        if (!isCliente) {
            listaCamposObligatorios.add(getString(R.string.campo_x_vacio, "Cliente"));
            isCampos = true;
        }
        if (!isSede) {
            listaCamposObligatorios.add(getString(R.string.campo_x_vacio, "Sede"));
            isCampos = true;
        }
        if (textInputLayoutPersonaVisita.getEditText().getText().toString().matches("")) {
            // The field label comes from the input's hint with all spaces removed and the last two
            // characters dropped. For example, a hint "AB CD XY" becomes "ABCDXY" and then "ABCD"
            // in the message.
            String NombreCampo = textInputLayoutPersonaVisita.getHint().toString().replace(" ", "");
                      listaCamposObligatorios.add(getString(R.string.campo_x_vacio,
                    NombreCampo.substring(0,NombreCampo.length() -2)));
          isCampos = true;
            }
        if (textInputLayoutCargo.getEditText().getText().toString().matches("")) {
            String NombreCampo = textInputLayoutCargo.getHint().toString().replace(" ", "");
            listaCamposObligatorios.add(getString(R.string.campo_x_vacio,
                    NombreCampo.substring(0,NombreCampo.length() -2)));
                    isCampos = true;
            }
        if (textInputLayoutObservaciones.getEditText().getText().toString().matches("")) {
            String NombreCampo = textInputLayoutObservaciones.getHint().toString().replace(" ", "");
            listaCamposObligatorios.add(getString(R.string.campo_x_vacio,
                    NombreCampo.substring(0,NombreCampo.length() -2)));
                    isCampos = true;
            }
        if (isCampos) {
			AlertDialogHelper.alertaCamposObligatorios(this, listaCamposObligatorios, null);
        }
        return isCampos;
    }

    @Override
    public void OnRemoveClick(int position) {
        // Removes the photo entry at the adapter position; the file written to the app folder is
        // not touched here.
        galeryPojo.remove(position);
        galeryAdapter.notifyData(galeryPojo);
    }

    @Override
    public void OnRemoveCorreoClick(int position) {
        // Removes the email at the clicked position and passes the updated list to the adapter.
        listStringCorreos.remove(position);
        adapterGeneralCorreos.notifyData(listStringCorreos);
    }

    /**
     * The cancel button and the system back key both open the same confirmation dialog targeting
     * the main menu, instead of closing the screen directly.
     */
    public void onBackHome(View view) {
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

    @Override
    public void onBackPressed() {
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

}
