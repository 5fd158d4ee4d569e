/*
 * Lists the local lookup tables, downloads them from DescargaDatos.Presenter page by page, stores
 * each page in its own local store or file, and tracks progress in a notification. A run starts
 * from onClickDescargarTodo (all tables), onActualizarUnitario (one row) or
 * onDescargarTablasPreguntas (the answer-value tables that questions refer to), and each goes
 * through onIniciarProcesoDescarga. Every page comes back to RefrescarVista, which saves the rows
 * and calls configurarEstados; that requests the next page, moves to the next pending table, or
 * ends in validarDescarga. The static page counter, percentages and both static table lists are
 * state shared by these callbacks, so onReiniciarProgreso has to run before each new run. The same
 * screen also handles bottom navigation, the toolbar menu and location-permission results.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Configuracion.BasesDatos;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.CalendarioModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.CalificacionesPreguntaModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.CiudadModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.DepartamentoModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.DependenciaModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.FormularioModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.GruposModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.NotificacionModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ParametrosModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PartesVehiculoModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PreguntasActasModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PreguntasModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PreguntasValoresModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PrioridadesModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ProspectoModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ProyectoModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PuestosModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PuntoRondaModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.SedeModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ServicioModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipificacionEspecificaModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipificacionGeneralModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipoClienteModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipoEventoModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipoGestionModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipoSectorModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipoServicioModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipoVisitaModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TiposRequerimientoModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TiposVehiculoModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.VerificacionEstadoModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDCalendario;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDCiudades;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDDepartamentos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDDependencias;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDFormulario;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDFotosOffline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDGPS;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDGrupos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDNotificaciones;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDParametrosGenerales;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPartesVehiculo;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPreguntasActas;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPreguntasCalificacion;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPreguntasTablas;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPreguntasValores;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPrioridades;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProspectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProyectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPuestos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPuntoRonda;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSafetytrack;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSede;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDServicios;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipificacionEspecifica;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipificacionGeneral;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipoCliente;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipoEvento_COP;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipoGestion;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipoSector;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipoServicio;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipoVisita_COP;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTiposRequerimiento;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTiposVehiculo;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVerificacionEstado;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringConfig;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.BoxLoaderView;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.FormulariosDInamicos.JsonValores;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.RestaurarSesion.ActivityRestaurarSesion;
import com.veltetra.safetytrackteshbosscrmoficial.DescargaData.Interface.DescargaDatos;
import com.veltetra.safetytrackteshbosscrmoficial.DescargaData.Model.DescargaDatosModel;
import com.veltetra.safetytrackteshbosscrmoficial.DescargaData.Presenter.DescargaDatosPresenter;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoFormulario;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.backup.ActivityBackup;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.components.NotificacionProgress;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Serves as the presenter's view, which receives RefrescarVista, and as listener for the row
 * adapter (onActualizarUnitario) and its questions dialog (onDescargarTablasPreguntas). Page and
 * position state live in fields rather than in each request, so two chains started together would
 * share one page counter and one current position.
 */
public class ActivityBasesDatos extends AppCompatActivity implements DescargaDatos.View, rvAdapterBasesDatos.Listener, rvAdapterBasesDatos.DialogoPreguntas.Listener {
    /**
     * Main list of tables shown by the adapter, reloaded from BDSafetytrack in onCreate. Because
     * it is static it outlives the activity. During a question-table run the field points at
     * listTablasPreguntas, and the original list waits in listaTablasTemp.
     */
    private static List<DescargaDatosModel> listTablas = new ArrayList<>();
    /**
     * Tables named by question values, loaded from BDPreguntasTablas and extended while the
     * preguntas table is saved. RefrescarVista adds an entry only when no entry with the same
     * table name is already present.
     */
    private static List<DescargaDatosModel> listTablasPreguntas = new ArrayList<>();
    static BoxLoaderView mLoader;
    private rvAdapterBasesDatos AdapterBasesDatos;
    RecyclerView rvBasesDatos;
    /**
     * Holds the main table list while listTablas points at the question tables; validarDescarga
     * restores it once every question table has ended.
     */
    private List<DescargaDatosModel> listaTablasTemp = null;
    /**
     * True from onDescargarTablasPreguntas until validarDescarga ends that run. While it is set,
     * the partial-download dialog is skipped and adapter refreshes go to the question-table view.
     */
    private boolean descargandoTablasPreguntas = false;
    private boolean archivoGuardado = false;
    private String[] dataUser;
    View parentLayout;
    private ImageView ivNotificaciones;
    private BottomNavigationView navigationView;

    /**
     * Number of tables counted for the current run. onActualizarProgreso raises it when new
     * question tables appear, which makes the per-table share smaller.
     */
    static Integer nTablasDescargar = 0;
    /**
     * Tables whose last page has been processed in this run; onActualizarProgreso uses it to
     * rebuild the percentage from scratch.
     */
    static int nTablasDescargadas = 0;
    /**
     * Running percentage shown in the notification. Every processed page adds nPorcentajexPagina
     * to it.
     */
    static Double nPorcentaje = 0.0;
    /**
     * Share of 100 given to one table, for example 100.0 / 8 tables = 12.5.
     */
    static Double nPorcentajeTabla = 0.0;
    /**
     * Share of one page, set on the first page of each table, for example 12.5 / 5 pages = 2.5.
     */
    static Double nPorcentajexPagina = 0.0;
    /**
     * 1-based page requested for the current table. configurarEstados compares it with
     * nTotalPaginas to choose between the next page and the next table, and it goes back to 1
     * whenever a table closes.
     */
    static Integer nPagina = 1;
    /**
     * Page count reported by the latest response; RefrescarVista sets it to 1 when the reported
     * count is zero or less.
     */
    static Integer nTotalPaginas = 0;
    public static int navItemIndex = 0;
    /**
     * Public and static, so code outside this screen can read it; this class only ever sets it to
     * true.
     */
    public static Boolean isGPSSOlicitud = false;
    /**
     * Holds the Settings.Secure.ANDROID_ID value. It is sent with every table request and also
     * passed to the information and logout helpers.
     */
    static String imei = "";
    BDSafetytrack dataPrincipal = new BDSafetytrack(this);
    Toolbar toolbar;
    NotificacionProgress not;
    AlertDialogHelper dialog;
    BDPreguntasTablas dataPreguntasTablas = new BDPreguntasTablas(this);
    /**
     * Gate for the download chain. The next page or table is requested only while this is true;
     * onDestroy and a lost connection clear it, so the next callback closes the dialog and
     * notification instead of continuing.
     */
    boolean descargaActiva = false;
    Context context = this;
    Activity activity = this;
    /**
     * Static so the page-by-page chain can keep calling it; onCreate recreates it with this
     * activity as its view.
     */
    static DescargaDatos.Presenter DescargaPresenter;
    boolean isPermisoPerfil = true;
    Preferences variables = new Preferences(this);
    BDLogin dataLogin = new BDLogin(this);
    BDFotosOffline dataFotosOffline = new BDFotosOffline(this);
    BDSafetytrack dataPrincipial = new BDSafetytrack(this);
    /**
     * Set when the preguntas table is wiped on its first page and its question tables have to be
     * fetched again. While it is set, a single-table finish records evento 0 instead of the result
     * code. validarDescarga clears it at the end of a question-table run.
     */
    boolean tablasPreguntasPedientes = false;
    Boolean isVisibleRestaurarSesion = false;
    private Utilidades util = new Utilidades(this, this);
    /**
     * Handed unchanged to the logout helper; nothing in this class changes it.
     */
    Boolean logoutactionforce = false;
    BDVisitasOffiline dataVisitasOffline = new BDVisitasOffiline(this);
    BDGPS dataGPS = new BDGPS(this);

    /**
     * VARIBLES GPS
     */
    boolean foregroundGPS = false, backgroundGPS = false;
    /**
     * Label for the granted location level. It starts as denied and moves to partial or total in
     * onRequestPermissionsResult. The two flags above are only ever set to true there and are
     * never reset here, so a later denial does not clear an earlier grant.
     */
    String PERMISO_GPS = "GPS Denegado";

    /**
     * Builds the screen. It reads the profile-access flag and the device id, wires the bottom
     * navigation, fills both table lists from their stores, attaches the adapter, creates the
     * presenter, loads the user and sets up the toolbar. The pending-items icon is loaded last
     * because it needs dataUser, which is read just before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basesdatos);
        // The cast unboxes the stored Boolean. The value is then handed to the navigation helper
        // on every tab press.
        isPermisoPerfil = (boolean) variables.obtenerValor("AccesoPerfil", "Configuracion", "Boolean");
        imei = android.provider.Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        rvBasesDatos = (RecyclerView) findViewById(R.id.idRecyclerViewBasesDatos);
        ivNotificaciones = (ImageView) findViewById(R.id.idToolbarIconNotificacion);
        ivNotificaciones.setVisibility(View.GONE);

        navigationView = findViewById(R.id.nav_view);
        // This screen's tab is selected before the listener is attached, so the selection does not
        // trigger a navigation callback.
        navigationView.setSelectedItemId(R.id.navBaseDatos);
        navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // Every tab press, including this screen's own tab, goes to the shared helper.
                // Returning true keeps the pressed item shown as selected.
                Utilidad.Strins.INSTANCE.onNavigationBottom(context, activity, menuItem, isPermisoPerfil);
                return true;
            }
        });

        // A fixed size lets RecyclerView skip re-measuring itself when items change.
        rvBasesDatos.setHasFixedSize(true);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
        rvBasesDatos.setLayoutManager(manager);
        // Replaces the static list with fresh rows from BDSafetytrack, so values left by an
        // earlier instance are dropped.
        listTablas = dataPrincipal.ObtenerTablasAll();
        List<DescargaDatosModel> listTablasPreguntasBD = dataPreguntasTablas.ObtenerTablasAll();
        // The list is cleared and refilled in place, not reassigned, so the same static list
        // object is reused. Each row is logged as it is copied.
        listTablasPreguntas.clear();
        for (DescargaDatosModel m : listTablasPreguntasBD) {
            Log.v("DATOS LISTA PREGUNTAS", m.toString());
            listTablasPreguntas.add(m);
        }
        // The adapter gets both lists. Later additions to the question list are followed by
        // actualizarVistaTablasPreguntas so that part of the view refreshes.
        AdapterBasesDatos = new rvAdapterBasesDatos(listTablas, listTablasPreguntas, this);
        AdapterBasesDatos.setListenerDialogoPreguntas(this);
        AdapterBasesDatos.notifyDataSetChanged();
        rvBasesDatos.setAdapter(AdapterBasesDatos);
        parentLayout = findViewById(android.R.id.content);
        // Created with this activity as DescargaDatos.View, which makes every downloaded page
        // arrive in RefrescarVista.
        DescargaPresenter = new DescargaDatosPresenter(this, context);
        dataUser = dataLogin.ObtenerUsuario();
        configToolbar();
        // dataUser[5], both offline stores and the GPS store are passed to the helper that loads
        // the pending-item icon on the navigation bar.
        Utilidad.Strins.INSTANCE.onCargarIconocItemPendiente(navigationView, dataVisitasOffline, dataFotosOffline, dataGPS, context, dataUser[5], dataPrincipial);

    }

    ///////////////////MENU ///////////////////////

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only while navItemIndex is 0, and nothing in this class changes
        // that value. The restore-session item shows only when the stored Sesion flag is not true.
        // A stored true becomes "true", then Boolean true, and the item hides. A missing value
        // becomes "null", then false, and the item shows. Any exception while reading hides it.
        if (navItemIndex == 0) {
            getMenuInflater().inflate(R.menu.activity_menu, menu);
            try {
                isVisibleRestaurarSesion = !Boolean.valueOf(String.valueOf(variables.obtenerValor("Sesion", "Conexion", "Boolean")));
            } catch (Exception e) {
                Log.v("MENU Excep", isVisibleRestaurarSesion + "");
                e.printStackTrace();
                isVisibleRestaurarSesion = false;
            }
            Log.v("MENU", isVisibleRestaurarSesion + "");
            menu.findItem(R.id.action_restaurar_session).setVisible(isVisibleRestaurarSesion);
        }
        return true;
    }

    /**
     * Sets the greeting title from dataUser[2] and installs the toolbar as the action bar. It then
     * passes the stored connection flag to NetworkUtil so the offline or online message is shown
     * on the toolbar.
     */
    public void configToolbar() {
        toolbar = (Toolbar) findViewById(R.id.idToolbar);
        toolbar.setTitle("Bienvenido " + (dataUser[2] != "" ? dataUser[2] : ""));
        setSupportActionBar(toolbar);
        Preferences variables = new Preferences(this);
        boolean isConectado = true;
        // If the Conectado flag cannot be read, isConectado stays true, so the screen is shown as
        // online by default.
        try {
            isConectado = (boolean) variables.obtenerValor("Conectado", "Conexion", "Boolean");
        } catch (Exception e) {
        }
        NetworkUtil.showMessageOfflineOnline(isConectado, toolbar, this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to consume the event; unknown ids fall through to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_backup:
                Utilidad.Strins.INSTANCE.onLlamarActividad(context, ActivityBackup.class.getCanonicalName());
                return true;
            case R.id.action_informacion:
                // The information view receives the device id and the stored Codigo value turned
                // into text.
                Utilidad.Strins.INSTANCE.onMostrarInformacion(imei, variables.obtenerValor("Codigo", "Configuracion", "String").toString(), context);
                return true;
            case R.id.action_logout:
                Utilidad.Strins.INSTANCE.DesloguearUsuario(logoutactionforce, dataVisitasOffline, dataGPS, dataUser, context, activity, imei);
                return true;
            case R.id.action_permisos:
                // Opens this app's page in system settings so permissions can be changed by hand.
                // NEW_TASK starts it in its own task.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            case R.id.action_reset_gps:
                // Raised before onValidarPermisos is called; this class never lowers it again.
                isGPSSOlicitud = true;
                Utilidad.Strins.INSTANCE.onValidarPermisos(this.activity, toolbar);
                return true;
            case R.id.action_restaurar_session:
                startActivity(new Intent(this, ActivityRestaurarSesion.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Only request code 10 is scanned in the loop, but the colour and alert steps after the loop
     * run for any request code, using the flags as they stand. Fine location granted means partial
     * access and a silver bar on API 29 and later. Background granted means total access. A denied
     * fine-location entry stops the scan, so any background entry after it is not read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.v("GPS", "onRequestPermissionsResult" + String.valueOf(grantResults));
        if (requestCode == Utilidad.Strins.INSTANCE.getREQUEST_CODE_RESETEAR_PERMISOS_GPS()) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so >= 0 means granted.
                    if (grantResults[i] >= 0) {
                        foregroundGPS = true;
                        PERMISO_GPS = "GPS Parcial";
                        // The status bar colour takes effect only when the system-bar-background
                        // flag is on and the translucent flag is off, so both flags are set first.
                        if (Build.VERSION.SDK_INT >= 29) {
                            Window window = activity.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            window.setStatusBarColor(activity.getResources().getColor(R.color.silver));
                            toolbar.setBackgroundColor(activity.getResources().getColor(R.color.silver));
                        }
                    } else {
                        break;
                    }
                } else if (permissions[i].equalsIgnoreCase(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    // A granted background entry also sets foregroundGPS, so total access covers
                    // both flags.
                    if (grantResults[i] >= 0) {
                        foregroundGPS = true;
                        backgroundGPS = true;
                        PERMISO_GPS = "GPS Total";
                    }
                }
            }
        }

        // With both granted the bars go back to the primary colour, which overrides any silver set
        // in the loop during the same call.
        if (backgroundGPS && foregroundGPS) {
            if (Build.VERSION.SDK_INT >= 29) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(activity.getResources().getColor(R.color.primaryColor));
                toolbar.setBackgroundColor(activity.getResources().getColor(R.color.primaryColor));
            }
        }
        Log.v("GPS", "onRequestPermissionsResult:" + backgroundGPS + "-" + foregroundGPS);
        // With neither granted, an alert offers a button that opens the app's settings page with
        // request code 168, and the bars turn silver.
        if (!backgroundGPS && !foregroundGPS) {
            AlertDialogHelper.alertaErrorSimple(this, getString(R.string.text_permiso_GPS), getString(R.string.debes_solucionar_yendo_a_permisos_de_aplicacion_gps), new AlertDialogHelper.OnClickListener() {
                @Override
                public void onClick(AlertDialogHelper helper, View view) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intent, 168);
                }
            }, getString(R.string.aceptar), false);
            if (Build.VERSION.SDK_INT >= 29) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(activity.getResources().getColor(R.color.silver));
                toolbar.setBackgroundColor(activity.getResources().getColor(R.color.silver));
            }
        }
    }


    /**
     * Clearing descargaActiva makes any page callback that arrives later end the run instead of
     * requesting more. The dialog and notification are closed so they do not outlive the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        descargaActiva = false;
        Log.v("BD", "");
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                Log.v("BD", "dialog");
            }
        }
        if (not != null) {
            not.cancelar();
            Log.v("BD", "not");
        }
    }

    /**
     * Back always opens the main menu with logout set to "false" and finishes this screen, instead
     * of returning through the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(context, ActivityMainMenu.class);
        i.putExtra("logout", "false");
        startActivity(i);
        finish();
    }

    /**
     * Online means there is an active network and either Wi-Fi or the mobile network reports
     * connected. With no active network it returns false at once.
     */
    public boolean isOnline(Context ctx) {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info != null) {
            NetworkInfo netInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            boolean net = netInfo != null && netInfo.isConnected();
            boolean mob = mobile != null && mobile.isConnected();
            return net || mob;
        }
        return false;
    }

    /**
     * Starts a run over every item in listTablas. It resets progress, counts the up-to-date items
     * (isEstado true) and marks the others pending with evento 1. If some but not all are up to
     * date and this is not a question-table run, a dialog offers the remaining tables or
     * everything. Otherwise every item is marked pending and the run starts at index 0. Nothing
     * starts without a connection; a snackbar shows the connection error instead.
     */
    public void onClickDescargarTodo(View v) {
        descargaActiva = true;
        onEventCrearNotificacion();
        // Has to run before the loop, because it zeroes nTablasDescargar, which the loop then
        // increments.
        onReiniciarProgreso();
        Integer nTablasDesactualizadas = 0;
        for (int i = 0; i < listTablas.size(); i++) {
            if (listTablas.get(i).isEstado()) {
                nTablasDesactualizadas++; // Contador de tablas actualizadas
            } else {
                listTablas.get(i).setEvento(1);
                nTablasDescargar++; //SUMO UN total a descargar
            }
        }

        // Example: 10 tables with 7 up to date gives 7, which lies between 0 and 10, so the dialog
        // appears. A count of 0 or 10 skips the dialog and downloads everything.
        if ((nTablasDesactualizadas > 0 & nTablasDesactualizadas < listTablas.size()) & !descargandoTablasPreguntas) {
            AlertDialogHelper.alertaDescargarDatos(this, getString(R.string.text_database_Update), null, getString(R.string.aun_cuentas_con_tablas_pendientes_descargar), (helper, view) -> {
                helper.dismiss();
                if (isOnline(context)) {
                    // The remaining-tables choice keeps the count from the loop above, sorts with
                    // ComparadorEstado and starts at index 0. Later, onAumentarPosicionLista skips
                    // items whose estado is still true.
                    Collections.sort(listTablas, new DescargaDatosModel.ComparadorEstado());
                    AdapterBasesDatos.notifyDataSetChanged();
                    onIniciarProcesoDescarga(listTablas.get(0), 0, true);
                } else {
                    SnackbarManager.show(
                            Snackbar.with(context)
                                    .text(StringConfig.errorConexion)
                                    .duration(Snackbar.SnackbarDuration.LENGTH_SHORT));
                }
            }, getString(R.string.descargar_tablas_restantes), (helper, view) -> {
                helper.dismiss();
                if (isOnline(context)) {
                    // The download-all choice recounts from zero and clears every estado, so each
                    // table is requested.
                    nTablasDescargar = 0;
                    for (int i = 0; i < listTablas.size(); i++) {
                        listTablas.get(i).setEstado(false);
                        listTablas.get(i).setEvento(1);
                        nTablasDescargar++; //SUMO UN total a descargar
                    }
                    onIniciarProcesoDescarga(listTablas.get(0), 0, true);
                } else {
                    SnackbarManager.show(
                            Snackbar.with(context)
                                    .text(StringConfig.errorConexion)
                                    .duration(Snackbar.SnackbarDuration.LENGTH_SHORT));
                }
            }, getString(R.string.descargar_todo));
        } else {
            // No dialog here: all or none were up to date, or this is a question-table run.
            // Everything is marked again and fetched.
            if (isOnline(context)) {
                nTablasDescargar = 0;
                for (int i = 0; i < listTablas.size(); i++) {
                    listTablas.get(i).setEstado(false);
                    listTablas.get(i).setEvento(1);
                    nTablasDescargar++; //SUMO UN total a descargar
                }
                onIniciarProcesoDescarga(listTablas.get(0), 0, true);
            } else {
                if (descargandoTablasPreguntas) {
                    listTablas = listaTablasTemp;
                    descargandoTablasPreguntas = false;
                }
                not.cancelar();
                SnackbarManager.show(
                        Snackbar.with(context)
                                .text(StringConfig.errorConexion)
                                .duration(Snackbar.SnackbarDuration.LENGTH_SHORT));
            }

        }
    }

    /**
     * Marks the starting item pending, shows the progress dialog and keeps it in dialog so later
     * steps can dismiss it, then requests page nPagina, which is 1 after a reset. In a full run
     * each table gets 100 divided by the tables to download, for example 12.5 for 8. A single-table
     * run keeps the 100 that onActualizarUnitario already set.
     */
    private void onIniciarProcesoDescarga(DescargaDatosModel tabla, int posicion, boolean isDescargaTotal) {
        listTablas.get(posicion).setEstado(false);
        listTablas.get(posicion).setEvento(1);
        dialog = AlertDialogHelper.alertaDescargandoDatos(this);
        dialog.show();
        AdapterBasesDatos.notifyDataSetChanged();

        if (isDescargaTotal) {
            nPorcentajeTabla = 100.0 / nTablasDescargar;
        }
        Log.v("PORCENJAJE", "PORC X TABLA" + nPorcentajeTabla + " Tablas a descargar " + nTablasDescargar);
        DescargaPresenter.DescargarTabla(tabla, imei, posicion, nPagina, isDescargaTotal);
    }


    /**
     * Presenter callback for one page of one table. The work is posted to the UI thread because it
     * touches the adapter, dialogs and notification. On page 1 it splits the table share across
     * pages, then saves the rows according to the table name. Every named case ends in
     * configurarEstados with 2 for a stored page or 3 for a failed one, and that call drives the
     * next request.
     */
    @Override
    public void RefrescarVista(DescargaDatosModel Tabla, boolean descargado, Object resultado, final int pos, Integer totalPaginas, boolean isDescargaTotal) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v("POS", pos + "");
                nTotalPaginas = totalPaginas;
                Log.v("PORCENJAJE", "TABLA DESCARGADA" + Tabla + " PAGINA " + nPagina + " DE " + totalPaginas);
                // The page share is computed once per table, on page 1: 12.5 % over 5 pages gives
                // 2.5 % per page. A count of 0 or less is treated as a single page worth the whole
                // table share.
                if (nPagina == 1 && totalPaginas > 0) {
                    nPorcentajexPagina = nPorcentajeTabla / totalPaginas; // obtngo el avanze por pagina.
                    Log.v("PORCENJAJE", "PORC X PAG " + nPorcentajexPagina);
                } else if (totalPaginas <= 0) {
                    nPorcentajexPagina = nPorcentajeTabla;
                    nTotalPaginas = 1;
                }
                GetFecha fecha = new GetFecha();

                // The table name picks the local store. Common pattern: on page 1 wipe the store,
                // append this page's rows cast from resultado, copy the store's row count into the
                // list item and report 2. A failed page reports 3 and deletes nothing, so the old
                // rows stay.
                switch (Tabla.getTabla()) {

                    case "VerifciacionEstado": {
                        /********** CONFIGURACION TABLA VerifciacionEstado **********/
                        BDVerificacionEstado data = new BDVerificacionEstado(context);
                        // Deleting only on page 1 lets later pages append to the rows already
                        // saved in this run.
                        if (descargado) {
                            if (nPagina == 1) {
                                data.BorrarTablaVerificacionEstado();
                            }
                            List<VerificacionEstadoModel> verificaciones = new ArrayList<>();
                            // At run time only the Collection part of this cast is checked; the
                            // element type is not.
                            verificaciones.addAll((Collection<VerificacionEstadoModel>) resultado);
                            data.AnadirRegistros(verificaciones);
                            // The count is read from the store after the insert, so it covers
                            // every page saved so far, not just this page.
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    // Clientes rows are stored through BDProyectos with the same page-1 wipe and
                    // append.
                    case "Clientes": {
                        /********** CONFIGURACION TABLA CLIENTES **********/
                        BDProyectos data = new BDProyectos(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.BorrarTablaLogin();
                            }
                            List<ProyectoModel> proyectos = new ArrayList<>();
                            proyectos.addAll((Collection<ProyectoModel>) resultado);
                            data.AnadirRegistros(proyectos);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;
                    case "calificacion_preguntas": {
                        /********** CONFIGURACION TABLA calificacion_preguntas **********/
                        BDPreguntasActas data = new BDPreguntasActas(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.BorrarCategoriaes();
                            }
                            List<PreguntasActasModel> datos = new ArrayList<>();
                            datos.addAll((Collection<PreguntasActasModel>) resultado);
                            data.AnadirRegistros(datos);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    // The dina variant of the ratings has its own store, separate from
                    // calificacion_preguntas above.
                    case "calificacion_preguntas_dina": {
                        /********** CONFIGURACION TABLA calificacion_preguntas_dina **********/
                        BDPreguntasCalificacion data = new BDPreguntasCalificacion(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.BorrarCategoriaes();
                            }
                            List<CalificacionesPreguntaModel> datos = new ArrayList<>();
                            datos.addAll((Collection<CalificacionesPreguntaModel>) resultado);
                            data.AnadirRegistros(datos);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;


                    case "TipoClientePqr": {
                        if (descargado) {
                            // Single-record tables are written whole to a JSON file instead of a
                            // store, and the item shows 1 record. No page-1 wipe is needed because
                            // each write replaces the file.
                            DescargarTipoNovedad("tipoClientePqr.json", resultado.toString());
                            listTablas.get(pos).setRegistros(1);
                            configurarEstados(Tabla, fecha.getFechaActual(), archivoGuardado, archivoGuardado ? 2 : 3, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    case "TipoNovedad": {
                        if (descargado) {
                            DescargarTipoNovedad("tipoNovedad.json", resultado.toString());
                            listTablas.get(pos).setRegistros(1);
                            configurarEstados(Tabla, fecha.getFechaActual(), archivoGuardado, archivoGuardado ? 2 : 3, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    case "cqalendario": {
                        /********** CONFIGURACION TABLA cqalendario **********/
                        BDCalendario data = new BDCalendario(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.BorrarCalendario();
                            }
                            List<CalendarioModel> calendario = new ArrayList<>();
                            calendario.addAll((Collection<CalendarioModel>) resultado);
                            data.AnadirRegistros(calendario);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    case "tb_equivalencias": {
                        if (descargado) {
                            DescargarTipoNovedad("equivalencias.json", resultado.toString());
                            DescargarTipoNovedad("equivalencias.json", resultado.toString());
                            listTablas.get(pos).setRegistros(1);
                            configurarEstados(Tabla, fecha.getFechaActual(), archivoGuardado, archivoGuardado ? 2 : 3, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    case "PQR_Tipos_requerimiento": {
                        /********** CONFIGURACION TABLA PQR_Tipos_requerimiento **********/
                        BDTiposRequerimiento data = new BDTiposRequerimiento(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.BorrarTablaTiposRequerimiento();
                            }
                            List<TiposRequerimientoModel> reque = new ArrayList<>();
                            reque.addAll((Collection<TiposRequerimientoModel>) resultado);
                            data.AnadirRegistros(reque);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;


                    case "PQR_Prioridad_requerimiento": {
                        /********** CONFIGURACION TABLA PQR_Prioridad_requerimiento **********/
                        BDPrioridades data = new BDPrioridades(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.BorrarPrioridades();
                            }
                            List<PrioridadesModel> prio = new ArrayList<>();
                            prio.addAll((Collection<PrioridadesModel>) resultado);
                            data.AnadirRegistros(prio);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    case "Grupo": {
                        /********** CONFIGURACION TABLA Grupo **********/
                        BDGrupos data = new BDGrupos(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.BorrarTabla();
                            }
                            List<GruposModel> grup = new ArrayList<>();
                            grup.addAll((Collection<GruposModel>) resultado);
                            data.AnadirRegistros(grup);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    case "COP_Tipo_Vehiculo": {
                        /********** CONFIGURACION TABLA COP_Tipo_Vehiculo **********/
                        BDTiposVehiculo data = new BDTiposVehiculo(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.BorrarTablaTiposVehiculo();
                            }
                            List<TiposVehiculoModel> vehiculos = new ArrayList<>();
                            vehiculos.addAll((Collection<TiposVehiculoModel>) resultado);
                            data.AnadirRegistros(vehiculos);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    // Parts of vehicles are cleared with deleteTables on page 1 and then appended
                    // like the other stores.
                    case "partes_vehiculo": {
                        /********** CONFIGURACION TABLA partes_vehiculo **********/
                        BDPartesVehiculo data = new BDPartesVehiculo(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.deleteTables();
                            }
                            List<PartesVehiculoModel> vehiculos = new ArrayList<>();
                            vehiculos.addAll((Collection<PartesVehiculoModel>) resultado);
                            data.AnadirRegistros(vehiculos);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    case "tipo_Servicio": {
                        /********** CONFIGURACION TABLA tipo_Servicio **********/
                        BDTipoServicio data = new BDTipoServicio(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.BorrarTablaTipoServicio();
                            }
                            List<TipoServicioModel> datos = new ArrayList<>();
                            datos.addAll((Collection<TipoServicioModel>) resultado);
                            data.AnadirRegistros(datos);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    case "COP_Tipo_Tiempo": {
                        if (descargado) {
                            DescargarTipoNovedad("tiempoActividad.json", resultado.toString());
                            listTablas.get(pos).setRegistros(1);
                            configurarEstados(Tabla, fecha.getFechaActual(), archivoGuardado, archivoGuardado ? 2 : 3, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    case "TipoTipificacionEspecifica": {
                        /********** CONFIGURACION TABLA TipoTipificacionEspecifica **********/
                        BDTipificacionEspecifica data = new BDTipificacionEspecifica(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.Borrardatos();
                            }
                            List<TipificacionEspecificaModel> tipi = new ArrayList<>();
                            tipi.addAll((Collection<TipificacionEspecificaModel>) resultado);
                            data.AnadirRegistros(tipi);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    case "TipoTipificacionGeneral": {
                        /********** CONFIGURACION TABLA TipoTipificacionGeneral **********/
                        BDTipificacionGeneral data = new BDTipificacionGeneral(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.Borrardatos();
                            }
                            List<TipificacionGeneralModel> tipi = new ArrayList<>();
                            tipi.addAll((Collection<TipificacionGeneralModel>) resultado);
                            data.AnadirRegistros(tipi);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    // Prospect rows follow the same pattern through BDProspectos.
                    case "prospecto": {
                        /********** CONFIGURACION TABLA prospecto **********/
                        BDProspectos prospectos = new BDProspectos(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                prospectos.BorrarTablaProspecto();
                            }
                            List<ProspectoModel> prospectosList = new ArrayList<>();
                            prospectosList.addAll((Collection<ProspectoModel>) resultado);
                            prospectos.AnadirRegistros(prospectosList);
                            listTablas.get(pos).setRegistros(prospectos.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }

                    }
                    break;

                    case "sede": {
                        /********** CONFIGURACION TABLA sede **********/
                        BDSede data = new BDSede(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.BorrarTablaSede();
                            }
                            List<SedeModel> sedes = new ArrayList<>();
                            sedes.addAll((Collection<SedeModel>) resultado);
                            data.AnadirRegistros(sedes);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    case "dependencisa": {
                        /********** CONFIGURACION TABLA dependencisa **********/
                        BDDependencias data = new BDDependencias(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.Borrardatos();
                            }
                            List<DependenciaModel> dependencias = new ArrayList<>();
                            dependencias.addAll((Collection<DependenciaModel>) resultado);
                            data.AnadirRegistros(dependencias);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    case "tipo_gestion": {
                        /********** CONFIGURACION TABLA tipo_gestion **********/
                        BDTipoGestion data = new BDTipoGestion(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.BorrarTipoGestiones();
                            }
                            List<TipoGestionModel> tipoGestionModels = new ArrayList<>();
                            tipoGestionModels.addAll((Collection<TipoGestionModel>) resultado);
                            data.AnadirRegistros(tipoGestionModels);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    case "servicio": {
                        /********** CONFIGURACION TABLA servicio **********/
                        BDServicios data = new BDServicios(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.BorrarTablaServicio();
                            }
                            List<ServicioModel> servicios = new ArrayList<>();
                            servicios.addAll((Collection<ServicioModel>) resultado);
                            data.AnadirRegistros(servicios);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    case "tipo_visita_cop": {
                        /********** CONFIGURACION TABLA tipo_visita_cop **********/
                        BDTipoVisita_COP data = new BDTipoVisita_COP(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.BorrarTablaTipoVisita();
                            }
                            List<TipoVisitaModel> tipoVisita = new ArrayList<>();
                            tipoVisita.addAll((Collection<TipoVisitaModel>) resultado);
                            data.AnadirRegistros(tipoVisita);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    case "tipo_evento_cop": {
                        /********** CONFIGURACION TABLA tipo_evento_cop **********/
                        BDTipoEvento_COP data = new BDTipoEvento_COP(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.BorrarTablaTipoEvento();
                            }
                            List<TipoEventoModel> tipoEventoModels = new ArrayList<>();
                            tipoEventoModels.addAll((Collection<TipoEventoModel>) resultado);
                            data.AnadirRegistros(tipoEventoModels);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    case "tipo_sector": {
                        /********** CONFIGURACION TABLA tipo_sector **********/
                        BDTipoSector data = new BDTipoSector(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.BorrarTablaTipoSector();
                            }
                            List<TipoSectorModel> sectorModels = new ArrayList<>();
                            sectorModels.addAll((Collection<TipoSectorModel>) resultado);
                            data.AnadirRegistros(sectorModels);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    case "Tipo_Cliente": {
                        /********** CONFIGURACION TABLA Tipo_Cliente **********/
                        BDTipoCliente data = new BDTipoCliente(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.BorrarCategoriaes();
                            }
                            List<TipoClienteModel> datos = new ArrayList<>();
                            datos.addAll((Collection<TipoClienteModel>) resultado);
                            data.AnadirRegistros(datos);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    case "Ciudades": {
                        /********** CONFIGURACION TABLA Ciudades **********/
                        BDCiudades data = new BDCiudades(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.BorrarNombreCiudades();
                            }
                            List<CiudadModel> ciuda = new ArrayList<>();
                            ciuda.addAll((Collection<CiudadModel>) resultado);
                            data.AnadirRegistros(ciuda);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    case "departamento": {
                        /********** CONFIGURACION TABLA departamento **********/
                        BDDepartamentos data = new BDDepartamentos(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.Borrardatos();
                            }
                            List<DepartamentoModel> departamento = new ArrayList<>();
                            departamento.addAll((Collection<DepartamentoModel>) resultado);
                            data.AnadirRegistros(departamento);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    case "Formulario": {
                        /********** CONFIGURACION TABLA Formulario **********/
                        BDFormulario data = new BDFormulario(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.BorrarTabla();
                            }
                            List<FormularioModel> sedes = new ArrayList<>();
                            sedes.addAll((Collection<FormularioModel>) resultado);
                            data.AnadirRegistros(sedes);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    case "notificaciones": {
                        /********** CONFIGURACION TABLA notificaciones **********/
                        BDNotificaciones data = new BDNotificaciones(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.BorrarNotificaciones();
                            }
                            List<NotificacionModel> notificacionModel = new ArrayList<>();
                            notificacionModel.addAll((Collection<NotificacionModel>) resultado);
                            for (int i = 0; i < notificacionModel.size(); i++) {
                                // Notifications are inserted one by one with six fields each,
                                // unlike the other stores, which take the whole list at once.
                                data.AnadirRegistro(
                                        notificacionModel.get(i).getIdHis_Notificacion(),
                                        notificacionModel.get(i).getFecha_Historico(),
                                        notificacionModel.get(i).getTitulo(),
                                        notificacionModel.get(i).getMensaje(),
                                        notificacionModel.get(i).getId_emisor(),
                                        notificacionModel.get(i).getName_emisor()
                                );
                            }
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;


                    case "punto_ronda": {
                        /********** CONFIGURACION TABLA punto_ronda **********/
                        BDPuntoRonda data = new BDPuntoRonda(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.BorrarTablaPuntoRonda();
                            }
                            List<PuntoRondaModel> rondaModels = new ArrayList<>();
                            rondaModels.addAll((Collection<PuntoRondaModel>) resultado);
                            data.AnadirRegistros(rondaModels);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;
                    // The puestos store is cleared on page 1 through its BorrarPrioridades method,
                    // then appended to.
                    case "tb_puestos": {
                        /********** CONFIGURACION TABLA tb_puestos **********/
                        BDPuestos data = new BDPuestos(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.BorrarPrioridades();
                            }
                            List<PuestosModel> puestosModels = new ArrayList<>();
                            puestosModels.addAll((Collection<PuestosModel>) resultado);
                            data.AnadirRegistros(puestosModels);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    // General parameters follow the same wipe-and-append pattern through
                    // BDParametrosGenerales.
                    case "parametrosgenerales": {
                        /********** CONFIGURACION TABLA parametrosgenerales **********/
                        BDParametrosGenerales data = new BDParametrosGenerales(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                data.BorrarParametros();
                            }
                            List<ParametrosModel> modelsParam = new ArrayList<>();
                            modelsParam.addAll((Collection<ParametrosModel>) resultado);
                            data.AnadirRegistros(modelsParam);
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    case "preguntas": {
                        /********** CONFIGURACION TABLA preguntas **********/
                        BDPreguntas data = new BDPreguntas(context);
                        BDPreguntasTablas tablas = new BDPreguntasTablas(context);
                        BDPreguntasValores para = new BDPreguntasValores(context);
                        if (descargado) {
                            if (nPagina == 1) {
                                // Page 1 also wipes the question tables and their values, because
                                // they are rebuilt from the questions below.
                                // tablasPreguntasPedientes marks them as still to be downloaded.
                                data.BorrarTabla();
                                tablas.BorrarTabla();
                                para.BorrarTablaAll();
                                tablasPreguntasPedientes = true;
                                AdapterBasesDatos.notifyDataSetChanged();

                            }
                            List<PreguntasModel> preguntasModels = new ArrayList<>();
                            preguntasModels.addAll((Collection<PreguntasModel>) resultado);
                            data.AnadirRegistros(preguntasModels);
                            // A question whose value is a plain string names a table of answer
                            // values. That name is registered in BDPreguntasTablas, and a returned
                            // model is added to listTablasPreguntas unless an entry with the same
                            // name is already there. Type 6 questions carry a sub-form whose
                            // questions are checked the same way. Type 15 questions add nothing.
                            for (int i = 0; i < preguntasModels.size(); i++) {
                                if (preguntasModels.get(i).getIdFORM_DINAMICOS_Tipos_campos().equals("6") ||
                                        preguntasModels.get(i).getIdFORM_DINAMICOS_Tipos_campos().equals("15")
                                ) {
                                    if (preguntasModels.get(i).getIdFORM_DINAMICOS_Tipos_campos().equals("6")) {
                                        Log.v("DATA SAVE", preguntasModels.get(i).toString());
                                        // Type 6 values are expected to be a JSON array of
                                        // sub-forms, which JsonValores turns into PojoFormulario
                                        // items.
                                        JsonValores valores = new JsonValores(preguntasModels.get(i).getValor().getAsJsonArray());
                                        List<PojoFormulario> sub = valores.ObtenerSubFormulario();
                                        for (PojoFormulario subigua : sub) {
                                            for (PojoPreguntas subigual : subigua.getPreguntas()) {
                                                if (
                                                        subigual.getTipo() != 6 &&
                                                                subigual.getTipo() != 15
                                                ) {
                                                    if (!subigual.getValoresRespuestas().isJsonArray()) {
                                                        try {
                                                            // A null return adds nothing to the list and does
                                                            // not touch the progress.
                                                            DescargaDatosModel valorModel = tablas.AnadirRegistro(subigual.getValoresRespuestas().getAsString(), isDescargaTotal, 0);
                                                            // Solo se agrega la tabla si aún no está en la lista
                                                            if (valorModel != null) {
                                                                boolean isAdd = true;
                                                                for (DescargaDatosModel valor : listTablasPreguntas) {
                                                                    if (valor.getTabla().equals(valorModel.getTabla())) {
                                                                        isAdd = false;
                                                                    }
                                                                }
                                                                if (isAdd) {
                                                                    listTablasPreguntas.add(valorModel);
                                                                }
                                                                AdapterBasesDatos.notifyDataSetChanged();
                                                                AdapterBasesDatos.actualizarVistaTablasPreguntas();
                                                                // In a full run of the question list, each newly
                                                                // added table enlarges the run, so the percentage is
                                                                // rebuilt with a larger table count.
                                                                if (isDescargaTotal && isAdd && listTablas == listTablasPreguntas) {
                                                                    onActualizarProgreso(nTotalPaginas);
                                                                }
                                                            }
                                                        } catch (IllegalStateException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }


                                            }
                                        }
                                    }
                                } else {
                                    // Questions of any other type are handled the same way,
                                    // directly from their own value.
                                    if (!preguntasModels.get(i).getValor().isJsonArray()) {
                                        try {
                                            DescargaDatosModel valorModel = tablas.AnadirRegistro(preguntasModels.get(i).getValor().getAsString(), isDescargaTotal, 0);
                                            // Solo se agrega la tabla si aún no está en la lista
                                            if (valorModel != null) {
                                                boolean isAdd = true;
                                                for (DescargaDatosModel valor : listTablasPreguntas) {
                                                    if (valor.getTabla().equals(valorModel.getTabla())) {
                                                        isAdd = false;
                                                    }
                                                }
                                                if (isAdd) {
                                                    listTablasPreguntas.add(valorModel);
                                                }

                                                AdapterBasesDatos.notifyDataSetChanged();
                                                AdapterBasesDatos.actualizarVistaTablasPreguntas();
                                                if (isDescargaTotal && isAdd && listTablas == listTablasPreguntas) {
                                                    onActualizarProgreso(nTotalPaginas);
                                                }
                                            }
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            // The count reported is the number of questions, not the number of
                            // question tables.
                            listTablas.get(pos).setRegistros(data.obtenerNumeroRegistros());
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                        } else {
                            configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                        }
                    }
                    break;

                    default: {
                        // Tables not named above are answer-value tables when nTipoBD is 2. Their
                        // rows go into BDPreguntasValores under the table's name, and the
                        // question-table record gets the date, "1" or "2", and the count. For
                        // other nTipoBD values no branch matches, so configurarEstados is not
                        // called for them.
                        if (Tabla.getnTipoBD() == 2) {
                            BDPreguntasValores data = new BDPreguntasValores(context);
                            BDPreguntasTablas estados = new BDPreguntasTablas(context);
                            String estado = "2";
                            if (descargado == true) {
                                estado = "1";
                                if (nPagina == 1) {
                                    data.BorrarTabla(Tabla.getTabla());
                                }
                                List<PreguntasValoresModel> puntos = new ArrayList<>();
                                puntos.addAll((Collection<PreguntasValoresModel>) resultado);
                                data.AnadirRegistros(Tabla.getTabla(), puntos);
                                // The question-table record is updated right after the insert, so
                                // its count matches the list item set next.
                                int registros = data.ObtenerValores(Tabla.getTabla()).getValores().size();
                                estados.ActualizarRegistro(Tabla.getTabla(), fecha.getFechaActual(), estado, registros);
                                listTablas.get(pos).setRegistros(registros);
                                configurarEstados(Tabla, fecha.getFechaActual(), descargado, 2, pos, isDescargaTotal);
                            } else {
                                // A failure also sets the displayed count to zero.
                                listTablas.get(pos).setRegistros(0);
                                configurarEstados(Tabla, fecha.getFechaActual(), descargado, 3, pos, isDescargaTotal);
                            }

                        }
                    }
                    break;


                } //FIN SWITCH
            }
        });
    }


    // DESCARGA DE TABLAS QUE SOLO MANEJAN UN REGISTRO: SE GUARDAN COMO ARCHIVO
    private void DescargarTipoNovedad(String archivoNombre, String contenido) {
        try {
            // FileWriter without append truncates the file, so each download replaces the whole
            // file under the app directory. An IOException is printed and archivoGuardado is
            // cleared, so the caller records the table as failed.
            FileWriter fw = new FileWriter(Utilidad.Strins.INSTANCE.getDIR_APP() + archivoNombre);// Archivo de salida
            fw.write(contenido);
            fw.flush();
            fw.close();
            archivoGuardado = true;
        } catch (IOException ie) {
            ie.printStackTrace();
            archivoGuardado = false;
        }
    }

    /**
     * The run is over only when every item has evento 2 (stored) or 3 (failed); any other value,
     * such as 1 still pending, keeps it open. When it is over, a question-table run restores the
     * main list and marks preguntas done, then the question list reloads from its store, the
     * notification completes, a success alert shows and the dialog closes.
     */
    private void validarDescarga() {
        boolean isFinihs = true;
        Log.v("PORCENJAJE", "validarDescarga()");
        for (int i = 0; i < listTablas.size(); i++) {
            if (listTablas.get(i).getEvento() == 2 || listTablas.get(i).getEvento() == 3) {

            } else {
                isFinihs = false;
            }
        }
        if (isFinihs) {
            if (descargandoTablasPreguntas) {
                // The main list comes back from listaTablasTemp. The preguntas item gets estado
                // true and evento 2, so it no longer shows as waiting for its tables.
                listTablas = listaTablasTemp;
                descargandoTablasPreguntas = false;
                tablasPreguntasPedientes = false;
                for (int i = 0; i < listTablas.size(); i++) {
                    if (listTablas.get(i).getTabla().equals("preguntas")) {
                        listTablas.get(i).setEstado(true);
                        listTablas.get(i).setEvento(2);
                        break;
                    }
                }
            }
            // Reloaded from BDPreguntasTablas so the list matches what the default case stored.
            listTablasPreguntas.clear();
            listTablasPreguntas.addAll(dataPreguntasTablas.ObtenerTablasAll());
            AdapterBasesDatos.actualizarVistaTablasPreguntas();
            AdapterBasesDatos.notifyDataSetChanged();
            onPorcentajeFull();
            AlertDialogHelper.alertaBaseDatosDescargada(this);
            dialog.dismiss();
        }
        if (!listTablasPreguntas.isEmpty()) {
            Log.e("N PREGUNTAS", listTablasPreguntas.get(0).getEvento() + "");
        }
    }

    /**
     * Downloads one row's table: resets progress, counts a single table so it owns the whole bar,
     * and starts at that row's position in single-table mode.
     */
    @Override
    public void onActualizarUnitario(int position, Activity activity) {
        descargaActiva = true;
        onEventCrearNotificacion();
        onReiniciarProgreso();
        nTablasDescargar = 1; //SUMO UN total a descargar
        // Example: 1 table gives 100.0, and its pages then split that share, 4 pages giving 25
        // each.
        nPorcentajeTabla = 100.0 / nTablasDescargar;
        onIniciarProcesoDescarga(listTablas.get(position), position, false);
    }

    /**
     * Called once per page. It adds the page share to the percentage, and single-table runs
     * continue in configurarEstadosIndividual. In a full run the last page closes the table: the
     * item and the BDSafetytrack record get the result, nPagina returns to 1, and the position
     * moves to the next pending table. An earlier page only advances nPagina. The item at the
     * resulting position is then requested if its evento is 1; otherwise validarDescarga checks
     * whether the run is over.
     */
    private void configurarEstados(DescargaDatosModel Tabla, String fecha, boolean descargado, int estado, int pos, boolean isDescargaTotal) {
        nPorcentaje = nPorcentaje + nPorcentajexPagina;
        onActualizarPorcentaje();
        Log.v("PORCENJAJE", "AVANCE PORC " + nPorcentaje + " POSICION LISTA " + pos);
        if (!isDescargaTotal) {
            configurarEstadosIndividual(Tabla, fecha, descargado, estado, pos);
        } else {
            BDSafetytrack data = new BDSafetytrack(context);
            String estados = "2";
            // Example: a 3-page table reaches this point three times. The first two calls raise
            // nPagina to 2 and then 3 and request again; the third call matches and moves on.
            if (nPagina.equals(nTotalPaginas)) {
                nTablasDescargadas++;
                // Estado follows the result here, so a failed table keeps estado false and evento
                // 3.
                listTablas.get(pos).setEstado(descargado);
                listTablas.get(pos).setEvento(estado);
                if (descargado == true) {
                    estados = "1";
                }
                data.ActualizarRegistro(Tabla.getTabla(), fecha, estados, listTablas.get(pos).getRegistros());
                nPagina = 1;
                int posAnterior = pos;
                Log.v("PORCENJAJE", " POS " + pos + "DE" + listTablas.size());
                int posicion = onAumentarPosicionLista(pos);
                // Getting the same position back means no later table is pending. If the
                // connection is also gone, the chain stops with an alert.
                if (posicion == posAnterior) {
                    if (!isDescargaTotal) {
                        descargaActiva = false;
                    }
                    if (!isOnline(this)) {
                        descargaActiva = false;
                        AlertDialogHelper.alertaNoTienesConexion(ActivityBasesDatos.this, getString(R.string.validar_conexion));
                    }
                }
                pos = posicion;
            } else {
                // More pages remain for this table, so pos stays the same and the next page is
                // requested below.
                nPagina++;
            }
            Log.v("PORCENJAJE", "PAGINACION NUEVA" + nPagina + " POSICION NUEVA" + pos + "DESCARGA ACTIVA" + descargaActiva);
            if (descargaActiva) {
                // After the last table, the item at pos already holds 2 or 3, so control falls
                // through to validarDescarga.
                if (listTablas.get(pos).getEvento() == 1) {
                    listTablas.get(pos).setEvento(1);
                    if (descargandoTablasPreguntas) {
                        // In a question-table run both fields point at the same list, so the
                        // question view is refreshed instead of the main one.
                        listTablasPreguntas = listTablas;
                        AdapterBasesDatos.actualizarVistaTablasPreguntas();
                    } else {
                        AdapterBasesDatos.notifyDataSetChanged();
                    }
                    Log.v("PORCENJAJE", "PREPARANDO TABLA:" + listTablas.get(pos).getTabla().toString());
                    // The same call serves the next page of this table or page 1 of the next
                    // pending table, depending on how nPagina and pos were changed above.
                    DescargaPresenter.DescargarTabla(listTablas.get(pos), imei, pos, nPagina, isDescargaTotal);
                } else {
                    if (descargandoTablasPreguntas) {
                        listTablasPreguntas = listTablas;
                        AdapterBasesDatos.actualizarVistaTablasPreguntas();
                    } else {
                        AdapterBasesDatos.notifyDataSetChanged();
                    }
                    validarDescarga();
                }
            } else {
                // A stopped run closes the dialog and notification and zeroes the counters.
                AdapterBasesDatos.notifyDataSetChanged();
                dialog.dismiss();
                not.cancelar();
                onReiniciarProgreso();
            }
        }
    }

    // Devuelve la siguiente tabla pendiente o la última posición de la lista
    private int onAumentarPosicionLista(int pos) {
        // Example: estados [true, false, true, false]. From pos 0 it stops at 1. From pos 1 it
        // passes the true at 2 and stops at 3. From 3, the last index, it returns 3 unchanged.
        boolean iteracion = true;
        while (iteracion) {
            if ((listTablas.size() - 1) != pos) {
                pos++;
                if (!listTablas.get(pos).isEstado()) {
                    iteracion = false;
                }
            } else {
                break;
            }
        }
        return pos;
    }

    /**
     * Handles one page in single-table mode. On the last page the item gets estado true whatever
     * the result, and evento takes the result, or 0 while question tables are pending. The
     * BDSafetytrack record stores "1" or "2", and the dialog closes with a per-table alert.
     * Earlier pages request the next page only while descargaActiva is set; otherwise the run is
     * closed and reset.
     */
    private void configurarEstadosIndividual(DescargaDatosModel Tabla, String fecha, boolean descargado, int estado, int pos) {
        Log.v("PORCENJAJE", "PAGINACION UNITARIA " + nPagina + " POS" + nTotalPaginas);
        if (nPagina.equals(nTotalPaginas)) {
            nTablasDescargadas++;
            onPorcentajeFull();
            BDSafetytrack data = new BDSafetytrack(context);
            listTablas.get(pos).setEstado(true);
            listTablas.get(pos).setEvento(estado);
            /***** SI EN ALGUNA PARTE SE AVTIVÓ LAS GUABLAS DE PREGUNTAS NO LE DEJAMOS PONER EL EVENTO EN 2***/
            if (tablasPreguntasPedientes) {
                listTablas.get(pos).setEvento(0);
            }
            AdapterBasesDatos.notifyDataSetChanged();
            String estados = "2";
            if (descargado == true) {
                estados = "1";
            }
            data.ActualizarRegistro(Tabla.getTabla(), fecha, estados, listTablas.get(pos).getRegistros());

            // Saving preguntas rebuilt the question-table records, so the second list is reloaded
            // to show them.
            if (Tabla.getTabla().equals("preguntas")) {
                listTablasPreguntas.clear();
                listTablasPreguntas.addAll(dataPreguntasTablas.ObtenerTablasAll());
                AdapterBasesDatos.actualizarVistaTablasPreguntas();
            }
            dialog.dismiss();
            // Reset so the next single-table or full run starts at page 1.
            nPagina = 1;
            Log.v("PORCENJAJE", "FISNIH");
            AlertDialogHelper.alertaTablaDescargada(activity, Tabla.getNombre());
        } else {
            if (descargaActiva) {
                nPagina++;
                DescargaPresenter.DescargarTabla(listTablas.get(pos), imei, pos, nPagina, false);
            } else {
                dialog.dismiss();
                not.cancelar();
                onReiniciarProgreso();
            }
        }
    }

    /**
     * Creates and posts the progress notification. It has to run before any page is processed,
     * because onActualizarPorcentaje and onPorcentajeFull use not without a null check.
     */
    private void onEventCrearNotificacion() {
        final String descripcion = "Progreso de la descarga";
        not = new NotificacionProgress(context, "veltetra", "Descarga Base de Datos", descripcion, null, 1, R.drawable.ic_database, null, -1, 100);
        not.notificar();
    }

    private void onActualizarPorcentaje() {
        // Shows nPorcentaje with a % suffix; the value is passed without rounding.
        not.actualizarNotificacion(nPorcentaje, 1, "%");
    }

    private void onPorcentajeFull() {
        not.finalizarNotificacion(1, "Información Almacenada Exitosamente");
    }

    /**
     * Zeroes every static counter and sets nPagina back to 1. Each run starts with this call, and
     * a stopped run ends with it.
     */
    private static void onReiniciarProgreso() {
        nTablasDescargar = 0;
        nPorcentaje = 0.0;
        nPorcentajeTabla = 0.0;
        nPorcentajexPagina = 0.0;
        nPagina = 1;
        nTotalPaginas = 0;
        nTablasDescargadas = 0;
    }

    /**
     * Recomputes progress when a new question table is found mid-run. Example: 4 tables become 5,
     * so each table is worth 20. With 2 pages, a page is worth 10. With 1 table finished and page
     * 2 current, the bar shows 20 × 1 + 10 × 2 = 40.
     */
    private void onActualizarProgreso(int totalPaginas) {
        nTablasDescargar++; //SUMO UN total a descargar
        Log.v("PORCENJAJE", " NUEvA CANT TABLAS DESCRAGAR" + nTablasDescargar);
        nPorcentajeTabla = 100.0 / nTablasDescargar;
        Log.v("PORCENJAJE", " NUEvO PORCENTAJE X TABLAS" + nPorcentajeTabla);
        nPorcentajexPagina = nPorcentajeTabla / totalPaginas;
        Log.v("PORCENJAJE", " NUEvO PORCENTAJE X PAGINAS" + nPorcentajeTabla);
        nPorcentaje = 0.0;
        nPorcentaje = nPorcentaje + (nPorcentajeTabla * nTablasDescargadas);
        Log.v("PORCENJAJE", " NUEvO PORCENTAJE" + nPorcentaje);
        nPorcentaje = nPorcentaje + (nPorcentajexPagina * nPagina);
        Log.v("PORCENJAJE", " NUEvO PORCENTAJE" + nPorcentaje);
        onActualizarPorcentaje();
    }

    /**
     * Downloads the question tables through the same full-run code. listTablas is pointed at
     * listTablasPreguntas and the main list is saved in listaTablasTemp. With
     * descargandoTablasPreguntas set, onClickDescargarTodo skips its dialog and marks every
     * question table pending.
     */
    @Override
    public void onDescargarTablasPreguntas() {
        listaTablasTemp = listTablas;
        listTablas = listTablasPreguntas;
        descargandoTablasPreguntas = true;
        onClickDescargarTodo(null);
    }
}
