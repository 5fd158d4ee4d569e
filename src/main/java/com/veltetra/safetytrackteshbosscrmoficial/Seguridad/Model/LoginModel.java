/*
 * Sends the two network requests behind the login screen and turns each reply into a result object
 * for the presenter. CargarConfig posts a configuration code through an RxJava stream that runs on
 * the io scheduler and delivers on the Android main thread, then passes a ConfiguracionResponse to
 * ConfigurarAcceso. loguearUsuario reads the saved subdomain from preferences and posts
 * credentials and device data through a Retrofit call wrapped by SafeApiRequest. It then fills a
 * LoginUser with permissions, table update dates, parameters and profile fields before calling
 * VerRespuesta. Failures in building the request, in the network call or in the reply status are
 * reported as error results through the same presenter methods.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Seguridad.Model;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.veltetra.safetytrackteshbosscrmoficial.API.ApiAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ActualizacionesTablaModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ParametrosModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PermisosModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Response.ConfiguracionResponse;
import com.veltetra.safetytrackteshbosscrmoficial.API.SafeApiRequest;
import com.veltetra.safetytrackteshbosscrmoficial.API.responsev2.ResponseJson;
import com.veltetra.safetytrackteshbosscrmoficial.ApiCallback;
import com.veltetra.safetytrackteshbosscrmoficial.Seguridad.Interface.Login;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginModel implements Login.Model {
    /**
     * Set from the constructor; LoginPresenter passes itself here, so every result goes back to
     * the presenter that built this model.
     */
    private Login.Presenter presenter;
    private Preferences pref;
    /**
     * Overwritten from preferences at the start of each loguearUsuario call and sent with the
     * login request, so a changed subdomain takes effect on the next login.
     */
    String sSubdominio = "";
    Context context;
    /**
     * Supplies the current date that is handed to SafeApiRequest with each login call.
     */
    GetFecha fecha = new GetFecha();
    /**
     * Hashes the password with md5 before it is put into the login request.
     */
    Utilidad utilidad = new Utilidad();

    public LoginModel(Login.Presenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        pref = new Preferences(context);
    }

    @Override
    public void CargarConfig(String sCodigo) {

        ApiAdapter api = new ApiAdapter(context);
        // One response object is filled by whichever path finishes: stream success, stream error
        // or a JSON build failure.
        ConfiguracionResponse r = new ConfiguracionResponse();
        JSONObject parametrosJSON = new JSONObject();
        try {
            parametrosJSON.put("tag","Configuracion");
            parametrosJSON.put("codigo",sCodigo);
            parametrosJSON.put("Tipo","0");

            // Re-parses the org.json text into a Gson JsonObject, which is the type
            // getConfiguracion accepts.
            JsonObject postJson = (JsonObject) new JsonParser().parse(parametrosJSON.toString());

            // subscribeOn moves the request onto the io scheduler and observeOn brings the result
            // back to the main thread, so the presenter and view are called on the UI thread.
            ApiAdapter.getConfiguracion(postJson)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {

                        // Copies the server's error flag, message and project, server and logo
                        // URLs into r; the receiver decides how to handle an error reply.
                        r.setError(response.isError());
                        r.setMensaje(response.getMensaje());
                        r.setUrlProject(response.getUrlProject());
                        r.setUrlServer(response.getUrlServer());
                        r.setUrlLogo(response.getUrlLogo());
                        presenter.ConfigurarAcceso(r);
                    },e -> {
                        // Any stream error, whatever its cause, is reported with the same fixed
                        // no-connection message.
                        r.setError(true);
                        r.setMensaje("No es posible contactarse a internet");
                        e.printStackTrace();
                        presenter.ConfigurarAcceso(r);
                    });

        } catch (JSONException e) {
            e.printStackTrace();
            r.setError(true);
            r.setMensaje("Error formato de envio de datos");
            presenter.ConfigurarAcceso(r);
        }

    }

    @Override
    public void loguearUsuario(String sUsuario, String sPassword, String sIMEI, String sBateria, String sFCMToken, String sLatitud, String sLongitud, String sFechaGPS, boolean isLogin, String iUser, String sVersion) {

        // Reads the String value Subdominio from the Configuracion preference group; it becomes
        // the second argument of postLogin.
        sSubdominio = (String) pref.obtenerValor("Subdominio","Configuracion","String");

        ApiAdapter api = new ApiAdapter(context);
        LoginUser u = new LoginUser();

        JSONObject parametrosJSON = new JSONObject();
        try {
            parametrosJSON.put("imei",sIMEI);
            parametrosJSON.put("app", "ActivityLogin");
            parametrosJSON.put("accion", "login");
            parametrosJSON.put("UserName",sUsuario);
            // The request carries the md5 hash of the password rather than the plain text.
            parametrosJSON.put("Password",utilidad.md5(sPassword));
            parametrosJSON.put("Token",sFCMToken);
            parametrosJSON.put("Lat",sLatitud);
            parametrosJSON.put("Lng",sLongitud);
            parametrosJSON.put("Bateria", sBateria);
            parametrosJSON.put("TimeGps", sFechaGPS);
            // The version sent is the fixed prefix 5.0.3 followed by sVersion with no separator;
            // for example, sVersion "(12)" gives "5.0.3(12)".
            parametrosJSON.put("VersionApp", "5.0.3" + sVersion);
            parametrosJSON.put("isLogin",isLogin);
            parametrosJSON.put("idUser",iUser);

        } catch (JSONException e) {
            e.printStackTrace();
            u.setIduser("0");
            u.setIdperfil("0");
            u.setError(true);
            u.setMensaje("Error formato de envio de datos");
            presenter.VerRespuesta(u);
        }

        JsonObject postJson = (JsonObject) new JsonParser().parse(parametrosJSON.toString());

        Log.v("SUBDOMINIO",sSubdominio);

        // The Call goes to SafeApiRequest together with its URL, the current date and the context,
        // and the callback below receives the resulting ResponseJson.
        Call<ResponseJson> postCall = api.getApiService().postLogin(postJson,sSubdominio);

        SafeApiRequest.INSTANCE.obtenerRespuesta(postCall,
                postCall.request().url().toString(),
                fecha.getFechaActual(),
                new ApiCallback<ResponseJson>() {
                    @Override
                    public void onSuccess(ResponseJson model) {

                        // Only the exact lowercase status "success" counts as a good login; any
                        // other status, such as "Success" or "error", takes the else branch.
                        if (model.getSStatus().equals("success")){

                            List<PermisosModel> lstpermisos = new ArrayList<>();
                            List<ParametrosModel> lstparametros = new ArrayList<>();
                            List<ActualizacionesTablaModel> lstactualizaciones = new ArrayList<>();

                            // getAsJsonArray returns null when the key is absent, so each list is
                            // set on the user only when its array is present in the reply.
                            JsonArray jsonArrayPermisos = model.getData().getAsJsonObject().getAsJsonArray("Permisos");

                            if (jsonArrayPermisos != null){
                                for (int x=0; x < jsonArrayPermisos.size(); x++){

                                    JsonObject jsPermisos = jsonArrayPermisos.get(x).getAsJsonObject();
                                    // Each permission entry must carry idApp, Nombre_app,
                                    // Label_app and moduloid as strings, plus permiso as a number
                                    // read with getAsInt.
                                    PermisosModel modelPermisos = new PermisosModel(
                                            jsPermisos.get("idApp").getAsString(),
                                            jsPermisos.get("Nombre_app").getAsString(),
                                            jsPermisos.get("Label_app").getAsString(),
                                            jsPermisos.get("permiso").getAsInt(),
                                            jsPermisos.get("moduloid").getAsString()
                                    );
                                    lstpermisos.add(modelPermisos);
                                }

                                u.setPermisos(lstpermisos);
                            }

                            JsonArray jsonArrayActualizaciones = model.getData().getAsJsonObject().getAsJsonArray("Actualizaciones");

                            if (jsonArrayActualizaciones != null) {
                                for (int x=0; x < jsonArrayActualizaciones.size(); x++){
                                    JsonObject jsActualizaciones = jsonArrayActualizaciones.get(x).getAsJsonObject();
                                    ActualizacionesTablaModel modelActualizaciones = new ActualizacionesTablaModel(
                                            jsActualizaciones.get("Tabla").getAsString(),
                                            jsActualizaciones.get("Fecha").getAsString()
                                    );
                                    lstactualizaciones.add(modelActualizaciones);
                                }

                                u.setActualizacionesTablaModel(lstactualizaciones);

                            }

                            JsonArray jsonArrayParametros = model.getData().getAsJsonObject().getAsJsonArray("Parametros");
                            if (jsonArrayParametros != null) {
                                Gson gson = new Gson();
                                // Gson maps the parameter entries field by field through the
                                // TypeToken for List<ParametrosModel>, unlike the hand-built
                                // permission and update entries.
                                lstparametros.addAll(gson.fromJson(jsonArrayParametros, new TypeToken<List<ParametrosModel>>(){}.getType()));
                                u.setParametros(lstparametros);
                            }

                            // These profile keys are read unconditionally, so a success reply is
                            // expected to carry idPerfil, idUser, Perfil, NombreUsuario, Email,
                            // Foto and isLogin in data.
                            u.setIdperfil(model.getData().getAsJsonObject().get("idPerfil").getAsString());
                            u.setIduser(model.getData().getAsJsonObject().get("idUser").getAsString());
                            u.setNombreperfil(model.getData().getAsJsonObject().get("Perfil").getAsString());
                            u.setNombreusuario(model.getData().getAsJsonObject().get("NombreUsuario").getAsString());
                            u.setEmail(model.getData().getAsJsonObject().get("Email").getAsString());
                            u.setFoto(model.getData().getAsJsonObject().get("Foto").getAsString());
                            u.setLogin(model.getData().getAsJsonObject().get("isLogin").getAsBoolean());

                        }else {
                            // A non-success reply still supplies idUser and isLogin from data,
                            // while idPerfil is forced to "0" and the message comes from the
                            // status message.
                            u.setIduser(model.getData().getAsJsonObject().get("idUser").getAsString());
                            u.setIdperfil("0");
                            u.setError(true);
                            u.setLogin(model.getData().getAsJsonObject().get("isLogin").getAsBoolean());
                            u.setMensaje(model.getStatusMessage());
                        }
                        // Runs once per reply after either branch, always passing the same
                        // LoginUser instance.
                        presenter.VerRespuesta(u);
                    }

                    @Override
                    public void onError(ResponseJson model) {
                        // On the SafeApiRequest failure path the user gets ids "0" and the status
                        // message carried in the ResponseJson.
                        u.setIduser("0");
                        u.setIdperfil("0");
                        u.setError(true);
                        u.setMensaje(model.getStatusMessage());
                        presenter.VerRespuesta(u);
                    }
                },context);

    }
}
