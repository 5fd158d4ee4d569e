/*
 * Lets the user register a new prospect client, check it and send it to the presenter, then
 * reloads the local prospect table before moving on to the visit screen. onCreate loads the client
 * names, cities and client types from local tables into the form, then asks the presenter to
 * geocode the current GPS position; the answer comes back through VerGeocode, which pre-fills the
 * address and city. onClickEnviar checks the form with validarCampos and calls crearProspecto. Its
 * answer arrives in VerRespuesta, which starts a paged prospect download. RefrescarVista stores
 * each page until the last one, then opens ActivityVisitaProspecto.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Nuevo_Prospecto.View;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.EventListener;
import com.fenroren.spinner.Model;
import com.fenroren.spinner.Spinner;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ProspectoModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDCiudades;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDParametrosGenerales;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPermisos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProspectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipoCliente;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.AlertDialog.AlertDialogPreLoad;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.GPS.GPSTracker;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Nuevo_Prospecto.Interface.NuevoPropecto;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Nuevo_Prospecto.Presenter.NuevoProspectoPresenter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Prospecto.View.ActivityVisitaProspecto;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.components.Loader;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.PermisosCheck;

import de.mateware.snacky.Snacky;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityNuevoProspecto extends AppCompatActivity implements NuevoPropecto.View {


    Context context = this;
    private String[] dataUser;

    /**
     * Holds the Settings.Secure.ANDROID_ID read in onCreate; it goes to the presenter as the
     * device identifier for creating and syncing prospects.
     */
    String imei = "";

    GetFecha varFecha = new GetFecha();
    BDCiudades dataCiudad = new BDCiudades(this);
    BDTipoCliente dataTipoCliente = new BDTipoCliente(this);
    BDParametrosGenerales dataParametro = new BDParametrosGenerales(this);

    BDLogin dataLogin;

    BDPermisos datapermisos = new BDPermisos(this);
    BDProspectos dataProspecto = new BDProspectos(this);

    /**
     * Set only by the type spinner listener, together with isTipoCLiente, so validarCampos passing
     * means this is non-null when onClickEnviar reads its id.
     */
    private Model otipoClienteSeleccionado;
    private Model oCiudadSeleccionada;

    private boolean isTipoCLiente = false;

    AutoCompleteTextView etNombreCliente;
    AppCompatEditText etNitCliente;
    AppCompatEditText etNombreContacto;
    Spinner spCiudad;
    Spinner spTipoCliente;
    AppCompatEditText etTelefono;
    AppCompatEditText etDireccion;
    AppCompatEditText etCorreo;
    List<String> listCliente = new ArrayList<>();
    List<Model> listCiudad = new ArrayList<>();
    List<Model> listTiposCliente;
    private boolean isCiudad = false;

    /**
     * Set by VerGeocode after it selects a city, so the next city selection skips the prompt about
     * clearing the address once and then resets the flag.
     */
    boolean cargaprevia = false;

    private String dataOfflineInsert = "";
    //gps
    GPSTracker gps;
    //Fecha
    String stringFecha = "";
    //Alert
    AlertDialogPreLoad alertDialogPreLoad = new AlertDialogPreLoad(this);
    //Validar Permisos
    PermisosCheck permisosCheck = PermisosCheck.Companion.getInstance(this);

    //Adapter
    ArrayAdapter<String> adapterCliente;
    ArrayAdapter<Model> adapterCiudad;
    ArrayAdapter<String> adapterTipoCliente;

    //Pagina actual de la sincronizacion de prospectos
    Integer nPagina = 1;

    //Classes
    private Utilidades util = new Utilidades(this, this);
    //Presenter
    NuevoPropecto.Presenter nProspectoPresenter;
    //Snackbar
    View parentLayout;

    //Variables de datos offline
    BDVisitasOffiline dataVisitasOffiline;
    Loader loader;

    String idRegistro = "";

    //Fecha finalizacion contrato
    EditText etFechaFinalizacionContrato;
    EditText etCompaniaSeguridad;
    //FECHA
    Calendar calendar;
    DatePickerDialog datePickerDialog;

    int year;
    int month;
    int dayOfMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nuevo_prospecto);
        loader = new Loader(this);
        configToolbar();

        // Runs before any GPS or settings read below, so the needed permissions are checked first.
        permisosCheck.validarPermisos();

        imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        parentLayout = this.findViewById(android.R.id.content);
        //Obteniendo los elementos del layout
        etNombreCliente = findViewById(R.id.idEditTextNombreCliente);
        etNitCliente = findViewById(R.id.idEditTextNitCliente);
        etNombreContacto = findViewById(R.id.idEditTextNombreContacto);
        spCiudad = findViewById(R.id.idSpinnerCiudad);
        spTipoCliente = findViewById(R.id.idSpinnerTipoCliente);
        etTelefono = findViewById(R.id.idEditTextTelefono);
        etDireccion = findViewById(R.id.idEditTextDireccion);
        etCorreo = findViewById(R.id.idEditTextEmail);
        etFechaFinalizacionContrato = findViewById(R.id.idEditTextFechaFinalizacionContrato);
        etCompaniaSeguridad = findViewById(R.id.idEditTextCompaniaSeguridad);

        // Existing prospect names feed the autocomplete on the client name field; the same table
        // is later used by validarCampos to reject duplicates.
        listCliente.addAll(dataProspecto.ObtenerProspecto());
        adapterCliente = new ArrayAdapter<String>(this, R.layout.custom_list_item, R.id.text_view_list_item, listCliente);
        etNombreCliente.setAdapter(adapterCliente);
//PRESENTER
        nProspectoPresenter = new NuevoProspectoPresenter(this, context);
//TIPOCLIENTE
        listTiposCliente = dataTipoCliente.obtenerObjetosCategoria();
        spTipoCliente.setItems(listTiposCliente);
//CIUDAD
        listCiudad.addAll(dataCiudad.obtenerObjetosCiudades());
        spCiudad.setItems(listCiudad);
//Listener
        spCiudad.setOnItemClickListener((position, item) -> {
            // The flag records that the user picked a city, which validarCampos requires; the
            // selected Model is kept for its id at send time.
            if (!isCiudad) {
                isCiudad = true;
            }
            oCiudadSeleccionada = item;
            String texto = "Haz Seleccionado " + item.getValue();
            Snacky.builder().setView(parentLayout).setBackgroundColor(getResources().getColor(R.color.primaryColor)).info()
                    .setText(texto)
                    .show();

            // Only a real user change with an address already typed asks whether to clear it; a
            // selection flagged by cargaprevia skips the prompt once.
            if (etDireccion.getText().length() > 0 && !cargaprevia) {
                AlertDialogHelper.alertaErrorSimple(this,
                        getString(R.string.ha_cambiado_ciudad), getString(R.string.desea_borrar_direccion_establecida),
                        (dialog, which) -> {
                            etDireccion.setText("");
                            dialog.dismiss();
                        }, getString(R.string.aceptar), true);
            }

            if (cargaprevia) {
                cargaprevia = false;
            }


        });
        spTipoCliente.setOnItemClickListener((position, item) -> {

            if (!isTipoCLiente) {
                isTipoCLiente = true;
            }

            otipoClienteSeleccionado = item;
            String texto = "Haz Seleccionado " + item.getValue();
            Snacky.builder().setView(parentLayout).setBackgroundColor(getResources().getColor(R.color.primaryColor)).info().setText(texto)
                    .show();
        });
        // Gaining focus opens the date picker. Losing focus re-enables the field, which onDateSet
        // disables after filling it so it can't be typed into.
        etFechaFinalizacionContrato.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b == false) {
                    etFechaFinalizacionContrato.setEnabled(true);
                } else {
                    cargarFecha();
                }
            }
        });

        //TRaer ubicacion y geocode
        GPSTracker localizacion = new GPSTracker(context);
        // Coordinates are sent as "lat,lng" text together with the KeyGoogleMaps parameter; the
        // presenter's answer comes back through VerGeocode.
        String coordenadas = localizacion.getLatitude() + "," + localizacion.getLongitude();
        nProspectoPresenter.consultarGeocode(coordenadas, dataParametro.ObtenerValor("KeyGoogleMaps"));
        dataLogin = new BDLogin(this);
        dataUser = dataLogin.ObtenerUsuario();
        dataVisitasOffiline = new BDVisitasOffiline(this);
        alertDialogPreLoad.createAlertDialogPreLoad();
    }

    @Override
    public void VerGeocode(String mdireccion, String City) {
        int i;

        int posicion = mdireccion.indexOf(",");
        etDireccion.setText(posicion >= 0 ? mdireccion.substring(0, posicion) : mdireccion);

        for (i = 0; i < listCiudad.size(); i++) {
            if (listCiudad.get(i).getValue().equalsIgnoreCase(City)) {
                spCiudad.setSelection(i);
                cargaprevia = true;
            }
        }
    }

    @Override
    public void RefrescarVista(List<ProspectoModel> listProspectos, Integer paginaTotal) {
        BDProspectos bdProspectos = new BDProspectos(context);

        if (nPagina == 1)
            bdProspectos.BorrarTablaProspecto();

        for (int i = 0; i < listProspectos.size(); i++) {
            bdProspectos.AnadirRegistro(listProspectos.get(i).getId(), listProspectos.get(i).getNombre(), listProspectos.get(i).getTelefono(),
                    listProspectos.get(i).getDireccion(), listProspectos.get(i).getCiudad_idCiudad());
        }

        // nPagina is an Integer, so equals compares values rather than references, which matters
        // once page numbers go beyond the small-integer cache.
        if (nPagina.equals(paginaTotal)) {
            loader.ocultarDialog();
            Intent intent = new Intent(context, ActivityVisitaProspecto.class);
            intent.putExtra("prospectocreado", etNombreCliente.getText().toString());
            intent.putExtra("calendario", "0");
            startActivity(intent);
            finish();

        } else {
            nPagina++;
            // Each page request leads back into this method, so paging goes on one page at a time
            // until nPagina reaches paginaTotal.
            nProspectoPresenter.actualizarProspectos(imei, nPagina);
        }
    }

    private boolean validarEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private boolean validarTelefono(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }

    public void configToolbar() {
        List<String> ItemTesh;
        // The toolbar title is the first permission title stored under this class's simple name;
        // an empty result list would make get(0) throw.
        ItemTesh = datapermisos.ObtenerPermisosTitulo(this.getClass().getSimpleName());

        Toolbar toolbar = findViewById(R.id.idToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(ItemTesh.get(0));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Preferences preferences = new Preferences(this);
        // Defaults to connected when the stored flag can't be read, so the online/offline banner
        // then shows the online state.
        boolean conexion = true;
        try {
            conexion = (Boolean) preferences.obtenerValor("Conectado", "Conexion", "Boolean");
        } catch (Exception ex) {

        }
        NetworkUtil.showMessageOfflineOnline(conexion, toolbar, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (util.ItemOnbackPressed(item)) return true;
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs only when validarCampos reports no problems, since that method returns true on failure.
     * It disables the button, shows the pre-load dialog and blocks window touches with
     * FLAG_NOT_TOUCHABLE while the request is out. It then sends every form value together with a
     * fresh GPS fix and the current date.
     */
    public void onClickEnviar(View v) {

        if (!validarCampos()) {

            gps = new GPSTracker(context);
            v.setEnabled(false);
            alertDialogPreLoad.showDialog();

            stringFecha = String.valueOf(varFecha.getFechaActual());

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // The city and client type ids come from the Models kept by the spinner listeners;
            // validarCampos passing ensures both were chosen.
            nProspectoPresenter.crearProspecto(imei, etNombreCliente.getText().toString(), etNombreContacto.getText().toString(),
                    String.valueOf(oCiudadSeleccionada.getId()), String.valueOf(otipoClienteSeleccionado.getId()), etTelefono.getText().toString(),
                    etDireccion.getText().toString(), etCorreo.getText().toString(), String.valueOf(gps.getLatitude()),
                    String.valueOf(gps.getLongitude()), stringFecha, etNitCliente.getText().toString(),
                    etFechaFinalizacionContrato.getText().toString(), etCompaniaSeguridad.getText().toString()
            );

        }
    }

    /**
     * Returns true when at least one field fails, gathering every message so that a single dialog
     * lists all of them. The client name must be non-empty and unknown to the local prospect table
     * (ObtenerID returning "" means not found). The contact name must be filled, and a city and a
     * client type must have been picked.
     */
    private boolean validarCampos() {
        List<String> listCampos = new ArrayList<>();
        boolean resultado = false;
        String validaProspecto = dataProspecto.ObtenerID(etNombreCliente.getText().toString());

        if (etNombreCliente.getText().length() <= 0) {

            listCampos.add(getString(R.string.campo_x_vacio, "Nombre Cliente"));
            etNombreCliente.setError("Campo Obligatorio");
            resultado = true;

        } else if (!validaProspecto.equals("")) {
            listCampos.add("Campo Nombre Cliente Prospecto Ya Existe.");
            etNombreCliente.setError("Cliente prospecto ya existe");
            resultado = true;
        }

        if (etNombreContacto.getText().length() <= 0) {
            listCampos.add(getString(R.string.campo_x_vacio, "Nombre Contacto"));
            etNombreContacto.setError("Campo Obligatorio");
            resultado = true;
        }

        if (!isCiudad) {
            listCampos.add(getString(R.string.campo_x_no_seleccionado, "Ciudad"));
            resultado = true;
        }
        if (!isTipoCLiente) {
            listCampos.add(getString(R.string.campo_x_no_seleccionado, "Tipo Cliente"));
            resultado = true;
        }

        if (resultado) {
            AlertDialogHelper.alertaCamposObligatorios(ActivityNuevoProspecto.this, listCampos, null);
        }
        return resultado;
    }

    @Override
    public void VerRespuesta(boolean error, String mensaje, String idProspecto) {
        this.idRegistro = idProspecto;
        alertDialogPreLoad.dismissDialog();
        Snackbar snackbar = Snackbar.with(context)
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
                        if (!error) {
                            loader.mostrarDialog();
                            nPagina = 1;
                            nProspectoPresenter.actualizarProspectos(imei, nPagina);
                        } else {
                            Intent intent = new Intent(context, ActivityMainMenu.class);
                            intent.putExtra("logout", "false");
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onShowByReplace(Snackbar snackbar) {
                    }

                    @Override
                    public void onDismissByReplace(Snackbar snackbar) {
                    }

                    @Override
                    public void onDismissed(Snackbar snackbar) {
                    }
                });
        SnackbarManager.show(
                snackbar, ActivityNuevoProspecto.this);


    }

    public void onBackHome(View v) {
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

    @Override
    public void onBackPressed() {
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

    /**
     * Clears a chosen end date and re-enables the field before reopening the picker, since
     * onDateSet leaves the field disabled.
     */
    public void onCLickResetFechaFinalizacion(View view) {
        etFechaFinalizacionContrato.setEnabled(true);
        etFechaFinalizacionContrato.setText("");
        cargarFecha();
    }

    /**
     * Opens a date picker that starts on today. The chosen date is written as year-MM-dd, with
     * month and day padded to two digits: the picker's month is zero-based, so monthOfYear 2 with
     * day 5 gives "-03-05".
     */
    private void cargarFecha() {
        // Get Current Date
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        String add = "";
                        if ((monthOfYear + 1) > 9)
                            add = String.valueOf(monthOfYear + 1);
                        else {
                            add = "0" + String.valueOf(monthOfYear + 1);
                            if ((monthOfYear + 1) == 10) {
                                add = String.valueOf(monthOfYear + 1);
                            }
                        }
                        String ad = "";
                        if (dayOfMonth > 9)
                            ad = String.valueOf(dayOfMonth);
                        else
                            ad = "0" + String.valueOf(dayOfMonth);

                        // Display Selected date in textbox
                        etFechaFinalizacionContrato.setText(year + "-" + add + "-" + ad);
                        etFechaFinalizacionContrato.setEnabled(false);
                    }
                }, year, month, dayOfMonth);
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        datePickerDialog.show();
    }


}
