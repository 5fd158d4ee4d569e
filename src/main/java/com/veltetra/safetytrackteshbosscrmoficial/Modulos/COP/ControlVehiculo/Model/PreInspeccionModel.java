/*
 * Backs the vehicle pre-inspection screen: it looks up a plate, submits the inspection record, and
 * hands photos to a background service. Results go back only through the presenter's callbacks,
 * never to a view directly. EnviarRegistro saves the request body with Offline before calling the
 * API. It deletes that copy only when the status is "success". Any other status or an error keeps
 * the copy and reports its ID from onObtenerID as the record ID. The subdomain is read once in the
 * constructor and sent with every request.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.Model;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.Interface.PreInspeccion;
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

public class PreInspeccionModel implements PreInspeccion.Model{

    /**
     * Receives every result of this model; both API callbacks and postDataFotos report here.
     */
    private PreInspeccion.Presenter presenter;
    private Preferences pref;
    Context context;
    ApiAdapter api;
    /**
     * Loaded once from the "Subdominio" preference under "Configuracion". A later change to that
     * preference is not seen by an existing instance.
     */
    String sSubdominio = "";
    /**
     * Rebuilt from scratch on each EnviarRegistro call, so it holds only the most recent record
     * body.
     */
    JSONObject jsonBody;
    GetFecha fecha = new GetFecha();
    Offline oOffline;

    public PreInspeccionModel(PreInspeccion.Presenter presenter, Context context) {
        this.context = context;
        this.presenter = presenter;
        this.api = new ApiAdapter(context);
        pref = new Preferences(context);
        sSubdominio = (String) pref.obtenerValor("Subdominio","Configuracion","String");
        // Offline store scoped to "Preoperacional". EnviarRegistro uses it to keep a copy of each
        // record until the server answers with "success".
        oOffline =new Offline(context,"Preoperacional");
    }


    @Override
    public void postDataFotos(List<Uri> fileUri, String Path, String IdRegistro, String Formulario) {

        List<String> sRuta=new ArrayList<>();

        // Each Uri is turned into its string form because the Bundle below carries a list of
        // strings, not Uris.
        for (int i = 0; i < fileUri.size(); i++) {
            sRuta.add(fileUri.get(i).toString());
        }
        Log.v("FOTO",sRuta.toString());

        Intent intent = new Intent(context, ServiceFotos.class);
        Bundle extras = new Bundle();
        extras.putString("idRegistro", IdRegistro);
        extras.putString("Formulario", Formulario);
        // The cast holds because sRuta was created as an ArrayList a few lines above.
        extras.putStringArrayList("fileUri", (ArrayList<String>) sRuta);
        intent.putExtras(extras);
        // The upload runs inside ServiceFotos; this method does not wait for it to finish.
        context.startService(intent);

        // The presenter is told right after the service starts, with an empty message, not after
        // the photos are sent.
        presenter.responsePostDataFotosView("");
    }

    @Override
    public void validarPlaca(String placa, String app) {

        // Queries the vehicle by plate and app together with the stored subdomain.
        Call<ResponseJson> call = api.getApiService().getPreoperacionalVehiculo(placa,"ActivityControlVehiulo",app,sSubdominio);
        // The request URL and the current date from GetFecha are passed along with the call.
        SafeApiRequest.INSTANCE.obtenerRespuesta(call,call.request().url().toString(),fecha.getFechaActual(),new ApiCallback<ResponseJson>() {
            @Override
            public void onSuccess(ResponseJson responseJson) {

                // Only a "success" status reaches the branch that reports error=false with brand
                // and model.
                if (responseJson.getSStatus().equals("success")) {
                    try {
                        // If data is not an object, or Marca or Modelo is absent, an exception is
                        // thrown here or on the next line. The catch then reports error=true with
                        // empty brand and model.
                        JsonObject jsondata = responseJson.getData().getAsJsonObject();
                        presenter.cargarPlaca(false,responseJson.getStatusMessage(),jsondata.get("Marca").getAsString(),jsondata.get("Modelo").getAsString());
                    }catch (Exception e)
                    {
                        presenter.cargarPlaca(true,responseJson.getStatusMessage(),"","");
                    }
                }else {
                    presenter.cargarPlaca(true,responseJson.getStatusMessage(),"","");
                }
            }

            @Override
            public void onError(ResponseJson responseJson) {
                // A transport or server error gives the view the same shape as a failed lookup.
                presenter.cargarPlaca(true,responseJson.getStatusMessage(),"","");

            }
        }, context);
    }

    @Override
    public void EnviarRegistro(String user,String fecharegistro, String placa, String marca, String modelo, String vigencia_soat, String vigencia_tecno, String vigencia_cambio_aceite, String vigencia_cambio_extintor, String kilometraje, String coordinador, String observacion, String hallazgo, String accioncorrectiva, String idTipoVehiculo, String Kit_Carretera, JSONArray partesMoto) {

        jsonBody = new JSONObject();
        try {
            // The fixed app and accion values are sent with every record, ahead of the user's
            // fields.
            jsonBody.put("app",  "ActivityControlVehiculo");
            jsonBody.put("accion",  "preoperacional");
            jsonBody.put("fecharegistro", fecharegistro);
            jsonBody.put("placa", placa);
            jsonBody.put("marca", marca);
            jsonBody.put("modelo", modelo);
            jsonBody.put("vigencia_soat", vigencia_soat);
            jsonBody.put("vigencia_tecno", vigencia_tecno);
            jsonBody.put("vigencia_cambio_aceite", vigencia_cambio_aceite);
            jsonBody.put("vigencia_cambio_extintor", vigencia_cambio_extintor);
            jsonBody.put("kilometraje", kilometraje);
            jsonBody.put("coordinador", coordinador);
            jsonBody.put("observacion", observacion);
            jsonBody.put("hallazgo", hallazgo);
            jsonBody.put("accioncorrectiva", accioncorrectiva);
            jsonBody.put("idTipoVehiculo", idTipoVehiculo);
            jsonBody.put("Kit_Carretera", Kit_Carretera);
            // partesMoto is nested as a JSON array inside the body, not flattened into it.
            jsonBody.put("partesMoto", partesMoto);

            // Convert JsonString to JsonObject
            JsonParser jsonParser = new JsonParser();
            // postPreoperacional takes Gson's JsonObject, so the org.json body is serialized and
            // parsed again into that type.
            JsonObject jsonRequest = (JsonObject) jsonParser.parse(jsonBody.toString());

            // The copy is stored before the network call, so it already exists if the call fails
            // or the status is not "success".
            oOffline.onGuardarOffline(jsonBody.toString());

            Call<ResponseJson> call = api.getApiService().postPreoperacional(jsonRequest,sSubdominio,user);
            SafeApiRequest.INSTANCE.obtenerRespuesta(call, call.request().url().toString(), fecha.getFechaActual(), new ApiCallback<ResponseJson>() {
                @Override
                public void onSuccess(ResponseJson responseJson) {

                    if (responseJson.getSStatus().equals("success")) {
                        // Only here is the offline copy removed. RegistroSinimagen then goes back
                        // as the record ID instead of an offline ID.
                        oOffline.onEliminarOffline();
                        presenter.VerRespuesta(false,responseJson.getStatusMessage(), StringConfig.RegistroSinimagen);
                    }else {
                        // The server message gets the offline notice appended, and the stored
                        // copy's ID is returned so the caller can refer to it.
                        presenter.VerRespuesta(true,responseJson.getStatusMessage() + " Almacenamiento Offline Activado.",oOffline.onObtenerID());
                    }
                }

                @Override
                public void onError(ResponseJson responseJson) {
                    presenter.VerRespuesta(true,responseJson.getStatusMessage() + " Almacenamiento Offline Activado.",oOffline.onObtenerID());
                }
            }, context);
        } catch (JSONException e) {


        }
    }


}
