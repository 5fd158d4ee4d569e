/*
 * Reads the current battery state from the sticky ACTION_BATTERY_CHANGED broadcast. Registering a
 * null receiver just returns that intent without listening for later changes. The result is a map
 * with the raw status code, a charging flag and a percentage.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.UtilKotlin

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.util.Log

import java.util.HashMap

class bateria(val context: Context) {

    fun obtenerInfoBateria(): HashMap<String, Any> {
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val batteryStatus: Intent? = context.registerReceiver(null, ifilter)

        val rawLevel = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        val estado = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        // FULL counts as charging, so a full battery on the charger reports true.
        val esCargando = estado == BatteryManager.BATTERY_STATUS_CHARGING || estado == BatteryManager.BATTERY_STATUS_FULL

        // Example: rawLevel 45 and scale 100 give 45f; rawLevel 3 and scale 4 give 75f. If either
        // extra is missing (-1), the level falls back to 50f.
        val level: Float = if (rawLevel != -1 && scale != -1) {
            rawLevel * 100f / scale
        } else {
            50f
        }
        // rawLevel / scale is integer division, and a scale of 0 here throws ArithmeticException.
        Log.v("BATERIA","$rawLevel "+scale.toString()+"  "+level+" "+(rawLevel / scale) * 100f)
        // estado is an Int (-1 when absent), esCargando a Boolean and nivel a Float from 0 to 100.
        val datos = HashMap<String, Any>()
        datos["estado"] = estado
        datos["esCargando"] = esCargando
        datos["nivel"] = level

        Log.v("BATERIA",datos.toString())
        return datos
    }

}
