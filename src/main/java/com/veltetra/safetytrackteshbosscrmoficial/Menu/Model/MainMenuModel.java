/*
 * Sends two requests to the backend through ApiAdapter and SafeApiRequest: a panic alert carrying
 * location and point data, and a GPS-permission update. Each builds an org.json body, converts it
 * to a Gson object and sends it with the caller's token and the subdomain read from preferences at
 * construction. Panic results return through presenter.responsePostDataPanico, and a success also
 * posts a high-priority local notification on the "veltetra" channel. GPS results get no callback;
 * they set the static ActivityMainMenu.isGPSSOlicitud flag and may rewrite the stored Sesion flag.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Menu.Model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltetra.safetytrackteshbosscrmoficial.API.ApiAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.API.SafeApiRequest;
import com.veltetra.safetytrackteshbosscrmoficial.API.responsev2.ResponseJson;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringConfig;
import com.veltetra.safetytrackteshbosscrmoficial.ApiCallback;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.Interface.MainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class MainMenuModel implements MainMenu.Model {

    private final String TAG = MainMenuModel.class.getSimpleName();

    private ApiAdapter api;
    private MainMenu.Presenter presenter;
    private Context context;
    private Preferences pref;
    /**
     * Read once in the constructor, so a later change to the stored subdomain is not seen by an
     * existing instance.
     */
    String sSubdominio = "";

    /**
     * Supplies the date only for the GPS update; the panic post uses the Fecha given by the
     * caller.
     */
    GetFecha fecha = new GetFecha();

    public MainMenuModel(MainMenu.Presenter presenter, Context context){
        this.presenter = presenter;
        this.api = new ApiAdapter(context);
        this.context = context;
        //obtenemos el subdominio
        this.pref = new Preferences(this.context);
        // The cast assumes the stored Subdominio value is a String.
        this.sSubdominio = (String) pref.obtenerValor("Subdominio","Configuracion","String");
    }

    @Override
    public void postDataPanico(String latitud, String longitud, String idPunto, String tipo,
                               String token, String accion, String Mensaje, String Fecha) {

        JSONObject jsonObjectGASTOS = new JSONObject();

        try {
            jsonObjectGASTOS.put("app", "ActivityMainMenu");
            jsonObjectGASTOS.put("accion", accion);

            jsonObjectGASTOS.put("Latitud", latitud);
            jsonObjectGASTOS.put("Longitud", longitud);
            jsonObjectGASTOS.put("idPunto", idPunto);
            jsonObjectGASTOS.put("Tipo", tipo);


            JsonParser parser = new JsonParser();
            // The service call takes a Gson JsonObject, so the org.json body is written to text
            // and parsed back.
            JsonObject gsonObject7 = (JsonObject) parser.parse(jsonObjectGASTOS.toString());

            Call<ResponseJson> call = api.getApiService().postAlarma(gsonObject7, sSubdominio, token);
            String filter = call.request().url().toString();

            SafeApiRequest.INSTANCE.obtenerRespuesta(call, filter, Fecha, new ApiCallback<ResponseJson>() {
                @Override
                public void onError(ResponseJson mensaje) {
                    // Every failure path reports the fixed StringConfig.errorConexion text rather
                    // than anything from the response.
                    presenter.responsePostDataPanico(true, StringConfig.errorConexion);
                }
                @Override
                public void onSuccess(ResponseJson response) {

                    // The match is exact and case-sensitive, so a status such as "Success" takes
                    // the error branch with the generic connection message.
                    if (response.getSStatus().equals("success")) {

                        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        // The channel must exist before notify on Android 8 and later, and
                        // creating it again with the same id does not add a second channel.
                        createNotificationChannel();

                        NotificationCompat.Builder builder;

                        // "veltetra" must match the channel id created in
                        // createNotificationChannel.
                        builder = new NotificationCompat.Builder(context, "veltetra")
                                .setAutoCancel(false)
                                .setContentTitle("Pánico Enviado")
                                .setContentText("Hemos recibido su alerta")
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                .setColor(context.getResources().getColor(R.color.secondaryLightColor))
                                .setSmallIcon(R.drawable.ic_ok_hand);

                                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                // Fixed id 0 means a later panic notification from this code
                                // replaces the earlier one instead of stacking.
                                notificationManager.notify(0, builder.build());
                                presenter.responsePostDataPanico(false, response.getStatusMessage());

                    } else {
                        presenter.responsePostDataPanico(true, StringConfig.errorConexion);
                    }
                }
            }, context);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpdateGPSPermiso(String token, String GPS) {

        JSONObject jsonObjectPassword = new JSONObject();
        try {
            jsonObjectPassword.put("app", "ActivityMainMenu");
            jsonObjectPassword.put("accion", "UPDATEGPS");
            // Carries the GPS value as a suffix of a fixed prefix, for example GPS "1" gives
            // "5.0.3-1".
            jsonObjectPassword.put("versionapp", "5.0.3-" + GPS);

            JsonParser parserPassword = new JsonParser();
            JsonObject gsonPassword = (JsonObject) parserPassword.parse(jsonObjectPassword.toString());

            Call<ResponseJson> call = api.getApiService().putGPS(gsonPassword, sSubdominio, token);
            String filter = call.request().url().toString();

            SafeApiRequest.INSTANCE.obtenerRespuesta(call, filter, fecha.getFechaActual(), new ApiCallback<ResponseJson>() {
                @Override
                public void onError(ResponseJson mensaje) {
                    // The flag is static and shared with ActivityMainMenu, so a failed request
                    // marks the GPS update as not done for every reader of it.
                    ActivityMainMenu.isGPSSOlicitud = false;
                }

                @Override
                public void onSuccess(ResponseJson response) {

                    Preferences pref = new Preferences(context);
                    Log.v(TAG, response.toString());

                    if (response.getSStatus().equals("success")) {
                        ActivityMainMenu.isGPSSOlicitud = true;
                    } else {
                        // Trace: "BAD" with "Usuario NO logueado" stores Sesion false, "BAD" with
                        // any other message leaves Sesion untouched, and any other non-success
                        // status stores Sesion true; each case clears the flag.
                        if (response.getSStatus().equals("BAD")) {
                            if(response.getStatusMessage().equals("Usuario NO logueado")){
                                pref.guardarValor("Sesion", false, "Conexion", "Boolean");
                            }
                        } else {
                            pref.guardarValor("Sesion", true, "Conexion", "Boolean");
                        }
                        ActivityMainMenu.isGPSSOlicitud = false;
                    }

                }
            }, context);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26; older versions skip this and rely on the
        // builder's priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // On API 26 and later the channel's default importance, not the builder's high
            // priority, decides how the notification is shown.
            NotificationChannel channel = new NotificationChannel("veltetra", "safetytrack", importance);
            channel.setDescription("CRM");
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
