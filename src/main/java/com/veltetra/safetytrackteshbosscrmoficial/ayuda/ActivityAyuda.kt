/*
 * Shows a help page in a WebView inside the app's standard screen frame: toolbar, bottom
 * navigation and options menu. onCreate reads the logged-in user from BDLogin into listLogin. That
 * array feeds the page URL, the pending-record counts, the profile-change check and the logout
 * path, so those steps only work once it has been loaded. onCreate also copies tracking parameters
 * into preferences and checks the GPS provider and location permission. It then shows a
 * database-update dialog when a flag is set or the stored profile differs from the logged-in one.
 * A connectivity receiver, registered in onResume and removed in onPause, keeps isConnect and the
 * "Conectado" preference current.
 */
package com.veltetra.safetytrackteshbosscrmoficial.ayuda

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.widget.ContentLoadingProgressBar

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDFormulario
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDFotosOffline
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDGPS
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDParametrosGenerales
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPermisos
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSafetytrack
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline
import com.veltetra.safetytrackteshbosscrmoficial.APP.LogOut
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.OfflineService.ServiceDataOffline
import com.veltetra.safetytrackteshbosscrmoficial.APP.UtilKotlin.ActivityGPSInactivo
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.BasesDatos.ActivityBasesDatos
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.Notificaciones.View.ActivityHistoricoNotificaciones
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.RestaurarSesion.ActivityRestaurarSesion
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu
import com.veltetra.safetytrackteshbosscrmoficial.R
import com.veltetra.safetytrackteshbosscrmoficial.backup.ActivityBackup
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper
import com.veltetra.safetytrackteshbosscrmoficial.components.PWAViewCliente
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad.Strins

class ActivityAyuda : AppCompatActivity() {
    /**
     * Returns the activity itself, so the helpers below can be built with it during object
     * construction, before onCreate runs.
     */
    val context: Context
        get() = this


    /**
     * Created during instance initialization with this activity as their context, so they exist
     * before onCreate reads from them.
     */
    val dataPrincipal = BDSafetytrack(this)
    val dataPerfil = BDLogin(this)
    val datapermisos = BDPermisos(this)
    val dataFormulario = BDFormulario(this)
    val dataVisitasOffline = BDVisitasOffiline(context)
    val dataGPS = BDGPS(context)
    val dataFotosOffline = BDFotosOffline(context)
    val dataParametros = BDParametrosGenerales(context)
    val dataLogin = BDLogin(context)
    val activity: Activity = this
    val variables = Preferences(context)
    val getFecha = GetFecha()
    /**
     * Filled in onCreate by ObtenerUsuario. Index 0 goes into the URL as usuario, 1 as perfil, 2
     * is the greeting name, and 5 keys the pending counts and logout. Reading it before onCreate
     * throws UninitializedPropertyAccessException.
     */
    lateinit var listLogin: Array<String>

    lateinit var ivNotificaciones: ImageView
    var navigationView: BottomNavigationView? = null

    var isVisibleRestaurarSesion = false

    var imei: String? = null
    var logoutaction: String? = null
    /**
     * Taken from the "force" intent extra. When true, DesloguearUsuario deletes the user's offline
     * visits and all GPS rows before deciding whether to upload.
     */
    var logoutactionforce: Boolean = false

    var cantPendientes: Int = 0
    /**
     * Parsed from the MaximosPendientes parameter, or 2 when that value cannot be read as an Int.
     */
    var cantPendientesPermitidos: Int = 0
    var toolbar: Toolbar? = null

    var parentLayout: View? = null
    var Container: LinearLayout? = null

    var isGPSSOlicitud: Boolean = false
    var isConnect: Boolean = false
    var networkState: Int = 0

    val TAG_HOME = "home"
    var CURRENT_TAG = TAG_HOME
    var navItemIndex = 0

    val shouldLoadHomeFragOnBackPress = true

    /**
     * Read from the Configuracion preferences and passed to the bottom-navigation handler on every
     * item selection.
     */
    var isPermisoPerfil = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ayuda)

        isPermisoPerfil = variables.obtenerValor("AccesoPerfil", "Configuracion", "Boolean") as Boolean
        listLogin = dataLogin.ObtenerUsuario()
        var userName: String? = ""
        // The name is used only when it is not empty. With "" the title stays "Bienvenido "
        // followed by nothing.
        if (listLogin[2] != "") {
            userName = listLogin[2]
        }
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar?.title = "Bienvenido $userName"

        val webView: WebView = findViewById(R.id.webview)
        val pbDinamicos: ContentLoadingProgressBar = findViewById(R.id.pbDinamicos)
        val seccionSinConexion: ConstraintLayout = findViewById(R.id.SeccionSinConexion)
        // Starts hidden and is shown only by the WebView error callback below.
        seccionSinConexion.visibility = View.GONE

        // The parameters are appended with "&", so they extend whatever query string the stored
        // base URL already carries. For example, base "page?a=1", profile P, user U and code C
        // give "page?a=1&perfil=P&usuario=U&codigo=C".
        val url =
                dataParametros.ObtenerValor("AndroidUrlModuloAyuda") + "&perfil=" + listLogin[1] + "&usuario=" + listLogin[0] +
                "&codigo=" + variables.obtenerValor("Codigo", "Configuracion", "String")
        Log.v("URL", url)

        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(url)

        // Only an error whose description is exactly net::ERR_INTERNET_DISCONNECTED reveals the
        // no-connection section. Any other load error leaves it hidden.
        webView.webViewClient = PWAViewCliente(listLogin, pbDinamicos,
            object : PWAViewCliente.Callback {
                override fun onCargaUrlError(errorCode: Int, description: String?) {
                    if (description != null && description == "net::ERR_INTERNET_DISCONNECTED") {
                        seccionSinConexion.visibility = View.VISIBLE
                    }
                }
            })

        // Makes the toolbar the action bar, which is what leads to onCreateOptionsMenu and
        // onOptionsItemSelected being called for it.
        setSupportActionBar(toolbar)

        ivNotificaciones = findViewById(R.id.idToolbarIconNotificacion)
        ivNotificaciones.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Strins.onLlamarActividad(context, ActivityHistoricoNotificaciones::class.java.canonicalName!!)
            }
        })

        // The ANDROID_ID value is kept in imei and later passed to LogOut and to the information
        // dialog.
        imei = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        navigationView = findViewById(R.id.nav_view)
        // Set before the listener is attached, so marking this screen's tab does not trigger
        // navigation.
        navigationView!!.selectedItemId = R.id.navAyuda
        navigationView!!.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {

                return Strins.onNavigationBottom(context, activity, item, isPermisoPerfil)
            }
        })

        // Defaults to false both when the extra is absent and when reading it throws.
        logoutactionforce = try {
            intent.getBooleanExtra("force", false)
        } catch (e: java.lang.Exception) {
            false
        }

        if (logoutaction != null && logoutaction == "true") {
            DesloguearUsuario()
        }

        parentLayout = findViewById(R.id.content)
        Container = findViewById(R.id.idContainer)


        // Must run before anything reads TimeTracking or DistanceTracking from the TrackingService
        // preferences.
        cargarVariablesTracking()


        // Sums pending photos, offline visits and GPS visits for listLogin[5]. For example, 3
        // photos, 1 visit and 0 GPS give 4.
        cantPendientes = dataFotosOffline.getCantidadRegistros() + dataVisitasOffline.getCantidadRegistros() + dataGPS.getCantidadVisitas(listLogin[5])

        // A missing or non-numeric parameter such as "abc" throws during toInt, is caught, and
        // gives the fallback of 2.
        cantPendientesPermitidos = try {
            Log.v("PENDIENTE S", dataParametros.ObtenerValor("MaximosPendientes"))
            dataParametros.ObtenerValor("MaximosPendientes").toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.v("PENDIENTE E", e.toString())
            2
        }


        // When the GPS provider is off, ActivityGPSInactivo is started as a new, cleared task.
        // onCreate still continues with the remaining steps.
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            val gpsInactivo = Intent(context, ActivityGPSInactivo::class.java)
            gpsInactivo.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            gpsInactivo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            gpsInactivo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(gpsInactivo)
        }


        onValidarPermisos()


        // The first value comes from the "Mensaje" flag, and a failed read counts as false.
        var actualizar = try {
            variables.obtenerValor("Mensaje", "Database", "Boolean") as Boolean
        } catch (e: Exception) {
            false
        }

        // If the stored profile differs from listLogin[1], the tables are reset and an update is
        // forced. For example, stored "A" and logged-in "B" trigger the reset, return true and
        // store "B". Any exception in this block yields false, discarding the flag read above.
        actualizar = try {
            val perfil: String = variables.obtenerValor("Perfil", "Database", "String").toString()
            Log.v("USUARIO", perfil + "-" + listLogin[1])
            if (perfil != listLogin[1]) {
                Log.v("USUARIO", "diferentes")
                dataPrincipal.onResetTablas()
                actualizar = true
            }
            variables.guardarValor("Perfil", listLogin[1], "Database", "String")
            actualizar
        } catch (e: Exception) {
            false
        }


        if (actualizar == true) {

            // The flag is cleared before the dialog is shown, so the dialog reappears only if the
            // flag is set again or the profile changes.
            variables.guardarValor("Mensaje", false, "Database", "Boolean")

            val message = resources.getString(R.string.tienes_n_actualizaciones_db_pendientes, dataPrincipal.onValidarActualizacionesCantidad())

            val onClickListener = object : AlertDialogHelper.OnClickListener {
                // Accepting opens the database screen and finishes this activity.
                override fun onClick(dialogHelper: AlertDialogHelper, view: View) {
                    startActivity(Intent(activity, ActivityBasesDatos::class.java))
                    finish()
                }
            }

            val positiveButton = resources.getString(R.string.aceptar)

            AlertDialogHelper.alertaActualizacionesBaseDeDatos(activity, message, onClickListener, positiveButton)
        }

        // Refreshes the pending-items icon on the bottom navigation from the same offline stores
        // that were counted above.
        Strins.onCargarIconocItemPendiente(navigationView!!, dataVisitasOffline, dataFotosOffline, dataGPS, context, listLogin[5], dataPrincipal)
    }

    /**
     * For TimeTracking and DistanceTracking in turn, copies the parameter into the TrackingService
     * preferences, or stores "0" when the parameter is null. The local dataParametros shadows the
     * field of the same name.
     */
    fun cargarVariablesTracking() {
        val dataParametros = BDParametrosGenerales(context)
        var tracking: String

        if (dataParametros.ObtenerValor("TimeTracking") != null) {
            tracking = dataParametros.ObtenerValor("TimeTracking")
            variables.guardarValor("TimeTracking", tracking, "TrackingService", "String")
        } else {
            variables.guardarValor("TimeTracking", "0", "TrackingService", "String")

        }

        if (dataParametros.ObtenerValor("DistanceTracking") != null) {
            tracking = dataParametros.ObtenerValor("DistanceTracking")
            variables.guardarValor("DistanceTracking", tracking, "TrackingService", "String")
        } else {
            variables.guardarValor("DistanceTracking", "0", "TrackingService", "String")
        }
    }


    /**
     * Forced logout first deletes the user's offline visits and every GPS row, so the check that
     * follows sees what remains. Any remaining visit, plus one GPS entry appended when the user
     * has GPS visits, restarts the upload service and shows the background-upload dialog without
     * logging out. Only when nothing remains does LogOut run, with the force flag passed through.
     */
    fun DesloguearUsuario() {

        val username: String = listLogin[5]
        if (logoutactionforce) {
            dataVisitasOffline.borrarVisitasOfflineUsuario(username)
            dataGPS.borrarGPSAll()
        }
        val arraylistvisitasoffline = ArrayList<Any>()
        val arraylistfotosoffline = ArrayList<Any>()
        val arraylistVisitasrealizadas = dataVisitasOffline.getDataAllVisitas(username)
        if (dataGPS.getCantidadVisitas(username) > 0) {
            arraylistVisitasrealizadas.add(dataGPS.obtenerGPS(username))
        }

        if (arraylistVisitasrealizadas.size > 0) {
            // Stopping before starting ends any running instance, so the service begins again from
            // its start.
            val mServiceIntent = Intent(context, ServiceDataOffline::class.java)
            context.stopService(mServiceIntent)
            val serviceIntent = Intent(context, ServiceDataOffline::class.java)
            context.startService(serviceIntent)
            AlertDialogHelper.alertaSubiendoSegundoPlano(activity, true)
        } else {

            val arraylistFotos = dataFotosOffline.getDataAllFotosOffline(username)
            val logout = LogOut(imei, context, activity)
            logout.desloguearusuario(logoutactionforce)
        }
    }


    /**
     * Back does not simply close the activity; it shows a dialog that names ActivityMainMenu as
     * the destination.
     */
    override fun onBackPressed() {
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu::class.qualifiedName!!)
    }

    /**
     * Items are inflated only when ActivityMainMenu.navItemIndex is 0. Otherwise the menu stays
     * empty, but true is still returned.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (ActivityMainMenu.navItemIndex == 0) {
            menuInflater.inflate(R.menu.activity_menu, menu)
            // The restore-session item is shown when the stored Sesion text is not "true"
            // (ignoring case). It is hidden when the read throws.
            isVisibleRestaurarSesion = try {
                !variables.obtenerValor("Sesion", "Conexion", "Boolean").toString().toBoolean()

            } catch (e: Exception) {
                Log.v("MENU Excep", "$isVisibleRestaurarSesion")
                e.printStackTrace()
                false
            }
            Log.v("MENU", "$isVisibleRestaurarSesion")

            val item: MenuItem = menu.findItem(R.id.action_restaurar_session)
            item.isVisible = isVisibleRestaurarSesion

        }

        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var id = item.itemId

        when (id) {
            R.id.action_logout -> {

                // A status of 0 blocks logout and shows the no-internet alert. Any other status
                // proceeds.
                if (NetworkUtil.getConnectionStatus(context) != 0) {
                    DesloguearUsuario()
                } else {
                    val message = resources.getString(R.string.este_modulo_no_funciona_sin_internet)
                    AlertDialogHelper.alertaNoTienesConexion(activity, message)
                }
                return true
            }
            R.id.action_backup -> {

                // qualifiedName is nullable, so the activity is launched only when a name is
                // present.
                ActivityBackup::class.qualifiedName?.let { Strins.onLlamarActividad(context, it) }
                return true
            }
            R.id.action_restaurar_session -> {
                startActivity(Intent(activity, ActivityRestaurarSesion::class.java))
                return true
            }

            R.id.action_reset_gps -> {
                isGPSSOlicitud = true
                // Request code 10. onValidarPermisos runs right away, before the user answers, so
                // it reflects the permission state as it was before this request.
                // From Android 11, a request mixing fine and background location is ignored.
                ActivityCompat.requestPermissions(
                    this, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) else arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    ),
                    10
                )
                onValidarPermisos()
                Log.v("ID", "ENTRA GPS")
                return true
            }

            R.id.action_informacion -> {
                // Uses the imei stored in onCreate and the Codigo preference.
                Strins.onMostrarInformacion(imei!!, variables.obtenerValor("Codigo", "Configuracion", "String").toString(), context)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Checks only the background-location permission. When it is missing on API 29 or later, the
     * status bar and toolbar are painted silver. The toolbar must already have been found, which
     * onCreate does before calling this method.
     */
    fun onValidarPermisos() {
        Log.v("GPS", "onValidarPermisos")
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.v("GPS", "onValidarPermisos check no")

            if (Build.VERSION.SDK_INT >= 29) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                activity.window.statusBarColor = activity.resources.getColor(R.color.silver)

                toolbar!!.setBackgroundColor(activity.resources.getColor(R.color.silver))
            }

        }
    }

    /**
     * Shows the current isConnect, which stays false until the receiver has run once.
     */
    fun onValidarOffline() {
        NetworkUtil.showMessageOfflineOnline(isConnect, toolbar, activity)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver fires shortly after
        // registration with the current state.
        registerReceiver(broadcastReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        Log.v("GPS", "onResume")
        onValidarOffline()
    }

    override fun onPause() {
        super.onPause()
        // Paired with the register in onResume, so the receiver is registered once while shown.
        unregisterReceiver(broadcastReceiver)
        NetworkUtil.showMessageOfflineOnline(isConnect, toolbar, activity)

        // When ServerResponse is not "true", 3 is passed instead of the live connection status.
        if (variables.obtenerValor("ServerResponse", "Conexion", "Boolean").toString().toBoolean()) {
        NetworkUtil.showTypeConnection(NetworkUtil.getConnectionStatus(context), activity)
        } else {
            NetworkUtil.showTypeConnection(3, activity)
        }
    }

    /**
     * Status values other than 0, 1 and 2 leave isConnect unchanged, but that unchanged value is
     * still saved and displayed.
     */
    var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            networkState = NetworkUtil.getConnectionStatus(context)

            // 1 and 2 are connected states, 0 is no connection
            when (networkState) {
                1 -> isConnect = true
                2 -> isConnect = true
                0 -> isConnect = false
            }
            variables.guardarValor("Conectado", isConnect, "Conexion", "Boolean")
            NetworkUtil.showMessageOfflineOnline(isConnect, toolbar, activity)
        }
    }

}
