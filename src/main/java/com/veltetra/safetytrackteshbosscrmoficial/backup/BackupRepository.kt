/*
 * Runs the three network calls of a photo backup flow and sends each result to a
 * NotificacionRepository listener, alongside two local DAO lookups. conRegistro and conConsultar
 * raise the shared loader flag before sending, then lower it in the caller's coroutine scope on
 * both success and error, and pass the ResponseJson to onResponse or onResponseValidacion.
 * conSubirFoto leaves the loader alone and reduces each outcome to a responseArchivo holding the
 * file name and an error flag. A failed registration also stores its request body through the
 * offline visits DAO.
 */
package com.veltetra.safetytrackteshbosscrmoficial.backup

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.veltetra.safetytrackteshbosscrmoficial.API.ApiAdapter
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.EntidadLogin
import com.veltetra.safetytrackteshbosscrmoficial.API.SafeApiRequest
import com.veltetra.safetytrackteshbosscrmoficial.API.responsev2.ResponseJson
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDFotosOffline
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline
import com.veltetra.safetytrackteshbosscrmoficial.ApiCallback
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Model.FotosPendietesPojo
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import okhttp3.MultipartBody
import okhttp3.RequestBody

class BackupRepository(
    val daoLogin: BDLogin,
    val daoFotosOffline : BDFotosOffline,
    val daoVisitasOffline : BDVisitasOffiline
) {
    var idOffline = 0L

    /**
     * Shared busy flag for conRegistro and conConsultar, starting at false. These methods set it
     * through value, which LiveData only allows on the main thread, so they must be called from
     * there.
     */
    val loader = MutableLiveData(false)

    fun obtenerUsuario(): EntidadLogin {
        return daoLogin.ObtenerUsuarioLogin()
    }

    fun onValidarArchivoOffline(sNombreArchivo: String): List<FotosPendietesPojo> {
        return daoFotosOffline.obtenerFotos(sNombreArchivo)
    }

    fun conRegistro(
        jsonBody: JsonObject,
        fecha: String,
        app: NotificacionRepository,
        viewModelScope: CoroutineScope,
        context: Context,
        sImei: String,
        sApp: String,
        sSubdominio: String
    ) {

        loader.value = true

        val call = ApiAdapter(context).apiService.postBackupFotos(jsonBody,sImei,sApp,sSubdominio)!!
        // The URL is read from the already built request and passed to SafeApiRequest together
        // with fecha.
        val sUrl = call.request().url().toString()

        SafeApiRequest.obtenerRespuesta(call = call
            , url = sUrl, fecha = fecha
            , callback = object : ApiCallback<ResponseJson?> {
                override fun onError(responseJson: ResponseJson) {

                    // Guarda la petición fallida como visita offline
                    val getFecha = GetFecha()
                    // The visit row is built from the sixth element of the user record, the fixed
                    // label "BackupFotos", the current date and the JSON body turned into a
                    // string.
                    val usuario = daoLogin.ObtenerUsuario()
                    val fechaActual = getFecha.getFechaActual()
                    daoVisitasOffline.addVisitaOffline(usuario[5],"BackupFotos",fechaActual,jsonBody.toString())

                    // The loader is reset through the caller's scope, so the write runs on that
                    // scope's dispatcher and not on the callback thread. onResponse is called
                    // right after the launch, so the listener can run before the loader reads
                    // false.
                    viewModelScope.launch {
                        loader.value = false
                    }
                    app.onResponse(responseJson)

                }

                override fun onSuccess(responseJson: ResponseJson) {
                    viewModelScope.launch {
                        loader.value = false
                    }
                    app.onResponse(responseJson)
                }
            }
            ,context = context

        )
    }

    fun conConsultar(
        jsonBody: JsonObject,
        fecha: String,
        app: NotificacionRepository,
        viewModelScope: CoroutineScope,
        context: Context,
        sImei: String,
        sApp: String,
        sSubdominio: String
    ) {

        // Unlike conRegistro, a failure here is not stored offline. Both outcomes reach
        // onResponseValidacion, so the listener must read the response itself to tell success from
        // error.
        loader.value = true

        val call = ApiAdapter(context).apiService.getBackupFotosValidacion(jsonBody,sImei,sApp,sSubdominio)!!
        val sUrl= call.request().url().toString()

        SafeApiRequest.obtenerRespuesta(call = call
            , url = sUrl, fecha = fecha
            , callback = object : ApiCallback<ResponseJson?> {
                override fun onError(responseJson: ResponseJson) {

                    viewModelScope.launch {
                        loader.value = false
                    }

                    app.onResponseValidacion(responseJson)

                }

                override fun onSuccess(responseJson: ResponseJson) {
                    viewModelScope.launch {
                        loader.value = false
                    }
                    app.onResponseValidacion(responseJson)
                }
            }
            , context = context

        )
    }

    fun conSubirFoto(
        fileToUpload: MultipartBody.Part,
        filename: RequestBody,
        context: Context,
        fecha: String,
        sSubdominio: String,
        sNombreArchivo : String,
        listener: NotificacionRepository,
        sImei: String
    ) {

        val call = ApiAdapter(context).apiService.postFoto(fileToUpload,filename, sSubdominio, sImei)!!
        val sUrl = call.request().url().toString()

        SafeApiRequest.obtenerRespuesta(call = call
            , url = sUrl, fecha = fecha
            , callback = object : ApiCallback<ResponseJson?> {
                override fun onError(responseJson: ResponseJson) {
                    // In responseArchivo, true marks a failed upload. For example, a failed upload
                    // of "a.jpg" reports ("a.jpg", true), and a successful one reports ("a.jpg",
                    // false).
                    listener.onResponseFoto(responseArchivo(sNombreArchivo, true))
                }

                override fun onSuccess(res: ResponseJson) {
                    listener.onResponseFoto(responseArchivo(sNombreArchivo, false))
                }
            }
            , context = context
        )
    }


    /**
     * Callback contract for this repository. Each method is tied to one call: onResponse to
     * conRegistro, onResponseValidacion to conConsultar and onResponseFoto to conSubirFoto.
     */
    interface NotificacionRepository {


        fun onResponse(responseJson: ResponseJson)

        fun onResponseValidacion(responseJson: ResponseJson)

        fun onResponseFoto(response : responseArchivo)
    }

    /**
     * Result of a single upload, passed to onResponseFoto. bRespuesta is true on error, which lets
     * a caller match results to files by sNombre.
     */
    data class responseArchivo(
        val sNombre: String,
        val bRespuesta: Boolean
    )

}
