/*
 * Runs as a foreground service. onCreate reads the interval and minimum distance from preferences,
 * registers a local receiver, and only then starts gps with that interval. Each fix arrives as a
 * local broadcast, passes the distance check in guardarUbicacion and is written through BDGPS for
 * the user read from BDLogin. ultimaGuardada is the only state kept between fixes, and onDestroy
 * undoes the setup.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.UtilKotlin

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDGPS
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin
import com.veltetra.safetytrackteshbosscrmoficial.R
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences
import com.veltetra.safetytrackteshbosscrmoficial.components.notificacion

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import org.json.JSONObject

/**
 * Foreground service that tracks the user: gps reports a fix every TimeTracking minutes, and each
 * fix at least DistanceTracking metres from the last stored one is saved in table gps, which
 * ServiceDataOffline sends.
 */
class GPSService : Service() {

    companion object {
        const val TAG = "GPSService"
        private const val ID_NOTIFICACION = 30
    }

    private lateinit var gpsServicio: gps
    private lateinit var dataGPS: BDGPS
    private var distanciaMinima = 0f
    /**
     * Holds the last location that was stored, not the last one received. It is null until the
     * first save, so the first fix always passes the distance check.
     */
    private var ultimaGuardada: Location? = null

    private val receptorUbicacion = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without a Location extra is ignored.
            val location = intent.getParcelableExtra<Location>(gps.EXTRA_LOCATION) ?: return
            guardarUbicacion(location)
        }
    }

    override fun onCreate() {
        super.onCreate()
        val not = notificacion(this, "veltetra", getString(R.string.app_name), "Seguimiento GPS activo",
            "Seguimiento GPS activo", null, ID_NOTIFICACION, R.drawable.logo, null, NotificationCompat.PRIORITY_LOW, true)
        // The notification goes up before any other setup, so the service is in the foreground
        // even when setup ends in stopSelf.
        startForeground(ID_NOTIFICACION, not.notification)
        dataGPS = BDGPS(this)
        val preferences = Preferences(this)
        // Both preference values are stored as strings. An empty or non-numeric value falls back
        // to 0.
        val minutos = (preferences.obtenerValor(Preferences.KEY_TIME_TR, Preferences.FILE_TRACKING) as String).toLongOrNull() ?: 0L
        distanciaMinima = (preferences.obtenerValor(Preferences.KEY_DISTANCE_TR, Preferences.FILE_TRACKING) as String).toFloatOrNull() ?: 0f
        // The receiver is registered before gps starts so that no early fix is missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(receptorUbicacion, IntentFilter(gps.ACCION_BROADCAST_GPS))
        // The interval is at least one minute: "0" or "abc" gives 60000 ms, and "5" gives 300000
        // ms.
        gpsServicio = gps(this, TimeUnit.MINUTES.toMillis(maxOf(minutos, 1L)))
        if (!gpsServicio.iniciarServicioGPS()) {
            Log.v(TAG, "GPS sin permisos")
            stopSelf()
        }
    }

    private fun guardarUbicacion(location: Location) {
        val anterior = ultimaGuardada
        // With distanciaMinima at 50, a fix 30 m from the last stored one is skipped; at 0, no fix
        // is skipped. The reference point moves only on a save, so small steps add up until one
        // reaches the limit.
        if (anterior != null && anterior.distanceTo(location) < distanciaMinima) return
        // Element 5 of the stored user row is the user id saved with each record.
        val idUser = BDLogin(this).ObtenerUsuario()[5]
        // The date comes from the fix's own time, not from the clock when the broadcast arrives.
        val fecha = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(location.time))
        val registro = JSONObject()
        registro.put("Latitud", location.latitude)
        registro.put("Longitud", location.longitude)
        registro.put("Fecha", fecha)
        // A record is written only when getValidarRegistroGPS returns false for this user and JSON
        // text. Only then does the reference point for the distance check move.
        if (!dataGPS.getValidarRegistroGPS(idUser, registro.toString())) {
            Log.v(TAG, dataGPS.guardarRegistro(idUser, fecha, registro.toString()))
            ultimaGuardada = location
        }
    }

    override fun onDestroy() {
        // Location updates stop before the receiver is removed, and the foreground notification is
        // removed last.
        gpsServicio.stopLocationUpdates()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receptorUbicacion)
        stopForeground(true)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
