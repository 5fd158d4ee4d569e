/*
 * Sends a risk record to the server and hands photo uploads to a background service, reporting
 * each outcome to the presenter. registrarRiesgo fills the shared jsonBody, passes its text to
 * oOffline, converts it to a Gson object and posts it through SafeApiRequest. The callback either
 * asks oOffline to delete its entry and reports success, or reports failure with the offline ID.
 * postDataFotos packs the photo URIs into an Intent for ServiceFotos and reports back at once.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Novedad.Model;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Novedad.Interface.Novedad;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.servicios.ServiceFotos;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Offline;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class NovedadModel implements Novedad.Model {
    private Novedad.Presenter presenter;
    private ApiAdapter api;
    /**
     * Created once per model and reused by every registrarRiesgo call, which puts the same
     * thirteen keys again and so replaces the previous values.
     */
    private final JSONObject jsonBody;
    private Context context;
    private Preferences pref;
    Offline oOffline;
    GetFecha fecha = new GetFecha();
    String sSubdominio = "";

    public NovedadModel(Novedad.Presenter presenter, Context context) {
        this.presenter = presenter;
        this.api = new ApiAdapter(context);
        this.jsonBody = new JSONObject();
        this.context = context;
        this.pref = new Preferences(context);
        // Read only here, at construction, from the Configuracion preferences and sent with each
        // postRondas call, so a later change to the setting is not seen by this instance.
        sSubdominio = (String) pref.obtenerValor("Subdominio", "Configuracion", "String");
        oOffline = new Offline(context, "Riesgos");
    }

    @Override
    public void registrarRiesgo(String cliente, String sede, String gestion, String zona, String tipificacionSub, String observaciones, JSONArray galeria,String latitud, String longitud,String imei, String accion, String app, String fecha) {
        try {
            jsonBody.put("imei", imei);
            jsonBody.put("accion", accion);
            jsonBody.put("app", app);
            jsonBody.put("fecha", fecha);
            jsonBody.put("cliente", cliente);
            jsonBody.put("sede", sede);
            jsonBody.put("gestion", gestion);
            jsonBody.put("zona", zona);
            jsonBody.put("tipificacionsub", tipificacionSub);
            jsonBody.put("observaciones", observaciones);
            jsonBody.put("galeria", galeria);
            jsonBody.put("Latitud", latitud);
            jsonBody.put("Longitud", longitud);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // postRondas takes a Gson JsonObject, so the org.json body is parsed again from its text.
        JsonParser parser = new JsonParser();
        JsonObject objectJson = (JsonObject) parser.parse(jsonBody.toString());

        // The body goes to oOffline before the request is sent. Only a success status below calls
        // onEliminarOffline; errors and non-success responses report onObtenerID instead.
        oOffline.onGuardarOffline(jsonBody.toString());

        Call<ResponseJson> call = api.getApiService().postRondas(objectJson, sSubdominio, imei);

        SafeApiRequest.INSTANCE.obtenerRespuesta(call, call.request().url().toString(), this.fecha.getFechaActual(), new ApiCallback<ResponseJson>() {
            @Override
            public void onError(ResponseJson apiResponse) {
                presenter.VerRespuesta(true,apiResponse.getStatusMessage() + " Almacenamiento Offline Activado.", oOffline.onObtenerID());
            }

            @Override
            public void onSuccess(ResponseJson apiResponse) {
                // Only an sStatus of exactly "success" counts. Any other status is handled like
                // the onError path, with state true and the offline ID.
                if (apiResponse.getSStatus().equals("success")) {
                    oOffline.onEliminarOffline();
                    presenter.VerRespuesta(false,apiResponse.getStatusMessage(), StringConfig.RegistroSinimagen);
                } else {
                    presenter.VerRespuesta(true,apiResponse.getStatusMessage() + " Almacenamiento Offline Activado.", oOffline.onObtenerID());
                }
            }
        }, context);
    }

    @Override
    public void postDataFotos(List<Uri> arrayFiles, String rutasFotos,String pkRegistro, String formulario) {
        // Bundle carries lists only as ArrayList<String>, so each Uri is turned into its string
        // form, keeping the order.
        ArrayList<String> fileUris = new ArrayList<>();

        for (int i = 0; i < arrayFiles.size(); i++) {
            fileUris.add(arrayFiles.get(i).toString());
        }
        Log.v("FOTO", fileUris.toString());

        Intent serviceFotos = new Intent(context, ServiceFotos.class);
        Bundle bundle = new Bundle();
        bundle.putString("idRegistro", pkRegistro);
        bundle.putString("Formulario", formulario);
        bundle.putStringArrayList("fileUri", fileUris);
        serviceFotos.putExtras(bundle);
        context.startService(serviceFotos);

        // startService returns without waiting for the service, so the presenter gets an empty
        // message before any photo is uploaded.
        presenter.responsePostDataFotosView("");
    }
}
