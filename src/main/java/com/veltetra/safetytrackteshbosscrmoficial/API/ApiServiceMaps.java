/*
 * Retrofit interface for a GET of 'json' under the maps base URL, sending coordinates and key as
 * query parameters.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API;

import com.veltetra.safetytrackteshbosscrmoficial.API.Response.GeocodeResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiServiceMaps {
    @GET("json")
    Observable<GeocodeResponse> geocode(@Query("latlng") String latlng, @Query("key") String key, @Header("Accion") String accion);


}
