/*
 * Does the network work for a visit. It reverse-geocodes coordinates into an address and
 * municipality, and it posts the visit to the server. Both results go back to the presenter. The
 * constructor reads the subdomain from preferences once and opens an Offline store labelled
 * "Visita Prospecto". Sending saves the request body offline first and removes it only when the
 * server answers with status "success".
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Prospecto.Model;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltetra.safetytrackteshbosscrmoficial.API.ApiAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.API.Response.GeocodeResponse;
import com.veltetra.safetytrackteshbosscrmoficial.API.SafeApiRequest;
import com.veltetra.safetytrackteshbosscrmoficial.API.responsev2.ResponseJson;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringConfig;
import com.veltetra.safetytrackteshbosscrmoficial.ApiCallback;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Prospecto.Interface.VisitaProspecto;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Offline;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VisitaProspectoModel implements VisitaProspecto.Model {
    JSONObject jsonBody;
    private VisitaProspecto.Presenter presenter;
    ApiAdapter api;
    Context context;
    private Preferences pref;
    /**
     * Read once in the constructor, so this instance does not see later changes to the preference.
     * Each send passes it to postProspectoVisita.
     */
    String sSubdominio = "";
    Offline oOffline;
    public VisitaProspectoModel(VisitaProspecto.Presenter presenter, Context context) {
        this.presenter = presenter;
        this.api=new ApiAdapter(context);
        this.context=context;
        pref = new Preferences(context);
        sSubdominio = (String) pref.obtenerValor("Subdominio", "Configuracion", "String");
        oOffline=new Offline(context,"Visita Prospecto");
    }
    @Override
    public void consultarGeocode(String latitud, String longitud) {
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the presenter's callback can update views.
        ApiAdapter.geocode(latitud,longitud)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only the first geocode result is used.
                    JsonObject json = response.getResultado().get(0).getAsJsonObject();
                    // The municipality is read from the address component typed as locality, or
                    // administrative_area_level_2 when no locality is present; with no typed
                    // component it falls back to the component at index 4.
                    JsonArray componentes = json.get("address_components").getAsJsonArray();
                    String municipio = GeocodeResponse.nombreComponente(componentes, "locality");
                    if (municipio.isEmpty())
                        municipio = GeocodeResponse.nombreComponente(componentes, "administrative_area_level_2");
                    if (municipio.isEmpty())
                        municipio = componentes.get(4).getAsJsonObject().get("long_name").getAsString();
                    this.presenter.VerGeocode(json.get("formatted_address").getAsString(),
                municipio);
                        },
                        error->{
                            // A geocode error is only logged, and the presenter receives no
                            // callback in that case.
                            error.printStackTrace();
                        });
    }
    /**
     * The parameter fecha in enviarVisita shadows this field, which is why that method uses
     * this.fecha to get the current date.
     */
    GetFecha fecha=new GetFecha();
    @Override
    public void enviarVisita(String imei, String idCliente, String idCiudad, String direccion, String observaciones, JSONArray serviciosAgregados, String latitud, String longitud,String fecha,String calendario,
                            String presupuestoProyecto,JSONArray Correos) {
        // Each send builds a new body and replaces the one from the previous call.
        jsonBody = new JSONObject();
        try {
            jsonBody.put("imei", imei);
            jsonBody.put("idCliente", idCliente);
            jsonBody.put("idCiudad", idCiudad);
            jsonBody.put("Direccion", direccion);
            jsonBody.put("Observaciones", observaciones);
            jsonBody.put("serviciosAgregados", serviciosAgregados);
            jsonBody.put("copiaCorreo", Correos);
            jsonBody.put("Latitud", latitud);
            jsonBody.put("Longitud", longitud);
            jsonBody.put("Fecha", fecha);
            jsonBody.put("Calendario",calendario);
            jsonBody.put("PresupuestoProyecto", presupuestoProyecto);
            // These fixed values tell the server which operation the body belongs to.
            jsonBody.put("app","ActivityPQR");
            jsonBody.put("accion","VisitaProspecto_Base");
            // The org.json body is serialized and parsed again into a Gson JsonObject, which is
            // the form handed to the Retrofit call.
            JsonParser parser = new JsonParser();
            JsonObject gsonObject = (JsonObject)parser.parse(jsonBody.toString());
            // Se guarda offline antes de enviar; solo se elimina si el servidor responde "success"
            oOffline.onGuardarOffline(jsonBody.toString());
            Call<ResponseJson> call = this.api.getApiService().postProspectoVisita(gsonObject, sSubdominio, imei);
            // SafeApiRequest receives the call, its URL, the current date from GetFecha and a
            // callback that decides what happens to the offline copy.
            SafeApiRequest.INSTANCE.obtenerRespuesta(call, call.request().url().toString(),this.fecha.getFechaActual(), new ApiCallback<ResponseJson>() {
                @Override
                public void onError(ResponseJson result) {
                    // On error the offline copy is kept, and the message gets the offline notice
                    // plus that record's id.
                    presenter.VerRespuesta(true,result.getStatusMessage()+" Almacenamiento Offline Activado.",oOffline.onObtenerID());
                }
                @Override
                public void onSuccess(ResponseJson result) {
                    // Only the exact status "success" deletes the offline copy. Any other status
                    // keeps it and is reported as an error.
                    if(result.getSStatus().equals("success")){
                        oOffline.onEliminarOffline();
                        // On success the id passed is the constant StringConfig.RegistroSinimagen,
                        // not an offline id.
                        presenter.VerRespuesta(false,result.getStatusMessage(), StringConfig.RegistroSinimagen);
                    }
                    else
                        presenter.VerRespuesta(true,result.getStatusMessage()+" Almacenamiento Offline Activado.",oOffline.onObtenerID());
                }
            }, context);
        } catch (JSONException e) {
            // If building the JSON fails, nothing is saved offline or sent, and the presenter is
            // not notified.
            e.printStackTrace();
        }
    }
}
