/*
 * Reads and writes single values in `SharedPreferences`, choosing the file, the key and a type tag
 * on each call. The companion holds the file names, keys and type tags that callers pass in. The
 * tag chooses which typed getter or putter runs, so a read must use the same tag as the write.
 */
package com.veltetra.safetytrackteshbosscrmoficial.components

import android.content.Context

class Preferences(var context: Context) {
    companion object {
        //archivo
        const val FILE_DB = "Database"
        const val FILE_PARAMETROS = "Parametros"
        const val FILE_SESSION = "VariablesSesion"
        const val FILE_CON = "Conexion"
        const val FILE_CONF = "Configuracion"
        const val FILE_TRACKING = "TrackingService"
        //clave
        const val KEY_SUBDOMINIO = "Subdominio"
        const val KEY_PROJECT = "Proyecto"
        const val KEY_SERVER = "ServerResponse"
        const val KEY_PARFOTO = "CompresionFotos"
        const val KEY_SESION = "Sesion"
        const val KEY_PERFIL = "Perfil"
        const val KEY_CIUDAD = "Ciudad"
        const val KEY_MSJ = "Mensaje"
        const val KEY_ACCESOPERFIL = "AccesoPerfil"
        const val KEY_DASHBOARD = "Dashbaord"
        const val KEY_CODIGO = "Codigo"
        const val KEY_LOGO = "Logo"
        const val KEY_ISLOGIN_SESSION = "isLogin"
        const val KEY_IS_DESCARGANDO = "isDescargado"
        const val KEY_ISCONECTADO = "isConectado"
        const val KEY_CONECTADO = "Conectado"
        const val KEY_FORZAR_DESLOGUEO = "ForzarDeslogueo"
        const val KEY_ID_USER = "idUser"
        const val KEY_SIZEFOLDERBACKUP = "SizeFolderBackup"
        const val KEY_TIME_TR = "TimeTracking"
        const val KEY_DISTANCE_TR = "DistanceTracking"
        //tipos
        const val TIPO_STRING = "String"
        const val TIPO_INT = "Int"
        const val TIPO_Boolean = "Boolean"
    }


    /**
     * A missing key gives "", false or 0 by type, and an unknown tag also returns "". Reading a
     * key stored with a different type throws `ClassCastException`.
     */
    fun obtenerValor(key: String, file: String, tipo: String = TIPO_STRING): Any {
        val prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE)
        var respuesta: Any = ""
        when (tipo) {
            TIPO_STRING -> {
                respuesta = prefs.getString(key, "")!!
            }
            TIPO_Boolean -> {
                respuesta = prefs.getBoolean(key, false)
            }
            TIPO_INT -> {
                respuesta = prefs.getInt(key, 0)
            }
        }
        return respuesta
    }

    /**
     * Converts `valor` through `toString`: "true" or true becomes true, any other text becomes
     * false, and "1.5" as Int throws `NumberFormatException`. An unknown tag writes nothing.
     */
    fun guardarValor(key: String, valor: Any, file: String, tipo: String = TIPO_STRING) {
        val editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit()
        when (tipo) {
            TIPO_Boolean -> {
                editor.putBoolean(key, valor.toString().toBoolean())
            }
            TIPO_INT -> {
                editor.putInt(key, valor.toString().toInt())
            }
            TIPO_STRING -> {
                editor.putString(key, valor.toString())
            }
        }
        // `commit` writes synchronously on the calling thread, and its success result is ignored.
        editor.commit()
    }

    /**
     * True when the key holds any stored value, whatever its type; nothing is read through the
     * type tags.
     */
    fun validarvalor(key: String, file: String): Boolean {
        val prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE)
        return prefs.all[key] != null
    }
}
