/*
 * Sends a novelty report to the server and hands photo URIs to a background service, reporting
 * outcomes to the presenter. postDataReporteNovedades builds one JSON body and passes its text to
 * an Offline helper labelled "Reporte Novedades". It then posts the body through SafeApiRequest.
 * The callback reports StringConfig.RegistroSinimagen on success and the offline id otherwise.
 * postDataFotos only starts ServiceFotos with the record id, form name and URI strings, then
 * notifies the presenter at once. The subdomain is read from Preferences once in the constructor
 * and used for every request.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Reporte_Novedades.Model;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Reporte_Novedades.Interface.ReporteNovedadesInterface;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.servicios.ServiceFotos;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Offline;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class ReporteNovedadesModel implements ReporteNovedadesInterface.ReporteNovedadesModel {
    ApiAdapter api;
    Context context;
    Offline oOffline;
    String sSubdominio = "";
    GetFecha fecha = new GetFecha();
    /**
     * Replaced on each report call, so it only holds the latest body.
     */
    JSONObject jsonBody;
    private Preferences pref;
    private ReporteNovedadesInterface.ReporteNovedadesPresenter reporteNovedadesPresenter;

    public ReporteNovedadesModel(ReporteNovedadesInterface.ReporteNovedadesPresenter reporteNovedadesPresenter,Context context) {
        this.reporteNovedadesPresenter = reporteNovedadesPresenter;
        api = new ApiAdapter(context);
        this.context = context;
        pref = new Preferences(context);
        sSubdominio = (String) pref.obtenerValor("Subdominio", "Configuracion", "String");
        oOffline = new Offline(context, "Reporte Novedades");
    }

    @Override
    public void postDataFotos(List<Uri> list, String idRegistro,String Formulario) {

        // Bundles carry string lists, so each Uri becomes its toString; an empty list still starts
        // the service with an empty fileUri list.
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
        context.startService(mIntent);
        // Called right after startService without waiting for the upload, always with an empty
        // string.
        reporteNovedadesPresenter.responsePostDataFotosView("");
    }

    @Override
    public void postDataReporteNovedades(String idCliente,String idSede,String idCiudad,String colaborador,String colaboradorCC,String novedadPresentada,String observaciones,JSONArray listGalery,String latitud,String longitud,String fecha,String imei) {

        jsonBody = new JSONObject();
        try {
            jsonBody.put("app", "ActivityreportesNovedades");
            jsonBody.put("accion", "ReporteNovedades_Base");

            jsonBody.put("idCliente", idCliente);
            jsonBody.put("idSede", idSede);
            jsonBody.put("idCiudad", idCiudad);
            jsonBody.put("colaborador", colaborador);
            jsonBody.put("colaboradorCC", colaboradorCC);
            jsonBody.put("novedadPresentada", novedadPresentada);
            jsonBody.put("observaciones", observaciones);
            jsonBody.put("listGalery", listGalery);
            jsonBody.put("latitud", latitud);
            jsonBody.put("longitud", longitud);
            jsonBody.put("fecha", fecha);
            jsonBody.put("imei", imei);

            // Re-parses the org.json text into the Gson JsonObject that the Retrofit method takes.
            JsonParser parser = new JsonParser();
            final JsonObject data = (JsonObject) parser.parse(jsonBody.toString());

            // Handed to Offline before the request; only a "success" status later calls
            // onEliminarOffline, so every other outcome leaves it in place and reports its id.
            oOffline.onGuardarOffline(jsonBody.toString());

            // imei is passed as the third argument here, where PuestoTrabajoModel passes a token.
            Call<ResponseJson> call= api.getApiService().postReporteNovedades(data,sSubdominio,imei);

            // this.fecha is needed because the String parameter fecha shadows the GetFecha field.
            SafeApiRequest.INSTANCE.obtenerRespuesta(call,call.request().url().toString(),this.fecha.getFechaActual(), new ApiCallback<ResponseJson>() {
                @Override
                public void onError(ResponseJson responseJson) {
                    reporteNovedadesPresenter.VerRespuesta(true,responseJson.getStatusMessage()+" Almacenamiento Offline Activado.",oOffline.onObtenerID());
                }

                @Override
                public void onSuccess(ResponseJson response) {
                    // Case-sensitive match; any other status is reported as an error even though
                    // onSuccess ran.
                    if(response.getSStatus().equals("success")){
                        oOffline.onEliminarOffline();
                        reporteNovedadesPresenter.VerRespuesta(false,response.getStatusMessage(), StringConfig.RegistroSinimagen);
                    }else{
                        reporteNovedadesPresenter.VerRespuesta(true,response.getStatusMessage()+" Almacenamiento Offline Activado.",oOffline.onObtenerID());
                    }
                }
            },context);

        } catch (Exception e) {
            // The catch takes any Exception, not only JSONException, so a failure while building
            // the body or the call is only printed and the presenter gets no VerRespuesta.
            e.printStackTrace();
        }

    }


}
