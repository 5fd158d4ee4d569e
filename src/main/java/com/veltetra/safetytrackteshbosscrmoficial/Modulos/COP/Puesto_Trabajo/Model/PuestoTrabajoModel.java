/*
 * Sends a work-post inspection form to the server and starts background photo uploads, reporting
 * each outcome to the presenter. enviarFormulario puts the form fields into one JSON body, with
 * the token going to the API call instead. It hands the body's text to the Offline helper, then
 * posts it through SafeApiRequest. The callback reports StringConfig.RegistroSinimagen on a
 * success status and the offline id otherwise. postDataFotos is separate from the form call and
 * only starts ServiceFotos.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Puesto_Trabajo.Model;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Puesto_Trabajo.Interface.PuestoTrabajo;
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

public class PuestoTrabajoModel implements PuestoTrabajo.Model {

    ApiAdapter api;
    Context context;
    private PuestoTrabajo.Presenter presenter;
    Offline oOffline;
    String sSubdominio = "";
    GetFecha fecha = new GetFecha();
    /**
     * Rebuilt on every enviarFormulario call, so it only holds the most recent form body.
     */
    JSONObject jsonBody;
    private Preferences pref;

    public PuestoTrabajoModel(PuestoTrabajo.Presenter presenter,Context context) {
        this.presenter = presenter;
        api = new ApiAdapter(context);
        this.context = context;
        pref = new Preferences(context);
        // Read once here; a later change to the stored subdomain is not seen by an existing
        // instance, which uses this value for every request.
        sSubdominio = (String) pref.obtenerValor("Subdominio", "Configuracion", "String");
        // The same Offline instance, tied to the "Inspecion Puesto" label, saves, deletes and
        // returns the id of the pending form.
        oOffline = new Offline(context, "Inspecion Puesto");
    }

    @Override
    public void enviarFormulario(String token, String idCliente, String idSede, String sNombreguarda, JSONArray Calificaciones, JSONArray DatosQuimicos, JSONArray EquiposPotencia, JSONArray EquiposMenores, String observaciones, String Evaluacion, JSONArray Firmas, JSONArray Galeria,double Longitud,double Latitud,String Fecha) {
        jsonBody = new JSONObject();
        // JSONObject.put throws JSONException for a NaN or infinite Longitud or Latitud; the catch
        // then skips both the offline save and the request, and the presenter gets no
        // VerRespuesta.
        try {
            jsonBody.put("idCliente", idCliente);
            jsonBody.put("idSede", idSede);
            jsonBody.put("NombreGuarda", sNombreguarda);
            jsonBody.put("calificaciones", Calificaciones);
            jsonBody.put("DatosQuimicos", DatosQuimicos);
            jsonBody.put("EquiposPotencia", EquiposPotencia);
            jsonBody.put("EquiposMenores", EquiposMenores);
            jsonBody.put("observaciones", observaciones);
            jsonBody.put("Evaluacion", Evaluacion);
            jsonBody.put("Firmas", Firmas);
            jsonBody.put("Galeria", Galeria);
            jsonBody.put("Longitud", Longitud);
            jsonBody.put("Latitud", Latitud);
            jsonBody.put("Fecha", Fecha);
            jsonBody.put("app", "ActivityPuestoTrabajo");
            jsonBody.put("accion", "PuestoTrabajo_Base");
            // Re-parses the org.json text into a Gson JsonObject, the type the Retrofit service
            // method takes.
            JsonParser parser = new JsonParser();
            final JsonObject data = (JsonObject) parser.parse(jsonBody.toString());

            // The body goes to Offline before the request is made; only a "success" status later
            // calls onEliminarOffline, so every other outcome leaves it in place and reports its
            // id.
            oOffline.onGuardarOffline(jsonBody.toString());

            Call<ResponseJson> call= api.getApiService().postPuestoTrabajo(data,sSubdominio,token);

            SafeApiRequest.INSTANCE.obtenerRespuesta(call,call.request().url().toString(),fecha.getFechaActual(), new ApiCallback<ResponseJson>() {
                @Override
                public void onError(ResponseJson responseJson) {
                    presenter.VerRespuesta(true,responseJson.getStatusMessage()+" Almacenamiento Offline Activado.",oOffline.onObtenerID());
                }

                @Override
                public void onSuccess(ResponseJson response) {

                    // Exact, case-sensitive match: a reply with any other status is treated like
                    // an error even though onSuccess ran, and the offline copy is kept.
                    if(response.getSStatus().equals("success")){
                        oOffline.onEliminarOffline();
                        // On success the third argument is StringConfig.RegistroSinimagen instead
                        // of an offline id.
                        presenter.VerRespuesta(false,response.getStatusMessage(), StringConfig.RegistroSinimagen);
                    }else{
                        presenter.VerRespuesta(true,response.getStatusMessage()+" Almacenamiento Offline Activado.",oOffline.onObtenerID());
                    }
                }
            },context);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void postDataFotos(List<Uri> list, String idRegistro, String Formulario) {

        // Bundles carry string lists, so each Uri is converted with toString; an empty list still
        // starts the service with an empty fileUri list.
        ArrayList<String> stringList = new ArrayList<String>();  // Creating an empty arraylist
        for (int i = 0; i < list.size(); i++) {
            stringList.add(list.get(i).toString());  // Adding object in arraylist
        }
        Log.v("FOTO", stringList.toString());

        Intent mIntent = new Intent(this.context, ServiceFotos.class);
        Bundle dataBundle = new Bundle();
        dataBundle.putString("idRegistro", idRegistro);
        dataBundle.putString("Formulario", Formulario);
        dataBundle.putStringArrayList("fileUri",stringList);
        mIntent.putExtras(dataBundle);
        // The service does the upload; this method does not wait for it, and the presenter is told
        // with an empty response right after the start request.
        context.startService(mIntent);
        presenter.responsePostDataFotosView("");
    }


}
