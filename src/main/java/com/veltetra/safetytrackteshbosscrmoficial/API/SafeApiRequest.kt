/*
 * Runs a prepared ApiService Call asynchronously and delivers each outcome to the ApiCallback as
 * exactly one result, logging failures to an error file through Utilidad. Transport failures and
 * HTTP errors both reach callback.onError as a ResponseJson with sStatus "error" and an empty data
 * array, so callers can treat them alike. Only a successful response that has a body reaches
 * onSuccess. Every response also updates the "Sesion" flag through Preferences.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API

import android.content.Context
import android.util.Log
import com.google.gson.JsonArray
import com.veltetra.safetytrackteshbosscrmoficial.API.responsev2.ResponseJson
import com.veltetra.safetytrackteshbosscrmoficial.ApiCallback
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.StringsUtil
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object SafeApiRequest {

    /**
     * fecha and url appear only in the error-file lines, and the callback object keeps the context
     * until Retrofit answers.
     */
    fun obtenerRespuesta(call: Call<ResponseJson?>, url: String, fecha: String, callback: ApiCallback<ResponseJson?>, context: Context) {
        call.enqueue(object : Callback<ResponseJson?> {
            override fun onFailure(call: Call<ResponseJson?>, t: Throwable?) {
                Log.v("ERROR", t.toString())
                val utilidad = Utilidad()
                // The braces in the template are literal, so fecha "F" and url "U" produce a line
                // starting "{F} : {U} ://".
                utilidad.SobrescribirArchivo(Utilidad.Strins.DIR_APP,
                    Utilidad.Strins.FILE_ERROR, "{$fecha} : {$url} :// {$t} \n")

                // The match is on a substring of t.toString(), which begins with the exception's
                // full class name. For example, "java.net.SocketTimeoutException: timeout" selects
                // msj_TimeOut, and a null t gives "null", which falls through to
                // msj_Error_Conexion.
                val errorMessage = when {
                    t.toString().contains("SocketTimeoutException") -> StringsUtil.msj_TimeOut
                    t.toString().contains("MalformedJsonException") -> StringsUtil.msj_Error_Conexion_API
                    else -> StringsUtil.msj_Error_Conexion
                }

                // The code sets statusCode 500 here; it is not received from the server.
                callback.onError(
                    ResponseJson(
                        statusCode = 500,
                        statusMessage = errorMessage,
                        sStatus = "error",
                        data = JsonArray()
                    )
                )
            }

            override fun onResponse(call: Call<ResponseJson?>, response: Response<ResponseJson?>) {
                Log.v("SUCCESS", call.toString())

                val preferences = Preferences(context)
                // isSuccessful covers codes 200 to 299. A 204 or an empty body makes body() null,
                // and that case is reported through onError with the response code.
                if (response.isSuccessful) {
                    preferences.guardarValor("Sesion", true, "Conexion", "Boolean")
                    val resultado = response.body()
                    if (resultado != null) callback.onSuccess(resultado)
                    else callback.onError(ResponseJson(statusCode = response.code(), statusMessage = StringsUtil.msj_Error_Conexion_API, sStatus = "error", data = JsonArray()))
                } else {
                    // response.message() is the HTTP reason phrase and can be empty. For codes
                    // without a mapping, it becomes the message that is logged and reported.
                    var messageError = response.message() // Mensaje por defecto
                    when (response.code()) {
                        401 -> {
                            messageError = StringsUtil.msj_Error_401
                            preferences.guardarValor("Sesion", false, "Conexion", "Boolean")
                        }
                        // 404 and 502 change only the message and leave the Sesion flag as it was.
                        404 -> messageError = StringsUtil.msj_Error_404
                        502 -> messageError = StringsUtil.msj_Error_502
                        410 -> {
                            messageError = StringsUtil.msj_Error_410
                            preferences.guardarValor("Sesion", false, "Conexion", "Boolean")
                        }
                        else -> {
                            // Any other error code, for example 500, keeps the reason phrase and
                            // sets the flag to true, as a success does.
                            preferences.guardarValor("Sesion", true, "Conexion", "Boolean")
                        }
                    }

                    // Guardar el error en el archivo
                    val utilidad = Utilidad()
                    utilidad.SobrescribirArchivo(Utilidad.Strins.DIR_APP,
                        Utilidad.Strins.FILE_ERROR, "{$fecha} : {$url} : // {$messageError} \n")

                    // Aquí ya tenemos el código de error y el mensaje
                    callback.onError(ResponseJson(
                        statusCode = response.code(),
                        statusMessage = messageError,
                        sStatus = "error",
                        data = JsonArray()
                    ))
                }
            }
        })
    }
}
