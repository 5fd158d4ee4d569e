/*
 * Builds and submits the meeting-minutes record, queues its photos for upload, and keeps draft
 * form fields in a DataParcial store named "ActaReunion_Secancol". The constructor reads the
 * subdomain from preferences and creates the API adapter and the Offline store that the submit
 * path depends on. postDataActaReunion builds a JSON body, saves an offline copy, and posts it
 * through SafeApiRequest. Only a "success" status deletes the offline copy. Every outcome clears
 * the draft and reports to the presenter, and failures pass along the offline record id.
 * postDataFotos gives the photo Uris to ServiceFotos as strings and notifies the presenter at
 * once.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Interface.ActaReunionInterfaces;
import com.veltetra.safetytrackteshbosscrmoficial.components.DataParcial;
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
    private ActaReunionInterfaces.ActaReunionPresenter actaReunionPresenter;
    private DataParcial dataParcial;
    private Preferences pref;
    /**
     * Read once in the constructor and sent with every post, so a later preference change is not
     * seen by this instance.
     */
    String sSubdominio = "";
    ApiAdapter api;
    /**
     * Rebuilt from scratch on each postDataActaReunion call.
     */
    JSONObject jsonBody;
    Context context;
    GetFecha fecha = new GetFecha();

    /**
     * JSON key names for the request body. Note that V_COMPROMISOS maps to the key
     * "desarrolloReunion" while V_DESARROLLO maps to "desarrollo".
     */
    public static String V_FOTOS = "fotos";
    public static  String V_ASISTENTE = "asistente";
    public static String V_COMPROMISOS = "desarrolloReunion";
    public static String V_PROYECTO  = "proyecto";
    public static String V_TEMA = "tema";
    public static String V_FECHA = "fecha";
    public static String V_CORREOS = "emails";
    public static String V_CORREO = "correo";
    public static String V_CORREO_COPY = "copyEmail";
    public static String V_DESARROLLO = "desarrollo";
    public static String V_LATITUD = "latitud";
    public static String V_LONGITUD = "longitud";
    public static  String V_COMPROMISO_RESPONSABLE = "responsable";
    public static String V_COMPROMISO_DESCRIPCION = "descripcion";
    public static String V_COMPROMISO_FECHA = "fechaCompromiso";
    public static String V_SEDE = "sede";

    Offline oOffline;

    public ActaReunionModel(ActaReunionInterfaces.ActaReunionPresenter actaReunionPresenter, Context context) {
        this.actaReunionPresenter = actaReunionPresenter;
        // onCargarData reads the object stored under this same name, so the two strings must stay
        // equal.
        this.dataParcial=new DataParcial(context,"ActaReunion_Secancol");
        this.context = context;
        api = new ApiAdapter(context);
        pref = new Preferences(context);
        sSubdominio = (String) pref.obtenerValor("Subdominio", "Configuracion", "String");
        oOffline = new Offline(context,"Acta Reunion");
    }
    @Override
    public void onGuardarCampo(String key, Object Valor, Integer Tipo) {
        dataParcial.onGuardarCampo(key,Valor,Tipo);
    }

    @Override
    public JSONObject onCargarData() {
        try {
            // getJSONObject throws when the key is missing or not an object, and that case yields
            // an empty object, so callers always receive a non-null result.
            return dataParcial.getData().getJSONObject("ActaReunion_Secancol");
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public void onCleanData() {
        dataParcial.onClean();

    }

    @Override
    public DataParcial getDataParcial() {
        return dataParcial;
    }

    @Override
    public void postDataActaReunion(String proyecto, String tema, JSONArray asistentes, JSONArray compromisos, JSONArray fotos,
                                    String correoCopia, JSONArray correos, String fecha, String registro, String desarrollo,String latitud,
                                    String longitud,int sede) {
        jsonBody = new JSONObject();
        try {
            // Every body starts with the same fixed "app" and "accion" values, followed by the
            // form fields.
            jsonBody.put("app", "ActivityActaReunionSecancol");
            jsonBody.put("accion", "ActaReunion_Secancol");

            jsonBody.put(V_PROYECTO, proyecto);
            jsonBody.put(V_SEDE,sede);
            jsonBody.put(V_TEMA, tema);
            jsonBody.put(V_DESARROLLO, desarrollo);
            jsonBody.put(V_ASISTENTE, asistentes);
            jsonBody.put(V_COMPROMISOS, compromisos);
            jsonBody.put(V_FOTOS, fotos);
            jsonBody.put(V_CORREO_COPY,correoCopia);
            jsonBody.put(V_CORREOS,correos);
            jsonBody.put(V_FECHA,fecha);
            jsonBody.put(V_LATITUD,latitud);
            jsonBody.put(V_LONGITUD,longitud);

            // The body is built with org.json and then reparsed into a Gson JsonObject, because
            // the Gson object is what goes to the API service call.
            JsonParser myJsonParser = new JsonParser();
            JsonObject json = (JsonObject) myJsonParser.parse(jsonBody.toString());

            // Se guarda una copia offline antes del envío; se elimina solo si el servidor confirma
            oOffline.onGuardarOffline(jsonBody.toString());


            // Subdomain and registro are passed as separate arguments next to the body.
            Call<ResponseJson> postClienteResponseCall = api.getApiService().postActaReunionPqr(json,sSubdominio,registro);

            // The request URL and the current date go along with the call, and the callback below
            // handles both outcomes.
            SafeApiRequest.INSTANCE.obtenerRespuesta(postClienteResponseCall, postClienteResponseCall.request().url().toString(), this.fecha.getFechaActual(),new ApiCallback<ResponseJson>() {

                @Override
                public void onError(ResponseJson response) {

                    // The error path clears the draft too, so afterwards the form data survives
                    // only in the offline copy whose id is reported.
                    dataParcial.onClean();
                    actaReunionPresenter.VerRespuesta(true,response.getStatusMessage() + " Almacenamiento Offline Activado.",oOffline.onObtenerID());

                }

                @Override
                public void onSuccess(ResponseJson response) {
                    // Only the exact string "success" counts as accepted; any other status is
                    // handled like onError and keeps the offline copy.
                    if (response.getSStatus().equals("success")) {
                        oOffline.onEliminarOffline();
                        dataParcial.onClean();
                        // On success the presenter gets StringConfig.RegistroSinimagen as the code
                        // instead of an offline id.
                        actaReunionPresenter.VerRespuesta(false,response.getStatusMessage(),StringConfig.RegistroSinimagen);

                    }else{
                        dataParcial.onClean();
                        actaReunionPresenter.VerRespuesta(true,response.getStatusMessage() + " Almacenamiento Offline Activado.",oOffline.onObtenerID());

                    }
                }
            }, context);

        } catch (JSONException e) {
            // A JSONException here is only logged: nothing is posted and the presenter receives no
            // VerRespuesta.
            e.printStackTrace();
        }


    }


    @Override
    public void postDataFotos(List<Uri> mListFotos, String idRegistro, String Formulario) {
        // Uris become strings because the Bundle carries them as a String list under "fileUri".
        ArrayList<String> lista = new ArrayList<>();
        for (int i = 0; i < mListFotos.size(); i++) {
            lista.add(mListFotos.get(i).toString());

        }
        Log.v("FOTO",lista.toString());

        Intent intent = new Intent(context, ServiceFotos.class);
        Bundle bundle = new Bundle();
        bundle.putString("idRegistro", idRegistro);
        bundle.putString("Formulario", Formulario);
        bundle.putStringArrayList("fileUri", lista);
        intent.putExtras(bundle);
        // startService returns without waiting, so the presenter is told with an empty message
        // before any upload finishes.
        context.startService(intent);
        actaReunionPresenter.responsePostDataFotosView("");
    }

}
