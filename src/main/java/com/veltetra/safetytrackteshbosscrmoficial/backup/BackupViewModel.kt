package com.veltetra.safetytrackteshbosscrmoficial.backup

import android.app.Application
import android.provider.Settings

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.veltetra.safetytrackteshbosscrmoficial.API.Model.EntidadLogin
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.JsonDinamico

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONObject

class BackupViewModel(application: Application, val repo: BackupRepository) :
    AndroidViewModel(application) {
    /**
     * Must be set through initListener before onRegistrarAuditoria, onConsultarArchivos or
     * onSubirFoto, or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var listener: BackupRepository.NotificacionRepository
    var fecha = GetFecha()
    var preferences: Preferences = Preferences(application)
    val context = application
    /**
     * Read once at construction; a later change to the stored subdomain reaches this instance only
     * after it is recreated.
     */
    val sSubdominio = preferences.obtenerValor("Subdominio", "Configuracion", "String") as String
    val loader: MutableLiveData<Boolean>
        get() = repo.loader
    val sImei = MutableLiveData<String>("")

    init {
        // Filled in the initializer so the value is present before any request method forces it
        // with !!; a null result from Settings here fails those calls.
        sImei.value = Settings.Secure.getString(application.contentResolver, android.provider.Settings.Secure.ANDROID_ID)
    }

    val dataUsers: EntidadLogin = repo.obtenerUsuario()
    private val trigger  = MutableLiveData(Unit)

    fun initListener(listener: BackupRepository.NotificacionRepository) {
        this.listener = listener
    }

    fun onTrigger(){
        trigger.value = Unit
    }

    /**
     * Función que realiza un registro de auditoría.
     *
     * Construye un JSON con información relevante como el nombre del archivo y
     * registra la acción en la capa de repositorio.
     *
     * @param aNombreArchivo Lista de nombres de archivos procesados.
     */
    fun onRegistrarAuditoria(aNombreArchivo: MutableList<String>){
        val obj = JsonDinamico()
        // Any exception, including an unset listener, is swallowed, so a failed audit record gives
        // no signal to the caller.
        try {
            var sArchivos = ""

            for (str in aNombreArchivo){
                // Builds one line per name, e.g. ["a.jpg","b.jpg"] gives "- a.jpg \n- b.jpg \n";
                // an empty list yields "".
                sArchivos += "- ${str} \n"
            }


            obj.agregar("Fecha", fecha.getFechaActual())
            obj.agregar("NombreArchivo", sArchivos)

            repo.conRegistro(obj.getJson(), fecha.getFechaActual(),listener, viewModelScope, context, sImei.value!!, "BackupActivity", sSubdominio)
        } catch (e: Exception) {
            // Los errores se ignoran
        }
    }

    /**
     * Función para consultar archivos.
     *
     * Esta función toma una lista de archivos como entrada, crea un objeto JSON
     * con los nombres de los archivos y realiza una consulta al repositorio.
     *
     * @param archivos Lista de archivos a consultar.
     */
    fun onConsultarArchivos(archivos: MutableList<File>){
        val obj = JsonDinamico()
        try {
            val jsonArray = JSONArray()

            for (i in archivos){
                val jsonObject = JSONObject()
                // A failing put only drops that name; the empty object is still added so the array
                // keeps one entry per file.
                try {
                    jsonObject.put("fotoNombre", i.name)
                }catch (e : Exception){
                    e.printStackTrace()
                }
                jsonArray.put(jsonObject);
            }

            obj.agregar("Archivos", jsonArray)
            repo.conConsultar(obj.getJson(), fecha.getFechaActual(),listener, viewModelScope, context, sImei.value!!, "BackupActivity", sSubdominio)
        } catch (e: Exception) {
            // Los errores se ignoran
        }
    }

    /**
     * Valida si un archivo existe en el almacenamiento offline.
     *
     * @param sNombreArchivo Nombre del archivo a validar.
     * @return `true` si el archivo existe en el almacenamiento offline, `false` en caso contrario.
     */
    suspend fun onValidarArchivoOffline(sNombreArchivo: String): Boolean{
        // Any non-empty result from the repository counts as found, whatever its contents.
        return repo.onValidarArchivoOffline(sNombreArchivo).isNotEmpty()
    }


    /**
     * Función para subir un archivo al servidor.
     *
     * Esta función toma un archivo como entrada, lo convierte en un formato adecuado
     * para la subida y realiza la solicitud al repositorio correspondiente.
     *
     * @param fArchivo Archivo a subir.
     */
    fun onSubirFoto(fArchivo: File){
        // Nothing here catches errors, unlike the other request methods, so an unset listener or
        // null sImei propagates to the caller.
        val requestFile = RequestBody.create(MediaType.parse("*/*"), fArchivo)
        // The part is named "file" and carries the file's own name, which is also sent separately
        // as plain text.
        val requestFile1 = MultipartBody.Part.createFormData("file", fArchivo.name, requestFile)
        val body = RequestBody.create(MediaType.parse("text/plain"), "${fArchivo.name}")

        repo.conSubirFoto(
            requestFile1,
            body,
            context,
            fecha.getFechaActual(),
            sSubdominio,
            fArchivo.name,
            listener,
            sImei.value!!
        )
    }
}
