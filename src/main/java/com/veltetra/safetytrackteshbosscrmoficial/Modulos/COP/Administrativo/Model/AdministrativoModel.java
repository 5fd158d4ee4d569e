/*
 * Builds the Administrativo form, sends it to the server and hands chosen photos to a background
 * service. insertarFormulario puts the fields into an org.json body and stores that body through
 * Offline. It then posts a Gson copy with the token and the subdomain, and reports the outcome to
 * the presenter. The stored copy is cleared only on a "success" status. postDataFotos turns the
 * Uris into strings, starts ServiceFotos with them and tells the presenter at once.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Administrativo.Model;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Administrativo.Interface.Administrativo;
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

public class AdministrativoModel implements Administrativo.Model {
    JSONObject jsonBody;
    private Administrativo.Presenter presenter;
    private ApiAdapter api;
    private Preferences pref;
    String sSubdominio = "";
    GetFecha fecha = new GetFecha();
    Context context;
    Offline oOffline;

    public AdministrativoModel(Administrativo.Presenter presenter, Context context) {
        this.presenter = presenter;
        this.api = new ApiAdapter(context);
        this.context = context;
        pref = new Preferences(context);
        // The subdomain is read once, here, so a value changed in preferences later is not seen by
        // this instance.
        sSubdominio = (String) pref.obtenerValor("Subdominio", "Configuracion", "String");
        // Offline is created with the name "Administrativo"; insertarFormulario saves through it,
        // deletes through it and reads a record id from it.
        oOffline = new Offline(context,"Administrativo");
    }


    @Override
    public void insertarFormulario(String Token, String TipoGestion, String _Observaciones,
                                   JSONArray Galeria, String Latitud, String Longitud,
                                   String ArrayTerceros, String Idcliente, String Fecha, String TiempoActividad) {
        jsonBody = new JSONObject();
        try {
            jsonBody.put("app", "ActivityAdministrativo");
            jsonBody.put("accion", "Administrativo_Base");
            jsonBody.put("TipoGestion", TipoGestion);
            jsonBody.put("Observaciones", _Observaciones);
            jsonBody.put("Galeria", Galeria);
            jsonBody.put("Latitud", Latitud);
            jsonBody.put("Longitud", Longitud);
            jsonBody.put("Terceros", ArrayTerceros);
            jsonBody.put("idCliente", Idcliente);
            jsonBody.put("TiempoActividad", TiempoActividad);
            jsonBody.put("Fecha", Fecha);

            // The API call is passed a Gson JsonObject, so the org.json body is serialised and
            // reparsed; the token is not in the body but goes as its own argument.
            JsonObject gsonObject = (JsonObject) new JsonParser().parse(jsonBody.toString());
            // The body is saved before sending, and only the success branch below calls
            // onEliminarOffline. On any other status or an error the saved copy stays and its id
            // is reported.
            oOffline.onGuardarOffline(jsonBody.toString());

            Call<ResponseJson> call = api.getApiService().postAdministrativo(gsonObject, sSubdominio, Token);

            SafeApiRequest.INSTANCE.obtenerRespuesta(call, call.request().url().toString(), fecha
                    .getFechaActual(), new ApiCallback<ResponseJson>() {
                @Override
                public void onSuccess(ResponseJson response) {
                    if (response.getSStatus().equals("success")) {
                        oOffline.onEliminarOffline();
                        // Success passes StringConfig.RegistroSinimagen as the id instead of a
                        // stored record id.
                        presenter.VerRespuesta(false, response.getStatusMessage(), StringConfig.RegistroSinimagen);
                    } else {
                        presenter.VerRespuesta(true, response.getStatusMessage()+" Almacenamiento Offline Activado.", oOffline.onObtenerID());
                    }
                }

                @Override
                public void onError(ResponseJson response) {
                    presenter.VerRespuesta(true, response.getStatusMessage()+" Almacenamiento Offline Activado.", oOffline.onObtenerID());
                }
            }, context);


        } catch (JSONException e) {
            // If building the body fails, nothing is saved or sent and the presenter is never
            // called.
            e.printStackTrace();
        }
    }

    @Override
    public void postDataFotos(List<Uri> fileUri, String idRegistro, String Formulario) {
        ArrayList<String> arrayFotos = new ArrayList<>();

        for(int i =0; i<fileUri.size();i++){
            // The Uris are stored as strings because the Bundle carries a string list; the list
            // keeps the order of fileUri.
            arrayFotos.add(fileUri.get(i).toString());
        }
        Log.v("FOTO",arrayFotos.toString());

        Intent mServiceIntent = new Intent(context, ServiceFotos.class);
        Bundle bundle = new Bundle();
        // The service reads the record id and form name under these keys.
        bundle.putString("idRegistro", idRegistro);
        bundle.putString("Formulario", Formulario);
        bundle.putStringArrayList("fileUri", arrayFotos);
        mServiceIntent.putExtras(bundle);
        context.startService(mServiceIntent);

        // This is called right after startService with an empty string, before the service has
        // done any work, so the view learns only that the upload was started.
        presenter.responsePostDataFotosView("");

    }
}
