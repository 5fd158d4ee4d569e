/*
 * Sends a meeting record to the server and hands its photos to a background service, reporting
 * each outcome to the presenter. postDataActaReunion saves an offline copy of the JSON body before
 * the network call. It deletes that copy only when the server answers with status "success". Any
 * other answer or a request error keeps the copy and returns its offline ID as the code.
 * postDataFotos is a separate step that takes the record ID and the photo URIs.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.Model;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.Interface.ActaReunionInterfaces;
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
    private Preferences pref;
    JSONObject jsonBody;
    /**
     * Read once in the constructor from the "Configuracion" preferences and sent with every post.
     */
    String sSubdominio="";
    GetFecha fecha = new GetFecha();
    private ActaReunionInterfaces.ActaReunionPresenter actaReunionPresenter;
    Context context;
    ApiAdapter api;
    Offline oOffline;
    /**
     * The presenter given here receives every result; the offline store is opened under the name
     * "Acta Reunion".
     */
    public ActaReunionModel(ActaReunionInterfaces.ActaReunionPresenter actaReunionPresenter, Context context) {
        this.actaReunionPresenter=actaReunionPresenter;
        this.context=context;
        pref=new Preferences(context);
        api= new ApiAdapter(context);
        sSubdominio= (String) pref.obtenerValor("Subdominio","Configuracion","String");
        oOffline = new Offline(context, "Acta Reunion");
    }

    @Override
    public void postDataActaReunion(String proyecto, String tema, String objetivos, String agenda, JSONArray asistente, JSONArray desarrolloReunion, JSONArray fotos, String copyEmail, JSONArray emails, String fecha, String usuario, String desarrollo, String latitud, String longitud) {
        jsonBody = new JSONObject();
        try {
            // usuario is not placed in the body; it is passed to postActaReunion alongside the
            // subdomain.
            jsonBody.put("app","ActivityActaReunionSecancol");
            jsonBody.put("accion", "ActaReunion_Base");
            jsonBody.put("proyecto",proyecto);
            jsonBody.put("tema",tema);
            jsonBody.put("objetivos",objetivos);
            jsonBody.put("agenda",agenda);
            jsonBody.put("desarrollo",desarrollo);
            jsonBody.put("asistente",asistente);
            jsonBody.put("desarrolloReunion",desarrolloReunion);
            jsonBody.put("fotos",fotos);
            jsonBody.put("copyEmail",copyEmail);
            jsonBody.put("emails",emails);
            jsonBody.put("fecha",fecha);
            jsonBody.put("latitud",latitud);
            jsonBody.put("longitud",longitud);
            // The body is rebuilt as a Gson JsonObject from its string form because the API call
            // takes a Gson object.
            JsonObject gsonBody = (JsonObject) new JsonParser().parse(jsonBody.toString());
            // Saved before the request, so a copy exists while the call is pending and remains
            // after any failure.
            oOffline.onGuardarOffline(jsonBody.toString());
            Call<ResponseJson> call = api.getApiService().postActaReunion(gsonBody,sSubdominio,usuario);
            SafeApiRequest.INSTANCE.obtenerRespuesta(call, call.request().url().toString(), this.fecha.getFechaActual(), new ApiCallback<ResponseJson>() {

                @Override
                public void onError(ResponseJson respuesta) {
                    // On a request error, the server message gets the offline suffix and the code
                    // is the saved copy's ID.
                    actaReunionPresenter.VerRespuesta(true,respuesta.getStatusMessage()+" Almacenamiento Offline Activado.",oOffline.onObtenerID());

                }

                @Override
                public void onSuccess(ResponseJson respuesta) {
                    // Only the exact status "success" counts; any other status takes the failure
                    // branch and keeps the offline copy.
                    if (respuesta.getSStatus().equals("success")){
                        oOffline.onEliminarOffline();
                        actaReunionPresenter.VerRespuesta(false,respuesta.getStatusMessage(),StringConfig.RegistroSinimagen);
                    }else {
                        actaReunionPresenter.VerRespuesta(true,respuesta.getStatusMessage()+" Almacenamiento Offline Activado.",oOffline.onObtenerID());
                    }

                }
            },context);
        }catch (JSONException e){
            // If building the body throws, nothing is saved or sent and the presenter is not
            // called.
            e.printStackTrace();}

    }

    @Override
    public void postDataFotos(List<Uri> fileUri, String id,String Modulo) {
            // The URIs are turned into strings because the Bundle carries them as a string list;
            // an empty list still starts the service.
            ArrayList<String> uris = new ArrayList<>();
            for (int i = 0; i < fileUri.size(); i++) {
                uris.add(fileUri.get(i).toString());

            }
            Log.v("FOTO",uris.toString());
            Intent mIntent = new Intent(this.context, ServiceFotos.class);
            Bundle bundle = new Bundle();
            bundle.putString("idRegistro", id);
            bundle.putString("Formulario", Modulo);
            bundle.putStringArrayList("fileUri", uris);
            mIntent.putExtras(bundle);
            // startService returns at once, and the upload itself runs in ServiceFotos.
            this.context.startService(mIntent);
            // The presenter is told right after the service starts, with an empty message, not
            // when the upload finishes.
            actaReunionPresenter.responsePostDataFotosView("");
    }
}
