/*
 * Activity with the form that records a visit to a prospect. onCreate fills the city, sector-type
 * and prospect spinners from local tables and can preselect a prospect passed in the intent. It
 * also asks the presenter to geocode the current GPS position, and VerGeocode later fills in the
 * address and city. Picking a sector reloads the service types, and picking a service type loads
 * the matching services. Services are added to a static list with a running total, and e-mail
 * addresses go to a second list. onClickEnviar validates the form, packs both lists as JSON and
 * hands everything to the presenter. VerRespuesta shows the reply and then returns to the main
 * menu.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Prospecto.View;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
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
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProspectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDServicios;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipoSector;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipoServicio;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.FormatoMoneda;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.AlertDialog.AlertDialogPreLoad;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Correos.CorreoUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.GPS.GPSTracker;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Prospecto.Adapter.AdapterServicios;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Prospecto.Interface.VisitaProspecto;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Prospecto.Model.ServicioAgregadoModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Prospecto.Presenter.VisitaProspectoPresenter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.View.AdapterCorreos;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.PermisosCheck;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityVisitaProspecto extends AppCompatActivity implements VisitaProspecto.View {

    private AdapterCorreos adapterCorreos;
    Context context = this;
    String imei = "";
    /**
     * Filled from the login table at the end of onCreate.
     */
    private String dataUser[];
    View parentLayout ;
    GPSTracker gps;

    /**
     * These table helpers are built when the activity instance is created, with the activity as
     * their context.
     */
    BDCiudades dataCiudad = new BDCiudades(this);
    BDTipoSector dataTipoSector = new BDTipoSector(this);
    BDTipoServicio dataTipoServicio = new BDTipoServicio(this);
    BDServicios dataServicio = new BDServicios(this);
    BDProspectos dataProspecto = new BDProspectos(this);
    BDParametrosGenerales dataParametro = new BDParametrosGenerales(this);
    BDPermisos datapermisos = new BDPermisos(this);

    VisitaProspecto.Presenter nProspectoPresenter;

    List<Model> listCiudad = new ArrayList<>();
    /**
     * Each is* flag becomes true when its spinner reports a pick; validarCampos checks only
     * isProspecto and isCiudad.
     */
    private boolean isCiudad = false;
    List<Model> listTipoSector = new ArrayList<>();
    private boolean isTipoSector = false;
    List<Model> listTipoServicio = new ArrayList<>();
    private boolean isTipoServicio = false;
    List<Model> listServicio = new ArrayList<>();
    /**
     * Cleared after each added service, while oServicioSeleccionado keeps the last pick.
     */
    private boolean isServicio = false;
    List<Model> listProspecto = new ArrayList<>();
    private boolean isProspecto = false;

    FormatoMoneda formatpeso = new FormatoMoneda();
    GetFecha varFecha = new GetFecha();

    Spinner autvProspecto;
    Spinner spCiudad;
    AppCompatEditText etDireccion;
    AppCompatEditText etObservaciones;
    AppCompatEditText etPresupuestoProyecto;
    Spinner spTipoSector;
    Spinner spTipoServicio;
    Spinner spServicio;
    ArrayAdapter<String> adapterProspecto;
    ArrayAdapter<String> adapterCiudad;
    ArrayAdapter<String> adapterTipoSector;
    ArrayAdapter<String> adapterTipoServicio;
    ArrayAdapter<String> adapterServicio;
    AppCompatEditText etCantidad;
    AppCompatEditText etObservacionesServicio;
    /**
     * Static so the static ActualizarMonto can write the total; it must be assigned by onCreate
     * before that method runs.
     */
    static AppCompatTextView tvtotal;
    /**
     * Static list of added services, shared by every instance and by ActualizarMonto; onCreate
     * clears it, and so does the reply snackbar.
     */
    static List<ServicioAgregadoModel> listServiciosAgregados = new ArrayList<>();
    private AdapterServicios adapterServiciosAgregados;
    RecyclerView rvServicios;

    RecyclerView rvCorreos;
    AppCompatEditText etEmail;
    List<String> listCorreos = new ArrayList<>();

    /**
     * Always rebuilt from zero by summing the list, so it never accumulates across calls.
     */
    static double total_cotizacion = 0.0;
    /**
     * Value of the prospect to preselect, taken from the intent; null or empty means no
     * preselection.
     */
    String prospectocreado = null;
    String ServiciosAgregados = "";
    /**
     * Calendar id from the intent, passed through unchanged to enviarVisita; it may be null.
     */
    String idcalendario;
    String stringFecha="";

    Model oClienteSeleccionado;
    Model oCiudadSeleccionada;
    Model oTipoSectorSeleccionado;
    Model oTipoServicioSeleccionado;
    Model oServicioSeleccionado;

    AlertDialogPreLoad alertDialogPreLoad = new AlertDialogPreLoad(this);

    PermisosCheck permisosCheck = PermisosCheck.Companion.getInstance(this);
    private Utilidades util = new Utilidades(this, this);
    String idRegistro="";


    BDLogin dataLogin;
    BDVisitasOffiline dataVisitasOffiline;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visita_prospecto);

        // Permissions are checked before the GPS tracker and geocode request further down.
        permisosCheck.validarPermisos();

        configToolbar();

        prospectocreado = getIntent().getStringExtra("prospectocreado");
        idcalendario = getIntent().getStringExtra("calendario");

        // The ANDROID_ID of the device is what gets sent as the imei parameter.
        imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        parentLayout = findViewById(android.R.id.content);

        autvProspecto = findViewById(R.id.idSpinnerProspecto);
        spCiudad = findViewById(R.id.idSpinnerCiudad);
        spServicio = findViewById(R.id.idSpinnerServicio);
        etDireccion = findViewById(R.id.idEditTextDireccion);
        etObservaciones = findViewById(R.id.idEditObservaciones);
        etPresupuestoProyecto = findViewById(R.id.idEditTextPresupuestoProyecto);
        rvCorreos = findViewById(R.id.idRecyclerViewCorreos);
        etEmail = findViewById(R.id.idEditTextEmail);

        spTipoSector = findViewById(R.id.idSpinnerTipoSector);
        spTipoServicio = findViewById(R.id.idSpinnerTipoServicio);
        etCantidad = findViewById(R.id.idEditCantidad);
        etObservacionesServicio = findViewById(R.id.idEditObservacionesServicio);
        rvServicios = findViewById(R.id.idRecyclerViewServicios);
        tvtotal = findViewById(R.id.idTextViewTotal);

        listCiudad.addAll(dataCiudad.obtenerObjetosCiudades());
        spCiudad.setItems(listCiudad);

        listTipoSector.addAll(dataTipoSector.obtenerObjectosTipoSector());
        spTipoSector.setItems(listTipoSector);

        listProspecto.addAll(dataProspecto.obtenerObjetosProspecto());
        autvProspecto.setItems(listProspecto);

        rvCorreos.setHasFixedSize(true);
        LinearLayoutManager lManagerCorreos = new LinearLayoutManager(context);
        lManagerCorreos.setOrientation(LinearLayoutManager.VERTICAL);
        rvCorreos.setLayoutManager(lManagerCorreos);
        adapterCorreos = new AdapterCorreos(listCorreos);
        rvCorreos.setAdapter(adapterCorreos);

        // Matches on the prospect's display value, not its id; if several entries match, the last
        // one wins.
        if (prospectocreado != null && !prospectocreado.equals("")) {
            //localizar el id cliente
            for (int k = 0; k<listProspecto.size(); k++){

                if (listProspecto.get(k).getValue().compareTo(prospectocreado)==0){

                    // The selection and the flag are set directly here, so validarCampos accepts a
                    // preselected prospect with no user click.
                    autvProspecto.setSelection(k);
                    oClienteSeleccionado = listProspecto.get(k);
                    isProspecto = true;
                }
            }
        }

        rvServicios.setHasFixedSize(true);
        LinearLayoutManager lManager = new LinearLayoutManager(context);
        lManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvServicios.setLayoutManager(lManager);
        adapterServiciosAgregados = new AdapterServicios(listServiciosAgregados);
        rvServicios.setAdapter(adapterServiciosAgregados);

        autvProspecto.setOnItemClickListener((position, model) -> {

            oClienteSeleccionado = model;
            isProspecto = true;
        });

        spCiudad.setOnItemClickListener((position, model) -> {

            isCiudad = true;
            oCiudadSeleccionada = model;
        });

        spTipoSector.setOnItemClickListener((position, model) -> {

            // A new sector drops the chosen type and service and reloads the full type list, which
            // is not filtered by sector.
            isTipoSector = true;
            oTipoSectorSeleccionado = model;
            oTipoServicioSeleccionado = null;
            oServicioSeleccionado = null;
            spServicio.clear();
            listTipoServicio.clear();
            spTipoServicio.clear();
            listTipoServicio.addAll(dataTipoServicio.obtenerObjetosTiposServicio());
            spTipoServicio.setItems(listTipoServicio);

        });

        // This spinner is filled only by the sector listener, so oTipoSectorSeleccionado is
        // already set when a type is picked here.
        spTipoServicio.setOnItemClickListener((position, model) -> {

            isTipoServicio = true;
            oTipoServicioSeleccionado = model;
            oServicioSeleccionado = null;
            listServicio.clear();
            spServicio.setTitle(getResources().getString(R.string.hintservicio));
            String data1 = String.valueOf(oTipoSectorSeleccionado.getId());
            String data2 = String.valueOf(oTipoServicioSeleccionado.getId());
            // Counts the services for the sector and type pair first; the list is only filled when
            // the count is above zero, otherwise an alert is shown.
            if (dataServicio.ObtenerServicios(data1, data2).size() > 0) {
                listServicio.addAll(dataServicio.obtenerObjetosServicios(data1, data2));
                spServicio.setItems(listServicio);
            } else {

                //mensaje d error de que no tiene relacionado servicios con el tipo servicio
                AlertDialogHelper.alertaErrorSimple(this, getString(R.string.alerta),
                        getString(R.string.no_hay_servicios_relacionados), (helper, which) -> helper.dismiss(), getString(R.string.aceptar), false);
            }

        });

        spServicio.setOnItemClickListener((position, model) -> {

            isServicio = true;
            oServicioSeleccionado = model;
        });

        gps = new GPSTracker(context);

        //creo el controller
        nProspectoPresenter = new VisitaProspectoPresenter(this,context);

        // Builds a "lat,lng" string, for example 4.61 and -74.08 give "4.61,-74.08".
        String coordenadas = gps.getLatitude() + "," + gps.getLongitude();

        // The key is read from general parameters by name; the result comes back through the
        // presenter into VerGeocode.
        nProspectoPresenter.consultarGeocode(coordenadas, dataParametro.ObtenerValor("KeyGoogleMaps"));

        // Drops any services left in the static list by an earlier instance.
        listServiciosAgregados.clear();

        dataLogin = new BDLogin(this);
        dataUser = dataLogin.ObtenerUsuario();
        dataVisitasOffiline = new BDVisitasOffiline(this);

        // The dialog is only created here; onClickEnviar shows it and VerRespuesta dismisses it.
        alertDialogPreLoad.createAlertDialogPreLoad();
    }

    public void configToolbar() {

        // The title is the first entry stored for this class's simple name, so at least one entry
        // must exist or get(0) throws.
        List<String> data = datapermisos.ObtenerPermisosTitulo(this.getClass().getSimpleName());

        Toolbar toolTool = (Toolbar) findViewById(R.id.action_bar);
        setSupportActionBar(toolTool);
        getSupportActionBar().setTitle(data.get(0));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        boolean conectado = true;

        Preferences preferences = new Preferences(this);
        try{
            // If reading the preference fails, conectado stays true and the toolbar shows the
            // online state.
            conectado = (boolean) preferences.obtenerValor("Conectado",  "Conexion", "Boolean" );
        }catch (Exception d){}

        NetworkUtil.showMessageOfflineOnline(conectado, toolTool, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

       // The helper gets the item first; when it handles it, the default handling is skipped.
       if (util.ItemOnbackPressed(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void VerGeocode(String Direccion, String ciudad) {

        // Keeps the text before the first comma, for example the street part of a formatted
        // address; an address with no comma is kept whole.
        int coma = Direccion.indexOf(",");
        String Dir = coma >= 0 ? Direccion.substring(0, coma) : Direccion;

        etDireccion.setText(Dir);

        // Cities are compared case-insensitively by display value; if no city matches, none is
        // selected and the user must pick one.
        for (int k = 0; k < listCiudad.size(); k++) {

            // The selection reaches the spinner listener, which sets isCiudad and
            // oCiudadSeleccionada.
            if (listCiudad.get(k).getValue().equalsIgnoreCase(ciudad)) {

                spCiudad.setSelection(k);
            }
        }
    }

    public void onClickAgregarServicios(View view) {

        if (!validarCamposServicio()) {

            total_cotizacion = 0;
            // Looks up the unit cost by service id, then multiplies it by the quantity, for
            // example 150000 × 3 = 450000.
            double totalUnitario = dataServicio.ObtenerTotalCosto(String.valueOf(oServicioSeleccionado.getId()));
            // The quantity text was already parsed as an int in validarCamposServicio, so it is
            // known to be a non-zero integer here.
            double total = totalUnitario * Integer.parseInt(etCantidad.getText().toString());
            listServiciosAgregados.add(
                    new ServicioAgregadoModel(
                            String.valueOf(oServicioSeleccionado.getId()),
                            oServicioSeleccionado.getValue(),
                            totalUnitario,
                            Integer.parseInt(etCantidad.getText().toString()),
                            total,
                            String.valueOf(oTipoSectorSeleccionado.getId()),
                            oTipoSectorSeleccionado.getValue(),
                            String.valueOf(oTipoServicioSeleccionado.getId()),
                            oTipoServicioSeleccionado.getValue(),
                            etObservacionesServicio.getText().toString())
            );

            adapterServiciosAgregados.notifyDataSetChanged();

            // Recomputes the sum over the whole list; services of 450000 and 200000 give 650000,
            // which is then formatted as COP.
            for (int k = 0; k < listServiciosAgregados.size(); k++) {

                total_cotizacion += listServiciosAgregados.get(k).getTotal_mensual();
            }

            tvtotal.setText(formatpeso.ConvertirAFormatoMonedaCOP((total_cotizacion)));

            etCantidad.setText("");
            etObservacionesServicio.setText("");
            // The service spinner keeps its pick, so adding the same service again is caught as a
            // duplicate by validation.
            isServicio = false;
        }

    }

    /**
     * Returns true when something is wrong, and then shows every problem in one dialog.
     */
    private boolean validarCamposServicio() {

        List<String> ListaDeAlertas = new ArrayList<>();
        boolean validador = false;

        // A missing service is flagged on the quantity field, since the spinner has no error
        // display.
        if (oServicioSeleccionado == null) {

            ListaDeAlertas.add(getString(R.string.campo_x_vacio, "Servicios Solicitados"));
            etCantidad.setError("Campo Obligatorio");
            validador = true;
        }

        // The duplicate check runs only when a service is picked; a service counts as a duplicate
        // if its name, type id and sector id match an existing row.
        for (int k = 0; oServicioSeleccionado != null && k < listServiciosAgregados.size(); k++) {
            if (listServiciosAgregados.get(k).validarregistro(oServicioSeleccionado.getValue(),
                    String.valueOf(oTipoServicioSeleccionado.getId()),
                    String.valueOf(oTipoSectorSeleccionado.getId()))) {

                ListaDeAlertas.add("Servicio ya agregado.");
                validador = true;
            }
        }

        // An empty quantity and a zero quantity give different messages; any other text is passed
        // to parseInt.
        if (etCantidad.getText().length() <= 0) {

            ListaDeAlertas.add(getString(R.string.campo_x_vacio, "Cantidad"));
            etCantidad.setError("Campo Obligatorio");
            validador = true;
        } else if (Integer.parseInt(etCantidad.getText().toString()) == 0) {

            ListaDeAlertas.add("Campo Cantidad No puede ser 0.");
            etCantidad.setError("Cantidad inválida");
            validador = true;
        }

        if (validador) {
            AlertDialogHelper.alertaCamposObligatorios(this, ListaDeAlertas, null);
        }

        return validador;
    }

    /**
     * Runs only when validarCampos returns false, which means no errors.
     */
    public void onClickEnviar(View view) {

        if (!validarCampos()) {

            // Disabling the button and showing the dialog stop a second send; nothing here enables
            // them again, because the activity closes after the reply.
            view.setEnabled(false);
            alertDialogPreLoad.showDialog();

            JSONArray jsonArray_serviciosAgregados = new JSONArray();

            // Each service becomes {idServicio, Total_Mensual, Cantidad, Observaciones}; if put
            // fails, the partly filled object is still added.
            for (int k = 0; k < listServiciosAgregados.size(); k++) {

                JSONObject nObjectServicios = new JSONObject();

                try {
                    nObjectServicios.put("idServicio", listServiciosAgregados.get(k).getIdServicio());
                    nObjectServicios.put("Total_Mensual", listServiciosAgregados.get(k).getTotal_mensual());
                    nObjectServicios.put("Cantidad", listServiciosAgregados.get(k).getCantidad());
                    nObjectServicios.put("Observaciones", listServiciosAgregados.get(k).getObservaciones());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                jsonArray_serviciosAgregados.put(nObjectServicios);
            }

            JSONArray jsonArray_correos = new JSONArray();

            // Each address becomes {"Correo": address}; with no addresses, an empty array is sent.
            for (int k = 0; k < listCorreos.size(); k++) {

                JSONObject nObjectCorreos = new JSONObject();

                try {
                    nObjectCorreos.put("Correo", listCorreos.get(k).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                jsonArray_correos.put(nObjectCorreos);
            }

            // A new tracker reads the position at send time, not the one used for geocoding in
            // onCreate.
            GPSTracker gps_local = new GPSTracker(context);
            String observaciones = Utilidad.Strins.INSTANCE.ConvertirEnterBr(etObservaciones.getText().toString());

            stringFecha = String.valueOf(varFecha.getFechaActual());
            //Sincronizar y go
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The prospect and city objects are set whenever their flags pass validation. An empty
            // service list and an empty budget are still sent.
            nProspectoPresenter.enviarVisita(imei, String.valueOf(oClienteSeleccionado.getId()),
                    String.valueOf(oCiudadSeleccionada.getId()), etDireccion.getText().toString(),
                    observaciones, jsonArray_serviciosAgregados, String.valueOf(gps_local.getLatitude()),
                    String.valueOf(gps_local.getLongitude()), stringFecha, idcalendario,
                    etPresupuestoProyecto.getText().toString(),jsonArray_correos);
        }
    }

    /**
     * Returns true when a required field is missing; only observations, prospect and city are
     * checked.
     */
    public boolean validarCampos() {

        boolean validador = false;
        List<String> ListaDeAlertas = new ArrayList<>();

        if (etObservaciones.getText().length() <= 0) {

            ListaDeAlertas.add(getString(R.string.campo_x_vacio, "Observaciones"));
            etObservaciones.setError("Campo Obligatorio");
            validador = true;
        }

        if (!isProspecto) {
            ListaDeAlertas.add(getString(R.string.campo_x_vacio, "Prospecto"));
            validador = true;
        }

        if (!isCiudad) {
            ListaDeAlertas.add(getString(R.string.campo_x_no_seleccionado, "Ciudad"));
            validador = true;
        }

        if (validador) {

            AlertDialogHelper.alertaCamposObligatorios(this, ListaDeAlertas, null);
        }

        return validador;
    }


    @Override
    public void VerRespuesta(boolean repuesta, String msgZise,String idRegistro) {

        // Stores the returned record id and closes the progress dialog before showing the message.
        this.idRegistro = idRegistro;
        alertDialogPreLoad.dismissDialog();

        SnackbarManager.show(
                Snackbar.with(context).text(msgZise)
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

                            // Runs for success and failure alike: it clears the static services
                            // and opens the main menu with logout set to "false", then finishes.
                            @Override
                            public void onDismiss(Snackbar snackbar) {

                                listServiciosAgregados.clear();
                                Intent nIntent = new Intent(context, ActivityMainMenu.class);
                                nIntent.putExtra("logout","false");
                                startActivity(nIntent);
                                finish();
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
     * Static so it can be called without an instance; it sums the static list and writes the
     * result into the static total view.
     */
    public static void ActualizarMonto() {

        FormatoMoneda formatpeso = new FormatoMoneda();

        total_cotizacion = 0;

        for (int k = 0; k < listServiciosAgregados.size(); k++) {

            total_cotizacion += listServiciosAgregados.get(k).getTotal_mensual();
        }

        tvtotal.setText(formatpeso.ConvertirAFormatoMonedaCOP((total_cotizacion)));
    }

    public void onBackHome(View view){

        // Asks for confirmation through a dialog pointed at the main menu, instead of leaving at
        // once.
        AlertDialogHelper.alertaIrAtras(this,  ActivityMainMenu.class.getCanonicalName());
    }

    @Override
    public void onBackPressed() {

       // The back key shows the same confirmation as onBackHome, so it does not close the screen
       // right away.
       AlertDialogHelper.alertaIrAtras(this,  ActivityMainMenu.class.getCanonicalName());
    }

    public void agregarCorreos(View view) {

        CorreoUtil nCorreoUtil = new CorreoUtil();
        String s_email = etEmail.getText().toString();
        // An invalid address only sets a field error and is not added.
        if(nCorreoUtil.validarEmail(s_email)){
            boolean repetido = false;
            for(int k=0; k<listCorreos.size();k++){
                if(s_email.toLowerCase().equals(listCorreos.get(k).toLowerCase().toString())){
                    repetido = true;
                }
            }
            if(!repetido){
                // The address is kept as typed, and the field is cleared only after it has been
                // added.
                listCorreos.add(s_email);
                adapterCorreos.notifyDataSetChanged();
                etEmail.setText("");
            }else{
                etEmail.setError("Email repetido");
            }

        }else{
            etEmail.setError("Email no válidoo");
        }

    }
}
