/*
 * Sends a commercial visit meeting record to the API, starts a background service for its photos,
 * and reports each outcome to the presenter. postDataActaReunion answers through VerRespuesta with
 * either StringConfig.RegistroSinimagen or the Offline id. postDataFotos takes photo Uris with a
 * record id and form name. Before each send the JSON body is handed to the Offline helper, and
 * onEliminarOffline is called only when the server status is success.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Model;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Interface.ActaReunionInterfaces;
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

public class ActaReunionModel implements ActaReunionInterfaces.ActaReunionModel {

    //obligatorios
    ApiAdapter api;
    /**
     * Rebuilt from scratch on every postDataActaReunion call, so no keys carry over from an
     * earlier send.
     */
    JSONObject jsonBody;
    Context context;
    Offline oOffline;

    //declaraciones del activity
    //en lo posible llamar igual que en el activity
    // esto hace que el codigo se lea mucho mejor
    //en otras palabras, las variables se llame lo mismo
    // pero obligatoriamente se pasan como parametros es el del metodo del model
    //Auxiliares
    String sSubdominio= "";
    private ActaReunionInterfaces.ActaReunionPresenter actaReunionPresenter;
    private Preferences pref;

    /**
     * Supplies the current date sent with each request. The fecha parameter of postDataActaReunion
     * shadows this field, so the call below needs this.fecha.
     */
    GetFecha fecha = new GetFecha();

    public ActaReunionModel(ActaReunionInterfaces.ActaReunionPresenter actaReunionPresenter, Context context) {
        this.actaReunionPresenter = actaReunionPresenter;
        this.context = context;

        //obligatorias
        pref = new Preferences(context);
        // Read once here, so a subdomain changed in preferences later is not seen by this
        // instance. It is passed with every API call.
        sSubdominio = (String) pref.obtenerValor("Subdominio", "Configuracion", "String");
        api = new ApiAdapter(context);

        //Offline
        oOffline = new Offline(context,"Acta Reunion");
    }

    @Override
    public void postDataActaReunion(String proyecto, String tema, JSONArray asistente, JSONArray desarrolloReunion, JSONArray fotos, String copyEmail, JSONArray emails, String fecha, String imei, String desarrollo, String latitud, String longitud, int sede, JSONArray calificaciones, String porque, JSONArray temastRevisados) {
        jsonBody = new JSONObject();
        try {
            jsonBody.put("app","ActivityActaReunionSecancol" );
            jsonBody.put("accion", "ActaReunion_Visita_Comercial");//se crea la variable para el array en el API respectivos
            jsonBody.put("imei", imei);
            jsonBody.put("proyecto", proyecto);
            jsonBody.put("sede", sede);
            jsonBody.put("tema", tema);
            jsonBody.put("desarrollo", desarrollo);
            jsonBody.put("asistente", asistente);
            jsonBody.put("desarrolloReunion", desarrolloReunion);
            jsonBody.put("fotos", fotos);
            jsonBody.put("copyEmail", copyEmail);
            jsonBody.put("emails", emails);
            jsonBody.put("fecha", fecha);
            jsonBody.put("latitud", latitud);
            jsonBody.put("longitud", longitud);
            jsonBody.put("calificaciones", calificaciones);
            jsonBody.put("porque", porque);
            jsonBody.put("temastRevisados", temastRevisados);

            // pasamos de JSONObject de org.json a JsonObject de Gson
            JsonParser parser = new JsonParser();
            // The same content rebuilt as a Gson tree, because the Retrofit method takes a Gson
            // JsonObject. The cast holds because the string is always a JSON object.
            JsonObject gsonBody = (JsonObject) parser.parse(jsonBody.toString());

            // Stored before the network call. The success branch calls onEliminarOffline, while
            // both failure paths report oOffline.onObtenerID() instead.
            oOffline.onGuardarOffline(jsonBody.toString());

            Call<ResponseJson> call  = api.getApiService().postActaReunionComercial(gsonBody, sSubdominio, imei);

            SafeApiRequest.INSTANCE.obtenerRespuesta(call, call.request().url().toString(), this.fecha.getFechaActual(), new ApiCallback<ResponseJson>() {
                @Override
                public void onError(ResponseJson errorResponse) {
                    // On a transport or server error, error is true, the offline notice is
                    // appended to the message, and the third argument is the Offline id.
                    actaReunionPresenter.VerRespuesta(true,
                            errorResponse.getStatusMessage()+" Almacenamiento Offline Activado."
                            , oOffline.onObtenerID());
                }

                @Override
                public void onSuccess(ResponseJson response) {
                    // Only the exact string success counts. For example, a status of error or
                    // Success goes to the else branch and is reported like a failure.
                    if(response.getSStatus().equals("success")){
                        oOffline.onEliminarOffline();
                        actaReunionPresenter.VerRespuesta(false,
                                response.getStatusMessage()
                                , StringConfig.RegistroSinimagen);
                    }else{
                        actaReunionPresenter.VerRespuesta(true,
                                response.getStatusMessage()+" Almacenamiento Offline Activado."
                                , oOffline.onObtenerID());
                    }
                }
            }, context);

        } catch (JSONException e) {
            // A JSONException skips the send, and no VerRespuesta call follows.
            e.printStackTrace();
        }
    }

    @Override
    public void postDataFotos(List<Uri> parFileUri, String idRegistro, String formulario) {
        // Bundle extras take strings, so each Uri is stored as its toString form in the same
        // order. An empty list still starts the service, and a null list throws at size().
        ArrayList<String> fileUri = new ArrayList<>();
        for (int i = 0; i < parFileUri.size(); i++) {
            fileUri.add(parFileUri.get(i).toString());
        }
        Log.v("FOTO", fileUri.toString());
        Intent serviceIntent = new Intent(context, ServiceFotos.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("idRegistro", idRegistro);
        mBundle.putString("Formulario", formulario);
        mBundle.putStringArrayList("fileUri",fileUri);
        serviceIntent.putExtras(mBundle); //send any data you want to pass to service
        context.startService(serviceIntent);
        // startService returns without waiting for the upload, so the presenter is told right away
        // with an empty string, not with any upload result.
        actaReunionPresenter.responsePostDataFotosView("");
    }
}
