/*
 * Builds the submission body from the form values, hands it to the Offline helper, sends it
 * through the API adapter and reports the outcome to the presenter. SafeApiRequest runs the
 * Retrofit call and is given the current date from GetFecha. The presenter learns the result only
 * through VerRespuesta, which carries an error flag, a message and an id. Photo Uris go separately
 * to ServiceFotos, and postDataFotos answers the presenter without waiting for that service.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Model;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Interface.ActaReunionInterfaces;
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
    JSONObject jsonBody;
    Context context;
    private Preferences pref;
    String sSubdominio = "";
    GetFecha fecha = new GetFecha();
    ApiAdapter api;
    Offline oOffline;

    /**
     * The subdomain preference is read once here, so every request from this instance uses the
     * value stored at construction; the Offline helper is created with the fixed label "Acta
     * Reunion".
     */
    public ActaReunionModel(ActaReunionInterfaces.ActaReunionPresenter actaReunionPresenter, Context context) {
        this.actaReunionPresenter = actaReunionPresenter;
        this.context = context;
        pref = new Preferences(context);
        sSubdominio = (String) pref.obtenerValor("Subdominio", "Configuracion", "String");
        api = new ApiAdapter(context);
        oOffline = new Offline(context, "Acta Reunion");
    }

    @Override
    public void postDataActaReunion(String idProyecto, String tema, JSONArray asistentes, JSONArray compromisos, JSONArray fotos, String copyemail, JSONArray emails, String sFecha, String idRegistro, String desarrollo, String Latitud, String Longitud, int sede, String sNombre, String sCc, JSONArray temastRevisados) {
        // A new body is built on each call and replaces the shared jsonBody field. Keys such as
        // desarrolloReunion for the compromisos array are sent as written, so renaming one changes
        // the request the server receives.
        jsonBody = new JSONObject();
        try {
            jsonBody.put("app", "ActivityActaReunionSecancol");
            jsonBody.put("accion", "ActaReunion_Base_Nombre_Cc");
            jsonBody.put("proyecto", idProyecto);
            jsonBody.put("sede", sede);
            jsonBody.put("tema", tema);
            jsonBody.put("desarrollo", desarrollo);
            jsonBody.put("asistente", asistentes);
            jsonBody.put("desarrolloReunion", compromisos);
            jsonBody.put("fotos", fotos);
            jsonBody.put("copyEmail", copyemail);
            jsonBody.put("emails", emails);
            jsonBody.put("fecha", sFecha);
            jsonBody.put("latitud", Latitud);
            jsonBody.put("longitud", Longitud);
            jsonBody.put("Nombre", sNombre);
            jsonBody.put("Cc", sCc);
            jsonBody.put("temastRevisados", temastRevisados);
            // Round-trips the body through its string form to get a Gson JsonObject for the
            // Retrofit call; the cast holds because a JSONObject always serialises to a JSON
            // object.
            JsonObject gsonBody = (JsonObject) new JsonParser().parse(jsonBody.toString());

            // The body is handed to the Offline helper before the request starts, so the helper
            // holds it even if the call fails; onEliminarOffline is called only after a success
            // reply.
            oOffline.onGuardarOffline(jsonBody.toString());

            Call<ResponseJson> call = api.getApiService().postActaReunionCC(gsonBody, sSubdominio, idRegistro);

                // Both onError and a reply whose status is not exactly "success" report
                // error=true, append " Almacenamiento Offline Activado." to the message and pass
                // the id from oOffline.onObtenerID(). Only a "success" status yields error=false,
                // with StringConfig.RegistroSinimagen as the id.
                SafeApiRequest.INSTANCE.obtenerRespuesta(call, call.request().url().toString(), fecha.getFechaActual(), new ApiCallback<ResponseJson>() {
                    @Override
                    public void onError(ResponseJson response) {
                        actaReunionPresenter.VerRespuesta(true, response.getStatusMessage() + " Almacenamiento Offline Activado.", oOffline.onObtenerID());
                    }

                    @Override
                    public void onSuccess(ResponseJson response) {
                        if (response.getSStatus().equals("success")){
                            oOffline.onEliminarOffline();
                            actaReunionPresenter.VerRespuesta(false, response.getStatusMessage(), StringConfig.RegistroSinimagen);
                        }else{
                            actaReunionPresenter.VerRespuesta(true, response.getStatusMessage() + " Almacenamiento Offline Activado.", oOffline.onObtenerID());
                        }
                    }
                },context);
        } catch (JSONException e) {
            // If any put fails, the exception is only printed: no request is made and the
            // presenter gets no VerRespuesta call.
            e.printStackTrace();
        }
    }

    @Override
    public void postDataFotos(List<Uri> fileUri, String idRegistro, String Formulario) {
        // Each Uri is turned into its string form because the Bundle carries an ArrayList of
        // String; an empty list still starts the service, with an empty list.
        ArrayList<String> path = new ArrayList<String>();
        for (int i = 0; i < fileUri.size(); i++) {
            path.add(fileUri.get(i).toString());
        }
        Log.v("FOTO", path.toString());
        Intent intent = new Intent(context, ServiceFotos.class);
        Bundle bundle = new Bundle();
        bundle.putString("idRegistro", idRegistro);
        bundle.putString("Formulario", Formulario);
        bundle.putStringArrayList("fileUri", path);
        intent.putExtras(bundle);
        context.startService(intent);
        // This runs right after startService returns, before the service has reported anything,
        // and always passes an empty string.
        actaReunionPresenter.responsePostDataFotosView("");
    }
}
