/*
 * Main menu screen shown after login. It builds a searchable list of entries from two local
 * tables: dynamic forms, and the predefined modules the user is allowed. The list is sorted and
 * grouped by module id, and the screen routes toolbar, bottom-navigation and panic-button actions.
 * onCreate runs a fixed sequence: permission check and GPS service start, forced-logout check,
 * list building, presenter creation, copying tracking and backup parameters into Preferences,
 * counting pending offline records, and wiping local tables when the saved profile differs from
 * the logged-in one. Permission results come back through onRequestPermissionsResult and
 * onResultadoPermisos, which set the GPS flags, recolor the bars and report the GPS permission
 * level through the presenter. A connectivity receiver, registered in onResume and unregistered in
 * onPause, keeps isConnect and the Conectado preference current and restarts the offline upload
 * service on Wi-Fi when enough records are pending.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Menu.View;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.EventListener;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.FormularioModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PermisosModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDFormulario;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDFotosOffline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDGPS;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDParametrosGenerales;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPermisos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPreguntasTablas;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPreguntasValores;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSafetytrack;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.GPS.GPSTracker;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.OfflineService.ServiceDataOffline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.UtilKotlin.ActivityGPSInactivo;
import com.veltetra.safetytrackteshbosscrmoficial.APP.UtilKotlin.GPSManager;
import com.veltetra.safetytrackteshbosscrmoficial.APP.UtilKotlin.GPSService;
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.BasesDatos.ActivityBasesDatos;
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.Notificaciones.View.ActivityHistoricoNotificaciones;
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.RestaurarSesion.ActivityRestaurarSesion;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.Interface.MainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.PojoFormularios;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.Presenter.MainMenuPresenter;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.adapter.AdapterFormularios;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.View.ActivityActaReunion;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.View.ActivityActaReunionListaDinamica;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.View.ActivityActaReunionNombreCc;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.View.ActivityActaReunionSecancol;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.View.ActivityActaSeguimiento;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Administrativo.View.ActivityAdministrativo;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.View.ActivityControlVehiculo;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Puesto_Trabajo.View.ActivityPuestoTrabajo;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Reporte_Novedades.View.ActivityReportesNovedades;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Rondas_Monitoreo.View.ActivityRondasMonitoreo;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision.View.ActivitySupervision;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.View.ActivitySupervisionSecancol;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.AgendaComercial.View.ActivityAgendaComercial;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Nuevo_Prospecto.View.ActivityNuevoProspecto;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.View.ActivityVisitaComercialListaDinamica;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.View.ActivityVisitaMantenimiento;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Prospecto.View.ActivityVisitaProspecto;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.View.ActivityFormulario;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Novedad.View.ActivityNovedad;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.View.ActivityPQR;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Rondas.View.ActivityRondas;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.backup.ActivityBackup;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.PermisosCheck;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.StringsUtil;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * One instance receives the presenter view callbacks, the adapter listener events, the SearchView
 * text events and the permission results, so all of them read and write the same fields declared
 * below.
 */
public class ActivityMainMenu extends AppCompatActivity implements MainMenu.View,AdapterFormularios.Listener, SearchView.OnQueryTextListener,PermisosCheck.ResultadoPermisosListener
{
    // index to identify current nav menu item
    public static int navItemIndex = 0;

    /**
     * Value put back into CURRENT_TAG whenever a back press returns navigation to the home item.
     */
    private static final String TAG_HOME = "home";
    /**
     * Static, so it is shared by every instance of this activity and outlives each one;
     * onBackPressed resets it to TAG_HOME.
     */
    public static String CURRENT_TAG = TAG_HOME;

    private Toolbar toolbar;

    private TextView fab;
    private ImageView ivNotificaciones;

    /**
     * 1000 ms × 60 × 100 = 6,000,000 ms, which is 100 minutes.
     */
    public static final long timeIntervalLaunchServices = 1000L * 60L *100L ;
    /**
     * Public static flag set to true just before the reset-GPS menu action asks for location
     * permissions again.
     */
    public static Boolean isGPSSOlicitud =false;

    private Handler mHandler;
    private BottomNavigationView navigationView;
    private RecyclerView rvFormularios;
    AdapterFormularios adapter;
    private SearchView svBuscador;

    private LinearLayout linearLayout;

    LinearLayout Container;

    //CONFIGURACION
    private AdapterFormularios.Listener listenerAdapter =this;
    /**
     * Holds Settings.Secure.ANDROID_ID rather than a hardware IMEI; it is sent with panic alerts,
     * logouts and GPS-permission reports.
     */
    String imei;
    private GPSTracker gpsTracker;
    private boolean shouldLoadHomeFragOnBackPress = true;
    /**
     * Last connectivity state seen by broadcastReceiver; it drives the toolbar online/offline
     * message and is saved to Preferences under Conectado.
     */
    private boolean isConnect = false;
    /**
     * Raw status from NetworkUtil.getConnectionStatus: 0 for no connection, 1 for Wi-Fi and 2 for
     * mobile data, as the receiver's cases mark them.
     */
    private int networkState;
    Context context = this;
    String[] listLogin;
    BDSafetytrack dataPrincipal = new BDSafetytrack(this);
    BDPermisos datapermisos = new BDPermisos(this);
    BDFormulario dataFormulario = new BDFormulario(this);
    BDVisitasOffiline dataVisitasOffline = new BDVisitasOffiline(this);
    BDGPS dataGPS = new BDGPS(this);
    BDFotosOffline dataFotosOffline  = new  BDFotosOffline(this);
    BDParametrosGenerales dataParametros = new  BDParametrosGenerales(this);
    BDSafetytrack dataPrincipial = new BDSafetytrack(this);
    BDLogin dataLogin = new BDLogin(this);
    Activity activity = this;
    String logoutaction;
    boolean logoutactionforce;
    View parentLayout;
    private boolean isWifiAlertEnabled = true;
    Preferences variables = new Preferences(this);
    List<FormularioModel> listmenu = new ArrayList<>();
    private MainMenu.Presenter MainPresenter;
    /**
     * Pending offline records are counted once in onCreate. The allowed limit defaults to 5 and is
     * replaced when the MaximosPendientes parameter parses.
     */
    int cantPendientes=0,cantPendientesPermitidos=5;
    private GetFecha getFecha = new GetFecha();
    /**
     * Becomes true only when the permissions table lists ActivityPerfil, and is then passed to
     * every bottom-navigation selection.
     */
    boolean isPermisoPerfil= false;
    /**
     * Shared instance; onCreate registers this activity with initListener so that permission
     * outcomes reach onResultadoPermisos.
     */
    PermisosCheck permisosCheck = PermisosCheck.Companion.getInstance(this);
    /**
     * Entries shown by the adapter. cargarFormularios fills it once, and it stays the unfiltered
     * source whenever the search is cleared or closed.
     */
    List<PojoFormularios> pojoFormulariosList = new ArrayList<>();

    /**
     * GPS permission flags. A false one after the reset-GPS request turns the status bar and
     * toolbar silver.
     */
    boolean foregroundGPS = false;
    boolean backgroundGPS = false;
    /**
     * Label sent to the presenter from onResultadoPermisos; the grant result changes it to - GPS
     * Total or - GPS Parcial.
     */
    String PERMISO_GPS = "GPS Denegado";
    /**
     * Guard against stacking a second GPS denial dialog while one is already open; accepting the
     * dialog clears it.
     */
    boolean isShowAlertGps = false;

    /**
     * True when the Sesion preference is stored as false. It is computed in onCreateOptionsMenu
     * and checked by broadcastReceiver to hold back uploads.
     */
    Boolean isVisibleRestaurarSesion = false;
    /**
     * Used by startservice to schedule periodic GPS work through a job or an alarm.
     */
    GPSManager gpsManager = new GPSManager();

    /**
     * Builds the screen and runs the start-up checks in order. Later steps index listLogin at 1, 2
     * and 5, so dataLogin.ObtenerUsuario must return at least six entries or onCreate throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_menu);

       // Must run before checkPermisos and validarPermisos so that the asynchronous answer is
       // delivered to onResultadoPermisos.
       permisosCheck.initListener(this);

        // Cleared on every start; cargarFormularios sets it back to true only if the permissions
        // table still contains ActivityPerfil.
        variables.guardarValor("AccesoPerfil",false,"Configuracion","Boolean");

        listLogin = dataLogin.ObtenerUsuario();
        String nomUser = "";
        // An empty name leaves the toolbar title as just the greeting prefix.
        if(!"".equals(listLogin[2])){
            nomUser = listLogin[2];
        }


        // toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Bienvenido "+nomUser);

        //Lista recycler
        rvFormularios = (RecyclerView) findViewById(R.id.idRecyclerViewFormularios);
        svBuscador = (SearchView) findViewById(R.id.idCardViewBuscarFormulario);


        //ICONOCS
        ivNotificaciones = (ImageView) findViewById(R.id.idToolbarIconNotificacion);

        //PARA LLEVAR AL USUARIO A OTRA ACTIVIDAD EN EL TOOLBOX (btnToogle)
        ivNotificaciones.setOnClickListener(view ->
                Utilidad.Strins.INSTANCE.onLlamarActividad(context, ActivityHistoricoNotificaciones.class.getCanonicalName()));


        /*COSAS DEL SERCH*/
        svBuscador.setOnQueryTextListener(this);

        // Closing the search rebuilds the adapter over the full pojoFormulariosList, undoing any
        // filter. Returning false lets SearchView perform its default close: clearing the query
        // and collapsing.
        svBuscador.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.v("CLOSE","CLOSE");

                adapter = new AdapterFormularios(listenerAdapter,context, pojoFormulariosList);
                rvFormularios.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                return false;
            }
        });
        /*FIN SERCH*/

        setSupportActionBar(toolbar);

        // The GPS service starts here only when fine and background location and external storage
        // read and write are all granted. Otherwise validarPermisos asks for them, and
        // onResultadoPermisos starts the service on a full grant.
        if(permisosCheck.checkPermisos(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE))){
            startservice();
        } else{
            permisosCheck.validarPermisos();
        }

        // Any failure reading or parsing the VersionNameApp parameter is swallowed, so start-up
        // continues without an update prompt.
        try
        {

           String versionCurrent= dataParametros.ObtenerValor("VersionNameApp");
           if (Utilidad.Strins.INSTANCE.compararVersiones(versionCurrent, "5.0.3") < 0)
           {

                // Checks the store listing and reports through a notification rather than a
                // dialog; showAppUpdated(true) also reports when the installed build is current.
                AppUpdater appUpdater = new AppUpdater(context)
                        .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                        .setDisplay(Display.NOTIFICATION)
                        .showAppUpdated(true);
                appUpdater.start();
            }

        }catch (Exception e){}


        // Read before the logout block below, which passes it to DesloguearUsuario.
        imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);



        //DESLOGUEAR USUARIO
        logoutaction = getIntent().getStringExtra("logout");


        mHandler = new Handler();

        navigationView = findViewById(R.id.nav_view);
        fab = findViewById(R.id.idTvPanico);
        linearLayout = findViewById(R.id.idLinearLayoutNoData);

        try {
            // A PanicoActivo value of 0 hides the panic button and any other number shows it. A
            // missing or non-numeric value throws, is printed, and leaves the layout's default
            // visibility.
            int isMostrar = Integer.valueOf(dataParametros.ObtenerValor("PanicoActivo"));
            if(isMostrar==0){
                fab.setVisibility(View.GONE);
            }else{
                fab.setVisibility(View.VISIBLE);
            }

        }catch (Exception e) { e.printStackTrace(); }

        try
        {
            // Defaults to false when the intent carries no force extra.
            logoutactionforce = getIntent().getBooleanExtra("force",false);
        } catch (Exception e)
        {
            logoutactionforce = false;
        }

        // On Android 10 and later, a ForzarDeslogueo flag saved in Preferences overrides the
        // intent and forces a logout. The background-restriction check here only logs.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q){

            ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager.isBackgroundRestricted())
            {
                Log.v(TAG_HOME,"Restriccion de ejecucion segundo plano activa");
            }

            boolean deslogue = (boolean) variables.obtenerValor("ForzarDeslogueo","Conexion","Boolean");
            if(deslogue){
                logoutaction="true";
                logoutactionforce=true;
            }
        }

        // Runs when the intent's logout extra, or the forced flag above, equals "true". The force
        // flag travels along to DesloguearUsuario, before the menu is built.
        if (logoutaction != null && logoutaction.equals("true"))
        {
            Utilidad.Strins.INSTANCE.DesloguearUsuario(logoutactionforce,dataVisitasOffline,dataGPS,listLogin,context,activity,imei);
        }


        parentLayout = findViewById(android.R.id.content);
        Container = findViewById(R.id.idContainer);
        // The list is built before MainPresenter exists. The presenter is created right after,
        // ahead of any long press that posts a panic alert.
        cargarFormularios();


       //START PRESENTER
        MainPresenter = new MainMenuPresenter(this,context);


        /***EVALUAR TIEMPO DE TRACKING*/
        cargarVariablesTracking();

        /**CANTIDAD DE REGISTROS PENDIENTES*/
        cantPendientes = dataFotosOffline.getCantidadRegistros() + dataVisitasOffline.getCantidadRegistros()+  dataGPS.getCantidadVisitas(listLogin[5]);
        // cantPendientes, just above, sums offline photos, offline visits and GPS rows for the
        // user id at listLogin[5]. A non-empty MaximosPendientes replaces the limit of 5; a null
        // or non-numeric value throws, is logged, and leaves 5.
        try{
            String perm = dataParametros.ObtenerValor("MaximosPendientes");
            Log.v("PENDIENTES_MAX",""+ perm);
            if(!perm.isEmpty()){
                cantPendientesPermitidos = Integer.parseInt(perm);
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.e("PENDIENTES_MAX",e.toString());
        }


        /** Obtener Tamano maximo de carpeta de Backup  */
        Integer maximoTamano =0;
        // A missing or non-numeric MaximoBackup falls back to 1, not 0. The result is stored as
        // SizeFolderBackup in the Parametros group.
        try {
            String  maximo = dataParametros.ObtenerValor("MaximoBackup");
            maximoTamano =  Integer.valueOf(maximo);

        } catch (Exception e) {
            e.printStackTrace();
            maximoTamano =1;
        }

        /** setear en guardar en preferences*/
        new Preferences(context)
                .guardarValor("SizeFolderBackup",maximoTamano,"Parametros","Int");
        /********************************************/


        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE );
        // If the GPS provider is off, ActivityGPSInactivo is opened with NEW_TASK and CLEAR_TOP.
        // onCreate keeps running without waiting for the user.
        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER )  ) {
            Intent intent = new Intent(context, ActivityGPSInactivo.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            startActivity(intent);

        }

        /*CLASE GPS*/
        gpsTracker = new GPSTracker(context);


        // A short tap only explains that the panic alert needs a long press, so an accidental tap
        // sends nothing.
        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AlertDialogHelper.alertaSimple(ActivityMainMenu.this,getString(R.string.panico),getString(R.string.manten_presionado_para_enviar_panico), AlertDialogHelper.Companion.getGRAVITY_LEFT());

            }
        });

        //ACCIONES DEL PANICO
        fab.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // Status 0 means no connection; in that case nothing is sent and a no-internet
                // dialog is shown instead.
                int estaConectado = NetworkUtil.getConnectionStatus(context);
                // 0: sin conexion
                if (estaConectado != 0){
                    // Sends the tracker's current latitude and longitude, the device id and the
                    // current date; the outcome comes back through responsePostDataPanico.
                    MainPresenter.postDataPanico(String.valueOf(gpsTracker.getLatitude()),String.valueOf(gpsTracker.getLongitude()),
                            "0","Panico",imei,"Alarma","app",getFecha.getFechaActual());
                }else{
                    AlertDialogHelper.alertaNoTienesConexion(ActivityMainMenu.this,getString(R.string.esta_funcionalidad_necesita_internet));
                }
                // Returning true consumes the long press, so the short-tap dialog does not fire as
                // well.
                return true;
            }
        });




        /**ACTUALIZAR BASE DE DATOS LOCAL AUTOMATICAMENTE*/
        Boolean Mensaje = false;

        // Mensaje starts from the saved Database flag, which records an update prompt still owed;
        // a failed read counts as false.
        try {
           Mensaje = (Boolean) variables.obtenerValor("Mensaje","Database","Boolean");
        }catch (Exception e){Mensaje = false; }
        try {

            String perfilGuardado = String.valueOf(variables.obtenerValor("Perfil","Database","String"));

            Log.v("USUARIO",perfilGuardado + "-"+ listLogin[1]);

            // When the saved profile differs from listLogin[1], the main tables and the dynamic
            // question tables and values are wiped and the update prompt is forced.
            if(!perfilGuardado.equals(listLogin[1])){
                Log.v("USUARIO","diferentes");
                Mensaje = true;

                dataPrincipal.onResetTablas();
                BDPreguntasTablas dataDinamicos = new BDPreguntasTablas(context);
                BDPreguntasValores dataDinamicoValor = new BDPreguntasValores(context);
                dataDinamicos.BorrarTabla();
                dataDinamicoValor.BorrarTablaAll();

            }
            // Saved after the comparison, so the next start compares against the current profile.
            // An exception anywhere in this block also clears Mensaje.
            variables.guardarValor("Perfil",listLogin[1],"Database","String");
        }catch (Exception e){Mensaje = false;  }
        if (Mensaje) {

                // Cleared before the dialog opens, so the prompt appears once even if the user
                // never accepts it.
                variables.guardarValor("Mensaje",false,"Database","Boolean");

                 // Accepting opens ActivityBasesDatos and finishes this menu activity.
                 AlertDialogHelper.alertaActualizacionesBaseDeDatos(this,getString(R.string.tienes_actualizaciones_db_pendientes), (dialogo, which) -> {
                    startActivity(new Intent(this, ActivityBasesDatos.class));
                    finish();
                },getString(R.string.aceptar));
        }

        // Sets the pending-items marker on the bottom navigation from the offline visit, photo and
        // GPS counts for the user id at listLogin[5].
        Utilidad.Strins.INSTANCE.onCargarIconocItemPendiente(navigationView,dataVisitasOffline,dataFotosOffline,dataGPS,context,listLogin[5],dataPrincipial);

    }

    /**
     * Shows the server message in a short snackbar whatever the success flag; every event-listener
     * method is empty.
     */
    @Override
    public void responsePostDataPanico(boolean success, String msj) {

        SnackbarManager.show(Snackbar.with(context).text(msj).duration(Snackbar.SnackbarDuration.LENGTH_SHORT).eventListener(new EventListener() {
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
     * Empty override; pointer-capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Copies TimeTracking and DistanceTracking from the general-parameters table into Preferences
     * under the TrackingService group. A missing value is written as "0", so both keys always hold
     * a string. The local BDParametrosGenerales shadows the field of the same name.
     */
    private void cargarVariablesTracking( ){

        BDParametrosGenerales dataParametros = new BDParametrosGenerales(context);

        if (dataParametros.ObtenerValor("TimeTracking") != null) {
            variables.guardarValor("TimeTracking", dataParametros.ObtenerValor("TimeTracking"), "TrackingService", "String");
        } else {
            variables.guardarValor("TimeTracking",  "0", "TrackingService", "String");
        }

        if (dataParametros.ObtenerValor("DistanceTracking") != null) {
            variables.guardarValor("DistanceTracking", dataParametros.ObtenerValor("DistanceTracking"), "TrackingService", "String");
        } else {
            variables.guardarValor("DistanceTracking",  "0", "TrackingService", "String");
        }


    }

    //CARGAR TODOS LOS FORMULARIOS
    private void cargarFormularios()
    {
        // Everything sits in one try. An exception at any step, such as a non-numeric id, is
        // printed and the remaining steps are skipped, including setting the adapter and the
        // bottom-navigation listener.
        try
        {
            //INICIA FORMULARIOS DINAMICOS
            listmenu = dataFormulario.ObtenerFormularios();
            // Dynamic forms all open ActivityFormulario under module 16 and carry their own form
            // id as the last argument. Straight apostrophes in their names are replaced by the
            // right quote U+2019.
            for (int i = 0; i < listmenu.size(); i++)
            {

                pojoFormulariosList.add(new PojoFormularios
                        (listmenu.get(i).getNombreFormulario().replace("'", "\u2019"), ActivityFormulario.class.getCanonicalName(), 16, activity.getDrawable(R.drawable.ic_file_document_box), false,Integer.valueOf(listmenu.get(i).getIdFORM_DINAMICOS_Nombre_Formulario())));

            }
            //FIN FORMULARIOS DINAMICOS

            //INICIA MODULOS PREDEFINIDOS
            List<PermisosModel> list = datapermisos.ObtenerPermisos();
            // Each permission row is matched by its Nombre_app against the StringsUtil names. A
            // match adds one entry with its label, activity class, icon and module id; a row
            // matching none adds nothing.
            for (int i = 0; i < list.size(); i++)
            {

                String activity = list.get(i).getNombre_app();
                String nombre_app = list.get(i).getLabel_app();
                // Integer.valueOf throws on a null or non-numeric module id, which ends the whole
                // build through the outer catch.
                Integer modulo = Integer.valueOf(list.get(i).getModuloid());


                if (StringsUtil.INSTANCE.getForm_ActivityActaReunion().equals(activity))
                {
                    pojoFormulariosList.add(new PojoFormularios(nombre_app, ActivityActaReunion.class.getCanonicalName().toString(), modulo, getDrawable(R.drawable.ic_meeting),false, 0));
                }
                if (StringsUtil.INSTANCE.getForm_ActivityAdministrativo().equals(activity))
                {
                    pojoFormulariosList.add(new PojoFormularios(nombre_app, ActivityAdministrativo.class.getCanonicalName().toString(), modulo, getDrawable(R.drawable.ic_manager),false, 0));
                }
                if (StringsUtil.INSTANCE.getForm_ActivitySupervision().equals(activity))
                {
                    pojoFormulariosList.add(new PojoFormularios(nombre_app, ActivitySupervision.class.getCanonicalName().toString(), modulo, getDrawable(R.drawable.ic_supervision),false, 0));
                }
                if (StringsUtil.INSTANCE.getForm_ActivityActaSeguimiento().equals(activity))
                {
                    pojoFormulariosList.add(new PojoFormularios(nombre_app, ActivityActaSeguimiento.class.getCanonicalName().toString(), modulo, getDrawable(R.drawable.ic_monitoring),false, 0));
                }
                if (StringsUtil.INSTANCE.getForm_PQRs().equals(activity))
                {
                    pojoFormulariosList.add(new PojoFormularios(nombre_app, ActivityPQR.class.getCanonicalName().toString(), modulo, getDrawable(R.drawable.ic_ticket),false, 0));
                }
                if (StringsUtil.INSTANCE.getForm_ActivityNuevoProspecto().equals(activity))
                {
                    pojoFormulariosList.add(new PojoFormularios(nombre_app, ActivityNuevoProspecto.class.getCanonicalName().toString(), modulo, getDrawable(R.drawable.ic_new_user),false, 0));
                }
                if (StringsUtil.INSTANCE.getForm_ActivityVisitaProspecto().equals(activity))
                {
                    pojoFormulariosList.add(new PojoFormularios(nombre_app, ActivityVisitaProspecto.class.getCanonicalName().toString(), modulo, getDrawable(R.drawable.ic_document_write),false, 0));
                }
                if (StringsUtil.INSTANCE.getForm_ActivityVisitaComercialListaDinamica().equals(activity))
                {
                    pojoFormulariosList.add(new PojoFormularios(nombre_app, ActivityVisitaComercialListaDinamica.class.getCanonicalName().toString(), modulo, getDrawable(R.drawable.ic_doc_maintenance),false, 0));
                }
                if (StringsUtil.INSTANCE.getForm_ActivityRondasMonitoreo().equals(activity))
                {
                    pojoFormulariosList.add(new PojoFormularios(nombre_app, ActivityRondasMonitoreo.class.getCanonicalName().toString(), modulo, getDrawable(R.drawable.ic_monitoreo),false, 0));
                }
                if (StringsUtil.INSTANCE.getForm_ActivityVisitaMantenimiento().equals(activity))
                {
                    pojoFormulariosList.add(new PojoFormularios(nombre_app, ActivityVisitaMantenimiento.class.getCanonicalName().toString(), modulo, getDrawable(R.drawable.ic_doc_maintenance),false, 0));
                }
                if (StringsUtil.INSTANCE.getForm_ActivityReportesNovedades().equals(activity))
                {
                    pojoFormulariosList.add(new PojoFormularios(nombre_app, ActivityReportesNovedades.class.getCanonicalName().toString(), modulo, getDrawable(R.drawable.ic_novedad),false, 0));
                }
                if (StringsUtil.INSTANCE.getForm_ActivityPuestoTrabajo().equals(activity))
                {
                    pojoFormulariosList.add(new PojoFormularios(nombre_app, ActivityPuestoTrabajo.class.getCanonicalName().toString(), modulo, getDrawable(R.drawable.ic_worker),false, 0));
                }
                if (StringsUtil.INSTANCE.getForm_ActivityAgendaComercial().equals(activity))
                {
                    pojoFormulariosList.add(new PojoFormularios(nombre_app, ActivityAgendaComercial.class.getCanonicalName().toString(), modulo, getDrawable(R.drawable.ic_calendar),false, 0));
                }

                if (StringsUtil.INSTANCE.getForm_ActivityActaReunionSecancol().equals(activity))
                {
                    pojoFormulariosList.add(new PojoFormularios(nombre_app, ActivityActaReunionSecancol.class.getCanonicalName().toString(), modulo, getDrawable(R.drawable.ic_meeting),false, 0));
                }
                if (StringsUtil.INSTANCE.getForm_ActivityActaReunionListaDinamica().equals(activity))
                {
                    pojoFormulariosList.add(new PojoFormularios(nombre_app, ActivityActaReunionListaDinamica.class.getCanonicalName().toString(), modulo, getDrawable(R.drawable.ic_meeting),false, 0));
                }

                if (StringsUtil.INSTANCE.getForm_ActivityActaReunionNombreCc().equals(activity))
                {
                    pojoFormulariosList.add(new PojoFormularios(nombre_app, ActivityActaReunionNombreCc.class.getCanonicalName().toString(), modulo, getDrawable(R.drawable.ic_meeting),false, 0));
                }

                if (StringsUtil.INSTANCE.getForm_ActivitySupervisionSecancol().equals(activity))
                {
                    pojoFormulariosList.add(new PojoFormularios(nombre_app, ActivitySupervisionSecancol.class.getCanonicalName().toString(), modulo, getDrawable(R.drawable.ic_supervision),false, 0));
                }

                if (StringsUtil.INSTANCE.getForm_ActivityControlVehiculo().equals(activity))
                {
                    pojoFormulariosList.add(new PojoFormularios(nombre_app, ActivityControlVehiculo.class.getCanonicalName().toString(), modulo, getDrawable(R.drawable.ic_moto),false, 0));
                }
                if (StringsUtil.INSTANCE.getForm_ActivityRondas().equals(activity))
                {
                    pojoFormulariosList.add(new PojoFormularios(nombre_app, ActivityRondas.class.getCanonicalName().toString(), modulo, getDrawable(R.drawable.ic_risk),false, 0));
                }
                if (StringsUtil.INSTANCE.getForm_ActivityNovedad().equals(activity))
                {
                    pojoFormulariosList.add(new PojoFormularios(nombre_app, ActivityNovedad.class.getCanonicalName().toString(), modulo, getDrawable(R.drawable.ic_risk),false, 0));
                }


                //Verificar si tiene accesos al Perfil
                if ("ActivityPerfil".equals(activity))
                {
                    // ActivityPerfil adds no list entry. It only grants profile access, saved to
                    // Preferences and passed to the bottom navigation.
                    variables.guardarValor("AccesoPerfil",true,"Configuracion","Boolean");
                    isPermisoPerfil = true;
                }



            }
            //FIN MODULOS PREDEFINIDOS


            /***
             * Ordenar la lista pojoFormulariosList de menor a mayor basado en su idModulo datatype integer*/
            Collections.sort(pojoFormulariosList, new Comparator<PojoFormularios>() {
                // Sorts ascending by idModulo. Collections.sort is stable, so entries within one
                // module keep their insertion order, with dynamic forms before any predefined
                // module that shares id 16.
                @Override
                public int compare(PojoFormularios formularios, PojoFormularios t1) {
                    return formularios.getIdModulo() - t1.getIdModulo();
                }
            });

            // Marcar el primer formulario de cada modulo
            Integer new_index=0;
            // Marks the first entry of each run of equal module ids as a header. For ids 3, 3, 16,
            // 16 the tracker goes 0, 3, 16 and marks positions 0 and 2. Because the tracker starts
            // at 0, a run with id 0 is never marked.
            for (int i = 0; i < pojoFormulariosList.size();i++ ){
                if( new_index != pojoFormulariosList.get(i).getIdModulo() ){
                pojoFormulariosList.get(i).setModulo(true);
                new_index=pojoFormulariosList.get(i).getIdModulo();
                }
            }
            /***
             * Ordenar fin
             */

            //RECYCLERVIEW
            rvFormularios.setHasFixedSize(true);
            // Vertical list; setHasFixedSize above tells RecyclerView that adapter changes do not
            // change the view's own size.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvFormularios.setLayoutManager(layoutManager);
            // The adapter receives the same list object, so the header flags set above are what it
            // renders.
            adapter = new AdapterFormularios(listenerAdapter,context, pojoFormulariosList);
            rvFormularios.setAdapter(adapter);


            // Every bottom-navigation selection is delegated together with isPermisoPerfil, so
            // this listener is set only after the permission loop has computed it. Returning true
            // marks the tapped item as selected.
            navigationView.setOnNavigationItemSelectedListener(item ->
            {
                Utilidad.Strins.INSTANCE.onNavigationBottom(context,activity,item,isPermisoPerfil);
               return true;
            });

         }catch (Exception e){

            e.printStackTrace();
        }

    }

    /**
     * While navItemIndex is not 0, a back press only resets it and CURRENT_TAG to home. The
     * activity closes only on a back press with the index already at 0.
     */
    @Override
    public void onBackPressed()
    {
        if (shouldLoadHomeFragOnBackPress && navItemIndex!=0) {

            // checking if user is on other navigation menu
            // rather than home
                navItemIndex = 0;
                CURRENT_TAG = TAG_HOME;
        }
        else
            {
            super.onBackPressed();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_reset_gps: {
                // The flag is set before asking. The answer is handled in
                // onRequestPermissionsResult when the request code equals
                // getREQUEST_CODE_RESETEAR_PERMISOS_GPS.
                isGPSSOlicitud =true;
                Utilidad.Strins.INSTANCE.onValidarPermisos(activity,toolbar);
                Log.v("ID","ENTRA GPS");
                return true;
            }
            case R.id.action_informacion:{
                // The info shown combines the device id with the Codigo value stored in the
                // Configuracion group.
                Utilidad.Strins.INSTANCE.onMostrarInformacion(imei, variables.obtenerValor("Codigo", "Configuracion", "String").toString(),context);
                return true;
            }
            case R.id.action_backup:{
                Utilidad.Strins.INSTANCE.onLlamarActividad(context,ActivityBackup.class.getCanonicalName());
                return true;
            }
            case R.id.action_logout:
            {
                // Manual logout reuses the force flag taken from the intent, or from the
                // forced-logout preference, in onCreate.
                Utilidad.Strins.INSTANCE.DesloguearUsuario(logoutactionforce,dataVisitasOffline,dataGPS,listLogin,context,activity,imei);
                return true;
            }
            case R.id.action_permisos:{
                // Opens this app's system settings page, where the user can change permissions by
                // hand.
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package",
                        getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            }
            // The item is visible only when isVisibleRestaurarSesion is true, as set in
            // onCreateOptionsMenu.
            case R.id.action_restaurar_session: {
                startActivity(new Intent(this,ActivityRestaurarSesion.class));
                return true;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    //validar el estado de la red
    private void onValidarOffline(){
        // Refreshes the online/offline message from isConnect, which still holds the last value
        // the receiver saw before the pause.
        NetworkUtil.showMessageOfflineOnline(isConnect, toolbar,activity);
    }



    // Broadcast diverso para girar los servicios
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        // Runs on each connectivity change while the activity is resumed. Uploads are triggered
        // only in the Wi-Fi case.
        @Override
        public void onReceive(Context context, Intent intent) {
            networkState = NetworkUtil.getConnectionStatus(context);
                switch (networkState) {
                    case NetworkUtil.MOBILE:

                        isConnect = true;
                        break;
                    case NetworkUtil.WIFI:

                        // Restarts the upload service only when NetworkUtil reports a connection,
                        // the session is not awaiting restore, no upload is already running, and
                        // at least 2 records were pending at start-up. For example, cantPendientes
                        // 1 skips it and 2 triggers it.
                        if(NetworkUtil.estaConectado && !isVisibleRestaurarSesion && !ServiceDataOffline.subiendo && cantPendientes >= 2){

                            dataVisitasOffline.ActualizarEstadoTodo();
                            // Stopping before starting makes the service go through a fresh start
                            // after the visit table's states are updated.
                            context.stopService(new Intent(context, ServiceDataOffline.class) );
                            context.startService(new Intent(context, ServiceDataOffline.class) );
                        }

                        isConnect = true;
                        break;
                    case NetworkUtil.NOT_CONNECTED:
                        isConnect = false;

                        break;
                }
                // Saved for every case, including no connection, so Conectado in Preferences
                // always mirrors isConnect.
                variables.guardarValor("Conectado",isConnect,"Conexion","Boolean");

                NetworkUtil.showMessageOfflineOnline(isConnect, toolbar, activity);
        }
    };


    /**
     * Forwards the result to permisosCheck, whose returned list is read at positions 0 and 1, so
     * it must hold at least two entries. Only the reset-GPS request code is acted on here.
     */
    @Override
    public void onRequestPermissionsResult(int REQUEST_CODE, String[] PERMISOS, int[] GRANT_RESULTS) {
        super.onRequestPermissionsResult(REQUEST_CODE, PERMISOS, GRANT_RESULTS);

        ArrayList arrayList = permisosCheck.onRequestPermissionsResult(REQUEST_CODE, PERMISOS, GRANT_RESULTS);

        Log.v("MainMenu","RESQ_CODE:" + REQUEST_CODE);
        Log.v("MainMenu","RESULT_0:" + arrayList.get(0));
        Log.v("MainMenu","RESULT_1:" + arrayList.get(1));


        if (REQUEST_CODE == Utilidad.Strins.INSTANCE.getREQUEST_CODE_RESETEAR_PERMISOS_GPS()){
            // Position 1 decides. True sets both flags, switches the label to - GPS Total and
            // starts the service.
            if ((boolean)  arrayList.get(1))
            {

                foregroundGPS = true;
                backgroundGPS = true;
                PERMISO_GPS ="- GPS Total";

               startservice();
            }
            else{
                Log.v("MainMenu","Permisos GPS Incompletos/Denegados");
                foregroundGPS = false;
                backgroundGPS = false;

                // Shows the denial dialog at most once at a time. Accepting clears the guard and
                // opens this app's settings page with request code 168.
                if (!isShowAlertGps) {
                    isShowAlertGps = true;
                          AlertDialogHelper.alertaErrorSimple(activity, getString(R.string.text_permiso_GPS), getString(R.string.debes_solucionar_yendo_a_permisos_de_aplicacion_gps), (dialogInterface, i) -> {
                           isShowAlertGps = false;
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                          intent.addCategory(Intent.CATEGORY_DEFAULT);
                          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                          startActivityForResult(intent,168);
                          dialogInterface.dismiss();
                    },getString(R.string.aceptar),false);
                }
            }

            /**Validar las vistas*/
            if(!(backgroundGPS && foregroundGPS)){
                // CAMBIAR COLOR DEL TOOLBAR
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Only with a flag false and Android 10 or later are the status bar and
                    // toolbar painted silver. The translucent flag is cleared and system-bar
                    // drawing is enabled so that setStatusBarColor takes effect.
                    Window window =activity.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(activity.getResources().getColor(R.color.silver));
                    toolbar.setBackgroundColor(activity.getResources().getColor(R.color.silver));
                }

            }

        }
    }




    /**
     * The menu is inflated only on the home item. For any other navItemIndex it stays empty,
     * though returning true still asks for it to be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (navItemIndex == 0)
        {
            getMenuInflater().inflate(R.menu.activity_menu, menu);
            try{
                if(variables.validarvalor("Sesion","Conexion")){
                   // The restore-session item and banner show when Sesion is stored as false. A
                   // missing key or a read error hides both.
                   isVisibleRestaurarSesion = ! Boolean.valueOf(String.valueOf(variables.obtenerValor("Sesion", "Conexion", "Boolean")));
                }else {
                    Log.v("MENU HOME","KEY_SESION null");
                    isVisibleRestaurarSesion = false;
                }

            }catch (Exception e){
                Log.v("MENU Excep",""+isVisibleRestaurarSesion );
                e.printStackTrace();
                isVisibleRestaurarSesion = false;
            }
            Log.v("MENU HOME",""+isVisibleRestaurarSesion );
            menu.findItem(R.id.action_restaurar_session).setVisible(isVisibleRestaurarSesion);

            // The inactive-session banner follows the same flag as the menu item. Tapping it opens
            // ActivityRestaurarSesion, the same screen as the menu action.
            View mensaje = findViewById(R.id.idLayoutMensajeSesionInactiva);

            if(isVisibleRestaurarSesion){
                Log.v("MENU","Mostrando mensaje");
                mensaje.setVisibility(View.VISIBLE);
                mensaje.setOnClickListener( view -> {
                    startActivity(new Intent(this,ActivityRestaurarSesion.class));
                });
            }else{
                mensaje.setVisibility(View.GONE);
            }



        }

        return true;
    }


    /**
     * Schedules the periodic GPS work through JobScheduler on Android 5.0 and later, or
     * AlarmManager before. It then starts GPSService unless it is already running, so repeated
     * calls repeat the scheduling but not the service start.
     */
    private void startservice()
    {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            gpsManager.setJobScheduler(context);
        } else {
            gpsManager.setAlarmManager(context);
        }

        if(!isMyServiceRunning(GPSService.class)){
            try{
                Log.v("GPSService","servicio validado iniciado");
                Intent intent = new Intent(context,GPSService.class);
                // On Android 8.0 and later this requires the service to call startForeground
                // promptly. Failures to start are only printed.
                ContextCompat.startForegroundService(context,intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else{
            Log.v("GPSService","servicio validado corriendo");
        }
    }


    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running services reported by ActivityManager and matches on the fully
        // qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }



    /*FUNCIONES DEL CICLO DE VIDA*/
    @Override
    protected void onStart() {super.onStart(); }
    /**
     * Registers broadcastReceiver for connectivity changes on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.v("MainMenu","onResume");
        // Must stay paired with the unregister in onPause; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        this.registerReceiver(this.broadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        onValidarOffline();

    }
    @Override
    public void onPause() {
        super.onPause();
        this.unregisterReceiver(this.broadcastReceiver);

        NetworkUtil.showMessageOfflineOnline(isConnect, toolbar, activity);
        // When ServerResponse is true the current network type is shown; otherwise type 3 is
        // passed instead.
        if (Boolean.parseBoolean(String.valueOf(variables.obtenerValor("ServerResponse", "Conexion","Boolean")))) {
            NetworkUtil.showTypeConnection(NetworkUtil.getConnectionStatus(context),activity);
        } else {
            NetworkUtil.showTypeConnection(3,activity);
        }

    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    @Override
    protected void onDestroy() {super.onDestroy(); }


    /**
     * An empty query restores the full list; otherwise the installed adapter filters and a new
     * adapter is built on the result. Returning false leaves the default submit handling to
     * SearchView.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        if ("".equals(s))
        {
            adapter = new AdapterFormularios(this, context, pojoFormulariosList);
        }
        else
        {
            List<PojoFormularios> lista = new AdapterFormularios(this, context, pojoFormulariosList).onFiltrarInfo(s);
            adapter = new AdapterFormularios(this, context, lista);
        }
        rvFormularios.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return false;
    }


    /**
     * Applies the same rule as onQueryTextSubmit on every keystroke, so the list narrows as the
     * user types and deleting all text restores pojoFormulariosList.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        if ("".equals(s))
        {
            adapter = new AdapterFormularios(this, context, pojoFormulariosList);
        }
        else
        {
            List<PojoFormularios> lista = new AdapterFormularios(this, context, pojoFormulariosList).onFiltrarInfo(s);
            adapter = new AdapterFormularios(this, context, lista);
        }
        rvFormularios.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return false;
    }

    /**
     * Callback from permisosCheck after validarPermisos. Both GPS flags start true with the label
     * - GPS Total, and a full grant starts the service. In every case the resulting label is sent
     * to the presenter with the device id.
     */
    @Override
    public void onResultadoPermisos(boolean b, Map<String, Boolean> map) {

        Log.v("MainMenu","Permisos RESULT:" + b);


        foregroundGPS = true;
        backgroundGPS = true;
        PERMISO_GPS ="- GPS Total";
        if (b)
        {
            startservice();
        }else{

            // Only an explicit false for background location lowers the level to - GPS Parcial and
            // paints the bars silver on Android 10 and later. If the key is absent or granted, the
            // full label stays and no service is started.
            if(map.containsKey(Manifest.permission.ACCESS_BACKGROUND_LOCATION)){
                if (!map.get(Manifest.permission.ACCESS_BACKGROUND_LOCATION)){
                    Log.v("MainMenu","Permisos GPS Incompletos/Denegados");
                    backgroundGPS = false;
                    PERMISO_GPS ="- GPS Parcial";
                    // CAMBIAR COLOR DEL TOOLBAR
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Window window =activity.getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.setStatusBarColor(activity.getResources().getColor(R.color.silver));
                        toolbar.setBackgroundColor(activity.getResources().getColor(R.color.silver));
                    }

                }
            }



        }

        MainPresenter.onUpdateGPSPermiso(imei,PERMISO_GPS);
    }


    /**
     * Compares cantPendientes, counted once in onCreate, against the limit. For example, 3 photos
     * + 1 visit + 1 GPS row = 5 meets the default 5, so the alert shows 5 pending and true is
     * returned; a count of 4 returns false with no dialog.
     */
    @Override
    public boolean validarPendientesExcedidos() {

        boolean exeden = false;
        Log.v("PENDIENTES",cantPendientes +"-"+cantPendientesPermitidos );
       if(cantPendientes>= cantPendientesPermitidos){
            AlertDialogHelper.alertaNPendientesPorSincronizar(this,cantPendientes);
           exeden = true;
        }
        return exeden;
    }

    private void toggleFab() {}


}
