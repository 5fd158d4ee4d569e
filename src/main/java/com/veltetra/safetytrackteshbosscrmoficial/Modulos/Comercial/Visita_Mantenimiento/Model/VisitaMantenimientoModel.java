/*
 * Sends a maintenance-visit record to the server and queues its photos for a background service.
 * Each post is written to the offline store before the request, so a failed send leaves a copy
 * there. On a confirmed success that copy is deleted. Each outcome goes back to the presenter
 * through VerRespuesta, together with an ID the caller can use next. Photo URIs are handed to
 * ServiceFotos as strings, and the presenter gets an acknowledgement at once.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Model;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Interface.VisitaMantenimientoInterface;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.servicios.ServiceFotos;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Offline;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class VisitaMantenimientoModel implements VisitaMantenimientoInterface.VisitaMantenimientoViewModel {

    private VisitaMantenimientoInterface.VisitaMantenimientoViewPresenter visitaMantenimientoViewPresenter;
    JSONObject jsonBody;
    ApiAdapter api;
    Context context;
    private Preferences pref;
    /**
     * Read once in the constructor from the "Configuracion" preferences and sent with every visit
     * post, so a later change is not seen by this instance.
     */
    String sSubdominio = "";
    Offline oOffline;
    GetFecha fecha = new GetFecha();

    public VisitaMantenimientoModel(VisitaMantenimientoInterface.VisitaMantenimientoViewPresenter visitaMantenimientoViewPresenter, Context context) {
        this.visitaMantenimientoViewPresenter = visitaMantenimientoViewPresenter;
        this.api = new ApiAdapter(context);
        this.context = context;
        pref = new Preferences(context);
        sSubdominio = (String)pref.obtenerValor("Subdominio", "Configuracion", "String");
        // On every failed post, this store's onObtenerID value is what the presenter receives as
        // sID.
        oOffline = new Offline(context, "Mantenimiento");
    }

    @Override
    public void postDataVisitaMantenimiento(String sCliente, String sSede, String sCiudad, String sTipoVisita, String sAsistente, String sCargo, JSONArray sCorreo,
                                            String sObservaciones, JSONArray Fotos, String CheckCopy, String sLatitud, String sLongitud, String sFecha, String sNroSim, String sFechaActual) {
        // jsonBody is a field and is replaced on each call, so it always holds the most recent
        // request body.
        jsonBody = new JSONObject();
        try {

            jsonBody.put("app", "ActivityVisitaMantenimiento");
            jsonBody.put("accion", "RegistroVisitaMantenimiento_Base");
            jsonBody.put("idCliente", sCliente);
            jsonBody.put("idSede", sSede);
            jsonBody.put("idCiudad", sCiudad);
            jsonBody.put("tipoVisita", sTipoVisita);
            jsonBody.put("personaVisitada", sAsistente);
            jsonBody.put("cargo", sCargo);
            jsonBody.put("Correos", sCorreo);
            jsonBody.put("Observaciones", sObservaciones);
            jsonBody.put("Galeria", Fotos);
            jsonBody.put("checkCopy", CheckCopy);
            jsonBody.put("Latitud", sLatitud);
            jsonBody.put("Longitud", sLongitud);
            jsonBody.put("FechaRegistro", sFecha);
            jsonBody.put("imei", sNroSim);
            jsonBody.put("Calendario", sFechaActual);
            // The API service takes a Gson JsonObject, so the org.json body is turned into a
            // string and parsed back as Gson.
            JsonParser jsonParser = new JsonParser();
            JsonObject gsonBody = (JsonObject) jsonParser.parse(jsonBody.toString());
            // Stored offline first; removed only when the server confirms success
            oOffline.onGuardarOffline(jsonBody.toString());
            // sNroSim goes to the server twice: inside the body as "imei" and as a separate
            // argument of the request.
            Call<ResponseJson> call = api.getApiService().postMantenimientoVisita(gsonBody, sSubdominio, sNroSim);

            SafeApiRequest.INSTANCE.obtenerRespuesta(call, call.request().url().toString(),fecha.getFechaActual(), new ApiCallback<ResponseJson>() {
                @Override
                public void onError(ResponseJson response) {
                    // Transport or server failure: the offline copy is kept, and " Almacenamiento
                    // Offline Activado." is appended to the server message.
                    visitaMantenimientoViewPresenter.VerRespuesta(true, response.getStatusMessage()+ " Almacenamiento Offline Activado.", oOffline.onObtenerID());
                }

                @Override
                public void onSuccess(ResponseJson response) {
                    // Only the exact status "success" clears the offline copy. Any other status is
                    // reported as an error, and the record stays stored.
                    if(response.getSStatus().equals("success")){
                        oOffline.onEliminarOffline();
                        // On success the view receives the fixed RegistroSinimagen value instead
                        // of an offline ID.
                        visitaMantenimientoViewPresenter.VerRespuesta(false, response.getStatusMessage(), StringConfig.RegistroSinimagen);
                    }else{
                        visitaMantenimientoViewPresenter.VerRespuesta(true, response.getStatusMessage()+ " Almacenamiento Offline Activado.", oOffline.onObtenerID());
                    }

                }
            }, context);
        } catch (Exception e) {
            // A JSONException or any other exception here is only printed. The presenter gets no
            // VerRespuesta call, and the record may or may not already be stored offline,
            // depending on where it was thrown.
            e.printStackTrace();
        }

    }

    @Override
    public void postDataFotos(List<Uri> sUri, String sUid, String sFormulario) {
        // A Bundle cannot carry a List of Uri as built here, so each URI is converted to its
        // string form. An empty list still starts the service.
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < sUri.size(); i++) {
            list.add(sUri.get(i).toString());
        }
        Log.v("FOTO", list.toString());
        Intent msgIntent = new Intent(context, ServiceFotos.class);
        Bundle bundle = new Bundle();
        bundle.putString("idRegistro", sUid);
        bundle.putString("Formulario", sFormulario);
        bundle.putStringArrayList("fileUri", list);
        msgIntent.putExtras(bundle);
        // startService returns immediately, and the upload itself runs in ServiceFotos under the
        // keys idRegistro, Formulario and fileUri.
        context.startService(msgIntent);

        // The empty acknowledgement is sent right after the service starts, not when the upload
        // finishes.
        visitaMantenimientoViewPresenter.responsePostDataFotosView("");
    }
}
