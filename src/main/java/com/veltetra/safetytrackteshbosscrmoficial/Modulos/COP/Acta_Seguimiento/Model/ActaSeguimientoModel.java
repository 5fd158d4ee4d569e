/*
 * Builds the ActaSeguimiento JSON body, saves a copy offline, posts it through the API and reports
 * the outcome to the presenter. The constructor reads the subdomain from preferences once and
 * opens an Offline store named "Acta Seguimiento". A "success" status deletes the offline copy. An
 * error or any other status keeps the copy and passes its id to the presenter as codeerror. Photos
 * are not uploaded here: their URIs go to ServiceFotos, and the presenter is told right away.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltetra.safetytrackteshbosscrmoficial.API.ApiAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.API.SafeApiRequest;
import com.veltetra.safetytrackteshbosscrmoficial.API.responsev2.ResponseJson;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringConfig;
import com.veltetra.safetytrackteshbosscrmoficial.ApiCallback;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Interface.ActaSeguimientoInterfaces;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.servicios.ServiceFotos;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Offline;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class ActaSeguimientoModel implements ActaSeguimientoInterfaces.ActaSeguimientoModel {
    private ActaSeguimientoInterfaces.ActaSeguimientoPresenter actaSeguimientoPresenter;
    /**
     * Replaced on each postDataActaSeguimiento call.
     */
    JSONObject jsonBody;
    Context context;
    ApiAdapter api;
    private Preferences pref;
    String sSubdominio = "";
    GetFecha fecha = new GetFecha();
    Offline oOffline;

    public ActaSeguimientoModel(ActaSeguimientoInterfaces.ActaSeguimientoPresenter actaSeguimientoPresenter, Context context) {
        this.actaSeguimientoPresenter = actaSeguimientoPresenter;
        api = new ApiAdapter(context);
        this.context = context;
        pref = new Preferences(context);
        // Read once, so a later change to the Subdominio preference is not seen by an existing
        // instance.
        sSubdominio = (String) pref.obtenerValor("Subdominio", "Configuracion", "String");
        oOffline = new Offline(context, "Acta Seguimiento");
    }

    @Override
    public void postDataActaSeguimiento(String proyecto, String idSede, String temasTratados, JSONArray asistentes, JSONArray compromisos, JSONArray fotos, JSONArray correos, String fechaRegistro, String imei, JSONArray calificaciones, String observaciones, String latitud, String longitud) {
        jsonBody = new JSONObject();
        try {
            jsonBody.put("app", "ActivityPQR");
            jsonBody.put("accion", "ActaSeguimiento");
            jsonBody.put("proyecto", proyecto);
            jsonBody.put("idSede", idSede);
            jsonBody.put("temasTratados", temasTratados);
            jsonBody.put("asistentes", asistentes);
            jsonBody.put("compromisos", compromisos);
            jsonBody.put("fotos", fotos);
            jsonBody.put("correos", correos);
            jsonBody.put("fechaRegistro", fechaRegistro);
            jsonBody.put("imei", imei);
            jsonBody.put("calificaciones", calificaciones);
            jsonBody.put("observaciones", observaciones);
            jsonBody.put("latitud", latitud);
            jsonBody.put("longitud", longitud);
            // The org.json body is re-parsed from its string into a Gson JsonObject, which is the
            // type the API call takes.
            JsonParser parser = new JsonParser();
            JsonObject objectBody = (JsonObject) parser.parse(jsonBody.toString());

            //mandando a ejecutar el api
            Call<ResponseJson> respuesta = api.getApiService().postActaSeguimiento(objectBody, sSubdominio, imei);

            // Saved before the response arrives so the record survives a failed request; it is
            // deleted only on a "success" status.
            oOffline.onGuardarOffline(jsonBody.toString());
            SafeApiRequest.INSTANCE.obtenerRespuesta(respuesta, respuesta.request().url().toString(), fecha.getFechaActual(), new ApiCallback<ResponseJson>() {
                @Override
                public void onError(ResponseJson response) {
                    // A transport or API error keeps the offline copy and hands the presenter its
                    // id.
                    actaSeguimientoPresenter.responsePost(true, response.getStatusMessage() + " Almacenamiento Offline Activado.", oOffline.onObtenerID());
                }

                @Override
                public void onSuccess(ResponseJson response) {
                    // Only the exact status "success" counts; any other status is treated like an
                    // error.
                    if (response.getSStatus().equals("success")) {
                        oOffline.onEliminarOffline();
                        actaSeguimientoPresenter.responsePost(false, response.getStatusMessage(), StringConfig.RegistroSinimagen);
                    } else {
                        actaSeguimientoPresenter.responsePost(true, response.getStatusMessage() + " Almacenamiento Offline Activado.", oOffline.onObtenerID());
                    }
                }
            }, context);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void postDataFotos(List<Uri> fileUri, String idRegistro, String formulario) {
        ArrayList<String> lista = new ArrayList<>();
        // URIs are turned into strings because the Bundle carries them as an ArrayList<String>. An
        // empty list still starts the service.
        for (int i = 0; i < fileUri.size(); i++) {
            lista.add(fileUri.get(i).toString());
        }
        Log.v("FOTO", lista.toString());
        Intent serviceIntent = new Intent(context, ServiceFotos.class);
        Bundle bundle = new Bundle();
        bundle.putString("idRegistro", idRegistro);
        bundle.putString("Formulario", formulario);
        bundle.putStringArrayList("fileUri", lista);
        serviceIntent.putExtras(bundle);
        // startService returns at once; the upload itself runs in ServiceFotos.
        context.startService(serviceIntent);
        // Called with an empty message as soon as the service is started, before any photo has
        // been uploaded.
        actaSeguimientoPresenter.responsePostDataFotosView("");
    }
}
