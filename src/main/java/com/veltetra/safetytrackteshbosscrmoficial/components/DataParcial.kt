/*
 * A JSON document is kept in the cache file dataOffline.json, mapping table names to objects of
 * saved field values. Each instance works on the one table named by tabla. The file is read once,
 * at construction, into data. Each mutator changes data and then rewrites the whole file. Two
 * instances therefore each hold their own snapshot, and whichever writes last sets the file
 * content.
 */
package com.veltetra.safetytrackteshbosscrmoficial.components

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import org.json.JSONException
import org.json.JSONObject

class DataParcial(val context: Context,val tabla: String) {

    companion object {
        val TAG = DataParcial::class.java.simpleName
        const val TYPE_STRING = 1
        const val TYPE_INT = 2
        const val TYPE_BOOLEAN = 3
        const val TYPE_ARRAY = 4

        const val DATA_ACTAREUNION = "ActaReunion_Secancol"

        /**
         * Any object is serialised with Gson and parsed back as a JSONObject. Values that
         * serialise to a non-object, such as a list giving "[...]", make JSONObject throw
         * JSONException.
         */
        @Throws(JSONException::class)
        fun convertObjectToJsonArray(dato:Any): JSONObject {
            val json = Gson().toJson(dato)
            return JSONObject(json)
        }
    }

    val filename: String = "dataOffline.json"
    var cacheFile: File
    var data: JSONObject

    init {
        data = JSONObject()
        cacheFile = File(context.cacheDir, filename)

        if (!cacheFile.exists()) {
            File.createTempFile(filename, null, context.cacheDir)
            cacheFile = File(context.cacheDir, filename)
            initJson()
            writeJson(data.toString())

        }else {
            // use closes the stream after reading. If readJson fails it returns "", which
            // JSONObject rejects with JSONException.
            data = JSONObject(FileInputStream(cacheFile).use { readJson(it) })
        }



    }

    private fun initJson(){
        data.put("ActaReunion_Secancol", JSONObject())

        Log.v(TAG,data.toString())

    }

    fun readJson(inputStream: InputStream): String {
        try {
            // available() gives the bytes left in a FileInputStream, so the whole file is read in
            // one call and decoded as UTF-8.
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer, 0, size)
            return String(buffer, Charsets.UTF_8)
        } catch (ex: IOException) {
        }
        return ""
    }

    fun writeJson(userString: String) {
        // FileWriter without append truncates the file, so each call replaces the entire content.
        val writer = FileWriter(cacheFile)
        val bWriter = BufferedWriter(writer)
        bWriter.write(userString)
        bWriter.close()
    }

    fun onGuardarCampo(vProyecto: String, valor : Any, tipoDato: Int){
        // Fields are read from and stored under this table
        var jsonObjeto = data.optJSONObject(tabla) ?: JSONObject()

        // put overwrites an existing key. Saving "x"=1 and then "x"=2 leaves "x":2.
        jsonObjeto.put(vProyecto, valor)
        // Each table keeps its own JSONObject, so changes stay under this table.
        data.put(tabla,jsonObjeto)
        writeJson(data.toString())
    }

    fun onClean(){
        // Only this instance's table is emptied; other tables in data are kept.
        data.put(tabla, JSONObject())
        writeJson(data.toString())
        Log.v(TAG,data.toString())
    }

    fun onReset(){
        // Only the ActaReunion_Secancol entry is replaced by an empty object. Other tables stay as
        // they are.
        initJson()
        writeJson(data.toString())
        Log.v(TAG,data.toString())
    }

}
