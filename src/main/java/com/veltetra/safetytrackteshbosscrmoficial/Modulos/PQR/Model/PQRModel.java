/*
 * Sends a new request record to the server, keeps an offline copy until the server confirms it,
 * and hands attached photos to a background service. insertarPQR builds an org.json body, converts
 * it to a Gson object for the Retrofit call, saves the same text through Offline and sends it
 * through SafeApiRequest. A "success" status deletes the offline copy; an error or any other
 * status keeps it and reports its ID with bOffline true. postDataFotos reports back immediately
 * and does not wait for the uploads.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltetra.safetytrackteshbosscrmoficial.API.ApiAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.API.Response.PQRResponse;
import com.veltetra.safetytrackteshbosscrmoficial.API.SafeApiRequest;
import com.veltetra.safetytrackteshbosscrmoficial.API.responsev2.ResponseJson;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringConfig;
import com.veltetra.safetytrackteshbosscrmoficial.ApiCallback;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Interface.PQR;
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

public class PQRModel implements PQR.Model {
    ApiAdapter api;
    Context context;
    final PQRResponse u = new PQRResponse();
    private PQR.Presenter presenter;
    /**
     * Replaced on each insertarPQR call, so it holds the body of the most recent request.
     */
    JSONObject jsonBody;
    private Preferences pref;
    String sSubdominio = "";
    Offline oOffline;
    GetFecha fecha = new GetFecha();

    /**
     * Constructor general de la clase
     *
     * @param presenter presenter
     * @param context   context
     */
    public PQRModel(PQR.Presenter presenter, Context context) {
        this.presenter = presenter;
        this.api = new ApiAdapter(context);
        this.context = context;
        pref = new Preferences(context);
        // Read once here; a later change to the subdomain setting is not seen by this instance.
        sSubdominio = (String) pref.obtenerValor("Subdominio", "Configuracion", "String");
        oOffline = new Offline(context, "PQR");
    }

    @Override
    public void insertarPQR(final String User, String Proyecto, String Prioridad, String TipoRequerimiento, String Descripcion, final JSONArray galeria, JSONArray correos, String Sede, String Departamento, String Fecha, int Dependencia, String TipoClientePqr, JSONArray contacto) {
        jsonBody = new JSONObject();
        try {

            // These two fixed entries name the calling screen and the server operation, ahead of
            // the form fields.
            jsonBody.put("app", "ActivityPQR");
            jsonBody.put("accion", "RegistroPQR_Base");
            jsonBody.put("Proyecto", Proyecto);
            jsonBody.put("Prioridad", Prioridad);
            jsonBody.put("TipoRequerimiento", TipoRequerimiento);
            jsonBody.put("Descripcion", Descripcion);
            jsonBody.put("galeria", galeria);
            jsonBody.put("correos", correos);
            jsonBody.put("Sede",Sede);
            jsonBody.put("Departamento",Departamento);
            // The only field sent as text; for example, 3 goes as "3".
            jsonBody.put("Dependencia",String.valueOf(Dependencia));
            jsonBody.put("TipoClientePqr",TipoClientePqr);
            jsonBody.put("Fecha",Fecha);
            jsonBody.put("Contacto",contacto);

            // The same content is rebuilt as a Gson JsonObject because postPqr takes that type.
            JsonParser parser = new JsonParser();
            JsonObject jsonPqr = (JsonObject) parser.parse(jsonBody.toString());

            // The copy is saved before the call, so it survives both a failed request and one that
            // gets no answer.
            oOffline.onGuardarOffline(jsonBody.toString());

            Call<ResponseJson> call = this.api.getApiService().postPqr(jsonPqr, sSubdominio, User);
            SafeApiRequest.INSTANCE.obtenerRespuesta(call, call.request().url().toString(),
                    fecha.getFechaActual(), new ApiCallback<ResponseJson>() {
                        @Override
                        public void onError(ResponseJson response_error) {
                            // On a transport or server error, the message gets " Almacenamiento
                            // Offline Activado." appended and the presenter receives the stored
                            // record's ID.
                            presenter.VerRespuesta(true,
                                    response_error.getStatusMessage()+" Almacenamiento Offline Activado.",
                                    oOffline.onObtenerID());
                        }

                        @Override
                        public void onSuccess(ResponseJson response) {

                            if (response.getSStatus().equals("success")) {
                                // The offline copy is deleted only here, after the server confirms
                                // success.
                                oOffline.onEliminarOffline();
                                // A successful registration reports StringConfig.RegistroSinimagen
                                // in place of an offline ID.
                                presenter.VerRespuesta(false, response.getStatusMessage(), StringConfig.RegistroSinimagen);

                            } else {

                                presenter.VerRespuesta(true,
                                        response.getStatusMessage()+" Almacenamiento Offline Activado.",
                                        oOffline.onObtenerID());
                            }
                        }
                    }, context);
        } catch (JSONException ex) {
            // On a JSONException the stack trace is printed, no request is sent and the presenter
            // gets no callback.
            ex.printStackTrace();
        }

    }


    @Override
    public void postDataFotos(List<Uri> fileUri, String idRegistro, String Formulario) {

        // Each Uri is converted to its string form for putStringArrayList. An empty list still
        // starts the service.
        ArrayList<String> datos = new ArrayList<String>();
        for (int i = 0; i < fileUri.size(); i++) {
            datos.add(fileUri.get(i).toString());
        }

        Log.v("FOTO",datos.toString());

        Intent mServiceIntent = new Intent(context, ServiceFotos.class);

        Bundle params = new Bundle();
        params.putString("idRegistro", idRegistro);
        params.putString("Formulario", Formulario);
        params.putStringArrayList("fileUri", datos);
        mServiceIntent.putExtras(params);
        // startService returns at once; ServiceFotos does the upload work.
        context.startService(mServiceIntent);

        // The empty response goes to the presenter before any photo has been sent.
        presenter.responsePostDataFotosView("");
    }


}
