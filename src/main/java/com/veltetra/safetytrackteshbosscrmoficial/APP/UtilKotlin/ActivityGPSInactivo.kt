/*
 * Shows a dialog-style notice while GPS is off and keeps it from being dismissed until GPS is on.
 * onCreate fills the shared notification layout with fixed Spanish text and registers
 * GpsStatusReceiver for location provider changes. The receiver reopens this screen whenever it
 * finds GPS disabled. Both buttons open the system location settings, except that accept closes
 * the screen once GPS is enabled. Back presses and touches outside the dialog do not close it.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.UtilKotlin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.veltetra.safetytrackteshbosscrmoficial.R

class ActivityGPSInactivo : AppCompatActivity() {


    var titulo_: String = ""
    var cuerpo_: String = ""
    var remitente_: String = ""
    /**
     * A private nested class holds no reference to this activity, so the receiver only gets the
     * Context it is handed in onReceive.
     */
    private val receiver = GpsStatusReceiver()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.component_notificacion)



        // setFinishOnTouchOutside exists from API 11. Passing false stops a tap outside the dialog
        // from finishing the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false)
        }

        // Registered with this activity's context, so every PROVIDERS_CHANGED broadcast while it
        // lives runs GpsStatusReceiver.onReceive.
        registerReceiver(receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));


        titulo_ = "El Sistema GPS ha sido inabilitado."
        cuerpo_ = "Para poder trabajar con la aplicación debe activar el GPS"
        remitente_ = "Presione la tecla Activar para dirigirse al menu de gps y activarlo, despues dar click en aceptar para continuar."



        (findViewById(R.id.cancelar) as AppCompatButton).text = "Activar"
        (findViewById(R.id.cancelar) as AppCompatButton).visibility = View.VISIBLE
        (findViewById(R.id.titulo) as AppCompatTextView).text  = titulo_
        (findViewById(R.id.contenido) as TextView).text = "$cuerpo_\n \n \n $remitente_\n "
        // GPS is checked again at click time rather than trusting the last broadcast. If GPS is
        // still off, settings open again; if it is on, the screen closes.
        findViewById<AppCompatButton>(R.id.aceptar).setOnClickListener {
            val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(intent)
            } else {
                finish()
            }
        }

        // This button is relabelled "Activar" above and opens settings whatever the GPS state is.
        findViewById<AppCompatButton>(R.id.cancelar).setOnClickListener {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivity(intent)
        }

    }

    /**
     * super is not called, so the system back action never closes this screen; the only way out is
     * accept with GPS enabled.
     */
    public override fun onBackPressed() {
        Log.v("PRUEBA", "GPS")
    }


    private class GpsStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Log When Gps Status Changed
            val manager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val isGPSEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            Log.v("GPS STATE", "GPS enabled - $isGPSEnabled")
            // Only the disabled state acts. Turning GPS back on does not close the screen by
            // itself.
            if (!isGPSEnabled) {
                val i = Intent(context, ActivityGPSInactivo::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                // NEW_TASK is required when starting from a receiver context.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // With CLEAR_TOP, if this activity is already in the task, the activities above it
                // are removed instead of another copy being stacked on top.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(i)
            }
        }
    }
}
