/*
 * Receives Firebase data messages and dispatches on their "code" value. Code 1 forces a logout.
 * Code 2 shows a text message screen. Code 3 reloads the general parameters from the API. Code 4
 * opens the database notice for one table. Code 5 clears the prospects. Code 6 checks the app
 * version. The fields titulo, mensaje, code, remitente and sSubdominio are overwritten on each
 * message. context is assigned in onMessageReceived, and createNotificationChannel and the version
 * check depend on it. Every handler except the version check posts on channel "veltetra" with
 * notification id 0, so a new notice replaces the one already shown.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Notificaciones;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.veltetra.safetytrackteshbosscrmoficial.API.ApiAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ParametrosModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.SafeApiRequest;
import com.veltetra.safetytrackteshbosscrmoficial.API.responsev2.ResponseJson;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDParametrosGenerales;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProspectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSafetytrack;
import com.veltetra.safetytrackteshbosscrmoficial.ApiCallback;
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.Notificaciones.View.ActivityNotificacion;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    Context context;
    GetFecha fecha = new GetFecha();
    String titulo = "", mensaje = "", code = "", remitente = "";

    /**
     * Built in onCreate, once the service has its context.
     */
    private ApiAdapter api;
    Preferences pref = new Preferences(this);
    /**
     * Read again on every message, and sent as the subdomain argument of the parameters request.
     */
    String sSubdominio = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Built here rather than at field initialisation so the adapter receives a service that
        // already has its context attached.
        api = new ApiAdapter(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.v("remoteMessage", remoteMessage.getData().toString());
        // The code is compared as a string without regard to case. A missing code is null, which
        // no equalsIgnoreCase call matches, so the message is ignored; unknown codes are ignored
        // as well.
        code = remoteMessage.getData().get("code");
        // Has to be set before any handler runs, because createNotificationChannel calls
        // getSystemService on this field.
        context = getApplicationContext();
        titulo = remoteMessage.getData().get("title");
        mensaje = remoteMessage.getData().get("message");

        // Loaded before dispatch so that DescargarParametros can send the current subdomain.
        sSubdominio = (String) pref.obtenerValor("Subdominio", "Configuracion", "String");

        if ("1".equalsIgnoreCase(code)) {
            showNotificationLogout(mensaje, titulo);

        } else if ("2".equalsIgnoreCase(code)) {
            remitente = remoteMessage.getData().get("remitente");
            // Title and message are read again from the data map; they match the fields set just
            // above.
            showNotification(remoteMessage.getData().get("message"), remoteMessage.getData().get("title"), remitente);

        } else if ("3".equalsIgnoreCase(code)) {
            remitente = remoteMessage.getData().get("remitente");
            DescargarParametros(remoteMessage.getData().get("message"), remoteMessage.getData().get("title"), remitente);

        } else if ("4".equalsIgnoreCase(code)) {
            remitente = remoteMessage.getData().get("remitente");
            String tabla = remoteMessage.getData().get("tabla");
            showNotificationDescargaData(remoteMessage.getData().get("message"), remoteMessage.getData().get("title"), remitente, tabla);

        } else if ("5".equalsIgnoreCase(code)) {
            remitente = remoteMessage.getData().get("remitente");
            DescargarProspectos(remoteMessage.getData().get("message"), remoteMessage.getData().get("title"), remitente);

        } else if ("6".equalsIgnoreCase(code)) {
            remitente = remoteMessage.getData().get("remitente");
            ValidarversionAPP(remoteMessage.getData().get("message"), remoteMessage.getData().get("title"), remitente);

        }
    }

    private void ValidarversionAPP(String mensaje, String titulo, String remitente) {
        // Any exception, whether from reading the stored version or from starting AppUpdater, is
        // caught and dropped, so a code 6 failure produces no output.
        try {
            // Versions are compared part by part, so values with several dots such as "5.0.3"
            // are handled; a missing or non-numeric stored value is silently ignored.
            String versionActualApp = new BDParametrosGenerales(context).ObtenerValor("VersionNameApp");
            // The target version is a fixed literal in this method; nothing is fetched from the
            // store to get it.
            String versionPlayStore = "5.0.3";
            // AppUpdater starts only when compararVersiones returns a negative value for the
            // stored version against the fixed target.
            if (Utilidad.Strins.INSTANCE.compararVersiones(versionActualApp, versionPlayStore) < 0) {
                new AppUpdater(context)
                        .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                        .setDisplay(Display.NOTIFICATION)
                        .showAppUpdated(true)
                        .start();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Does nothing unless validarActualizacionAutomatica approves the table. Otherwise it creates
     * the channel, posts the notice, and writes an empty date for the table. It then opens
     * ActivityNotificacionBasesDatos, which writes the current date for that table.
     */
    private void showNotificationDescargaData(String mensaje, String titulo, String remitente, String tabla_) {
        createNotificationChannel();
        BDSafetytrack dataPrincipal = new BDSafetytrack(this);
        if (dataPrincipal.validarActualizacionAutomatica(tabla_)) {
            NotificationCompat.Builder nb = new NotificationCompat.Builder(this, "veltetra")
                    .setAutoCancel(true)
                    .setContentTitle(titulo)
                    .setContentText(mensaje)
                    .setSmallIcon(R.drawable.ic_database)

                    .setStyle(new NotificationCompat.BigTextStyle().bigText(mensaje));
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.notify(0, nb.build());
            // Runs before the screen starts, so the empty date is soon replaced by the date the
            // screen writes in its onCreate.
            dataPrincipal.ActualizarRegistro(tabla_, "", "0", 0);
            Intent i = new Intent(this, ActivityNotificacionBasesDatos.class);
            i.putExtra("titulo", titulo);
            i.putExtra("cuerpo", mensaje);
            i.putExtra("remitente", remitente);
            i.putExtra("tabla", tabla_);
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a service context,
            // which is not an activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }

    }

    /**
     * Posts a download notice, calls BorrarTablaProspecto, and then writes an empty date to the
     * "prospecto" record in BDSafetytrack.
     */
    private void DescargarProspectos(String mensaje, String titulo, String remitente) {
        createNotificationChannel();
        NotificationCompat.Builder nb = new NotificationCompat.Builder(this, "veltetra")
                .setAutoCancel(true)
                .setContentTitle(titulo)
                .setContentText(mensaje)
                .setSmallIcon(R.drawable.ic_download);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.notify(0, nb.build());

        BDProspectos prospectos = new BDProspectos(this);
        prospectos.BorrarTablaProspecto();

        BDSafetytrack dataPrincipal = new BDSafetytrack(this);
        dataPrincipal.ActualizarRegistro("prospecto", "", "0", 0);


    }

    private void DescargarParametros(String mensaje, String titulo, String remitente) {
        createNotificationChannel();
        NotificationCompat.Builder nb = new NotificationCompat.Builder(this, "veltetra")
                .setAutoCancel(true)
                .setContentTitle(titulo)
                .setContentText(mensaje)
                .setSmallIcon(R.drawable.ic_download);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.notify(0, nb.build());
        // Declared outside the callback so the anonymous ApiCallback can fill it; it is
        // effectively final, as Java requires for captured locals.
        List<ParametrosModel> Parametros = new ArrayList<>();

        // The request names the ParametrosGenerales table and sends the device ANDROID_ID, this
        // class's name as the caller, the stored subdomain, 1 and "tablas".
        Call<ResponseJson> tablas = api.getApiService().getTablas("ParametrosGenerales", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), "MyFirebaseMessagingService", sSubdominio, 1, "tablas");
        Log.v("PETICION", tablas.request().url().toString());
        // SafeApiRequest receives the request URL and the current date along with the call. The
        // result comes back asynchronously through onSuccess or onError.
        SafeApiRequest.INSTANCE.obtenerRespuesta(tablas, tablas.request().url().toString(), fecha.getFechaActual(), new ApiCallback<ResponseJson>() {
            @Override
            public void onSuccess(ResponseJson container) {
                // Stored parameters are deleted only after a "success" status. A failed request
                // leaves the existing parameters in place.
                if (container.getSStatus().equals("success")) {
                    JsonArray data = container.getData().getAsJsonObject().getAsJsonArray("aData");

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<ParametrosModel>>() {
                    }.getType();

                    BDParametrosGenerales parametros = new BDParametrosGenerales(context);
                    parametros.BorrarParametros();

                    // The aData array is mapped to ParametrosModel objects. Each model's nombre
                    // and valor are then added as one row, so the table ends up matching the
                    // server's list.
                    Parametros.addAll(gson.fromJson(data, type));

                    for (int i = 0; i < Parametros.size(); i++) {
                        parametros.AnadirRegistro(Parametros.get(i).getNombre(), Parametros.get(i).getValor());
                    }
                }
            }

            // Errors are ignored, so the local parameters stay unchanged.
            @Override
            public void onError(ResponseJson container) {

            }
        }, context);
    }

    /**
     * Opens ActivityMainMenu with logout "true" and force true, then posts the notice using the
     * launcher icon.
     */
    private void showNotificationLogout(String mensaje, String titulo) {
        Intent i = new Intent(this, ActivityMainMenu.class);
        i.putExtra("logout", "true");
        i.putExtra("force", true);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // On API 29 and above, the Conexion preferences are also set to Sesion false and
        // ForzarDeslogueo true before the menu starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Preferences preferences = new Preferences(this);
            preferences.guardarValor("Sesion", false, "Conexion", "Boolean");
            preferences.guardarValor("ForzarDeslogueo", true, "Conexion", "Boolean");
        }
        // The activity is started before the channel is created and the notice is posted.
        startActivity(i);
        createNotificationChannel();
        NotificationCompat.Builder nb = new NotificationCompat.Builder(this, "veltetra")
                .setAutoCancel(true)
                .setContentTitle(titulo)
                .setContentText(mensaje)
                .setSmallIcon(R.mipmap.ic_launcher);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.notify(0, nb.build());
    }

    /**
     * Posts a message notice, then opens ActivityNotificacion with the title, body and sender as
     * titulo, cuerpo and remitente extras.
     */
    private void showNotification(String mensaje, String titulo, String remitente) {

        createNotificationChannel();
        NotificationCompat.Builder nb = new NotificationCompat.Builder(this, "veltetra")
                .setAutoCancel(true)
                .setContentTitle(titulo)
                .setContentText(mensaje)
                .setSmallIcon(R.drawable.ic_message);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.notify(0, nb.build());

        Intent i = new Intent(this, ActivityNotificacion.class);
        i.putExtra("titulo", titulo);
        i.putExtra("cuerpo", mensaje);
        i.putExtra("remitente", remitente);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

    }

    /**
     * Notification channels exist only from API 26, so nothing runs on older versions. Creating a
     * channel that already exists again leaves the existing one in place, which makes repeated
     * calls from every handler harmless.
     */
    private void createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("veltetra", "prueba", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("prueba2");
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }



}
