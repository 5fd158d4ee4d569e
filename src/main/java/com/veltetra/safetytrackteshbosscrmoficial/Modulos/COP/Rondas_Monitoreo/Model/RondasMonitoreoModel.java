/*
 * Does the network and device work for patrol monitoring and reports each outcome to the
 * presenter. Geocoding runs as an Rx request on the io thread and posts its result on the main
 * thread. Sending a patrol builds a JSON body and stores a copy offline. It then posts the body
 * with the configured subdomain and deletes the offline copy only when the server answers
 * "success". Photo upload is handed to a background service with the file URIs as strings.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Rondas_Monitoreo.Model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltetra.safetytrackteshbosscrmoficial.API.ApiAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.API.Response.GeocodeResponse;
import com.veltetra.safetytrackteshbosscrmoficial.API.SafeApiRequest;
import com.veltetra.safetytrackteshbosscrmoficial.API.responsev2.ResponseJson;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringConfig;
import com.veltetra.safetytrackteshbosscrmoficial.ApiCallback;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Rondas_Monitoreo.Interface.RondasMonitoreo;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RondasMonitoreoModel implements RondasMonitoreo.Model {
    private RondasMonitoreo.Presenter presenter;
    ApiAdapter api;
    JSONObject jsonBody;

    Context context;
    private Preferences pref;
    /**
     * Read once in the constructor from the "Configuracion" preferences. It is sent with every
     * postMonitoreo call.
     */
    String sSubdominio = "";
    /**
     * Keeps an offline copy of each patrol body under the "Rondas Monitoreo" label until the
     * server confirms it.
     */
    Offline oOffline;

    GetFecha fecha = new GetFecha();

    public RondasMonitoreoModel(RondasMonitoreo.Presenter presenter, Context context) {
        this.presenter = presenter;
        api = new ApiAdapter(context);
        this.context = context;
        pref = new Preferences(context);
        sSubdominio = (String) pref.obtenerValor("Subdominio", "Configuracion", "String");
        oOffline = new Offline(context,"Rondas Monitoreo");
    }

    @Override
    public void consultarGeocode(String Direccion, String Ciudad) {
        // Failures are only printed, so the presenter and view get no callback when the lookup
        // fails.
        ApiAdapter.geocode(Direccion,Ciudad)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // Takes the first geocode result and its "locality" address component
                            // as the city, else the fifth component, else ""; a response with no
                            // results throws inside this handler.
                            JsonObject oJson = response.getResultado().get(0).getAsJsonObject();
                            String sCiudad = obtenerCiudad(oJson);

                            presenter.VerGeocode(oJson.get("formatted_address").getAsString(),sCiudad);

                        },
                        e -> {
                            e.printStackTrace();
                        }
                );
    }

    /**
     * An empty result from nombreComponente counts as "no locality". For example, a result with
     * six components and no locality returns the long_name of the fifth, and one with three
     * components returns "".
     */
    private String obtenerCiudad(JsonObject oJson) {
        JsonArray aComponentes = oJson.get("address_components").getAsJsonArray();
        String sCiudad = GeocodeResponse.nombreComponente(aComponentes, "locality");
        if (!sCiudad.isEmpty()) return sCiudad;
        return aComponentes.size() > 4 ? aComponentes.get(4).getAsJsonObject().get("long_name").getAsString() : "";
    }

    @Override
    public void enviarRonda(String idRegistro, String idCliente, String idSede, String idCiudad, String idDireccion, String Abonado, String TipoVisita, String TipoEvento,
                            JSONArray verificacionEstado, String txt_observaciones, JSONArray galeria, double longitude, double latitude, String fecha, String identificacion, String checkCopy) {
        // The body is rebuilt on every call, so nothing from an earlier patrol carries over.
        jsonBody = new JSONObject();
        JsonObject gsonObject;
        try {
            jsonBody.put("idCliente", idCliente);
            jsonBody.put("idSede", idSede);
            jsonBody.put("idCiudad", idCiudad);
            jsonBody.put("direccion", idDireccion);
            jsonBody.put("abonado", Abonado);
            jsonBody.put("idTipoVisita", TipoVisita);
            jsonBody.put("idTipoEvento", TipoEvento);
            jsonBody.put("verificacionEstado", verificacionEstado);
            jsonBody.put("Observaciones", txt_observaciones);
            jsonBody.put("Galeria", galeria);
            jsonBody.put("Longitud",longitude);
            jsonBody.put("Latitud",latitude);
            jsonBody.put("Fecha",fecha);
            jsonBody.put("Identificacion",identificacion);
            jsonBody.put("checkCopy",checkCopy);
            jsonBody.put("app","ActivityRondasMonitoreo");
            jsonBody.put("accion","Monitoreo_Base_v2");
            JsonParser parser = new JsonParser();
            // Re-parses the org.json body into a Gson JsonObject because postMonitoreo takes the
            // Gson type.
            gsonObject = (JsonObject) parser.parse(jsonBody.toString());

            // Saved before the request is made, so a network failure still leaves the record
            // stored. The copy is removed only at the success branch below.
            oOffline.onGuardarOffline(jsonBody.toString());

            // idRegistro is not in the body; it goes to the API call alongside the subdomain.
            Call<ResponseJson> call = api.getApiService().postMonitoreo(gsonObject,sSubdominio,idRegistro);

            // The request URL and the current date from GetFecha are passed along with the call.
            SafeApiRequest.INSTANCE.obtenerRespuesta( call,call.request().url().toString(),this.fecha.getFechaActual(), new ApiCallback<ResponseJson>() {
                @Override
                public void onError(ResponseJson Respuesta) {
                    // A true flag marks a failure here. The message gets the offline-storage
                    // suffix, and the id of the stored offline record goes to the view.
                    presenter.VerRespuesta(true,Respuesta.getStatusMessage()+" Almacenamiento Offline Activado.",oOffline.onObtenerID());
                }

                @Override
                public void onSuccess(ResponseJson Respuesta) {
                    // Any status other than "success" is handled like an error, and the offline
                    // copy is kept.
                    if (Respuesta.getSStatus().equals("success")){
                        oOffline.onEliminarOffline();
                        // A false flag marks success, with StringConfig.RegistroSinimagen passed
                        // in place of an offline id.
                        presenter.VerRespuesta(false,Respuesta.getStatusMessage(), StringConfig.RegistroSinimagen);
                    } else {
                        presenter.VerRespuesta(true, Respuesta.getStatusMessage()+" Almacenamiento Offline Activado.",oOffline.onObtenerID());
                    }

                }
            },context);

        } catch (JSONException e) {
            // The presenter is not notified here, so the view gets no response to this send.
            e.printStackTrace();
        }
    }

    @Override
    public void postDataFotos(List<Uri> fileUri, String idRegistro, String Formulario) {
        // Converted to strings because the Bundle carries a string list and not Uri objects.
        final ArrayList<String> files = new ArrayList<>();

        for (int i = 0; i < fileUri.size(); i++) {
            files.add(fileUri.get(i).toString());
        }

        Log.v("FOTO",files.toString());

        Intent intent = new Intent(context, ServiceFotos.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("idRegistro",idRegistro);
        mBundle.putString("Formulario",Formulario);
        mBundle.putStringArrayList("fileUri",files);
        intent.putExtras(mBundle);
        // The upload itself runs in ServiceFotos with the record id and form name from the Bundle.
        context.startService(intent);

        // The view is notified right after the service starts, with an empty message, and not when
        // the upload ends.
        presenter.responsePostDataFotosView("");
    }
}
