/*
 * Builds a dynamic-form record, saves a copy of it offline, posts it, and reports the result to
 * the presenter. It also hands photo URIs to a background service. insertFormulario stores the
 * JSON body in the "Formularios" offline store before sending it. It deletes that copy only when
 * the server replies with the status "success". On any other status, or on an error, the copy
 * stays and its id goes to the presenter. The subdomain is read once in the constructor and sent
 * with every request.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Model;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.Formulario;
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

public class FormularioModel implements  Formulario.Model{

    private Formulario.Presenter presenter;
    private Preferences pref;

    ApiAdapter api;
    /**
     * Each insertFormulario call overwrites this field, so it only holds the body of the latest
     * call.
     */
    JSONObject jsonBody;

    /**
     * Read from the "Subdominio" key under "Configuracion" at construction, so preference changes
     * made later are not seen by this instance.
     */
    String sSubdominio ="";
    Context context;
    GetFecha fecha = new GetFecha();
    Offline oOffline;

    public FormularioModel(Formulario.Presenter presenter, Context context) {
        this.presenter = presenter;
        api = new ApiAdapter(context);
        this.context = context;

        pref = new Preferences(context);
        sSubdominio = (String) pref.obtenerValor("Subdominio", "Configuracion", "String");
        oOffline = new Offline(context,"Formularios");
    }

    /**
     * hash is passed to postDinamicos as its token argument. The body carries fixed app and accion
     * values plus the project answers, form id, coordinates and the current date. A JSONException
     * thrown while building the body is only printed, so nothing is saved, sent or reported to the
     * presenter.
     */
    @Override
    public void insertFormulario(String hash,JSONArray jsonProyecto,double latitud , double longitud,int idFormulario) {

        jsonBody = new JSONObject();
        try {

            jsonBody.put("app","ActivityFormulario");
            jsonBody.put("accion","RegistroFormulario_Dinamico");
            jsonBody.put("Proyecto",jsonProyecto);
            jsonBody.put("idFormulario",idFormulario);
            jsonBody.put("Latitud",latitud);
            jsonBody.put("Longitud",longitud);
            jsonBody.put("Fecha",fecha.getFechaActual());
              //Almacenamiento Offline
            oOffline.onGuardarOffline(jsonBody.toString());

            // The offline copy above is saved before sending, so a request that fails still leaves
            // the record stored. The org.json body is then serialized and reparsed into the Gson
            // JsonObject that postDinamicos receives.
            JsonParser parser = new JsonParser();
            JsonObject jsonBody2 = (JsonObject) parser.parse(jsonBody.toString());

            Call<ResponseJson> call = api.getApiService().postDinamicos(jsonBody2,sSubdominio,hash);
            SafeApiRequest.INSTANCE.obtenerRespuesta(call,call.request().url().toString(),fecha.getFechaActual(),new ApiCallback<ResponseJson>() {
                @Override
                public void onSuccess(ResponseJson data) {

                    // Only the exact status "success" counts. The offline copy is deleted, and the
                    // presenter gets offline=false with StringConfig.RegistroSinimagen as the
                    // record. Any other status keeps the copy and reports offline=true with the
                    // stored id.
                    if (data.getSStatus().equals("success")) {
                        //Si hay conexion y se realizo el envio correctamente; se eliminar el Registro Offline correspondiente
                        oOffline.onEliminarOffline();
                        presenter.VerRespuesta(false,data.getStatusMessage(), StringConfig.RegistroSinimagen);
                    }else {
                        presenter.VerRespuesta(true,data.getStatusMessage()+ " Almacenamiento Offline Activado.", oOffline.onObtenerID());
                    }
                }

                @Override
                public void onError(ResponseJson data) {
                    // An error is handled like a status other than success. The suffix "
                    // Almacenamiento Offline Activado." is added to the message, and the offline
                    // record id is passed on.
                    presenter.VerRespuesta(true,data.getStatusMessage()+ " Almacenamiento Offline Activado.", oOffline.onObtenerID());
                }
            },context);

        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * Turns each Uri into its string form for the Bundle's string list. It then starts
     * ServiceFotos with idRegistro, Formulario and fileUri. The presenter is called right away
     * with an empty string, so the call only signals that the service was started, not that the
     * uploads finished.
     */
    @Override
    public void postDataFotos(List<Uri> uris,String idRegistro,String formulario) {

        ArrayList<String> fich = new ArrayList<>();
        for (int i = 0 ; i < uris.size() ; i++){
            fich.add(uris.get(i).toString());
        }
        Log.v("FOTO",fich.toString());
        Intent intent = new Intent(context, ServiceFotos.class);
        Bundle bundle = new Bundle();
        bundle.putString("idRegistro",idRegistro);
        bundle.putString("Formulario",formulario);
        bundle.putStringArrayList("fileUri",fich);
        intent.putExtras(bundle);
        context.startService(intent);

        presenter.responsePostDataFoto("");
    }


}
