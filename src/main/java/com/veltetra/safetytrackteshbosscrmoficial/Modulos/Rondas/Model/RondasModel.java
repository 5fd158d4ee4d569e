/*
 * Sends a risk report for a round to the server and hands its photos to a background service.
 * registrarRiesgo builds a JSON body and saves it offline before posting it. Once the server
 * answers, it either deletes the offline copy on success or keeps it, and reports the result to
 * the presenter with an ID for later photo upload. postDataFotos packs the photo URIs into an
 * intent for ServiceFotos and tells the presenter right away.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Rondas.Model;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Rondas.Interface.Rondas;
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

public class RondasModel implements Rondas.Model{
    private Rondas.Presenter presenter;
    private ApiAdapter api;
    /**
     * One object is reused for every report. Each call puts the same fixed set of keys, so later
     * values overwrite earlier ones and no field from an earlier report survives a full call.
     */
    private final JSONObject jsonBody;
    Offline oOffline;

    String sSubdominio = "";
    private Context context;
    GetFecha fecha = new GetFecha();
    private Preferences pref;


    public RondasModel(Rondas.Presenter presentadorARegister, Context context) {
        this.presenter = presentadorARegister;
        api = new ApiAdapter(context);
        this.jsonBody = new JSONObject();
        this.context = context;
        pref = new Preferences(context); // Obtenemos la instancia del objeto Preferencias

        // The subdomain is read once, when the model is built. A preference changed later is not
        // seen by this instance.
        sSubdominio = (String) pref.obtenerValor("Subdominio", "Configuracion", "String");

        oOffline = new Offline(context, "Riesgos");

    }

    @Override
    public void registrarRiesgo(String cliente, String sede, String gestionrisk, String zonarisk,
                                String riskasociado, String ObservacionesVisita,JSONArray fotosArray,
                                String latitud, String longitud, String imei, String accion, String app,
                                String fecha, String tipificacionsub) {

        // If a put throws, the stack trace is printed and execution goes on. The request is then
        // sent with whatever keys were already set.
        try {
            jsonBody.put("cliente", cliente);
            jsonBody.put("sede", sede);
            jsonBody.put("imei", imei);
            jsonBody.put("accion", accion);
            jsonBody.put("app", app);
            jsonBody.put("fecha", fecha);
            jsonBody.put("gestion", gestionrisk);
            jsonBody.put("zona", zonarisk);
            jsonBody.put("riesgo", riskasociado);
            jsonBody.put("tipificacionsub", tipificacionsub);
            jsonBody.put("observaciones", ObservacionesVisita);
            jsonBody.put("galeria", fotosArray);
            jsonBody.put("Latitud", latitud);
            jsonBody.put("Longitud", longitud);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonParser parser = new JsonParser();
        // The org.json body is turned into a Gson JsonObject by parsing its text, because the
        // Retrofit postRondas call takes the Gson type.
        JsonObject jsonObject = (JsonObject) parser.parse(jsonBody.toString());//pasa el objeto json

        // The report is stored offline before the request goes out, so a failed or unanswered send
        // still leaves it saved. Only a "success" answer removes it.
        oOffline.onGuardarOffline(jsonBody.toString());

        final Call<ResponseJson> call = api.getApiService().postRondas(jsonObject, sSubdominio, imei);
        SafeApiRequest.INSTANCE.obtenerRespuesta(call, call.request().url().toString(),
                this.fecha.getFechaActual(), new ApiCallback<ResponseJson>() {

                    @Override
                    public void onError(ResponseJson errorResponse) {
                        // On a transport or server error, the status is true and the ID comes from
                        // the offline store, so photos can be tied to the saved record.
                        presenter.VerRespuesta(true, errorResponse.getStatusMessage() + " Almacenamiento Offline Activado.",
                                oOffline.onObtenerID());
                    }

                    @Override
                    public void onSuccess(ResponseJson data) {
                        // Only the exact status "success" counts. Any other status keeps the
                        // offline copy and is reported like an error.
                        if (data.getSStatus().equals("success")) {
                            oOffline.onEliminarOffline();
                            // On success, the ID passed on is the StringConfig.RegistroSinimagen
                            // constant, not a value returned by the server.
                            presenter.VerRespuesta(false, data.getStatusMessage(), StringConfig.RegistroSinimagen);
                        } else {
                            presenter.VerRespuesta(true, data.getStatusMessage() + " Almacenamiento Offline Activado.",
                                    oOffline.onObtenerID());
                        }

                    }
                }, context);


    }


    @Override
    public void postDataFotos(List<Uri> lisUri, String folder, String idRegistro, String formulario) {
        ArrayList<String> fileStringsList = new ArrayList<>();
        // The URIs are turned into strings because the Bundle carries them as an ArrayList of
        // String under "fileUri".
        for (int index = 0; index < lisUri.size(); index++) {
            fileStringsList.add(lisUri.get(index).toString());
        }
        Log.v("FOTO", fileStringsList.toString());
        Intent msgIntent = new Intent(context, ServiceFotos.class);
        Bundle dataBundle = new Bundle();
        dataBundle.putString("idRegistro", idRegistro);
        dataBundle.putString("Formulario", formulario);
        dataBundle.putStringArrayList("fileUri", fileStringsList);
        msgIntent.putExtras(dataBundle);
        // startService only queues the upload, so the presenter call below runs before any photo
        // has been sent.
        context.startService(msgIntent);
        presenter.responsePostDataFotosView("");
    }
}
