/*
 * Wraps the fused location provider so a caller can check location permissions, start and stop
 * periodic position updates, and watch whether the GPS provider is switched on. Construction
 * checks permissions and GPS state and sets isGPSlisto, which iniciarServicioGPS requires before
 * it registers a callback. Each fix goes through onNewLocation, which caches the coordinates and
 * sends them by local broadcast under ACCION_BROADCAST_GPS. Separately, iniciarSupervisionHardware
 * registers a receiver that rebroadcasts provider on/off changes under
 * ACCION_BROADCAST_GPS_HARDWARE until finalizarSupervisionHardware unregisters it.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.UtilKotlin

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.material.snackbar.Snackbar
import com.veltetra.safetytrackteshbosscrmoficial.R
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad
import java.util.concurrent.TimeUnit

class gps(
    private var context: Context,
    private var intervaloActualizacion: Long = 0,
    modoVista: Boolean = false,
    view: View? = null,
    activity: Activity? = null
) {

    companion object {
        private const val PACKAGE_NAME = "com.veltetra.safetytrackteshbosscrmoficial"
        private val TAG = gps::class.java.simpleName

        // Métodos de reporte
        var TIPO_REPORTE_DISTANCIA = 0L


        //ACTUALIZCACION DE TIEMPO
        var TIPO_REPORTE_TIEMPO = 1L

        // Actualizaciones del servicio GPS
        //TRANSMITIR NUEVA UBICACION AL SERVICIO ACTIVO
        const val ACCION_BROADCAST_GPS = "$PACKAGE_NAME.action.GPS_ACTUALIZACION"
        /**
         * Receivers read the Location for ACCION_BROADCAST_GPS broadcasts with this key.
         */
        const val EXTRA_LOCATION = "$PACKAGE_NAME.extra.LOCATION"

        //TRANSMITIR CAMBIO DE ESTADO DE HARDWARE
        const val ACCION_BROADCAST_GPS_HARDWARE = "$PACKAGE_NAME.action.GPS_HARDWARE"
        /**
         * This has the same string value as EXTRA_LOCATION, so both keys name one extra.
         * GpsStatusReceiver writes its Boolean under EXTRA_LOCATION.
         */
        const val EXTRA_ESTADO_HW = "$PACKAGE_NAME.extra.LOCATION"

        //Solicitud de codigo de permisos de localizacion
        private const val REQUEST_FOREGROUND_ONLY_PERMISSIONS_REQUEST_CODE = 34
        /**
         * The result of the permission request comes back to the Activity's
         * onRequestPermissionsResult with this code.
         */
        const val REQUEST_FOREGROUND_AND_BACKGROUND_REQUEST_CODE = 56
    }


    private val runningQOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    /**
     * The fastest interval is half the requested interval, computed once at construction. For
     * example, 60000 ms gives 30000 ms, while 0 or a negative value gives 0.
     */
    private val intervaloActualizacionRapido = if (0L < intervaloActualizacion)
        intervaloActualizacion / 2 else 0L

    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback: LocationCallback
    /**
     * This is lateinit, so reading it before the first fix throws.
     */
    private lateinit var currentLocation: Location
    private val receiverHardWareEstado = GpsStatusReceiver()
    var isGPSlisto: Boolean = false
    private var activity: Activity? = null
    private var view: View? = null

    //VARIABLES UTIL
    private val util = Utilidad()
    private val fecha = GetFecha()

    init {

    //Si desea activar modo de  vista para el UI se necesita realizar lo siguiente.
        if (modoVista){
            // The view and activity are kept only in view mode, so the Snackbar and permission
            // request in solicitudPermisosGPS do nothing otherwise.
            this.activity = activity
            this.view = view
        }

        // isGPSlisto is set only here, from the permission state at construction time.
        if (validarPermisosSegundoPlano()) {
            isGPSlisto = true
        } else if (modoVista) {
            // Permissions are requested only when a UI is available; otherwise isGPSlisto stays
            // false.
            solicitudPermisosGPS()
        }

        //VALIDAR QUE EL GPS ESTE PRENDIDO, SI NO ESTA ASI, MANDAR AL USUARIO A LA PANTALLA PARA PRENDERLO MANUALMENTE
        val manager = context.getSystemService("location") as LocationManager
        val statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        Log.v("GPS STATE", "GPS enabled - $statusOfGPS")
        // A disabled GPS provider opens ActivityGPSInactivo but does not change isGPSlisto.
        if (!statusOfGPS) {
            val intent = Intent(context, ActivityGPSInactivo::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            // NEW_TASK is needed because context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }


    }



    private fun validarPermisosSegundoPlano(): Boolean {
        val permissionStateLocation = validarpermisoUbicacion()
        // Before Android 10 there is no separate background permission, so that part counts as
        // granted.
        val backgroundPermissionApproved = !runningQOrLater || PackageManager.PERMISSION_GRANTED ==
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        return permissionStateLocation && backgroundPermissionApproved
    }

    private fun validarpermisoUbicacion() =
        PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

    private fun solicitudPermisosGPS() {
        val foregroundOnlyPermissionState = validarpermisoUbicacion()
        val permissionsArray = mutableListOf<String>()

        // From Android 11 on, background location must be requested on its own, after the
        // foreground permission is granted.
        if (!foregroundOnlyPermissionState || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Without fine location, this branch adds only fine on Android 11 and up, and both
            // permissions on Android 10. Below Android 10, only fine is ever added.
            permissionsArray.add( Manifest.permission.ACCESS_FINE_LOCATION)
        }

        if (runningQOrLater && (foregroundOnlyPermissionState || Build.VERSION.SDK_INT < Build.VERSION_CODES.R)) {
            // Background is added once fine is granted on Android 11 and up, and alongside fine on
            // Android 10.
            permissionsArray += Manifest.permission.ACCESS_BACKGROUND_LOCATION
        }

        // This holds the foreground check only, so the Snackbar branch runs when fine location
        // is granted and background location is still missing.
        if (foregroundOnlyPermissionState){
            // If view is null, this branch shows nothing and requests nothing.
            if (view != null) {
                Snackbar.make(
                    view!!,
                    R.string.permiso_gps,
                    Snackbar.LENGTH_LONG
                )
                    .setAction(R.string.opcion_OK) {
                        // The request is sent only when the user taps OK on the Snackbar.
                        activity?.let { ActivityCompat.requestPermissions(it,permissionsArray.toTypedArray(),REQUEST_FOREGROUND_AND_BACKGROUND_REQUEST_CODE) }
                    }
                    .show()
            }
        } else {
            Log.d(TAG, "Solicitud permiso")
            activity?.let {
                ActivityCompat.requestPermissions(
                    it,
                    permissionsArray.toTypedArray(),
                    REQUEST_FOREGROUND_AND_BACKGROUND_REQUEST_CODE)
            }
        }
    }


        /**
         * This returns true only when isGPSlisto is set and the update request did not throw
         * SecurityException.
         */
        fun iniciarServicioGPS(): Boolean {
            Log.v(TAG, "iniciarServicioGPS() ")
            // toMinutes truncates, so an interval of 90000 ms is logged as 1.
            util.SobrescribirArchivo(Utilidad.Strins.DIR_APP, Utilidad.Strins.FILE_ERROR,"{" + fecha.getFechaActual() + "} : "+"Variables Servicio : "+"Tiempo:"+TimeUnit.MILLISECONDS.toMinutes(intervaloActualizacion)+ " \n" )

            if (isGPSlisto) {
                // A new request and callback are built on every call, so callers should stop
                // earlier updates first.
                locationRequest = LocationRequest()
                Log.v(TAG, "iniciarServicioGPS() Ingresa Tiempo")
                //Estos son usados para solicitar actualizaciones de ubicacion
                //Establecer tiempo menor/mayor
                util.SobrescribirArchivo(Utilidad.Strins.DIR_APP, Utilidad.Strins.FILE_ERROR,"{" + fecha.getFechaActual() + "} : "+"Configura Tiempo" + " \n" )
                locationRequest.setInterval(intervaloActualizacion)
                locationRequest.setFastestInterval(intervaloActualizacionRapido)
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                util.SobrescribirArchivo(Utilidad.Strins.DIR_APP, Utilidad.Strins.FILE_ERROR, "{" + fecha.getFechaActual() + "} : " + locationRequest.toString() + "\n" )
                //Inicia proveedor de ubicaciones
                fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
                // The callback is kept in a field because stopLocationUpdates must pass this same
                // object to removeLocationUpdates.
                locationCallback = object : LocationCallback() {

                    override fun onLocationResult(locationResult: LocationResult?) {
                        super.onLocationResult(locationResult)
                                Log.d(TAG, "onLocationResult()")
                                locationResult?.lastLocation?.let {
                                    // Only the newest location of each batch is forwarded.
                                    onNewLocation(it)
                                } ?: Log.d(TAG, "Ubicacion desconocida en el CallBack")
                            }
                }

                try {
                    fusedLocationProviderClient.requestLocationUpdates(
                        locationRequest,
                        locationCallback,
                        Looper.myLooper())
                } catch (e: SecurityException) {
                    Log.e(TAG, "Permisos Perdidos. No se puede actualizar. $e")
                    return false
                }
            } else //Si no está listo el servicio GPS
                return false
            return true
        }

    fun stopLocationUpdates() {
        // The check avoids an exception when updates were never started. It assumes
        // locationCallback was set along with the client, as iniciarServicioGPS does.
        if (::fusedLocationProviderClient.isInitialized) fusedLocationProviderClient.removeLocationUpdates(
            locationCallback
        )
    }

        private fun onNewLocation(location: Location) {
            Log.d(TAG, "onNewLocation(): $location")
            // The cached location and coordinates are set before the broadcast goes out.
            currentLocation = location
            //Envia la localizacion actual por broadcast local

            val intent = Intent(ACCION_BROADCAST_GPS)
            intent.putExtra(EXTRA_LOCATION, location)
            lat_Ult_Conocida = location.latitude
            lng_Ult_Conocida = location.longitude

            // Local broadcasts reach only receivers registered in this app process through
            // LocalBroadcastManager.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }

    /**
     * This stays 0.0 until the first fix arrives. It is then overwritten on every fix and never
     * cleared.
     */
    var lat_Ult_Conocida: Double = 0.0

    var lng_Ult_Conocida: Double = 0.0

    fun iniciarSupervisionHardware() {
        // Each call must be matched by finalizarSupervisionHardware.
        context.registerReceiver(receiverHardWareEstado, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
    }
    fun finalizarSupervisionHardware() {
        // unregisterReceiver throws IllegalArgumentException if the receiver is not currently
        // registered.
        context.unregisterReceiver(receiverHardWareEstado)
    }


    /**
     * The receiver is fired on every location provider change and reports only the GPS provider's
     * enabled state.
     */
    private class GpsStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context,intent: Intent) {
            val manager = context.getSystemService("location") as LocationManager
            val statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            Log.v("GPS STATE", "GPS enabled - $statusOfGPS")
            val intent = Intent(ACCION_BROADCAST_GPS_HARDWARE)
            // The Boolean state goes under the EXTRA_LOCATION key, which also equals
            // EXTRA_ESTADO_HW.
            intent.putExtra(EXTRA_LOCATION, statusOfGPS)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }







}
