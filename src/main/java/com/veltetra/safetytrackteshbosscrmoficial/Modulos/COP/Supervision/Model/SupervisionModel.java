package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision.Model;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision.Interface.Supervision;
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

/**
 * Sends the supervision form to the API and stores a local copy first, so an unsent form survives
 * a failure.
 */
public class SupervisionModel implements Supervision.Model {

    String sSubdominio = "";
    JSONObject jsonBody;
    ApiAdapter api;
    Offline oOffline;
    Context context;
    ///Conecta con el sistema de preferencias
    private Preferences pref;
    ///Nuestra clase personalizada que nos devuelve la fecha y hora
    GetFecha fecha = new GetFecha();

    private Supervision.Presenter presenter;

    public SupervisionModel (Supervision.Presenter presenter, Context context) {
        this.presenter = presenter;
        api = new ApiAdapter(context);
        this.context = context;
        pref = new Preferences(context);
        // The subdomain is read once here; a later change in preferences does not reach this
        // instance.
        sSubdominio = (String) pref.obtenerValor("Subdominio","Configuracion", "String");
        oOffline = new Offline(context,"Supervision");
    }
    @Override
    public void insertarFormulario(String token,
                                         String cliente,
                                         String SedeCuenta,
                                         String Ciudad,
                                         String Visita,
                                         String nombreguarda,
                                         JSONArray jsonArrayCalificaciones,
                                         JSONArray jsonArrayObs,
                                         JSONArray jsonArrayFotosGuardia,
                                         String ObsGenerales,
                                         JSONArray jsonArrayFotosSede,
                                         String latitude,
                                         String longitud,
                                         String fecha) {
        // A new body on every call so fields from an earlier form never carry over.
        jsonBody = new JSONObject();
        try {
            jsonBody.put("Cliente", cliente);
            jsonBody.put("Sede", SedeCuenta);
            jsonBody.put("Ciudad", Ciudad);
            jsonBody.put("Direccion", Visita);
            jsonBody.put("NombreGuarda", nombreguarda);
            jsonBody.put("Calificaciones", jsonArrayCalificaciones);
            jsonBody.put("ObsCalificaciones", jsonArrayObs);
            jsonBody.put("fotosCalificaciones", jsonArrayFotosGuardia);
            jsonBody.put("Observaciones", ObsGenerales);
            jsonBody.put("galeria", jsonArrayFotosSede);
            jsonBody.put("Latitude", latitude);
            jsonBody.put("Longitud", longitud);
            jsonBody.put("Fecha", fecha);
            // app and accion are fixed values that tag the record; the offline copy keeps them
            // too.
            jsonBody.put("app", "ActivitySupervision");
            jsonBody.put("accion","Supervision");
            JsonParser parser = new JsonParser();
            // The request API takes a Gson JsonObject, so the org.json body is converted by
            // serializing it and parsing it again.
            JsonObject gsonObject = (JsonObject) parser.parse(jsonBody.toString());

            // --------- Guardamos el mensaje en la bd local ---------
            oOffline.onGuardarOffline(jsonBody.toString());
            ///Ejecuta el servicio de petición de la api
            Call<ResponseJson> call = api.getApiService().postSupervisionV1(gsonObject,sSubdominio,token);
            ///Método para regresar la respuesta de la petición a la api
            SafeApiRequest.INSTANCE.obtenerRespuesta(call,call.request().url().toString(),this.fecha.getFechaActual(), new ApiCallback<ResponseJson>() {
                @Override
                public void onSuccess(ResponseJson vpojo) {
                    // Only the literal status "success" counts as sent; any other status keeps the
                    // offline copy and reports an error.
                    if(vpojo.getSStatus().equals("success")){
                        //eliminamos de la bd local
                        oOffline.onEliminarOffline();
                        // On success the offline row is already deleted, so a constant is returned
                        // as the id instead of the local one.
                        presenter.VerRespuesta(false,vpojo.getStatusMessage(),StringConfig.RegistroSinimagen);
                    }else{
                        // The failure message says offline storage is on because the row saved
                        // before the call is kept.
                        presenter.VerRespuesta(true,vpojo.getStatusMessage()+ " Almacenamiento Offline Activado.",oOffline.onObtenerID());
                    }
                }
                @Override
                public void onError(ResponseJson vpojo) { presenter.VerRespuesta(true,vpojo.getStatusMessage()+ " Almacenamiento Offline Activado.",oOffline.onObtenerID()); }
            },context);
        }catch (JSONException e) {
            // A JSONException skips both the offline save and the request, and the presenter never
            // gets an answer.
            e.printStackTrace();
        }
    }
    @Override
    public void postDataFotos(List<Uri> fotos, String idRegistro, String Formulario) {
        ///Creamos un ArrayList
        ArrayList<String> fileUris = new ArrayList<>();
        // Uris become strings because the Bundle carries a string list, not Uri objects.
        for(int i = 0; i < fotos.size(); i++){
            ///Le agregamos las uris de la lista de fotos al arraylist
            fileUris.add(fotos.get(i).toString());
        }
        ///Log de las uris de las fotos
        Log.v("FOTO", fileUris.toString());
        ///Creamos un intent que apunta a nuestro servicio en segundo plano
        Intent intent = new Intent(context, ServiceFotos.class);
        ///Bundle donde se almacenaran los datos que se pasaran al servicio
        Bundle bundle = new Bundle();
        ///Asignamos el idRegistro al bundle
        bundle.putString("idRegistro",idRegistro);
        ///Asignamos el formulario al bundle
        bundle.putString("Formulario",Formulario);
        ///Asignamos fileUris al bundle ya que contiene las uris de las fotos
        bundle.putStringArrayList("fileUri",fileUris);
        ///Asignamos el bundle al intent
        intent.putExtras(bundle);
        ///Iniciamos el servicio
        context.startService(intent);
        ///Pasamos la respuesta a la vista
        presenter.responsePostDataFotosView("");
    }
}
