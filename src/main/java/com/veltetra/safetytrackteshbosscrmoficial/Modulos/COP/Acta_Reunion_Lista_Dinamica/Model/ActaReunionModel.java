package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Model;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Interface.ActaReunionInterfaces;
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
 * Builds and sends the meeting-minutes request and starts the photo upload service, reporting
 * results to the presenter.
 */
public class ActaReunionModel implements ActaReunionInterfaces.ActaReunionModel {
    private ActaReunionInterfaces.ActaReunionPresenter actaReunionPresenter;
    Context context;
    String sSubdominio = "";
    private Preferences pref;
    JSONObject jsonBody;
    ApiAdapter api;
    Offline oOffline;
    GetFecha fecha = new GetFecha();

    public ActaReunionModel(ActaReunionInterfaces.ActaReunionPresenter actaReunionPresenter, Context context) {
        this.actaReunionPresenter = actaReunionPresenter;
        this.context = context;
        pref = new Preferences(context);
        // Read once here, so a subdomain change in preferences is not seen by this instance
        // afterwards.
        sSubdominio = (String) pref.obtenerValor("Subdominio", "Configuracion", "String");
        api = new ApiAdapter(context);
        // Offline storage is keyed by "Acta Reunion"; the same key is used for saving, deleting
        // and reading the pending record id.
        oOffline = new Offline(context, "Acta Reunion");
    }

    /**
     * Envía el acta de reunion; el cuerpo se guarda offline antes del envio
     * y se elimina si el servidor responde con exito.
     *  @param proyecto            :proyecto
     * @param tema            :tema de acta de reunion
     * @param jsonArrayAsistente  : lista de asistentes
     * @param jsonArrayDesarrolloReunion :lista de puntos tratados en la reunion
     * @param jsonArrayFotos      :lista de fotos, enviada en el campo "fotos"
     * @param copyEmail           :emails en copia
     * @param jsonArrayEmails     :lista de emails
     * @param fecha               :fecha del formulario
     * @param ID                  :id enviado junto con la peticion
     * @param desarrollo          : desarrollo de la reunion
     * @param latitud             : latitud de su actual posición
     * @param longitud            : longitud de su actual posición
     * @param sede                :sede
     * @param calificaciones      :calificaciones
     * @param porque              :motivo de la calificacion
     * @param temastRevisados     :temas revisados en la reunion
     */

    @Override
    public void postDataActaReunion(String proyecto, String tema, JSONArray jsonArrayAsistente, JSONArray jsonArrayDesarrolloReunion,
                                    JSONArray jsonArrayFotos, String copyEmail, JSONArray jsonArrayEmails,
                                    String fecha, String ID, String desarrollo, String latitud, String longitud, int sede, JSONArray calificaciones,
                                    String porque, JSONArray temastRevisados) {
        jsonBody = new JSONObject();
        try {
            jsonBody.put("app", "ActivityActaReunionSecancol");
            jsonBody.put("accion", "ActaReunion_Base_Lista_Dinamica");
            jsonBody.put("proyecto", proyecto);
            jsonBody.put("sede", sede);
            jsonBody.put("tema", tema);
            jsonBody.put("desarrollo", desarrollo);
            jsonBody.put("asistente", jsonArrayAsistente);
            jsonBody.put("desarrolloReunion", jsonArrayDesarrolloReunion);
            // The photo list is sent under the "fotos" key.
            jsonBody.put("fotos", jsonArrayFotos);
            jsonBody.put("copyEmail", copyEmail);
            jsonBody.put("emails", jsonArrayEmails);
            jsonBody.put("fecha", fecha);
            jsonBody.put("latitud", latitud);
            jsonBody.put("longitud", longitud);
            jsonBody.put("calificaciones", calificaciones);
            jsonBody.put("porque", porque);
            jsonBody.put("temastRevisados", temastRevisados);
            JsonParser jsonParser = new JsonParser();
            // Converts the org.json body into a Gson JsonObject, because the Retrofit service
            // takes the Gson type.
            JsonObject json = (JsonObject) jsonParser.parse(jsonBody.toString());
            // Saved before sending so the record survives a failed or interrupted request; only a
            // "success" status removes it.
            oOffline.onGuardarOffline(jsonBody.toString());

            //Envio
            Call<ResponseJson> call = api.getApiService().postActaVisitaCliente(json, sSubdominio, ID);
            // The request URL and the current date are passed so the wrapper can record the
            // attempt.
            SafeApiRequest.INSTANCE.obtenerRespuesta(call, call.request().url().toString(), this.fecha.getFechaActual(), new ApiCallback<ResponseJson>() {
                @Override
                public void onSuccess(ResponseJson responseJson) {
                    // Any status other than "success" keeps the offline copy and reports an error
                    // with its id.
                    if (responseJson.getSStatus().equals("success")) {
                        oOffline.onEliminarOffline();
                        // On success the presenter receives StringConfig.RegistroSinimagen instead
                        // of a record id.
                        actaReunionPresenter.VerRespuesta(false, responseJson.getStatusMessage(), StringConfig.RegistroSinimagen);
                    } else {
                        actaReunionPresenter.VerRespuesta(true, responseJson.getStatusMessage() + " Almacenamiento Offline Activado.", oOffline.onObtenerID());
                    }
                }
                @Override
                public void onError(ResponseJson responseJson) {
                    // Network or server errors are treated the same as a non-success status, and
                    // the record stays offline.
                    actaReunionPresenter.VerRespuesta(true, responseJson.getStatusMessage() + " Almacenamiento Offline Activado.", oOffline.onObtenerID());
                }
            }, context);
        } catch (JSONException e) {
            // A JSON failure only prints the trace; the presenter gets no callback and nothing is
            // saved or sent.
            e.printStackTrace();
        }
    }

    @Override
    public void postDataFotos(List<Uri> listFoto, String idRegistro, String Formulario) {
        ArrayList<String> listNombreFotos = new ArrayList<>();
        for (int i = 0; i < listFoto.size(); i++) {
            listNombreFotos.add(listFoto.get(i).toString());
        }
        Log.v("FOTO", listNombreFotos.toString());
        Intent intent = new Intent(context, ServiceFotos.class);
        Bundle bundle = new Bundle();
        bundle.putString("idRegistro", idRegistro);
        bundle.putString("Formulario", Formulario);
        bundle.putStringArrayList("fileUri", listNombreFotos);
        intent.putExtras(bundle);
        // Runs as a started service, so the upload can continue after this screen closes.
        context.startService(intent);
        // The empty response only signals that the upload was queued, not that it finished.
        actaReunionPresenter.responsePostDataFotosView("");
    }
}
