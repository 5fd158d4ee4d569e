/*
 * Watches the device's linear-acceleration sensor and switches a GPS reporting mode, shared
 * through companion-object fields, between time-based and distance-based reporting. Each reading's
 * vector magnitude is compared with a threshold that onAccuracyChanged resets from the sensor's
 * reported accuracy. A reading above the threshold moves to distance mode, and a reading below it
 * starts a countdown. When the countdown ends, the mode returns to time mode. Every mode change is
 * pushed to the ListenerSensorAcelerometro passed in, and timer and mode events are also written
 * through Utilidad.SobrescribirArchivo.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.UtilKotlin

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.CountDownTimer
import android.util.Log

import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad

import java.util.Locale
import java.util.concurrent.TimeUnit

class sensor_acelerometro (context: Context, parametroActivacion : Float, private val listener: ListenerSensorAcelerometro
) : SensorEventListener {
    val util = Utilidad()
    val fecha = GetFecha()
    private val sensorManager: SensorManager
    private val sensor: Sensor?
    var parametroActivacion : Float = parametroActivacion
    private val countDownTimer: CountDownTimer

    val TAG = "GPSService"

    /**
     * Companion fields are shared by every instance, so the current mode and timer flag are
     * process-wide.
     */
    companion object  {
        var TIPO_REPORTE_DISTANCIA = 0L
        var TIPO_REPORTE_TIEMPO = 1L
        /**
         * Reporting starts in time mode (code 1); distance mode is code 0.
         */
        var TIPO_REPORTE_ACTUAL = TIPO_REPORTE_TIEMPO
        /**
         * True from the first countdown tick until the countdown finishes or a strong reading
         * cancels it.
         */
        var cronometro_status = false
    }
    init {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Null when the device has no linear-acceleration sensor; then no listener is registered
        // and the mode only changes through the timer.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)

        if (sensor != null) {
            Log.e(TAG, "Sensor Acelerometro Activado")
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        }

        // Tras 4 minutos sin movimiento se vuelve al reporte por tiempo
        countDownTimer = object : CountDownTimer(TimeUnit.MINUTES.toMillis(4), TimeUnit.SECONDS.toMillis(1)) {
            override fun onTick(millisUntilFinished: Long) {
                cronometro_status = true
                // Integer division truncates, so 239999 ms remaining logs as 239 sec.
                val mill = millisUntilFinished/1000
                util.SobrescribirArchivo(Utilidad.Strins.DIR_APP, Utilidad.Strins.FILE_ERROR, "{" +fecha.getFechaActual()+"} : TImer: " + String.format(Locale.getDefault(), "%d sec.", mill) + " \n")
                Log.v(TAG, "onTick:" + String.format(Locale.getDefault(), "%d sec.", mill))
            }

            override fun onFinish() {
                cronometro_status = false
                TIPO_REPORTE_ACTUAL = TIPO_REPORTE_TIEMPO
                listener.onChangeGPSTipoReporte(TIPO_REPORTE_ACTUAL)
                Log.v(TAG, "FINISH:")
                util.SobrescribirArchivo(Utilidad.Strins.DIR_APP, Utilidad.Strins.FILE_ERROR, "{" +fecha.getFechaActual()+"} : Timer Finish \n")
            }
        }
    }

    /**
     * Receives the new mode code, from onSensorChanged when switching to distance and from the
     * countdown's onFinish when switching back to time.
     */
    interface ListenerSensorAcelerometro{
        fun onChangeGPSTipoReporte(tipoReporte :Long)
    }



    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // The values match SensorManager accuracy constants: 3 high, 2 medium, 1 low, 0
        // unreliable. For 0 the previous threshold is kept.
        when (accuracy) {
            3 -> {
                Log.e(TAG, "Tipo sensor Calibracion Alta")
                parametroActivacion = 30f
                util.SobrescribirArchivo(Utilidad.Strins.DIR_APP, Utilidad.Strins.FILE_ERROR, "{" +fecha.getFechaActual()+"} : Tipo sensor Calibracion Alta 30.0F \n")
            }
            2 -> { Log.e(TAG, "Tipo sensor Calibracion Media")
                parametroActivacion= 15f
                util.SobrescribirArchivo(Utilidad.Strins.DIR_APP, Utilidad.Strins.FILE_ERROR, "{" +fecha.getFechaActual()+"} : Tipo sensor Calibracion Media 15.0F \n")
            }
            1 -> { Log.e(TAG, "Tipo sensor Calibracion baja")
                parametroActivacion = 6f
                util.SobrescribirArchivo(Utilidad.Strins.DIR_APP, Utilidad.Strins.FILE_ERROR, "{" +fecha.getFechaActual()+"} : Tipo sensor Calibracion baja 6.0F \n")
            }
            0 -> { Log.e(TAG, "Tipo sensor Descalibrado")
                util.SobrescribirArchivo(Utilidad.Strins.DIR_APP, Utilidad.Strins.FILE_ERROR, "{" +fecha.getFechaActual()+"} : Tipo sensor Descalibrado \n")
            }
        }
    }

    /**
     * Switches to distance reporting only when the acceleration magnitude exceeds the threshold and no countdown is
     * running; a reading above threshold during a countdown cancels it and keeps distance mode.
     */
    override fun onSensorChanged(event: SensorEvent) {
        // Euclidean norm of the x, y, z readings; for (12, 9, 20) it is sqrt(144+81+400) = 25,
        // which passes the medium threshold of 15 but not the high threshold of 30.
        val magnitud = Math.sqrt((event.values[0] * event.values[0] + event.values[1] * event.values[1] + event.values[2] * event.values[2]).toDouble()).toFloat()
        if(magnitud > parametroActivacion) {
            if(!cronometro_status) {
                if (TIPO_REPORTE_ACTUAL != TIPO_REPORTE_DISTANCIA){
                    TIPO_REPORTE_ACTUAL = TIPO_REPORTE_DISTANCIA
                    listener.onChangeGPSTipoReporte(TIPO_REPORTE_ACTUAL)
                    Log.e(TAG, "Time sensor x " + event.timestamp + " Acelerometro:" + event.values[0])
                    util.SobrescribirArchivo(Utilidad.Strins.DIR_APP, Utilidad.Strins.FILE_ERROR, "{" + fecha.getFechaActual() + "} : Acelerometro: " + event.values[0] + " \n")
                }
            }else{
                cronometro_status = false
                countDownTimer.cancel()
            }
        }else{
            // The countdown only starts while in distance mode, so low readings in time mode have
            // no effect.
            if(TIPO_REPORTE_ACTUAL == TIPO_REPORTE_DISTANCIA){
                if(!cronometro_status) {
                    countDownTimer.start()
                }
            }
        }
    }
}
