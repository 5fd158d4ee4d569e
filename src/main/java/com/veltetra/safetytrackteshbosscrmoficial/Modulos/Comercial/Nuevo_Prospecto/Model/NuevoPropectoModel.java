/*
 * Registers new prospects, looks up addresses for coordinates and downloads pages of prospects,
 * reporting every outcome back through the presenter. A registration is saved with Offline before
 * it is posted, and it is deleted only when the server answers success, so a failed send leaves a
 * stored copy whose ID goes to the presenter. Network calls go through SafeApiRequest with the
 * request URL and the current date, and each send uses the subdomain read from preferences when
 * the object is built. Geocoding uses RxJava instead and reaches the presenter only when parsing
 * succeeds.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Nuevo_Prospecto.Model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.veltetra.safetytrackteshbosscrmoficial.API.ApiAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ProspectoModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Response.GeocodeResponse;
import com.veltetra.safetytrackteshbosscrmoficial.API.SafeApiRequest;
import com.veltetra.safetytrackteshbosscrmoficial.API.responsev2.ResponseJson;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringConfig;
import com.veltetra.safetytrackteshbosscrmoficial.ApiCallback;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Nuevo_Prospecto.Interface.NuevoPropecto;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Offline;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NuevoPropectoModel implements NuevoPropecto.Model {
    private NuevoPropecto.Presenter presenter;
    private ApiAdapter api;
    /*================================SHARED================================*/
    private Preferences pref;
    /*================================CONTEXTO================================*/
    Context context;
    /*================================JSONS================================*/
    JSONObject jsonBody;
    /*================================SUBDOMINIO================================*/
    String sSubdominio="";
    /*================================FECHA================================*/
    GetFecha fecha= new GetFecha();
    /*================================OFFLINE================================*/
    Offline oOffline;

    /**
     * The context must serve Preferences, ApiAdapter and Offline alike, and the Offline store is
     * opened with the label "Nuevo Prospecto".
     */
    public NuevoPropectoModel(NuevoPropecto.Presenter presenter, Context context) {
        this.presenter = presenter;
        this.api = new ApiAdapter(context);
        this.context=context;
        /*==================PREFERENCIAS==================*/
        pref= new Preferences(context);
        // The subdomain is read once here and reused for every request, so a later change in
        // preferences only takes effect in a new instance.
        sSubdominio= (String) pref.obtenerValor("Subdominio","Configuracion","String");
        /*==================OFFLINE==================*/
        oOffline = new Offline(context, "Nuevo Prospecto");
    }
    @Override
    public void crearProspecto(String sImei, String sNombreCliente, String sNombreContacto,
                               String sCiudad, String sTipoCliente, String sTelefono,
                               String sDireccion, String sEmail, String sLatitud,
                               String sLongitud, String sFecha, String sNit,
                               String sFechaFinalizacion, String sCompaniaSeguridad) {

        // A fresh body is built on each call, and the field holds only the latest request.
        jsonBody= new JSONObject();
        try {
            jsonBody.put("imei",sImei);
            jsonBody.put("NombreCliente",sNombreCliente);
            jsonBody.put("NombreContacto",sNombreContacto);
            jsonBody.put("Ciudad",sCiudad);
            jsonBody.put("TipoCliente",sTipoCliente);
            jsonBody.put("Telefono",sTelefono);
            jsonBody.put("Direccion",sDireccion);
            jsonBody.put("Email",sEmail);
            jsonBody.put("Latitud",sLatitud);
            jsonBody.put("Longitud",sLongitud);
            jsonBody.put("Fecha",sFecha);
            jsonBody.put("Nit",sNit);
            jsonBody.put("FechaFinalizacion",sFechaFinalizacion);
            jsonBody.put("CompaniaSeguridad",sCompaniaSeguridad);
            // Besides the form fields, every body carries the same fixed app and accion values.
            jsonBody.put("app","ActivityNuevoProspecto");
            jsonBody.put("accion","RegistroProspecto_BASE");
            JsonParser parser= new JsonParser();
            // The org.json body is parsed again into a Gson JsonObject because postProspecto takes
            // the Gson type, while its string form is what gets stored offline.
            JsonObject jBody = (JsonObject) parser.parse(jsonBody.toString());

            /*=============OFFLINE=============*/
            oOffline.onGuardarOffline(jsonBody.toString());
            /*=============OFFLINE=============*/

            Call<ResponseJson> responseCall = api.getApiService().postProspecto(jBody,sSubdominio,sImei);
            // The offline copy is written before the request is made, so it is kept whatever
            // happens to the call, and only the callbacks below decide whether it is deleted.
            SafeApiRequest.INSTANCE.obtenerRespuesta(responseCall,
                    responseCall.request().url().toString(),fecha.getFechaActual(),
                    new ApiCallback<ResponseJson>() {
                        @Override
                        public void onError(ResponseJson error) {
                            // Transport errors keep the offline copy and hand its ID to the
                            // presenter with the error flag set.
                            presenter.VerRespuesta(true,
                                    error.getStatusMessage()+" Almacenamiento Offline Activado.",
                                    oOffline.onObtenerID());
                        }

                        @Override
                        public void onSuccess(ResponseJson model) {
                            // Only the exact status "success" deletes the stored copy, and any
                            // other status is treated like an error and keeps it. On success the
                            // third argument is StringConfig.RegistroSinimagen rather than an
                            // offline ID.
                            if (model.getSStatus().equals("success")){
                                /*=============OFFLINE=============*/
                                oOffline.onEliminarOffline();
                                /*=============OFFLINE=============*/
                                presenter.VerRespuesta(false,
                                        model.getStatusMessage(),
                                        StringConfig.RegistroSinimagen);
                            }else{
                                /*=============OFFLINE=============*/
                                presenter.VerRespuesta(true,
                                        model.getStatusMessage()+" Almacenamiento Offline Activado.",
                                        oOffline.onObtenerID());

                            }
                        }
                    },context);
        } catch (JSONException e) {
            // A JSONException ends the call before anything is saved or sent, and the presenter
            // gets no answer.
            e.printStackTrace();
        }
    }
    @Override
    public void consultarGeocode(String sLatitud,String sLongitud) {
        // The lookup runs on the io scheduler and delivers on the Android main thread, so the
        // presenter can update the view directly.
        ApiAdapter.geocode(sLatitud, sLongitud)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Assumes at least one result and, when no locality component exists, at least
                    // five address components; fewer makes get throw inside the subscriber, which
                    // the error handler only prints, so VerGeocode is never called.
                    JsonObject item = result.getResultado().get(0).getAsJsonObject();
                    // Takes the name of the component typed "locality"; only when none has one does
                    // it fall back to whatever component sits at index 4.
                    JsonArray componentes = item.get("address_components").getAsJsonArray();
                    String localidad = GeocodeResponse.nombreComponente(componentes, "locality");
                    if (localidad.isEmpty())
                        localidad = componentes.get(4).getAsJsonObject().get("long_name").getAsString();
                    // The view receives the full formatted address plus the locality name chosen
                    // above.
                    presenter.VerGeocode(item.get("formatted_address").getAsString(), localidad);
                }, Throwable::printStackTrace);
    }
    @Override
    public void actualizarProspectos(String sIDAlfanumericoUsuario, int nPagina) {
        // The list is created per call and captured by both callbacks, and it stays empty on every
        // path except a successful reply.
        List<ProspectoModel> listaProspectos = new ArrayList<>();

        Call<ResponseJson> responseCall = api.getApiService().getProspectos(sIDAlfanumericoUsuario,
                "DescargaDatosFragment",sSubdominio, nPagina);
        SafeApiRequest.INSTANCE.obtenerRespuesta(responseCall,
                responseCall.request().url().toString(),fecha.getFechaActual(),
                new ApiCallback<ResponseJson>() {
                    @Override
                    public void onError(ResponseJson error) {
                        // Errors and non-success replies report the requested page as the last
                        // one, with an empty list, so the paging ends.
                        presenter.RefrescarVista(listaProspectos, nPagina);
                    }
                    @Override
                    public void onSuccess(ResponseJson model) {
                        if (model.getSStatus().equals("success")){
                            /*======================== Consultar Informacion */
                            JsonArray aData = model.getData().getAsJsonObject().get("aData").getAsJsonArray();
                            // This local shadows the parameter, so on success the page passed on
                            // is whatever the server reports, not the one requested.
                            Integer nPagina= model.getData().getAsJsonObject().get("nPagina").getAsInt();

                            /*======================= INSTANCIA LISTA DE DATOS: */
                            Gson gson = new Gson();
                            // A TypeToken keeps the generic List<ProspectoModel> type, which Gson
                            // needs to build ProspectoModel elements from the array.
                            Type type = new TypeToken<List<ProspectoModel>>(){}.getType();
                            listaProspectos.addAll(gson.fromJson(aData, type));
                            presenter.RefrescarVista(listaProspectos, nPagina);
                        }else{
                            presenter.RefrescarVista(listaProspectos, nPagina);
                        }
                    }
                },context);

    }



}
