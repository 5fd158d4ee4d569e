/*
 * Sends a profile update to the server and reports the outcome to the presenter. ActualizarPerfil
 * builds a JSON body with the imei, fixed app and action tags, the new name, email, hashed
 * password, image and four flags written as strings. It converts that body to a Gson JsonObject
 * and posts it with the subdomain read from preferences in the constructor. The call goes through
 * SafeApiRequest, whose callback reports error=false only for a "success" status. Any other
 * status, an error response or a failure while building the JSON reports error=true, and the
 * request body goes back to the presenter in every case.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Perfil.Model;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltetra.safetytrackteshbosscrmoficial.API.ApiAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.API.SafeApiRequest;
import com.veltetra.safetytrackteshbosscrmoficial.API.responsev2.ResponseJson;
import com.veltetra.safetytrackteshbosscrmoficial.ApiCallback;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Perfil.Interface.Perfil;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class PerfilModel implements Perfil.Model {

    //Server
    ApiAdapter api;
    String sSubdominio = "";
    private Perfil.Presenter presenter;
    private Preferences pref;
    Context context;

    //Json
    JSONObject jsonBody;
    GetFecha fecha = new GetFecha();

    //Otros
    Utilidad utilidad = new Utilidad();

    public PerfilModel(Perfil.Presenter presenter, Context context) {
        this.presenter = presenter;
        api = new ApiAdapter(context);
        pref = new Preferences(context);
        this.context = context;
        // The subdomain is read once here, so later changes to that preference do not reach this
        // instance.
        sSubdominio = (String)pref.obtenerValor("Subdominio","Configuracion","String");
    }

    @Override
    public void ActualizarPerfil(String imei, String nombreCompleto, String email, String password, String imagenUsuario, boolean isNombreCompleto, boolean isEmail, boolean isFoto, boolean isPassword) {

        jsonBody = new JSONObject();
        // The final local copy lets the anonymous callback capture this call's body. jsonBody is a
        // field that a later call would replace before an earlier response arrives.
        final JSONObject body = jsonBody;
        try {
            jsonBody.put("imei", imei);
            jsonBody.put("app", "ActivityPerfil");
            jsonBody.put("accion", "perfil");
            jsonBody.put("Nombre", nombreCompleto);
            jsonBody.put("Email", email);
            // The password is always sent as utilidad.md5 of the input, never as the raw text,
            // even when isPassword is false.
            jsonBody.put("Password", utilidad.md5(password));
            jsonBody.put("imagenUsuario", imagenUsuario);
            // The flags are sent as the strings "true" and "false" rather than JSON booleans.
            jsonBody.put("isNombreCompleto", String.valueOf(isNombreCompleto));
            jsonBody.put("isEmail", String.valueOf(isEmail));
            jsonBody.put("isFoto", String.valueOf(isFoto));
            jsonBody.put("isPassword", String.valueOf(isPassword));

            JsonParser parser = new JsonParser();
            // The service method takes a Gson JsonObject, so the org.json body is turned into text
            // and parsed again.
            JsonObject gsonObject = (JsonObject)parser.parse(jsonBody.toString());

            Call<ResponseJson> call = api.getApiService().postPerfil(gsonObject, sSubdominio, imei);

            SafeApiRequest
                    .INSTANCE
                    .obtenerRespuesta(call,
                            call.request().url().toString(),
                            fecha.getFechaActual(),
                            new ApiCallback<ResponseJson>() {
                                @Override
                                public void onError(ResponseJson response) {
                                    presenter.VerRespuesta(true,response.getStatusMessage(),body);
                                }

                                @Override
                                public void onSuccess(ResponseJson data) {
                                    // Only an exact, case-sensitive "success" counts as success.
                                    // Any other status takes the error branch with the server's
                                    // own message.
                                    if (data.getSStatus().equals("success")){
                                        presenter.VerRespuesta(false,data.getStatusMessage(),body);
                                    }else {
                                        presenter.VerRespuesta(true,data.getStatusMessage(),body);
                                    }
                                }
                            },context);

        } catch (JSONException e) {
            e.printStackTrace();
            // Reports a fixed message together with whatever part of jsonBody was filled before
            // the put that failed.
            presenter.VerRespuesta(true,"Error formato de envio de datos",jsonBody);
        }
    }
}
