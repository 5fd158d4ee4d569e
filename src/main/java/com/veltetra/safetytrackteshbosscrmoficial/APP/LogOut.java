/*
 * Logs the current user out by sending the stored user id and the device imei to the server's
 * logout endpoint, then tearing down the local session when the server confirms or the logout is
 * forced. desloguearusuario is the entry point and does its work inside a Runnable on the given
 * activity's UI thread, showing a loading dialog until the response arrives. finalizarSesion
 * clears the login flag, the stored user id and the login table, stops the GPS and offline-sync
 * services, then opens ActivityLogin and finishes the calling activity. The subdomain read once in
 * the constructor goes with every logout request.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltetra.safetytrackteshbosscrmoficial.API.ApiAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.API.SafeApiRequest;
import com.veltetra.safetytrackteshbosscrmoficial.API.responsev2.ResponseJson;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSafetytrack;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.OfflineService.ServiceDataOffline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.UtilKotlin.GPSService;
import com.veltetra.safetytrackteshbosscrmoficial.ApiCallback;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.Seguridad.View.ActivityLogin;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class LogOut {
    String sSubdominio = "";
    String imei;
    Context context;
    Activity activity;
    private SessionManager session;
    private BDLogin dataLogin;
    private BDSafetytrack dataSafetytrack;
    private Preferences variables;

    GetFecha fecha = new GetFecha();


    /**
     * All helpers are built from the given context here, and the subdomain is cached once, so a
     * later change to that preference is not seen by this instance.
     */
    public LogOut(String imei, Context context, Activity activity) {
        this.imei = imei;
        this.context = context;
        this.activity = activity;
        session = new SessionManager(context);
        dataLogin = new BDLogin(context);
        dataSafetytrack = new BDSafetytrack(context);
        variables = new Preferences(context);

        sSubdominio = (String) variables.obtenerValor("Subdominio", "Configuracion", "String");
    }


    public String getImei() {
        return imei;
    }

    public Context getContext() {
        return context;
    }

    public SessionManager getSession() {
        return session;
    }

    public BDLogin getDataLogin() {
        return dataLogin;
    }

    public BDSafetytrack getDataSafetytrack() {
        return dataSafetytrack;
    }

    public Activity getActivity() {
        return activity;
    }

    //funcion para realizar el deslogueo del usuario.
    public void desloguearusuario(boolean forzado) {
        //alerta cargando datos
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stays "0" when the stored login row has no user id, so the request still carries
                // a userID field.
                String iduser = "0";
                //obtenemos los datos del usuario para cambiarle el estado a desconectado.
                AlertDialogHelper alertaCargandoDatos = AlertDialogHelper.alertaCargandoDatos(getActivity());
                alertaCargandoDatos.show();
                BDLogin dataLogin = new BDLogin(getContext());
                String[] logueado = dataLogin.ObtenerUsuario();

                // Index 5 of the array from ObtenerUsuario is read as the user id, so that array
                // needs at least six entries.
                if (logueado[5] != null) {
                    iduser = logueado[5].toString();
                }

                //se crea el objeto JSONObject y se realiza el envio de los datos o el Request a el web service
                final JSONObject jsonObjectUsers = new JSONObject();
                try {

                    // The payload has four keys, with "LogOut" and "logend" as fixed values for
                    // app and accion.
                    jsonObjectUsers.put("imei", getImei());
                    jsonObjectUsers.put("app", "LogOut");
                    jsonObjectUsers.put("userID", iduser);
                    jsonObjectUsers.put("accion", "logend");

                    JsonParser parser = new JsonParser();
                    // postLogout is passed a Gson JsonObject, so the org.json object is serialized
                    // to text and reparsed into Gson form.
                    JsonObject gsonObject = (JsonObject) parser.parse(jsonObjectUsers.toString());

                    ApiAdapter apiAdapter = new ApiAdapter(getContext());
                    Call<ResponseJson> jsonBodyCall = apiAdapter.getApiService().postLogout(gsonObject, sSubdominio, getImei());

                    // The request URL and the current date are passed along with the call, and the
                    // callback chooses between ending the session and showing an error.
                    SafeApiRequest.INSTANCE.obtenerRespuesta(jsonBodyCall, jsonBodyCall.request().url().toString(), fecha.getFechaActual()
                            , new ApiCallback<ResponseJson>() {
                                @Override
                                public void onError(ResponseJson response) {
                                    alertaCargandoDatos.dismiss();
                                    // When forzado is true, a failed request still ends the local
                                    // session, so a server or network error cannot block a forced
                                    // logout.
                                    if (forzado) {
                                        finalizarSesion("Deslogueo forzado");
                                    } else {
                                        // runOnUiThread runs the dialog code at once on the UI
                                        // thread or posts it there, so this works whichever thread
                                        // delivers onError; the session stays active.
                                        getActivity().runOnUiThread(() -> {
                                            AlertDialogHelper.alertaErrorSimple(getActivity(), getActivity().getString(R.string.intento_de_deslogueo) ,response.getStatusMessage(), (alertDialogHelper, view) -> {
                                                alertDialogHelper.dismiss();
                                            },getActivity().getString(R.string.aceptar) , false);
                                        });

                                    }
                                }

                                @Override
                                public void onSuccess(ResponseJson response) {
                                    // The loading dialog is dismissed first. Only an sStatus
                                    // exactly equal to "success" ends the session and passes the
                                    // server message on as logoutmsg. Any other status shows an
                                    // error and leaves the user logged in, even when forzado is
                                    // true.
                                    alertaCargandoDatos.dismiss();

                                    //cerramos la sesion de ese usuario Eliminamos el login
                                    if (response.getSStatus().equals("success")) {
                                        Log.d("sali", "sali");
                                        finalizarSesion(response.getStatusMessage());
                                    } else {
                                        getActivity().runOnUiThread(() -> {
                                            AlertDialogHelper.alertaErrorSimple(getActivity(), getActivity().getString(R.string.intento_de_deslogueo) ,response.getStatusMessage(), (alertDialogHelper, view) -> {
                                                alertDialogHelper.dismiss();
                                            },getActivity().getString(R.string.aceptar) , false);
                                        });
                                    }
                                }
                            }, getContext());

                } catch (JSONException e) {
                    // This catch runs inside the UI-thread Runnable, so the dialog is shown
                    // directly without runOnUiThread.
                    e.printStackTrace();
                    alertaCargandoDatos.dismiss();
                    AlertDialogHelper.alertaErrorSimple(getActivity(), getActivity().getString(R.string.intento_de_deslogueo) ,getActivity().getString(R.string.formato_json_incorrecto), (alertDialogHelper, view) -> {
                        alertDialogHelper.dismiss();
                    },getActivity().getString(R.string.aceptar) , false);
                }
            }
        });
    }

    //cerramos la sesion de ese usuario Eliminamos el login
    private void finalizarSesion(String sMensaje) {
        // The login flag is cleared first with a synchronous commit, so isLoggedIn already returns
        // false before the later steps run.
        getSession().setLogin(false);

        GetFecha miFecha = new GetFecha();

        variables.guardarValor("idUser", "", "VariablesSesion", "String");

        getDataLogin().BorrarTablaLogin(); //se elimina los datos aqui
        //Detenemos el servicio que se esta ejecutando del GPS.
        Intent gpsIntent = new Intent(context, GPSService.class);
        // stopService returns false without error when the service is not running, so no running
        // check is needed before either call.
        context.stopService(gpsIntent);

        //Detenemos el servicio que se esta ejecutando del OFFLINE.
        Intent serviceIntent = new Intent(context, ServiceDataOffline.class);
        context.stopService(serviceIntent);

        variables.guardarValor("Mensaje", false, "Database", "Boolean");
        Intent intent = new Intent(context, ActivityLogin.class);
        // sMensaje is either the server's status message or the fixed text for a forced logout.
        intent.putExtra("logoutmsg", sMensaje);

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // NEW_TASK and CLEAR_TOP are added alongside NO_ANIMATION, which was added just above.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
        // finish() closes the calling activity, so back navigation cannot return to it after
        // logout.
        getActivity().finish();
    }
}
