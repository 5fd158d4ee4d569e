/*
 * Login screen that first links the device to a server through a connection code, then signs the
 * user in and seeds local databases before opening the main menu. onCreate either sends a stored
 * session straight to ActivityMainMenu or prepares the form, checking permissions, GPS and whether
 * configuration was already downloaded. CargarConfiguracion and LoguearUsuario hand input to the
 * Login.Presenter, while ConfigurarAcceso and VerRespuesta take its results, persist server URLs,
 * user, permissions, parameters and table-sync markers, and switch the UI. The flag isDescargado,
 * kept both in a field and in Preferences, decides which half of the form is usable, and
 * onCLickResetCodigoConexion returns to the unconfigured state. Download receivers are registered
 * in onResume and removed in onPause.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Seguridad.View;

import android.Manifest;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;

import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.google.android.gms.location.LocationListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.EventListener;
import com.veltetra.safetytrackteshbosscrmoficial.API.ApiAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ActualizacionesTablaModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PermisosModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Response.ConfiguracionResponse;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDParametrosGenerales;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPermisos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSafetytrack;
import com.veltetra.safetytrackteshbosscrmoficial.APP.SessionManager;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.BoxLoaderView;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.GPS.GPSTracker;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.BasesDatos.BorrarBasesDatos;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.Seguridad.Interface.Login;
import com.veltetra.safetytrackteshbosscrmoficial.Seguridad.Model.LoginUser;
import com.veltetra.safetytrackteshbosscrmoficial.Seguridad.Presenter.LoginPresenter;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.components.DataParcial;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.PermisosCheck;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the Login.View for the presenter, as the scroll listener for the collapsing app bar, and
 * as the receiver of permission results from PermisosCheck.
 */
public class ActivityLogin extends AppCompatActivity implements Login.View, AppBarLayout.OnOffsetChangedListener, PermisosCheck.ResultadoPermisosListener {

    Context context = this;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private TextView mTitle;
    private LinearLayout mTitleContainer;
    /**
     * Tracks whether the collapsed toolbar title is faded in, so handleToolbarTitleVisibility
     * animates only when the state actually changes. It starts false because onCreate hides the
     * title at once.
     */
    private boolean mIsTheTitleVisible = false;
    /**
     * Tracks whether the expanded title block is shown. handleAlphaOnTitle reads it to avoid
     * restarting the same fade on every scroll event.
     */
    private boolean mIsTheTitleContainerVisible = true;
    private String PREFS_KEY_SESSION = "VariablesSesion";
    private String mensajelogout;
    private SessionManager session;
    /**
     * Presenter
     */
    Login.Presenter loginPresenter;
    /**
     * Sent as the session-closing flag on the first login attempt. It is never reassigned in this
     * class, so that first call always passes false. The retry in VerRespuesta passes the
     * response's own value instead.
     */
    private boolean isLoginCerrarSesion = false;
    /**
     * Componente de Carga
     */
    CardView cvcarga;
    /**
     * Loader shown inside cvcarga while a login request is pending. VerRespuesta hides the card
     * again.
     */
    BoxLoaderView barraprogreso;
    /**
     * Componentes de Vista
     */
    AppCompatEditText etUserName, etPassword, etCodigo;
    Button btnLogin;
    AppCompatImageView ivpassword;
    LinearLayout SeccionIP;
    ImageView ivIconConexion;
    View parentLayout;
    /**
     * Fade length in milliseconds for the title animations. onCreate passes 0 instead, so the
     * initial hide happens immediately.
     */
    private static final int ALPHA_ANIMATIONS_DURATION = 200;
    /**
     * Scroll fraction at which the toolbar title fades in. With a total scroll range of 400 px,
     * the title appears once the offset reaches 360 px.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.9f;
    /**
     * Scroll fraction at which the large title block fades out. With a 400 px range, that happens
     * at a 120 px offset.
     */
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
    /**
     * Datos Android
     */
    LocationManager locationManager;
    /**
     * Holds the GPS prompt built by alertNoGps, so onDestroy can dismiss it if it is still open.
     */
    AlertDialog alert = null;
    /**
     * Filled in onCreate with Settings.Secure.ANDROID_ID and sent with every login request.
     */
    public String imei;
    /**
     * bateria is read once in onCreate and reused for both login calls, so it is not refreshed
     * between attempts. token is fetched again right before each request.
     */
    String bateria, token;
    LocationListener locationListener;
    /**
     * Variables de Configuracion
     */
    String PREFS_KEY = "ConfigServer", PREFS_KEY_GPS = "LocationServices";
    /**
     * True once a configuration for a connection code has been stored. It is loaded from
     * Preferences in onCreate, set through ConfigurarAcceso, and cleared by
     * onCLickResetCodigoConexion.
     */
    boolean isDescargado = false;
    /**
     * URL of the logo received in the configuration response. DescargarImagen reads it.
     */
    String UrlLogo = "";
    /**
     * Base de Datos
     */
    BDSafetytrack dataPrincipal = new BDSafetytrack(this);
    /**
     * These helpers are built in field initializers with the activity as their context, so they
     * exist before onCreate runs.
     */
    BDLogin dataLogin = new BDLogin(this);
    BDPermisos datapermisos = new BDPermisos(this);
    GetFecha fecha = new GetFecha();
    /**
     * Variables de Descargas
     */
    private String Directorio_Galeria = Utilidad.Strins.INSTANCE.getDIR_APP();
    /**
     * Assigned in onResume. DescargarImagen depends on it, which works because configuration can
     * only arrive after the screen has resumed.
     */
    private DownloadManager mgr = null;
    /**
     * Id returned by the last DownloadManager enqueue, or -1 before any download is queued.
     */
    private long lastDownload = -1L;
    /**
     * Key/value store used throughout with a group name ("Conexion" or "Configuracion") and a type
     * name that must match between writes and reads.
     */
    Preferences variables = new Preferences(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Firebase is initialized before any Messaging or Crashlytics call the login flow makes
        // later.
        FirebaseApp.initializeApp(getApplicationContext());
        // Registers this activity for permission results, so onResultadoPermisos is called once
        // the user answers a request.
        permisosCheck.initListener(this);
        setContentView(R.layout.activity_login);
        // Resets the connection flags in the "Conexion" group to true each time the screen opens.
        // These are separate from the same-named keys in the "Configuracion" group.
        variables.guardarValor("Conectado", true, "Conexion", "Boolean");
        variables.guardarValor("ServerResponse", true, "Conexion", "Boolean");
        variables.guardarValor("Mensaje", true, "Conexion", "Boolean");
        // Marks the user as not logged in for the GPS preferences. It is switched back to "true"
        // only when a stored session is reused or a login succeeds.
        guardarValorGPS(context, "LOGIN", "false");

        // An intent carrying "logoutmsg" means this screen was opened by a logout, so the message
        // is shown in a dialog.
        if (getIntent().getStringExtra("logoutmsg") != null) {
            mensajelogout = getIntent().getStringExtra("logoutmsg");
            onShowMensaje(mensajelogout, "Intento de deslogueo");
        }

        parentLayout = findViewById(android.R.id.content);
        imei = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        /**
         * Relacionar con componentes de Vista
         */
        etUserName = (AppCompatEditText) findViewById(R.id.idEditTxtUserName);
        etPassword = (AppCompatEditText) findViewById(R.id.idEditTxtPassword);
        cvcarga = (CardView) findViewById(R.id.cv_loading);
        barraprogreso = (BoxLoaderView) findViewById(R.id.blv);
        btnLogin = (Button) findViewById(R.id.idButtonLogin);
        SeccionIP = (LinearLayout) findViewById(R.id.idSeccionConexion);
        ivIconConexion = (ImageView) findViewById(R.id.idImageViewConexion);
        etCodigo = (AppCompatEditText) findViewById(R.id.idEditTxtConexion);
        /**
         * Batería Celular
         */
        bateria = String.valueOf(getBatteryLevel());

        /**
         * Scroll Appbar
         */
        initToolbar();
        mAppBarLayout.addOnOffsetChangedListener(this);
        startAlphaAnimation(mTitle, 0, View.INVISIBLE);
        /**
         * Presenter Login
         */
        loginPresenter = new LoginPresenter(this, context);
        /**
         * Administración Session
         */
        session = new SessionManager(context);
        // Session shortcut: a logged-in session with a stored user goes straight to the main menu.
        // Otherwise the session flag is cleared and partial data is reset. finish() does not leave
        // onCreate, so the setup below still runs for this instance.
        if (session.isLoggedIn()) {
            /**
             * Session de logueo Activa
             */
            BDLogin dataLogin = new BDLogin(this);
            String[] registro = dataLogin.ObtenerUsuario();
            Log.v("LOGIN", dataLogin.ObtenerUsuario()[0]);

            if (registro[0] != "") {
                guardarValorGPS(context, "LOGIN", "true");
                Intent intent = new Intent(context, ActivityMainMenu.class);
                intent.putExtra("logout", "false");
                startActivity(intent);
                finish();
            } else {
                session.setLogin(false);
                DataParcial dataParcial = new DataParcial(context, "");
                dataParcial.onReset();
            }
        } else {
            // Without a session, partial data is reset. Permissions are then checked in stages:
            // location first, then storage. Only when both are held is the app folder created
            // right away; otherwise the matching request or popup is shown, and
            // onResultadoPermisos continues from there.
            DataParcial dataParcial = new DataParcial(context, "");
            dataParcial.onReset();
            if (permisosCheck.checkPermisos(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION))) {
                if (permisosCheck.checkPermisos(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))) {
                    inicializarConfiguracion();
                } else {
                    permisosCheck.validarPermisos();
                }
            } else {
                permisosCheck.onAlertPopupPermisosGPS();
            }
        }
        /**
         * Activar GPS
         */
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Login stays disabled while the GPS provider is off. The dialog buttons in alertNoGps and
        // errorAlertNoGps are the only places that enable it again.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            btnLogin.setEnabled(false);
            alertNoGps();
        }
        /**
         * Estado de la configuración descargada
         */
        try {
            // A missing value or a failed cast is treated as not downloaded, so the
            // connection-code section is shown.
            isDescargado = (boolean) variables.obtenerValor("isDescargado", "Configuracion", "Boolean");
        } catch (Exception e) {
            isDescargado = false;
        }

        // Unconfigured state: only the connection-code section is usable, the login button is
        // hidden, and the credential fields stay disabled until ConfigurarAcceso accepts a code.
        if (!isDescargado) {
            SeccionIP.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.GONE);
            etPassword.setEnabled(false);
            etUserName.setEnabled(false);
            ivIconConexion.setColorFilter(context.getResources().getColor(R.color.conect_orange));
            SnackbarManager.show(
                    Snackbar.with(context)
                            .text(getString(R.string.cargarcodigoserver))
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

                                }

                                @Override
                                public void onDismissByReplace(Snackbar snackbar) {

                                }

                                @Override
                                public void onDismissed(Snackbar snackbar) {

                                }
                            }), ActivityLogin.this);
        } else {
            // Configured state: the stored code is shown read-only and the connection icon is
            // green.
            etCodigo.setEnabled(false);
            etCodigo.setText((String) variables.obtenerValor("Codigo", "Configuracion", "String"));
            etCodigo.setTextColor(context.getResources().getColor(R.color.silver));
            ivIconConexion.setColorFilter(context.getResources().getColor(R.color.connect_green));
            ivIconConexion.setEnabled(false);
        }

        /**
         * Verificar si la app está actualizada
         */
        try {
            // Compares the stored "VersionNameApp" parameter with "5.0.3". When it is lower,
            // AppUpdater checks Google Play and reports through a notification. Any failure, such
            // as a missing parameter, is swallowed so that onCreate is not interrupted.
            BDParametrosGenerales parametrosGenerales = new BDParametrosGenerales(context);
            String versionName = parametrosGenerales.ObtenerValor("VersionNameApp");
            if (Utilidad.Strins.INSTANCE.compararVersiones(versionName, "5.0.3") < 0) {
                AppUpdater appUpdater = new AppUpdater(context)
                        .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                        .setDisplay(Display.NOTIFICATION)
                        .showAppUpdated(true);

                appUpdater.start();
            }
        } catch (Exception e) {

        }


        /**
         * Permiso GPS Background - Foreground
         */
        if (permisosCheck.checkPermisos(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION))) {
            PERMISO_GPS = "";
        }
    }

    /**
     * Field initializers run when the object is constructed, whatever their position in the
     * source, so this instance is ready when onCreate calls initListener.
     */
    PermisosCheck permisosCheck = PermisosCheck.Companion.getInstance(this);
    boolean foregroundGPS = false;
    boolean backgroundGPS = false;
    /**
     * Last argument of every loguearUsuario call. It is set by onCreate and by
     * onResultadoPermisos.
     */
    String PERMISO_GPS = "- GPS Denegado";
    /**
     * The flags are first set as if everything was granted, then lowered when the
     * background-location entry is present and false. If all permissions are granted, the app
     * folder is created. If some other permission is denied but background location is not, the
     * label stays "- GPS Total" and no folder is created.
     */
    @Override
    public void onResultadoPermisos(boolean todosConcedidos, Map<String, Boolean> permisos) {
        /**
         * Retorno de Permisos
         * todosConcedidos: true si todos los permisos fueron concedidos
         * permisos: Mapa con los permisos concedidos y denegados
         */
        foregroundGPS = true;
        backgroundGPS = true;
        PERMISO_GPS = "- GPS Total";
        if (todosConcedidos) {
            inicializarConfiguracion();
        } else {
            // Verificar específicamente el GPS de background
            if (permisos.containsKey(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                if (!permisos.get(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    // El permiso de background no fue concedido
                    Log.v("LOGIN", "Permisos GPS Incompletos/Denegados");
                    backgroundGPS = false;
                    PERMISO_GPS = "- GPS Parcial";
                }
            }
        }
    }


    /**
     * Configuración
     */
    public void CargarConfiguracion(View view) {
        // Does nothing when a configuration is already stored. An empty code shows a snackbar
        // instead of calling the presenter. The outcome of a request is applied in
        // ConfigurarAcceso, the Login.View callback for a ConfiguracionResponse.
        if (!isDescargado) {
            if (etCodigo.getText().toString().length() > 0) {
                loginPresenter.CargarConfig(etCodigo.getText().toString());
            } else {
                SnackbarManager.show(
                        Snackbar.with(context)
                                .text("Código Conexión Vacio")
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

                                    }

                                    @Override
                                    public void onDismissByReplace(Snackbar snackbar) {

                                    }

                                    @Override
                                    public void onDismissed(Snackbar snackbar) {

                                    }
                                }), ActivityLogin.this);
            }

        }
    }

    /**
     * Obtener Porcentaje de Batería
     */
    public float getBatteryLevel() {
        // Passing a null receiver returns the sticky ACTION_BATTERY_CHANGED intent without
        // registering anything, so there is nothing to unregister later.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Valor por defecto si no hay lectura de batería
        if (level == -1 || scale == -1) {
            return 50.0f;
        }

        // Scales level by scale into a percentage. For example, level 90 with scale 200 gives
        // 90/200*100 = 45.0. When either extra is missing (-1), the fixed 50.0 above is returned
        // instead.
        return ((float) level / (float) scale) * 100.0f;
    }

    /**
     * Logueo
     */
    public void LoguearUsuario(View view) {
        // Checks a different pair than onCreate: fine location plus storage write. If either is
        // missing, a permission request is started and no login is attempted.
        if (!permisosCheck.checkPermisos(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            permisosCheck.validarPermisos();
        } else {
            FirebaseMessaging.getInstance().subscribeToTopic("safetytrack");
            // The push token and the current GPS coordinates are gathered right before validation,
            // so the token check in validarCampos sees the newest value.
            token = FirebaseInstanceId.getInstance().getToken();
            GPSTracker gps = new GPSTracker(context);
            // validarCampos returns true when it finds errors, so the request goes out only on
            // false. The loader replaces the button until VerRespuesta restores it.
            if (!validarCampos()) {
                cvcarga.setVisibility(View.VISIBLE);
                btnLogin.setEnabled(false);
                btnLogin.setVisibility(View.GONE);
                barraprogreso.setSpeed(20);
                loginPresenter.loguearUsuario(etUserName.getText().toString(), etPassword.getText().toString(), imei, bateria, token
                        , String.valueOf(gps.getLatitude()), String.valueOf(gps.getLongitude()), fecha.getFechaActual(), isLoginCerrarSesion, "0", PERMISO_GPS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Inicializar Configuración, Crear la Carpeta
     */
    private void inicializarConfiguracion() {
        // Creates the app folder and any missing parents. mkdirs reports failure through its
        // return value, which is not checked here.
        File folder = new File(Directorio_Galeria);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * Validar Campos de Logueo
     */
    private boolean validarCampos() {
        // Collects every problem instead of stopping at the first one, so the user sees all
        // missing fields in a single dialog. Returns true when at least one error was found.
        boolean isErrores = false;
        List<String> mListaMsm = new ArrayList<>();
        // Only an empty token is reported here. Any other value passes this check.
        if ("".equals(token)) {
            isErrores = true;
            mListaMsm.add("Token no ha cargado por conexión a la red. Valida tu conexión y reinicia la app.");
        }

        if (etUserName.getText().toString().trim().length() <= 0) {
            isErrores = true;
            etUserName.setError("Campo Vacio");
            mListaMsm.add("Falta Llenar el Campo Nombre de Usuario.");
        }
        if (etPassword.getText().toString().trim().length() <= 0) {
            isErrores = true;
            etPassword.setError("Campo Vacio");
            mListaMsm.add("Falta Llena el Campo Contraseña.");
        } else if (etPassword.getText().toString().trim().length() < 5 || etPassword.getText().toString().trim().length() > 10) {
            isErrores = true;
            etPassword.setError("Contraseña no Válida");
            mListaMsm.add("Recuerda que la longitud minima de una contraseña es de 5 caracteres y maximo de 10.");
        }
        if (isErrores) {
            AlertDialogHelper.alertaCamposObligatorios(this, mListaMsm, null);
        }
        return isErrores;
    }

    @Override
    public void VerRespuesta(LoginUser usuario) {
        // The UI is updated through runOnUiThread, so this callback can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cvcarga.setVisibility(View.GONE);
                btnLogin.setEnabled(true);
                btnLogin.setVisibility(View.VISIBLE);
                // Success needs no error and isLogin false. When isLogin is true, the server
                // reported an existing session, which the else branch handles.
                if (!usuario.isError() && !usuario.isLogin()) {
                    RegistrarArchivoJSON();
                    dataPrincipal.AnadirRegistro("login", fecha.getFechaActual(), "1", "Login");
                    // Login and permission tables are emptied before inserting, so only the
                    // current user's row and permissions remain.
                    dataLogin.BorrarTablaLogin();
                    datapermisos.BorrarTablaPermisos();
                    dataLogin.AnadirRegistro(usuario.getIduser(), usuario.getIdperfil(),
                            usuario.getClienteid(), usuario.getNombreperfil(), usuario.getEmail(),
                            etUserName.getText().toString(), usuario.getNombreusuario(), usuario.getFoto());


                    //RECORRER PERMISOS
                    for (int i = 0; i < usuario.getPermisos().size(); i++) {
                        PermisosModel permisos = usuario.getPermisos().get(i);
                        datapermisos.AnadirRegistro(permisos.getIdApp(), permisos.getNombre_app(),
                                permisos.getLabel_app(), permisos.getPermiso(), permisos.getModuloid());
                    }
                    //GUARDAR PARAMETROS
                    BDParametrosGenerales datosParametros = new BDParametrosGenerales(context);
                    // General parameters are replaced wholesale by the set returned with the user.
                    // This set includes the VersionNameApp value that onCreate later reads.
                    datosParametros.BorrarParametros();
                    for (int i = 0; i < usuario.getParametros().size(); i++) {
                        datosParametros.AnadirRegistro(usuario.getParametros().get(i).getNombre(),
                                usuario.getParametros().get(i).getValor());
                    }

                    com.google.android.material.snackbar.Snackbar.make(parentLayout, usuario.getMensaje(), com.google.android.material.snackbar.Snackbar.LENGTH_LONG).show();
                    // Registers each catalog table with a "0" marker so later synchronization
                    // knows to load it. The module-specific tables below are registered only when
                    // the user has permission for that module, and are dropped otherwise.
                    dataPrincipal.AnadirRegistro("Clientes", "", "0", "Clientes");
                    dataPrincipal.AnadirRegistro("parametrosgenerales", "", "0", "Parametros");
                    dataPrincipal.AnadirRegistro("notificaciones", "", "0", "Notificaciones");
                    dataPrincipal.AnadirRegistro("departamento", "", "0", "Departamento");
                    dataPrincipal.AnadirRegistro("sede", "", "0", "Sede");
                    dataPrincipal.AnadirRegistro("Ciudades", "", "0", "Ciudad");
                    dataPrincipal.AnadirRegistro("dependencisa", "", "0", "Dependencia");
                    dataPrincipal.AnadirRegistro("tb_equivalencias", "", "0", "Equivalencias");
                    dataPrincipal.AnadirRegistro("tb_puestos", "", "0", "Puestos");
                    //Nuevas TAblas Ronda
                    dataPrincipal.AnadirRegistro("Formulario", "", "0", "Formulario");
                    dataPrincipal.AnadirRegistro("Grupo", "", "0", "Grupo");
                    dataPrincipal.AnadirRegistro("preguntas", "", "0", "Preguntas");
                    //COP
                    if (datapermisos.ObtenerPermisosModulo("1")) {
                        dataPrincipal.AnadirRegistro("tipo_gestion", "", "0", "Tipo Gestión");
                        dataPrincipal.AnadirRegistro("TipoNovedad", "", "0", "Tipo Novedad");
                        dataPrincipal.AnadirRegistro("VerifciacionEstado", "", "0", "Verificacion y Estado");
                        dataPrincipal.AnadirRegistro("tipo_visita_cop", "", "0", "Tipo Visita");
                        dataPrincipal.AnadirRegistro("tipo_evento_cop", "", "0", "Tipo Evento");
                        dataPrincipal.AnadirRegistro("calificacion_preguntas", "", "0", "Preguntas Actas");
                        dataPrincipal.AnadirRegistro("calificacion_preguntas_dina", "", "0", "Preguntas Calificación");
                        dataPrincipal.AnadirRegistro("partes_vehiculo", "", "0", "Partes Vehiculo");
                        dataPrincipal.AnadirRegistro("COP_Tipo_Vehiculo", "", "0", "Tipo Vehiculo");
                        dataPrincipal.AnadirRegistro("punto_ronda", "", "0", "Puntos Ronda");
                        dataPrincipal.AnadirRegistro("TipoTipificacionGeneral", "", "0", "Tipificación General");
                        dataPrincipal.AnadirRegistro("TipoTipificacionEspecifica", "", "0", "Tipificación Específica");
                        dataPrincipal.AnadirRegistro("COP_Tipo_Tiempo", "", "0", "Tiempo Actividad");
                    } else {
                        dataPrincipal.BorrarTablasPerfil("tipo_gestion");
                        dataPrincipal.BorrarTablasPerfil("TipoNovedad");
                        dataPrincipal.BorrarTablasPerfil("VerifciacionEstado");
                        dataPrincipal.BorrarTablasPerfil("tipo_visita_cop");
                        dataPrincipal.BorrarTablasPerfil("tipo_evento_cop");
                        dataPrincipal.BorrarTablasPerfil("calificacion_preguntas");
                        dataPrincipal.BorrarTablasPerfil("calificacion_preguntas_dina");
                        dataPrincipal.BorrarTablasPerfil("partes_vehiculo");
                        dataPrincipal.BorrarTablasPerfil("COP_Tipo_Vehiculo");
                        dataPrincipal.BorrarTablasPerfil("punto_ronda");
                        dataPrincipal.BorrarTablasPerfil("TipoTipificacionGeneral");
                        dataPrincipal.BorrarTablasPerfil("TipoTipificacionEspecifica");
                        dataPrincipal.BorrarTablasPerfil("COP_Tipo_Tiempo");
                    }
                    //PQR
                    if (datapermisos.ObtenerPermisosModulo("2")) {
                        dataPrincipal.AnadirRegistro("PQR_Tipos_requerimiento", "", "0", "Tipos Requerimiento");
                        dataPrincipal.AnadirRegistro("PQR_Prioridad_requerimiento", "", "0", "Prioridades");
                        dataPrincipal.AnadirRegistro("TipoClientePqr", "", "0", "Tipo Cliente Pqr");
                    } else {
                        dataPrincipal.BorrarTablasPerfil("PQR_Tipos_requerimiento");
                        dataPrincipal.BorrarTablasPerfil("PQR_Prioridad_requerimiento");
                        dataPrincipal.BorrarTablasPerfil("TipoClientePqr");
                    }
                    //Mybusiness
                    if (datapermisos.ObtenerPermisosModulo("3")) {
                        dataPrincipal.AnadirRegistro("prospecto", "", "0", "Cliente Prospecto");
                        dataPrincipal.AnadirRegistro("Tipo_Cliente", "", "0", "Tipo Cliente");
                        dataPrincipal.AnadirRegistro("tipo_sector", "", "0", "Tipo Sector");
                        dataPrincipal.AnadirRegistro("tipo_Servicio", "", "0", "Tipo Servicio");
                        dataPrincipal.AnadirRegistro("servicio", "", "0", "Servicio");
                        dataPrincipal.AnadirRegistro("cqalendario", "", "0", "Calendario");
                    } else {
                        dataPrincipal.BorrarTablasPerfil("prospecto");
                        dataPrincipal.BorrarTablasPerfil("Tipo_Cliente");
                        dataPrincipal.BorrarTablasPerfil("tipo_sector");
                        dataPrincipal.BorrarTablasPerfil("tipo_Servicio");
                        dataPrincipal.BorrarTablasPerfil("servicio");
                        dataPrincipal.BorrarTablasPerfil("cqalendario");
                    }

                    //RECORRER ACTUALIZACIONES DE TABLAS
                    for (int i = 0; i < usuario.getActualizacionesTablaModel().size(); i++) {
                        ActualizacionesTablaModel actualizacionesTablaModel = usuario.getActualizacionesTablaModel().get(i);
                        dataPrincipal.onValidarActualizaciones(actualizacionesTablaModel.getTabla(), actualizacionesTablaModel.getFecha(), context);
                    }
                    //CRASHLYTICS
                    FirebaseCrashlytics.getInstance().setUserId(usuario.getIduser());
                    FirebaseCrashlytics.getInstance().setCustomKey("cod_conexion", (String) variables.obtenerValor("Codigo", "Configuracion", "String"));
                    FirebaseCrashlytics.getInstance().setCustomKey("perfil", usuario.getNombreperfil());
                    FirebaseCrashlytics.getInstance().setCustomKey("id_user", usuario.getIduser());
                    FirebaseCrashlytics.getInstance().setCustomKey("correo", usuario.getEmail());

                    // Persists the logged-in state in three places: the GPS preference, the
                    // "Sesion" flag, and SessionManager. The next onCreate uses SessionManager to
                    // skip this screen.
                    guardarValorGPS(context, "LOGIN", "true");
                    variables.guardarValor("Sesion", true, "Conexion", "Boolean");
                    variables.guardarValor("ForzarDeslogueo", false, "Conexion", "Boolean");
                    session.setLogin(true);
                    Intent intent = new Intent(context, ActivityMainMenu.class);
                    intent.putExtra("logout", "false");
                    startActivity(intent);
                    finish();

                } else {
                    // A user id of "0", or isLogin false with an error, is shown as a plain
                    // message. Only a real user id together with isLogin true leads to the
                    // other-device dialog.
                    if ("0".equals(usuario.getIduser()) || !usuario.isLogin()) {
                        com.google.android.material.snackbar.Snackbar.make(parentLayout, usuario.getMensaje(), com.google.android.material.snackbar.Snackbar.LENGTH_LONG).show();

                    } else {
                        // When the user confirms, the login is repeated with fresh token and
                        // coordinates, this time passing the response's isLogin (true here) and
                        // its user id instead of false and "0".
                        AlertDialogHelper.alertaSesionActivaEnOtroDispositivo(ActivityLogin.this, (alertDialogHelper, alertDialog) -> {
                            ActivityLogin.this.runOnUiThread(() -> {
                            });
                            alertDialogHelper.dismiss();
                            FirebaseMessaging.getInstance().subscribeToTopic("safetytrack");
                            token = FirebaseInstanceId.getInstance().getToken();
                            GPSTracker gps = new GPSTracker(context);
                            cvcarga.setVisibility(View.VISIBLE);
                            btnLogin.setEnabled(false);
                            btnLogin.setVisibility(View.GONE);
                            barraprogreso.setSpeed(20);
                            loginPresenter.loguearUsuario(etUserName.getText().toString(), etPassword.getText().toString(), imei, bateria, token
                                    , String.valueOf(gps.getLatitude()), String.valueOf(gps.getLongitude()), fecha.getFechaActual(), usuario.isLogin(), usuario.getIduser(), PERMISO_GPS);
                        });
                    }
                }
            }
        });
    }

    /**
     * Writes the stored server and project URLs as JSON into Safetytrack.json in the app folder,
     * overwriting any earlier file. Failures are only printed, so login goes on without the file.
     */
    private void RegistrarArchivoJSON() {
        JSONObject data = new JSONObject();
        try {
            // Reads "ServerResponse" from the "Configuracion" group, where ConfigurarAcceso stores
            // the server URL. It is not the Boolean of the same name in "Conexion".
            data.put("Server", (String) variables.obtenerValor("ServerResponse", "Configuracion", "String"));
            data.put("Project", (String) variables.obtenerValor("Proyecto", "Configuracion", "String"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            FileWriter fileWriter = new FileWriter(Directorio_Galeria + "/Safetytrack.json");
            fileWriter.write(data.toString());
            fileWriter.flush();
            fileWriter.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ConfigurarAcceso(ConfiguracionResponse configuracionresponse) {
        if (!configuracionresponse.isError()) {
            // Both URLs must be non-empty for the code to be accepted. Otherwise isDescargado is
            // stored as false and the icon turns red.
            if (!configuracionresponse.getUrlProject().equals("") && !configuracionresponse.getUrlServer().equals("")) {
                com.google.android.material.snackbar.Snackbar.make(parentLayout, configuracionresponse.getMensaje(), com.google.android.material.snackbar.Snackbar.LENGTH_LONG).show();
                etCodigo.setEnabled(false);
                btnLogin.setVisibility(View.VISIBLE);
                etPassword.setEnabled(true);
                etUserName.setEnabled(true);
                String dominio = configuracionresponse.getUrlServer().replace("https://", "").replace("http://", "");
                String[] subdominio = dominio.split("\\.");
                Log.v("SUBDOMINIO", subdominio[0].toString());
                variables.guardarValor("Proyecto", configuracionresponse.getUrlProject(), "Configuracion", "String");
                variables.guardarValor("ServerResponse", configuracionresponse.getUrlServer(), "Configuracion", "String");
                variables.guardarValor("isDescargado", true, "Configuracion", "Boolean");
                variables.guardarValor("Codigo", etCodigo.getText().toString(), "Configuracion", "String");
                variables.guardarValor("Logo", configuracionresponse.getUrlLogo(), "Configuracion", "String");
                variables.guardarValor("Subdominio", subdominio[0].toString(), "Configuracion", "String");
                // The server and project are also written to the "ConfigServer" preferences with
                // commit, which writes synchronously before the code continues.
                getSharedPreferences(PREFS_KEY, MODE_PRIVATE).edit().putString("SERVER", configuracionresponse.getUrlServer()).putString("PROJECT", configuracionresponse.getUrlProject()).commit();
                UrlLogo = configuracionresponse.getUrlLogo();
                // Starts the logo download using UrlLogo set on the line above. mgr was assigned
                // in onResume.
                DescargarImagen();
                ivIconConexion.setColorFilter(context.getResources().getColor(R.color.connect_green));
            } else {
                com.google.android.material.snackbar.Snackbar.make(parentLayout, "Variables del Servidor sin configurar. Contacte Administrador", com.google.android.material.snackbar.Snackbar.LENGTH_LONG).show();
                variables.guardarValor("isDescargado", false, "Configuracion", "Boolean");
                ivIconConexion.setColorFilter(context.getResources().getColor(R.color.conect_red));
            }
        } else {
            com.google.android.material.snackbar.Snackbar.make(parentLayout, configuracionresponse.getMensaje(), com.google.android.material.snackbar.Snackbar.LENGTH_LONG).show();
            variables.guardarValor("isDescargado", false, "Configuracion", "Boolean");
            ivIconConexion.setColorFilter(context.getResources().getColor(R.color.conect_red));
        }

    }

    private void onShowMensaje(String msg, String msgAutoCierre) {
        AlertDialogHelper.alertaErrorSimple(this, msgAutoCierre, msg,
                (alertDialogHelper, alertDialog) -> alertDialogHelper.dismiss(), getString(R.string.aceptar), false);
    }

    /**
     * Descarga de Logo
     */
    private void DescargarImagen() {
        // Only absolute http or https URLs are downloaded. A null value or any other scheme is
        // silently skipped.
        if (UrlLogo == null || !(UrlLogo.startsWith("http://") || UrlLogo.startsWith("https://"))) {
            return;
        }
        Uri uri = Uri.parse(UrlLogo);
        // The logo is saved as logo.jpg in the public Pictures directory, over Wi-Fi or mobile
        // data but not while roaming. The enqueue id is kept in lastDownload.
        lastDownload = mgr.enqueue(new DownloadManager.Request(uri)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setTitle("Descargando")
                .setDescription("Almacenando logo")
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "logo.jpg"));
    }

    /**
     * Reacts to every ACTION_DOWNLOAD_COMPLETE broadcast, without comparing against lastDownload.
     * It posts a notification with fixed id 455, so repeated completions replace the same
     * notification.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // The channel is created before building the notification, and its id must match the
            // id passed to the builder. Creating a channel that already exists does not duplicate
            // it.
            createNotificationChannel();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "veltetra")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Foto Logo")
                    .setContentText("Descarga Completada");
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(455, builder.build());
        }
    };

    BroadcastReceiver onNotificationClick = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Shown when a download notification is tapped.
            Toast.makeText(ctxt, "Estamos de4scargando tus fotos", Toast.LENGTH_LONG).show();
        }
    };


    /**
     * Binds the collapsing-toolbar views. It must run before onCreate attaches the offset listener
     * and hides mTitle.
     */
    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        mTitle = (TextView) findViewById(R.id.main_textview_title);
        mTitleContainer = (LinearLayout) findViewById(R.id.main_linearlayout_title);

        mAppBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        // verticalOffset is zero or negative while collapsing, hence the abs. For example, a -360
        // offset in a 400 px range gives 0.9. With a zero range and zero offset the ratio is NaN,
        // both threshold tests fail, and the title stays hidden while the container stays shown.
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_menu, menu);
        return true;
    }

    /**
     * The title fades in at or above 0.9 and fades out below it. The flag means the animation
     * starts only on the crossing, not on every scroll event.
     */
    private void handleToolbarTitleVisibility(float percentage) {
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {

            if (!mIsTheTitleVisible) {
                startAlphaAnimation(mTitle, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleVisible = true;
            }

        } else {

            if (mIsTheTitleVisible) {
                startAlphaAnimation(mTitle, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleVisible = false;
            }
        }
    }

    /**
     * The title block fades out at or above 0.3 and back in below it, also only when its flag
     * changes.
     */
    private void handleAlphaOnTitle(float percentage) {
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if (mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleContainerVisible = false;
            }

        } else {

            if (!mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    /**
     * Only alpha is animated. setFillAfter keeps the final opacity, while the view's visibility
     * property is left unchanged.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    /**
     * Validar GPS Encendido
     */
    public void alertNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled. "Si" opens location settings and re-enables login
        // immediately, without checking that GPS was actually turned on. "No" leads to the second
        // dialog.
        builder.setMessage("El sistema GPS está Desactivado, ¿Desea Activarlo?")
                .setCancelable(false)
                .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        btnLogin.setEnabled(true);

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        errorAlertNoGps();
                    }
                });
        alert = builder.create();
        alert.show();
    }

    /**
     * Follow-up prompt after a refusal. Its only button opens location settings and re-enables
     * login.
     */
    public void errorAlertNoGps() {

        AlertDialogHelper.alertaErrorSimple(this, getString(R.string.gps_deshabilitado), getString(R.string.mensaje_activar_gps),
                (alertDialogHelper, alertDialog) -> {
                    startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    btnLogin.setEnabled(true);
                    alertDialogHelper.dismiss();
                }, getString(R.string.activar), false);
    }

    /**
     * Ir al Home
     */
    public void onBackHome(View view) {
        // Sends the user to the home screen and closes this activity.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);
        finish();
    }

    /**
     * Stores string flags such as LOGIN in the "LocationServices" preferences with a synchronous
     * commit, so the value is saved before the next statement runs.
     */
    public void guardarValorGPS(Context context, String Clave, String Valor) {
        SharedPreferences preferencias = context.getSharedPreferences(PREFS_KEY_GPS, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferencias.edit();
        editor.putString(Clave, Valor).commit();
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, this opens the home screen in a new task, finishes the
        // activity, and ends the process with System.exit(0).
        super.onBackPressed();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        System.exit(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The DownloadManager and both receivers are set up on each resume. onPause unregisters
        // the receivers, which keeps registrations paired.
        mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        registerReceiver(onNotificationClick,
                new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alert != null) {
            alert.dismiss();
        }
        // onPause normally unregisters the receivers before onDestroy, and unregisterReceiver
        // throws for a receiver that is not registered, so that exception is ignored here.
        try {
            unregisterReceiver(onComplete);
            unregisterReceiver(onNotificationClick);
        } catch (Exception e) {

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(onComplete);
        unregisterReceiver(onNotificationClick);
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("veltetra",
                    "safetytrack",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("CRM");

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void onCLickResetCodigoConexion(View view) {
        // Returns the screen to the unconfigured state: stored data and databases are deleted, and
        // isDescargado is cleared both in the field and in Preferences, so the next onCreate also
        // shows the code section. Credentials are emptied and their fields disabled until a new
        // code is accepted.
        BorrarBasesDatos dataOcultarMenu = new BorrarBasesDatos(this);
        com.google.android.material.snackbar.Snackbar.make(parentLayout, "Su código de conexion eliminado", com.google.android.material.snackbar.Snackbar.LENGTH_LONG).show();
        ApiAdapter.API_SERVICE = null;
        new Utilidades(context, this).EliminarDataBdTotal();
        dataOcultarMenu.BorrarBases();
        isDescargado = false;
        variables.guardarValor("isDescargado", false, "Configuracion", "Boolean");
        etCodigo.setEnabled(true);
        etCodigo.setText("");
        SeccionIP.setVisibility(View.VISIBLE);
        btnLogin.setVisibility(View.GONE);
        etPassword.setText("");
        etPassword.setEnabled(false);
        etUserName.setText("");
        etUserName.setEnabled(false);
        ivIconConexion.setColorFilter(context.getResources().getColor(R.color.conect_orange));
    }


}
