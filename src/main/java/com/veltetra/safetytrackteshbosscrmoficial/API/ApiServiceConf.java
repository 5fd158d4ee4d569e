/*
 * Retrofit interface that posts a JSON body to the configuration endpoint.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API;

import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.API.Response.ConfiguracionResponse;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiServiceConf {

    /**
     * The Accion header labels the call in the size events that ApiAdapter's interceptor logs.
     */
    @Headers({"Content-Type: application/json"})
    @POST("GetDataConfiguracion/GetDataConfiguracion.php")
    Observable<ConfiguracionResponse> getConfiguracion(@Body JsonObject jsonBody, @Header("Accion") String accion);

}
