/*
 * Declares the Retrofit endpoints the app uses to read table data, prospects, risk points,
 * questions, agenda and notifications, and to submit forms, GPS points, photos and session
 * requests. Every method returns a Call of ResponseJson, so nothing is sent until the caller
 * enqueues or executes it. SafeApiRequest.obtenerRespuesta enqueues such a Call and turns the
 * outcome into an ApiCallback result. Relative paths such as "gps" resolve against the base URL of
 * the Retrofit instance that creates this interface, and that instance's OkHttp client carries the
 * requests. Most methods send the device imei and subdominio as query parameters, and most POST
 * methods carry a Gson JsonObject body.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API

import com.google.gson.JsonObject
import com.veltetra.safetytrackteshbosscrmoficial.API.responsev2.ResponseJson
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    /**
     * Paged read of the table named by tabla, which is substituted into the path and
     * percent-encoded by Retrofit, including any slash. pagina is a non-null Int here and is
     * therefore always sent, while getNotificaciones takes a nullable pagina that may be omitted.
     * Accion travels as an HTTP header, not a query parameter. Example: tabla "x", imei "i", app
     * "a", subdominio "s", pagina 2 and accion null give GET
     * tablas/x?imei=i&app=a&subdominio=s&pagina=2 with no Accion header.
     */
    @GET("tablas/{tabla}")
    fun getTablas(@Path("tabla") tabla: String?, @Query("imei") sImei: String?, @Query("app") app: String?, @Query("subdominio") subdominio: String?, @Query("pagina") pagina: Int, @Header("Accion") accion: String?): Call<ResponseJson?>?

    @GET("comercial/prospectos")
    fun getProspectos(@Query("imei") sImei: String?, @Query("app") app: String?, @Query("subdominio") subdominio: String?, @Query("pagina") pagina: Int, @Header("Accion") accion: String?): Call<ResponseJson?>?

    @GET("riesgos/puntos")
    fun getPuntosRiesgos(@Query("imei") sImei: String?, @Query("app") app: String?, @Query("subdominio") subdominio: String?, @Query("pagina") pagina: Int, @Header("Accion") accion: String?): Call<ResponseJson?>?

    @GET("comercial/prospectos")
    fun getProspectos(@Query("imei") sImei: String?, @Query("app") app: String?, @Query("subdominio") subdominio: String?, @Query("pagina") pagina: Int): Call<ResponseJson?>?

    @GET("formularios-dinamicos/preguntas")
    fun getPreguntas(@Query("imei") sImei: String?, @Query("app") app: String?, @Query("subdominio") subdominio: String?, @Query("pagina") pagina: Int, @Header("Accion") accion: String?): Call<ResponseJson?>?

    @GET("notificaciones")
    @Headers("CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun getNotificaciones(@Query("imei") sImei: String?, @Query("app") app: String?, @Query("subdominio") subdominio: String?, @Query("pagina") pagina: Int?): Call<ResponseJson?>?

    @GET("formularios-dinamicos/preguntas/valores")
    @Headers("CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun getPreguntasValores(@Query("imei") sImei: String?, @Query("app") app: String?, @Query("subdominio") subdominio: String?, @Query("pagina") pagina: Int, @Query("tabla") tabla: String?): Call<ResponseJson?>?

    @POST("backup/fotos/validacion")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun getBackupFotosValidacion(@Body jsonBody: JsonObject?, @Query("imei") sImei: String?, @Query("app") app: String?, @Query("subdominio") subdominio: String?): Call<ResponseJson?>?

    @GET("comercial/agenda")
    fun getAgenda(@Query("imei") sImei: String?, @Query("app") app: String?, @Query("subdominio") subdominio: String?): Call<ResponseJson?>?

    @GET("comercial/agenda")
    fun getCalendario(@Query("imei") sImei: String?, @Query("app") app: String?, @Query("subdominio") subdominio: String?, @Header("Accion") accion: String?): Call<ResponseJson?>?

    @GET("pqr/historico")
    fun getHistoricoPQR(@Query("imei") sImei: String?, @Query("app") app: String?, @Query("subdominio") subdominio: String?, @Query("Peticion") sPeticion: String?): Call<ResponseJson?>?

    @GET("cop/pre-operacional/vehiculo")
    fun getPreoperacionalVehiculo(@Query("imei") sImei: String?, @Query("app") app: String?, @Query("placa") placa: String?, @Query("subdominio") subdominio: String?): Call<ResponseJson?>?

    @Multipart
    @POST("subirarchivo")
    fun postFoto(@Part file: MultipartBody.Part?, @Part("file") name: RequestBody?, @Query("subdominio") subdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("subirarchivo/eliminada")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postFotoEliminada(@Body `object`: JsonObject?, @Query("subdominio") subdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("login-app")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postLogin(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?): Call<ResponseJson?>?

    @POST("backup/fotos/auditoria")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postBackupFotos(@Body jsonBody: JsonObject?, @Query("imei") sImei: String?, @Query("app") app: String?, @Query("subdominio") subdominio: String?): Call<ResponseJson?>?

    @POST("logout-app")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postLogout(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("login-app/restaurar")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postRestaurarSesion(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("gps")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postGPS(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("gps/all")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postGPSAll(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("gps")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun putGPS(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("cop/pre-operacional")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postPreoperacional(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("comercial/prospecto")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postProspecto(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("comercial/prospecto/visita")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postProspectoVisita(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("comercial/mantenimiento/visita")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postMantenimientoVisita(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("comercial/visita")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postActaReunionComercial(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("cop/acta-reunion")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postActaReunion(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("cop/acta-reunion-cc")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postActaReunionCC(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("cop/visita-cliente")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postActaVisitaCliente(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("cop/acta-seguimiento")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postActaSeguimiento(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("cop/monitoreo")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postMonitoreo(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("cop/puesto-trabajo")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postPuestoTrabajo(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("cop/reporte-novedades")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postReporteNovedades(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("pqr")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postPqr(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("cop/acta-reunion-pqr")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postActaReunionPqr(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("cop/administrativo")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postAdministrativo(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("riesgos/rondas")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postRondas(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("alarma")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postAlarma(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("cop/supervision")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postSupervisionV1(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("cop/supervision-inspeccion")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postSupervisionV2(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("perfil")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postPerfil(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("formularios-dinamicos")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postDinamicos(@Body gsonObject: JsonObject?, @Query("subdominio") sSubdominio: String?, @Query("imei") sImei: String?): Call<ResponseJson?>?

    @POST("formularios-dinamicos")
    @Headers("Content-Type: application/json", "CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000", "WRITE_TIMEOUT:10000")
    fun postFormularioDinamico(@Body `object`: JsonObject?, @Query("imei") sImei: String?, @Query("app") app: String?, @Query("subdominio") subdominio: String?): Call<ResponseJson?>?
}
