/*
 * Decides whether the device has usable internet. validarRed reads the active network's transport
 * into isConnected, and the constructor runs it once so the flag is set right after construction.
 * onValidarConexion repeats that check and, when a network exists, pings a fixed host; the outcome
 * goes to ConexionCallBack. When there is no network, it also stores isConectado=false in session
 * preferences. Ping exceptions are written to the app's error file through
 * Utilidad.SobrescribirArchivo.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.UtilKotlin

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log

import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad

import java.io.IOException

class ConexionInternet(
        val context: Context
) {

    /**
     * Stays false when no active network or capabilities are found, since validarRed resets it
     * before those checks.
     */
    var isConnected: Boolean = false
    private val util = Utilidad()
    var PREFS_KEY="ConfigServer"
    var fecha = GetFecha()
    val preferences = Preferences(context)

    init {
        validarRed()
    }


    private fun validarRed() {

        // This reset ensures a true from an earlier call cannot survive when there is now no
        // active network or no capabilities.
        isConnected = false
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetwork and getNetworkCapabilities need API 23; older devices use
        // activeNetworkInfo instead.
        if (Build.VERSION.SDK_INT >= 23) {
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (capabilities != null) {
                // Only the transport type is checked, not whether the network actually reaches the
                // internet; that is left to the ping. Any other transport counts as not connected.
                when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        isConnected = true
                    }
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        isConnected = true
                    }
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                        isConnected = true
                    }
                    else -> isConnected = false
                }
            }
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo != null) {
                // On this older path only WIFI or MOBILE count, so Ethernet reports false here.
                isConnected  = networkInfo.type == ConnectivityManager.TYPE_WIFI || networkInfo.type == ConnectivityManager.TYPE_MOBILE
            }

        }
    }


    /**
     * The callback runs synchronously on the caller's thread. Because the ping waits for its
     * process to exit, this call blocks that thread until the ping finishes.
     */
    fun onValidarConexion(callback: ConexionCallBack<Boolean>) {
        fecha = GetFecha()
        validarRed()
        if (isConnected) {
            if(isConnectedToThisServer("www.server.example")){
                callback.onResponse(true)
            }
            else{
                callback.onResponse(false)
            }

        } else {
            // The preference is written only when there is no network. A failed ping reports false
            // but leaves isConectado unchanged.
            preferences.guardarValor("isConectado",false,"VariablesSesion","Boolean")
            callback.onResponse(false)
        }
    }

    fun isConnectedToThisServer(host: String): Boolean {
        val runtime = Runtime.getRuntime()
        var ipProcess: Process? = null
        try {
            // Sends one echo request. Exit code 0 means a reply came back. Any other code, such as
            // no reply or an unknown host, returns false with nothing logged.
            ipProcess = runtime.exec("/system/bin/ping -c 1 $host")
            val exitValue = ipProcess.waitFor()
            return exitValue == 0
        } catch (e: IOException) {
            util.SobrescribirArchivo(Utilidad.Strins.DIR_APP,Utilidad.Strins.FILE_ERROR,"{${fecha.getFechaActual()}} : PING ERROR "+e.toString()+"\n") //registro de errores
            e.printStackTrace()
            Log.v(GPSService.TAG,e.toString())
        } catch (e: InterruptedException) {
            e.printStackTrace()
            util.SobrescribirArchivo(Utilidad.Strins.DIR_APP,Utilidad.Strins.FILE_ERROR,"{${fecha.getFechaActual()}} : PING ERROR "+e.toString()+"\n") //registro de errores
            Log.v(GPSService.TAG,e.toString())
        } finally {
            // Runs after the return value is computed too, so the ping process is destroyed on
            // success as well as on error.
            ipProcess?.destroy()
        }
        return false
    }

    /**
     * Generic callback; this class only ever passes true or false, never null.
     */
    interface ConexionCallBack<T> {
        fun onResponse(response: T?)
    }



}
