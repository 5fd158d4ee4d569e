/*
 * Runs the form for recording a monitoring round: the user picks client, sede, city, visit type,
 * event type and verification states from local database lists, types the address and
 * observations, adds camera photos, and sends everything through the presenter. onCreate fills the
 * selectors, wires their listeners and asks the presenter to geocode the device position. Picking
 * a client reloads the sedes, and picking a sede can fill and lock the address and city, with
 * CargarCiudadSede finding the city index in the background. onClickEnviar validates the flags,
 * builds JSON arrays and calls enviarRonda. VerRespuesta then uploads the photos with the returned
 * record id, or returns to the main menu when there are none.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Rondas_Monitoreo.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.EventListener;
import com.fenroren.spinner.Model;
import com.fenroren.spinner.Spinner;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDCiudades;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDParametrosGenerales;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPermisos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProyectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSede;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipoEvento_COP;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipoVisita_COP;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVerificacionEstado;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.AlertDialog.AlertDialogPreLoad;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.GPS.GPSTracker;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Adapter.GaleryAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Administrativo.Interface.Administrativo;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Rondas_Monitoreo.Interface.RondasMonitoreo;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Rondas_Monitoreo.Presenter.RondasMonitoreoPresenter;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.PermisosCheck;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;
import com.ixrerix.widget.MultiSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The overridden callbacks below (OnRemoveClickFotos, VerGeocode, VerRespuesta,
 * responsePostDataFoto) come from these two interfaces; the presenter and the gallery adapter
 * receive this activity as their listener.
 */
public class ActivityRondasMonitoreo extends AppCompatActivity implements RemoveClickListner.OnRemoveClickFotos, RondasMonitoreo.View {

    String stringfecha;
    String Observaciones, Identificacion;
    String Abonado, Direccion;
    /**
     * Set to true just before the camera is launched and reset in onActivityResult, so only
     * results that follow a capture request add a photo.
     */
    private boolean TomaFotografia;
    /**
     * Replaced on every capture by the date code plus the user id, so this default name is used
     * only before the first capture.
     */
    private String NombreFoto = "sinfoto.jpg";
    /**
     * The folder is joined to the file name by plain concatenation (Directorio_Galeria +
     * NombreFoto), so the value must end with a path separator for photos to land inside the
     * folder that onCreate creates.
     */
    private String Directorio_Galeria = Utilidad.Strins.INSTANCE.getDIR_APP();
    /**
     * FileProvider URI of the latest capture; it is given to the camera as the output target and
     * stored with the GaleryModel.
     */
    private Uri contentUri;
    GetFecha varFecha = new GetFecha();
    /**
     * util variables
     ***/
    Context context = this;
    /**
     * Static and shared: IniciarAlertaCarga assigns it and CargarCiudadSede.onPostExecute
     * dismisses it, so the dismiss relies on the sede listener having shown it first.
     */
    static AlertDialogHelper dialog1;
    /**
     * Photos taken in this round; the adapter displays this same list, onClickEnviar sends their
     * names, and VerRespuesta uploads their URIs.
     */
    private ArrayList<GaleryModel> galeryModelArrayList = new ArrayList<>();
    private File fotoFile;
    private GaleryAdapter galeryAdapter;
    String imei = "";
    private String checkSelectCopyEmai;
    private CheckBox copyEmail;
    /**
     * Filled from BDLogin in onCreate; element 0 is put into every photo file name.
     */
    private String[] dataUser;
    private MultiSpinner.MultiSpinnerListener onSelectedListener = new MultiSpinner.MultiSpinnerListener() {
        @Override
        public void onItemsSelected(boolean[] selected) {
        }
    };
    /**
     * Clase BD
     *
     **/
    BDLogin dataLogin;
    BDProyectos dataClientes = new BDProyectos(this);
    BDSede dataSede = new BDSede(this);
    BDCiudades dataCiudad = new BDCiudades(this);
    BDVisitasOffiline dataVisitasOffiline;
    BDParametrosGenerales dataParametro = new BDParametrosGenerales(this);
    BDTipoVisita_COP dataTipoVisita = new BDTipoVisita_COP(this);
    BDTipoEvento_COP dataTipoEvento = new BDTipoEvento_COP(this);
    BDVerificacionEstado dataVerificacionEstado = new BDVerificacionEstado(this);
    BDPermisos datapermisos = new BDPermisos(this);
    /**
     * Each selector below uses the same trio: a list of options, a flag that its listener sets
     * when an item is picked, and an id that starts at "0". validarCampos reads only the flags,
     * while onClickEnviar sends the ids as they are, so an optional selector left untouched is
     * sent as "0".
     */
    List<Model> listClientes = new ArrayList<>();
    private boolean isCliente = false;
    String idCliente = "0";
    List<Model> listSedes = new ArrayList<>();
    private boolean isSede = false;
    String idSede = "0";
    List<Model> listCiudad = new ArrayList<>();
    private boolean isCiudad = false;
    String idCiudad = "0";
    List<Model> listTipoVisita = new ArrayList<>();
    private boolean isTipoVisita = false;
    String idTipoVisita = "0";
    List<Model> listTipoEvento = new ArrayList<>();
    private boolean isTipoEvento = false;
    String idTipoEvento = "0";
    /**
     * Options of the verification-state multi spinner; the listener maps the selected positions
     * back to entries of this list.
     */
    private List<Model> dataStringVerificacionEstado = new ArrayList<>();
    /**
     * This list is static and shared by every instance; onCreate empties it so each round starts
     * with no selection.
     */
    static List<String> listVerificacionEstado = new ArrayList<>();
    String idVisita = "";
    View parentLayout;
    /***
     * Fotografias
     */
    //upload imagenes
    List<Uri> lUri = new ArrayList<>();
    //obtencion de las coordenadas
    GPSTracker gps = new GPSTracker(this);
    AlertDialogPreLoad alertDialogPreLoad = new AlertDialogPreLoad(this);
    PermisosCheck permisosCheck = PermisosCheck.Companion.getInstance(this);

    Spinner spCliente;
    Spinner spSede;
    Spinner spCiudad;
    AppCompatEditText etDireccion; // no requerida
    AppCompatEditText etAbonado; // no requerida
    Spinner spTipoEvento; // no requerida
    Spinner spTipoVisita;
    Spinner msVerificacionEstado; // no requerida
    AppCompatEditText etIdentificacion; // no requerida
    AppCompatEditText etObservaciones;
    RecyclerView rvFotografias;

    ArrayAdapter<String> adapterSede;
    ArrayAdapter<String> adapterCiudad;

    /**
     * Handles the toolbar home item in onOptionsItemSelected.
     */
    private Utilidades util = new Utilidades(this, this);
    RondasMonitoreo.Presenter rondasMonitoreoPresenter;
    /**
     * Record id returned with the server response; the photo upload is tied to it.
     */
    String idRegistro = "";
    Administrativo.Presenter administrativoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the toolbar reads the permission title first, the gallery folder
        // exists before any capture, listeners are set after the selectors hold their items, and
        // dataUser is loaded before a photo can be named.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rondas_monitoreo);
        /*Pedir permisos */
        permisosCheck.validarPermisos();
        //Toolbar
        configToolbar();
        // Creates the gallery folder so the camera has a parent directory to write the output file
        // into.
        File file = new File(Directorio_Galeria);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The ANDROID_ID is stored under the name imei and sent as the device identifier, the
        // first argument of enviarRonda.
        imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        parentLayout = findViewById(android.R.id.content);

        spCliente = findViewById(R.id.idSpinnerProyecto); // requerida
        spSede = findViewById(R.id.idSpinnerSede);// requerida
        spCiudad = findViewById(R.id.idSpinnerCiudad);// requerida
        etDireccion = findViewById(R.id.idEditTextDireccion); // no requerida
        etAbonado = findViewById(R.id.idEditTextAbonado); // no requerida
        spTipoEvento = findViewById(R.id.idSpinnerTipoEvento); // no requerida
        spTipoVisita = findViewById(R.id.idSpinnerTipoVisita); //requerida
        msVerificacionEstado = findViewById(R.id.idMultiSpinnerVerificacionEstado); // no requerida
        etIdentificacion = findViewById(R.id.idEditTextIdentificacion); // no requerida
        etObservaciones = findViewById(R.id.idEditTextObservaciones);// requerida
        rvFotografias = findViewById(R.id.idRecyclerViewFotografias);
        copyEmail = findViewById(R.id.checkCopyEmail);

        // Only the clients are loaded here; the sedes depend on the chosen client and are loaded
        // in its listener.
        listClientes.addAll(dataClientes.obtenerObjetosProyectos());
        spCliente.setItems(listClientes);

        //Ciudad
        spCiudad.setTitle(getResources().getString(R.string.hintciudad));
        listCiudad.addAll(dataCiudad.obtenerObjetosCiudades());
        spCiudad.setItems(listCiudad);

        //Tipo Visita
        listTipoVisita.addAll(dataTipoVisita.obtenerObjetosTiposVisita());
        spTipoVisita.setItems(listTipoVisita);

        //Tipo Evento
        listTipoEvento.addAll(dataTipoEvento.obtenerObjetosTiposEvento());
        spTipoEvento.setItems(listTipoEvento);

        //Verificacio Estado
        dataStringVerificacionEstado.clear();
        listVerificacionEstado.clear();
        dataStringVerificacionEstado.addAll(dataVerificacionEstado.obtenerObjetosVerificacionEstado());
        msVerificacionEstado.setItems(dataStringVerificacionEstado);
        // Receives the selected positions and rebuilds the id list from scratch on every change.
        // Picking positions whose values are "Ok" and "Falla" gives temp "Ok,Falla," and the shown
        // text "Ok,Falla"; an empty selection restores the default hint.
        msVerificacionEstado.setOnSelectMultipleListener(list -> {
            // Cleara el arraylist
            String temp = "";
            listVerificacionEstado.clear();
            for (int iSelectItem : list) {
                Model ModelTemp = dataStringVerificacionEstado.get(iSelectItem);
                listVerificacionEstado.add(String.valueOf(ModelTemp.getId()));
                temp = temp + ModelTemp.getValue() + ",";
            }
            if (temp.equals("")) {
                msVerificacionEstado.setHint(context.getResources().getString(R.string.hintspinner) + " " + "Seleccione Item");
            } else {
                msVerificacionEstado.setHint(temp.substring(0, temp.length() - 1));
                msVerificacionEstado.setText(temp.substring(0, temp.length() - 1));
            }
            Log.d("RONDA", temp);
            // The guard is needed because substring(0, -1) on an empty temp would throw.
            if (!temp.isEmpty()) {
                Log.d("RONDA", temp.substring(0, temp.length() - 1));
            }
        });

        //Fotografias
        rvFotografias.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFotografias.setLayoutManager(linearLayoutManager);
        // The adapter holds the same list object, so adding or removing items and then notifying
        // is enough to refresh the view.
        galeryAdapter = new GaleryAdapter(galeryModelArrayList, this);
        rvFotografias.setAdapter(galeryAdapter);
        //Listener
        spCliente.setOnItemClickListener((integer, Model) -> {
            isCliente = true;
            isSede = false;
            idCliente = String.valueOf(Model.getId());
            listSedes.clear();
            spSede.clear();
            etDireccion.setText("");       // Reiniciar la direccion si selecciona un nuevo cliente
            etDireccion.setEnabled(true);
            spCiudad.setText(""); // Reiniciar el campo ciudad
            isCiudad = false;
            idCiudad = "0";
            spCiudad.setEnabled(true); // Activar el campo ciudad
            listSedes.addAll(dataSede.obtenerObjetosSedes(idCliente));
            spSede.setItems(listSedes);
            if (listSedes.size() == 0) {
                //Mensaje alerta
                MensajeAlerta("Mensaje de Alerta", "No tiene Sedes asignadas al cliente");
            }
        });

        // Clears the address and city on each sede pick. When the sede's city resolves to a
        // non-empty name, the sede address is filled in and locked, the loading dialog opens, and
        // CargarCiudadSede selects the matching city while the city field is locked. Otherwise
        // both fields stay editable for manual entry.
        spSede.setOnItemClickListener((integer, Model) -> {
            isSede = true;
            idSede = String.valueOf(Model.getId());
            etDireccion.setText("");
            spCiudad.setText("");
            isCiudad = false;
            idCiudad = "0";

            if (!dataCiudad.ObtenerNombre(dataSede.ObtenerCiudad(idSede)).isEmpty()) {
                etDireccion.setText(dataSede.ObtenerDireccion(idSede));
                etDireccion.setEnabled(false);
                IniciarAlertaCarga();
                validarCiudadSede();
                spCiudad.setEnabled(false);
            }
        });


        // Manual city choice, reachable only while the field is enabled, that is, when the sede
        // has no resolvable city.
        spCiudad.setOnItemClickListener((integer, Model) -> {
            isCiudad = true;
            idCiudad = String.valueOf(Model.getId());
        });

        spTipoEvento.setOnItemClickListener((integer, Model) -> {
            isTipoEvento = true;
            idTipoEvento = String.valueOf(Model.getId());
        });
        spTipoVisita.setOnItemClickListener((integer, Model) -> {
            isTipoVisita = true;
            idTipoVisita = String.valueOf(Model.getId());
        });


        //OBJETOS DE CLASE
        dataLogin = new BDLogin(this);
        dataUser = dataLogin.ObtenerUsuario();
        dataVisitasOffiline = new BDVisitasOffiline(this);

        /**
         * Metdos de la clase gps
         */
        GPSTracker tracker = new GPSTracker(context);
        rondasMonitoreoPresenter = new RondasMonitoreoPresenter(this, context);
        // Builds "latitude,longitude", for example "4.6,-74.08", from the reading taken when the
        // screen opens, and passes it with the map key stored under the parameter "KeyGoogleMaps".
        // VerGeocode is the callback that writes a formatted address into etDireccion.
        String coordenadas = String.valueOf(tracker.getLatitude() + "," + tracker.getLongitude());
        rondasMonitoreoPresenter.consultarGeocode(coordenadas, dataParametro.ObtenerValor("KeyGoogleMaps"));

        // The preload dialog is built here so onClickEnviar can show it and VerRespuesta can
        // dismiss it.
        alertDialogPreLoad.createAlertDialogPreLoad();
    }

    /**
     * Starts the task from the main thread, where Android requires AsyncTask.execute to be called.
     */
    private void validarCiudadSede() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new CargarCiudadSede().execute();
            }
        });
    }

    /**
     * Busca en la lista de ciudades la posicion de la ciudad de la sede seleccionada
     */
    private class CargarCiudadSede extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(Integer... arg0) {
            boolean bandera = false;
            int i = 0;
            int indice = 0;
            do {
                if (listCiudad.get(i).getValue().equals(dataCiudad.ObtenerNombre(dataSede.ObtenerCiudad(idSede)))) {
                    bandera = true;
                    indice = i;
                }

                if (i == listCiudad.size() - 1) {
                    bandera = true;
                }
                i++;
            } while (!bandera);


            return indice;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {


        }


        @Override
        protected void onPostExecute(Integer result) {
            spCiudad.select(result);
            Log.e("CIUDAD", "" + result);
            FinalizarAlertaCarga();
        }

    }

    @Override
    public void OnRemoveClickFotos(int position) {
        galeryModelArrayList.remove(position);
        galeryAdapter.notifyData(galeryModelArrayList);
    }

    /**
     * Mensaje de Alertas Personalizadas
     *
     * @param Titulo  Titulo de la alerta
     * @param Mensaje mensaje de la alerta
     */
    private void MensajeAlerta(String Titulo, String Mensaje) {
        AlertDialogHelper.alertaSimple(this, Titulo, Mensaje,
                AlertDialogHelper.Companion.getGRAVITY_LEFT());
    }

    /**
     * ToolBar
     */
    public void configToolbar() {
        String msg = this.getClass().getSimpleName();
        List<String> nombre = datapermisos.ObtenerPermisosTitulo(msg);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(nombre.get(0));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Preferences preferences = new Preferences(this);
        boolean boolPreferences = true;
        try {
            boolPreferences = (boolean) preferences.obtenerValor("Conectado", "Conexion", "Boolean");
        } catch (Exception e) {
            boolPreferences = true;
        }
        NetworkUtil.showMessageOfflineOnline(boolPreferences, toolbar, this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The utility handles the home/up item; any other item goes to the default handling.
        if (util.ItemOnbackPressed(item)){
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void VerGeocode(String formated_address, String TipoDireccion) {
        // Keeps only the text before the first comma; "Calle 1 # 2-3, Bogotá" becomes "Calle 1 #
        // 2-3". With no comma, the whole address is kept.
        int dGeocodeSize = formated_address.indexOf(",");
        String DireccionGeocode = dGeocodeSize >= 0 ? formated_address.substring(0, dGeocodeSize) : formated_address;
        etDireccion.setText(DireccionGeocode);
    }


    private void IniciarAlertaCarga() {
        dialog1 = AlertDialogHelper.alertaDescargandoDatos(this);
        dialog1.show();
    }


    private void FinalizarAlertaCarga() {
        dialog1.dismiss();
    }

    /**
     * Metodo onclick para tomar la foto con a camara
     *
     * @param view
     */
    public void onClickAgregarFotos(View view) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        TomaFotografia = true;
        NombreFoto = varFecha.getCodeFoto() + "_" + dataUser[0] + ".jpg";
        galeryAdapter.notifyDataSetChanged();
        fotoFile = new File(Directorio_Galeria + NombreFoto);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        contentUri = FileProvider.getUriForFile(context,
                context.getApplicationContext().getPackageName() + ".APP.GenericFileProvider",
                fotoFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        startActivityForResult(cameraIntent, 1);
    }


    /**
     * Metodo onclick para enviar la ronda de monitoreo
     *
     * @param view
     */
    public void onClickEnviar(View view) {
        if (!validarCampos()) {
            alertDialogPreLoad.showDialog();
            JSONArray jsonArrayFotos = new JSONArray();
            JSONArray jsonarrayVerificacionEstado = new JSONArray();
            for (int f = 0; f < galeryModelArrayList.size(); f++) {
                JSONObject jsonObjectFotos = new JSONObject();
                try {
                    jsonObjectFotos.put("Foto", galeryModelArrayList.get(f).getNombreFoto());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArrayFotos.put(jsonObjectFotos);
            }
            for (int f = 0; f < listVerificacionEstado.size(); f++) {
                JSONObject jsonObjectVerificacionEstado = new JSONObject();
                try {
                    jsonObjectVerificacionEstado.put("IdVerificacioEstado", listVerificacionEstado.get(f));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonarrayVerificacionEstado.put(jsonObjectVerificacionEstado);
            }
            // The button is disabled and the window is made non-touchable so a second submission
            // cannot start while the request is pending.
            view.setEnabled(false);
            Direccion = etDireccion.getText().toString();
            Abonado = etAbonado.getText().toString();
            Observaciones = Utilidad.Strins.INSTANCE.ConvertirEnterBr(etObservaciones.getText().toString());
            Identificacion = etIdentificacion.getText().toString();
            // The copy-by-email choice is sent as "1" when checked and "0" otherwise.
            if (copyEmail.isChecked()) {
                checkSelectCopyEmai = "1";
            } else {
                checkSelectCopyEmai = "0";
            }
            gps = new GPSTracker(context);
            stringfecha = String.valueOf(varFecha.getFechaActual());
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // A fresh tracker gives the position at send time; longitude is passed before
            // latitude.
            rondasMonitoreoPresenter.enviarRonda(imei, idCliente, idSede, idCiudad, Direccion, Abonado, idTipoVisita, idTipoEvento, jsonarrayVerificacionEstado, Observaciones, jsonArrayFotos, gps.getLongitude(), gps.getLatitude(), stringfecha, Identificacion,checkSelectCopyEmai);

        }
    }

    @Override
    public void VerRespuesta(boolean status, String mensaje, String idRegistro) {
        this.idRegistro = idRegistro;
        alertDialogPreLoad.dismissDialog();
        SnackbarManager.show(
                Snackbar.with(context)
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
                                if (galeryModelArrayList.size() > 0) {

                                    for (int i = 0; i < galeryModelArrayList.size(); i++) {
                                        lUri.add(galeryModelArrayList.get(i).getUrl());
                                    }
                                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    rondasMonitoreoPresenter.postDataFotos(lUri, ActivityRondasMonitoreo.this.idRegistro, "Rondas Monitoreo");
                                } else {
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


                            @Override
                            public void onShowByReplace(Snackbar snackbar) {

                            }
                        }),
                this);

    }

    @Override
    public void responsePostDataFoto(String mensaje) {
        SnackbarManager.show(
                Snackbar.with(context)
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

                            @Override
                            public void onShowByReplace(Snackbar snackbar) {

                            }
                        }),
                this);

    }

    /**
     * Returns true when anything required is missing: client, sede, city, visit type and non-empty
     * observations. It gathers every message and shows them in one dialog; with only a client
     * picked and observations typed, it lists Sede, Ciudad and Tipos Visita.
     */
    private boolean validarCampos() {
        List<String> listErrores = new ArrayList<>();
        boolean bandera = false;
        if (!isCliente) {
            listErrores.add(getString(R.string.campo_x_no_seleccionado, "Cliente"));
            bandera = true;
        }
        if (!isSede) {
            listErrores.add(getString(R.string.campo_x_no_seleccionado, "Sede"));
            bandera = true;
        }
        // isCiudad is set by a manual pick in spCiudad's listener or when CargarCiudadSede selects
        // the sede's city.
        if (!isCiudad) {
            listErrores.add("Campo Ciudad no cargada.");
            bandera = true;
        }
        if (!isTipoVisita) {
            listErrores.add(getString(R.string.campo_x_no_seleccionado, "Tipos Visita"));
            bandera = true;
        }

        if (etObservaciones.getText().length() <= 0) {
            listErrores.add(getString(R.string.campo_x_vacio, "Observaciones"));
            etObservaciones.setError("Campo Obligatorio");
            bandera = true;
        }
        if (bandera) {
            AlertDialogHelper.alertaCamposObligatorios(this, listErrores, null);// Mensajes de alertas
        }
        return bandera;
    }


    /**
     * Borra la foto mas reciente de la carpeta de la camara
     */
    private boolean deleteLatest() {
        try {
            File photoLocation = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM/Camera");
            if (!photoLocation.exists()) {
                File dcim = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM");
                File[] files = dcim.listFiles();
                for (File file : files)
                    if (file.getAbsolutePath().contains("100")) {
                        photoLocation = file;
                        break;
                    }

                if (!photoLocation.exists()) {
                    return false;
                }
            }
            File[] mediaFiles = photoLocation.listFiles();
            File latest_file = mediaFiles[0];
            for (File file : mediaFiles) {
                if (file.lastModified() > latest_file.lastModified()) {
                    latest_file = file;
                }
            }
            return latest_file.length() == fotoFile.length()
                    && !latest_file.getAbsolutePath().equals(fotoFile.getAbsolutePath())
                    && latest_file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (TomaFotografia) {
            File nuevo_path = new File(Directorio_Galeria + NombreFoto);
            if (nuevo_path.exists()) {
                // Deletes the newest file in the camera folder when its size matches the new photo,
                // to remove a copy some camera apps also save there. Its result is ignored.
                deleteLatest();
                galeryModelArrayList.add(new GaleryModel(Directorio_Galeria + NombreFoto, fotoFile, contentUri, 0, NombreFoto));
                galeryAdapter.notifyDataSetChanged();
            }
            TomaFotografia = false;
        }
    }

    /**
     * Asks for confirmation before returning to the main menu, the same as the system back button.
     */
    public void onBackHome(View view) {
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

    @Override
    public void onBackPressed() {
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }
}
