/*
 * Builds the supervision form as a JSON object and stores a copy offline before posting it to the
 * server with the saved subdomain and the user. On a "success" status the offline copy is deleted;
 * any other outcome leaves it stored and reports the offline id. Photo upload is handed to
 * ServiceFotos with the record id and form name. The presenter is told at once, with an empty
 * string, rather than when the upload ends. The subdomain and the offline store are set up once,
 * in the constructor.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Model;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Interface.Supervision;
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

public class SupervisionModel implements Supervision.Model {
    /**
     * Read once from preferences when the object is built. A later change to the setting is not
     * seen by an existing instance.
     */
    String sSubdominio = "";
    ApiAdapter api;
    private Preferences pref;
    Context context;
    private Supervision.Presenter presenter;
    GetFecha fecha = new GetFecha();
    /**
     * Rebuilt from scratch on each insertarFormulario call, so no values from an earlier form
     * carry over.
     */
    JSONObject jsonBody;
    Offline oOffline;
    public SupervisionModel(Supervision.Presenter presenter, Context context) {
        this.presenter = presenter;
        this.api = new ApiAdapter(context);
        this.context = context;
        this.pref = new Preferences(context);
        this.sSubdominio = (String) pref.obtenerValor("Subdominio", "Configuracion", "String");
        // Offline store for this form. insertarFormulario saves into it, deletes from it after
        // success, and reads its id after a failure.
        this.oOffline = new Offline(context,"Supervision_Inspeccion");

    }

    @Override
    public void postDataFotos(List<Uri> imageUris, String idRegistro, String formulario) {
        // A Bundle can only carry strings here, so each Uri is turned into its string form. An
        // empty list still starts the service, with an empty fileUri.
        ArrayList<String> fileUri = new ArrayList<>();
        for (int n = 0; n < imageUris.size(); n++) {
            fileUri.add(imageUris.get(n).toString());
        }
        Log.v("FOTO",fileUri.toString());
        Intent service = new Intent(context, ServiceFotos.class);
        Bundle bundle = new Bundle();
        bundle.putString("idRegistro", idRegistro);
        bundle.putString("Formulario", formulario);
        bundle.putStringArrayList("fileUri", fileUri);
        service.putExtras(bundle);
        // startService returns at once; the upload itself runs inside ServiceFotos.
        context.startService(service);
        // Sent right after the service starts, so the view learns only that the upload was handed
        // off, not that it worked.
        presenter.responsePostDataFotosView("");
    }

    @Override
    public void insertarFormulario(String usuario, String cliente, String sede, String ciudad,String direccion, String nombreGuarda, JSONArray calificaciones, JSONArray elementos, JSONArray instalaciones, JSONArray modalgaleria, String modalLatitude, String modalLongitude, String fec, String Evaluacion, String observacion, String firmaSupervisor, String firmaGuarda, String firmaCliente,
                                   String CedulaGuarda, String puestoSelected){
        jsonBody = new JSONObject();
        try {
            jsonBody.put("Cliente", cliente);
            jsonBody.put("Sede", sede);
            jsonBody.put("Puesto", puestoSelected);
            jsonBody.put("Ciudad", ciudad);
            jsonBody.put("Direccion", direccion);
            jsonBody.put("NombreGuarda", nombreGuarda);
            jsonBody.put("Calificaciones", calificaciones);
            jsonBody.put("Elementos", elementos);
            jsonBody.put("Instalaciones", instalaciones);
            jsonBody.put("Observaciones", observacion);
            jsonBody.put("Evaluacion", Evaluacion);
            jsonBody.put("firmaOperaciones", firmaSupervisor);
            jsonBody.put("firmaGuarda", firmaGuarda);
            jsonBody.put("firmaSupervisor", firmaCliente);
            jsonBody.put("CedulaGuarda", CedulaGuarda);
            jsonBody.put("Galeria", modalgaleria);
            jsonBody.put("Latitude", modalLatitude);
            jsonBody.put("Longitud", modalLongitude);
            jsonBody.put("Fecha", fec);
            // Fixed tags that mark which screen and which action sent the record.
            jsonBody.put("app", "ActivitySupervisionSecancol");
            jsonBody.put("accion", "Supervision_Secancol");
            JsonObject gsonObject;
            // The Retrofit call takes a Gson JsonObject, so the org.json body is turned into text
            // and parsed again.
            gsonObject = (JsonObject) new JsonParser().parse(jsonBody.toString());
            // Saved before the request is made, so the form is not lost if the call fails. Only
            // the success branch below removes it.
            oOffline.onGuardarOffline(jsonBody.toString());
            Call<ResponseJson> call = api.getApiService().postSupervisionV2(gsonObject,sSubdominio,usuario);
            // The request URL and the current date are passed along with the call; the result
            // comes back through the callback below.
            SafeApiRequest.INSTANCE.obtenerRespuesta(call, call.request().url().toString(), fecha.getFechaActual(), new ApiCallback<ResponseJson>() {
                @Override
                public void onError(ResponseJson response) {
                    // On a failed request the form stays in offline storage. The message tells the
                    // user so, and the offline id is returned for a later retry.
                    presenter.VerRespuesta(true, response.getStatusMessage() + " Almacenamiento Offline Activado." , oOffline.onObtenerID());
                }

                @Override
                public void onSuccess(ResponseJson response) {
                    // Only the exact status "success" counts. Any other status is handled like an
                    // error and keeps the offline copy.
                    if (response.getSStatus().equals("success")) {
                        oOffline.onEliminarOffline();
                        // After success the offline copy is gone, so a fixed marker is returned in
                        // place of a record id.
                        presenter.VerRespuesta(false, response.getStatusMessage(), StringConfig.RegistroSinimagen);
                    } else {
                        presenter.VerRespuesta(true, response.getStatusMessage() + " Almacenamiento Offline Activado." , oOffline.onObtenerID());
                    }
                }
            },context);

        } catch (JSONException e) {
            // If a put fails, nothing is saved offline, no request is sent and the presenter is
            // never called.
            e.printStackTrace();
        }
    }
}
