/*
 * Runs as a started Android service that sends locally stored offline records and photos to the
 * server, one request at a time, whenever a connectivity broadcast reports a connection.
 * InicializarData fills an in-memory queue with pending records plus one batch of GPS points, and
 * enviarData sends the head of that queue. Each response callback removes the head and starts the
 * next send, so the callbacks themselves form the loop. When no records remain, the same chaining
 * moves on to the photo list. Every run ends in a finishing method that posts a result
 * notification and clears the static subiendo flag; that flag, together with idRegistro and
 * NombreVisita for the request in flight, is the state the steps share, and instanciaMetodo must
 * run first because it builds the context, database helpers and user data that every other step
 * reads.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Util.OfflineService;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltetra.safetytrackteshbosscrmoficial.API.ApiAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.API.SafeApiRequest;
import com.veltetra.safetytrackteshbosscrmoficial.API.responsev2.ResponseJson;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDFotosOffline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDGPS;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringConfig;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.ApiCallback;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Model.FotosPendietesPojo;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Model.VisitasPendientesPojo;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.StringsUtil;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ServiceDataOffline extends Service {
    /**
     * Queue of records to send in this run. Index 0 is the record whose request is in flight, and
     * each completion path removes it before starting the next send.
     */
    List<VisitasPendientesPojo> visitasPendientesPojos = new ArrayList<>();
    /**
     * Photos to upload once the record queue is empty. They are taken from the head, and the head
     * entry is removed only after the server accepts it.
     */
    List<FotosPendietesPojo> fotosPendietesPojos = new ArrayList<>();
    /**
     * idRegistro and NombreVisita are copied from the queue head by enviarData and read by the
     * response callbacks. This works because only one request runs at a time. idRegistro is reset
     * to "0" once a record is finished.
     */
    String idRegistro = "";
    String NombreVisita = "";
    boolean enviado;
    String serial = "";
    /**
     * Set to 1 once the progress notification has been built for a run, so a later InicializarData
     * in the same run does not rebuild it and reset its total. Every finishing method puts it back
     * to 0.
     */
    int Notificacion = 0;
    /**
     * Queue size when the progress notification was built. actualizarNotificacionVisitas subtracts
     * the remaining size from it to get the count already uploaded.
     */
    int cantidadPendientes = 0;
    BDVisitasOffiline dataVisitasOffline;
    BDFotosOffline dataFotosOffline;
    BDGPS dataGPS;
    BDLogin dataLogin;
    ApiAdapter api;
    private String[] dataUser;
    NotificationCompat.Builder builderData;
    NotificationManager managerData;
    /**
     * Upper bound on the GPS points fetched into one batch. Each batch travels as a single queue
     * entry and a single request.
     */
    private final int CANTIDAD_MAXIMA_LOTE = 20;
    /**
     * Static, so it is shared by every instance of the service. It is true while a run is chaining
     * requests, and onCreate and the connectivity receiver skip InicializarData while it is set.
     */
    public static boolean subiendo = false;
    String sSubdominio = "";
    /**
     * Supplies the current date that is passed with each request to SafeApiRequest.
     */
    GetFecha fecha=new GetFecha();

    public ServiceDataOffline() {
        enviado = false;
    }


    /**
     * instanciaMetodo must come before InicializarData, because InicializarData reads the context,
     * dataUser and database helpers that instanciaMetodo sets.
     */
    @Override
    public void onCreate() {
        instanciaMetodo();
        if (!subiendo) {
            InicializarData();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent i) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Clearing subiendo here lets the next created instance start a run, because the static
        // flag outlives this instance.
        super.onDestroy();
        subiendo = false;
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        instanciaMetodo();
        registerReceiver(broadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        managerData = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        return START_NOT_STICKY;
    }

    /**
     * Starts a run on a connectivity change only when NetworkUtil reports a nonzero status and no
     * run is already active.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = NetworkUtil.getConnectionStatus(context);
            if (status != 0) {
                if (!subiendo) {
                    InicializarData();
                }
            }
        }
    };

    /**
     * Builds this run's work lists and starts the chain. Stored records come first, and at most
     * one GPS batch is appended after them, so GPS is sent last. If nothing is pending or the
     * status is 0, subiendo is cleared at once so a later broadcast can try again.
     */
    private void InicializarData() {
        int status = NetworkUtil.getConnectionStatus(context);
        if (status != 0) {
            subiendo = true;
            visitasPendientesPojos.clear();
            // dataUser[5] is the key that every local query in this service filters on.
            visitasPendientesPojos.addAll(dataVisitasOffline.getDataAllVisitas(dataUser[5]));
            // A batch is appended only when the GPS store reports a positive count for this user.
            if (dataGPS.getCantidadVisitas(dataUser[5]) > 0) {
                visitasPendientesPojos.add(dataGPS.obtenerGPSLote(dataUser[5], CANTIDAD_MAXIMA_LOTE));
            }
            // The photo list is replaced rather than cleared, and it is consulted only after the
            // record queue empties.
            fotosPendietesPojos = dataFotosOffline.getDataAllFotosOffline(dataUser[5]);

            if (visitasPendientesPojos.size() > 0) {
                // Example: 4 stored records plus pending GPS points give a size of 5, so the
                // notification starts at "Subiendo Datos 0 de 5".
                if (Notificacion == 0) {
                    Notificacion = 1;
                    NotificacionVisitas(visitasPendientesPojos.size());
                }
                enviarData();

            } else if (fotosPendietesPojos.size() > 0) {
                postDataFotosOffline();
            } else {
                subiendo = false;
            }
        } else {
            subiendo = false;
        }

    }

    /**
     * Sends the queue head, so callers must make sure the list is not empty. The progress text is
     * refreshed first with the current size, so it shows how many records finished before this
     * one.
     */
    private void enviarData() {
        actualizarNotificacionVisitas(visitasPendientesPojos.size());
        idRegistro = visitasPendientesPojos.get(0).getIdVisita();
        NombreVisita = visitasPendientesPojos.get(0).getNombreVisita();
        Log.v("PENDIENTES", visitasPendientesPojos.get(0).getJsonObject()+"");
        postDataVisitasOffline(visitasPendientesPojos.get(0).getJsonObject());

    }

    /**
     * Example: cantidadPendientes 5 and cantidadFalta 3 give "Subiendo 2 de 5". builderData must
     * already exist, which NotificacionVisitas ensures at the start of a run with records.
     * Notifying under id 15 replaces the same progress notification each time.
     */
    private void actualizarNotificacionVisitas(int cantidadFalta) {
        cantidadSubidas = cantidadPendientes - cantidadFalta;
        builderData.setContentText("Subiendo " + cantidadSubidas + " de " + cantidadPendientes);
        managerData.notify(15, builderData.build());
    }

    int cantidadSubidas = 0;

    /**
     * Builds the progress notification under id 15, which is separate from the id 0 used by the
     * result notifications, so a result notification does not overwrite it.
     */
    private void NotificacionVisitas(int cantidadVisitas) {
        cantidadPendientes = cantidadVisitas;
        createNotificationChannel();
        builderData = new NotificationCompat.Builder(ServiceDataOffline.this, "veltetra")
                .setAutoCancel(false)
                .setContentTitle("Datos Sincronizados")
                .setContentText("Subiendo Datos " +0+ " de " + cantidadPendientes)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setColor(ContextCompat.getColor(this, R.color.amdp_red))
                .setSmallIcon(R.drawable.icon_update);
        managerData = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
        managerData.notify(15, builderData.build());

    }

    /**
     * Picks the endpoint from the record's "accion" value and sends the record. The org.json
     * object is first converted into a Gson JsonObject by parsing its text again. Every branch
     * passes the subdomain and the device ANDROID_ID. The outcome is routed into
     * responsePostDataView, except a 220 success, which is handled inline.
     */
    private void postDataVisitasOffline(JSONObject dataPost) {
        Call<ResponseJson> call = null;

        try {
            JsonParser parser = new JsonParser();
            JsonObject objectData = (JsonObject) parser.parse(dataPost.toString());
            // A missing "accion" gives an empty string here, which matches no case and falls to
            // default.
            switch (dataPost.optString("accion")) {
                case "gps":
                    call = api.getApiService().postGPS(objectData, sSubdominio, serial);
                    break;

                case "preoperacional":
                    call = api.getApiService().postPreoperacional(objectData, sSubdominio, serial);
                    break;

                case "perfil":
                    call = api.getApiService().postPerfil(objectData, sSubdominio, serial);
                    break;

                case "Alarma":
                    call = api.getApiService().postAlarma(objectData, sSubdominio, serial);
                    break;

                case "ActaReunion_Base":
                    call = api.getApiService().postActaReunion(objectData, sSubdominio, serial);
                    break;

                case "ActaReunion_Base_Nombre_Cc":
                    call = api.getApiService().postActaReunionCC(objectData, sSubdominio, serial);
                    break;

                case "ActaReunion_Base_Lista_Dinamica":
                    call = api.getApiService().postActaVisitaCliente(objectData, sSubdominio, serial);
                    break;

                case "RegistroPQR_Base":
                    call = api.getApiService().postPqr(objectData, sSubdominio, serial);
                    break;

                case "RegistroFormulario_Dinamico":
                    call = api.getApiService().postDinamicos(objectData, sSubdominio, serial);
                    break;

                case "RegistroRondas":
                    call = api.getApiService().postRondas(objectData, sSubdominio, serial);
                    break;


                case "Supervision":
                    call = api.getApiService().postSupervisionV1(objectData, sSubdominio, serial);
                    break;

                case "Supervision_Secancol":
                    call = api.getApiService().postSupervisionV2(objectData, sSubdominio, serial);
                    break;
                case "ActaReunion_Secancol":
                    call = api.getApiService().postActaReunionPqr(objectData, sSubdominio, serial);
                    break;

                case "ActaReunion_Visita_Comercial":
                    call = api.getApiService().postActaReunionComercial(objectData, sSubdominio, serial);
                    break;

                case "RegistroProspecto_BASE":
                    call = api.getApiService().postProspecto(objectData, sSubdominio, serial);
                    break;

                case "RegistroVisitaMantenimiento_Base":
                    call = api.getApiService().postMantenimientoVisita(objectData, sSubdominio, serial);
                    break;

                case "VisitaProspecto_Base":
                    call = api.getApiService().postProspectoVisita(objectData, sSubdominio, serial);
                    break;

                case "ReporteNovedades_Base":
                    call = api.getApiService().postReporteNovedades(objectData, sSubdominio, serial);
                    break;

                case "Administrativo_Base":
                    call = api.getApiService().postAdministrativo(objectData, sSubdominio, serial);
                    break;

                case "PuestoTrabajo_Base":
                    call = api.getApiService().postPuestoTrabajo(objectData, sSubdominio, serial);
                    break;

                case "ActaSeguimiento":
                    call = api.getApiService().postActaSeguimiento(objectData, sSubdominio, serial);
                    break;

                case "Monitoreo_Base_v2":
                    call = api.getApiService().postMonitoreo(objectData, sSubdominio, serial);
                    break;

                // UPDATEGPS goes through putGPS, unlike the other actions, which use post methods.
                case "UPDATEGPS":
                    call = api.getApiService().putGPS(objectData, sSubdominio, serial);
                    break;
                case "gps_all":
                    call = api.getApiService().postGPSAll(objectData, sSubdominio, serial);
                    break;
                // When no action matches, only a record whose NombreVisita is "BackupFotos" gets a
                // call. Its endpoint takes the serial, a caller tag and the subdomain, in a
                // different argument order from the other endpoints.
                default:
                    if (NombreVisita.equals("BackupFotos")) {
                        call = api.getApiService().postBackupFotos(objectData, serial, "ServiceDataOffline", sSubdominio);
                    }
                    break;
            }

            if (call != null) {
                Log.v("ServiceOffline",objectData.toString());

                // The request URL and the current date are passed to SafeApiRequest along with the
                // call, and its callbacks continue the chain.
                SafeApiRequest.INSTANCE.obtenerRespuesta(call, call.request().url().toString(), fecha.getFechaActual(), new ApiCallback<ResponseJson>() {
                    @Override
                    public void onError(ResponseJson responseJson) {
                        Log.v("ServiceOfflineError",responseJson.toString());
                        dataVisitasOffline.ActualizarEstado(idRegistro, 0);
                        responsePostDataView(true, responseJson.getStatusMessage());

                    }

                    @Override
                    public void onSuccess(ResponseJson responseJson) {
                        Log.v("ServiceOfflineOK",responseJson.toString());
                        // A reply counts as success only when its status text is "success". Any
                        // other status is handled the same way as onError below.
                        if (responseJson.getSStatus().equals("success")) {

                            Log.d("ServiceOfflineOK",NombreVisita);
                            // For GPS, responseGps is filled from the reply's data array, whose
                            // elements carry the ids of the stored points the server accepted. A
                            // reply without an array leaves it empty, so responsePostDataView then
                            // deletes no points and appends no further batch.
                            if(NombreVisita.equals("Gps")){
                                responseGps = new JsonArray();
                                try {
                                    if (responseJson.getData().isJsonArray()) {
                                        responseGps = responseJson.getData().getAsJsonArray();

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            // 220: the record already exists on the server, drop it locally
                            if (responseJson.getStatusCode() == 220 && !NombreVisita.equals("Gps")) {
                                // The head is removed here rather than in responsePostDataView.
                                // The next step follows the same order used everywhere else: the
                                // next record, then photos, then finish.
                                visitasPendientesPojos.remove(0);
                                dataVisitasOffline.borrarVisitasOffline(idRegistro);
                                Log.v("ServiceOfflineOK", "Eliminando registro duplicado");
                                idRegistro = "0";

                                if (visitasPendientesPojos.size() > 0) {
                                    enviarData();
                                } else if (fotosPendietesPojos.size() > 0) {
                                    postDataFotosOffline();
                                } else {
                                    finalizarservicio();
                                }
                            } else {
                                responsePostDataView(false, responseJson.getStatusMessage());
                            }
                        } else {
                            dataVisitasOffline.ActualizarEstado(idRegistro, 0);
                            responsePostDataView(true, responseJson.getStatusMessage());
                        }
                    }
                },context);
            } else {
                // No endpoint matched, so the head is dropped from this run's queue without
                // touching the local table. The record stays stored and is picked up again on the
                // next run.
                visitasPendientesPojos.remove(0);
                if (visitasPendientesPojos.size() > 0) {
                    enviarData();
                } else if (fotosPendietesPojos.size() > 0) {
                    postDataFotosOffline();
                } else {
                    finalizarservicio();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Holds the ids from the last successful GPS reply. It is cleared before each GPS reply is
     * read, so a reply without an array leaves it empty.
     */
    JsonArray responseGps = new JsonArray();
    /**
     * Completes the head record; status is true on failure and false on success. The head is
     * removed in every case. On success the record is deleted locally and the chain moves on. On
     * failure, a connection error or timeout ends the run, a 404 ends it showing the server
     * message, and any other failure skips the record for this run and continues.
     */
    public void responsePostDataView(boolean status, String msj) {
        if(visitasPendientesPojos.size()>0){
            visitasPendientesPojos.remove(0);
        }
        if (!status) {

            // On success, a GPS batch deletes only the confirmed points. It then appends the next
            // batch of up to 20 while points remain and this batch confirmed some, so the GPS
            // backlog drains one batch per request.
            if(NombreVisita.equals("Gps")){
                Log.d("respuestaOK", "entroooo");
                for (int i = 0; i < responseGps.size(); i++) {
                    try {
                        Log.d("respuestaOK", "BORRAR GS");
                        // Each element must be an object with an "id" field. An element that is
                        // not is logged and skipped, and its point stays stored.
                        String idgps=responseGps.get(i).getAsJsonObject().get("id").getAsString();
                        dataGPS.borrarGPS(idgps);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (responseGps.size() > 0 && dataGPS.getCantidadVisitas(dataUser[5]) > 0) {
                    visitasPendientesPojos.add(dataGPS.obtenerGPSLote(dataUser[5], CANTIDAD_MAXIMA_LOTE));
                }

            }else{
                // Non-GPS records are deleted by the id that enviarData saved.
                dataVisitasOffline.borrarVisitasOffline(idRegistro);
            }

            idRegistro = "0";


            if (visitasPendientesPojos.size() > 0) {
                enviarData();
            } else if (fotosPendietesPojos.size() > 0) {
                postDataFotosOffline();
            } else {
                finalizarservicio();
            }
        } else {
            // finalizarservicioerror clears subiendo here, so the check further down does not
            // continue the chain after a connection error or timeout.
            if (msj.equals(StringsUtil.INSTANCE.getMsj_Error_Conexion()) || msj.equals(StringsUtil.INSTANCE.getMsj_TimeOut())) {
                finalizarservicioerror("");
                Log.d("respuestaError", "finalizando servicio con error");
            }
            // A 404 ends the run and shows the server message itself. The else branch is also
            // reached after a connection error, but by then the cleared flag stops it.
            if(msj.equals(StringsUtil.INSTANCE.getMsj_Error_404())){
                finalizarservicioerror(msj);
            }else{

                // Any other failure moves on to the next record or to the photos. The failed
                // record keeps state 0 in the local table.
                if (subiendo) {
                    if (visitasPendientesPojos.size() > 0) {
                        enviarData();
                    } else if (fotosPendietesPojos.size() > 0) {
                        postDataFotosOffline();
                    } else {
                        finalizarservicio();
                    }
                }
            }



        }
    }

    /**
     * Posts the error notification under id 0, replacing any earlier result notification, and
     * removes progress notification 15. An empty msj selects the default text; any other msj is
     * shown as given.
     */
    private void finalizarservicioerror(String msj) {
        String mensaje = "Hemos detectado inconvenientes de sincronización. Valide la conexión a internet";
        if(!msj.equals("")){
            mensaje=msj;
        }
        createNotificationChannel();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "veltetra")
                .setAutoCancel(false)
                .setContentTitle("Inconvenientes de Sincronización")
                .setContentText(mensaje)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setColor(ContextCompat.getColor(this, R.color.conect_red))
                .setSmallIcon(R.drawable.ic_error_outline_black_24dp);
        NotificationManager managerv = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
        managerv.notify(0, builder.build());
        Notificacion = 0;
        managerData.cancel(15);
        subiendo = false;
    }

    /**
     * Refreshes the progress text with the remaining size, normally 0, so it reads N de N. It then
     * posts the success notification under id 0 and leaves the progress notification in place.
     */
    private void finalizarservicio() {
        actualizarNotificacionVisitas(visitasPendientesPojos.size());
        createNotificationChannel();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "veltetra")
                .setAutoCancel(false)
                .setContentTitle("Datos Sincronizados")
                .setContentText("Hemos sincronizado tus datos offline")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setColor(ContextCompat.getColor(this, R.color.secondaryLightColor))
                .setSmallIcon(R.drawable.ic_ok_hand);
        NotificationManager manager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
        manager.notify(0, builder.build());
        Notificacion = 0;
        subiendo = false;
    }

    /**
     * Uploads the head photo, or reports it as deleted when its file is gone. Each server success
     * starts the next photo from the callback, so photos go one at a time. The head is read at
     * once, so callers invoke this only while at least one photo is pending.
     */
    private void postDataFotosOffline() {

        Utilidad.Strins.INSTANCE.getDIR_APP();

        if (fotosPendietesPojos.size() >= 0) {

            final File photo = new File(fotosPendietesPojos.get(0).getUriList());
            if (photo.exists()) {
                // The photo is sent as the multipart part "file" with a generic media type, and
                // its file name is sent as a separate text part.
                RequestBody photoBody = RequestBody.create(MediaType.parse("*/*"), photo);
                MultipartBody.Part imageFile = MultipartBody.Part.createFormData("file", photo.getName(), photoBody);
                RequestBody name = RequestBody.create(MediaType.parse("text/plain"), photo.getName());
                Call<ResponseJson> call = null;
                call = api.getApiService().postFoto(imageFile, name, sSubdominio, serial);
                Log.v("SUBIENDO FOTO", "EN COLA -" + fotosPendietesPojos.get(0).getUriList());

                SafeApiRequest.INSTANCE.obtenerRespuesta(call, call.request().url().toString(), fecha.getFechaActual(), new ApiCallback<ResponseJson>() {
                    @Override
                    public void onError(ResponseJson responseJson) {
                        responsePostDataFotosView(StringConfig.errorConexion);
                    }

                    @Override
                    public void onSuccess(ResponseJson responseJson) {
                        if (responseJson.getSStatus().equals("success")) {

                            // On success the local file is deleted first, then its row by path,
                            // then the list entry, so the three stay in step.
                            if (fotosPendietesPojos.size() > 0) {
                                File file = new File(fotosPendietesPojos.get(0).getUriList());
                                file.delete();
                                dataFotosOffline.borrarFotosOfllineUnidad(fotosPendietesPojos.get(0).getUriList());
                                fotosPendietesPojos.remove(0);
                                Log.v("SUBIENDO FOTO", "SUBIDO");
                            }

                            // After the last photo, the run ends through responsePostDataFotosView
                            // with the server message. That message counts as success unless it
                            // equals StringConfig.errorConexion.
                            if (fotosPendietesPojos.size() == 0) {
                                Log.v("SUBIENDO FOTO", "FIN");
                                responsePostDataFotosView(responseJson.getStatusMessage());
                            } else {
                                postDataFotosOffline();
                            }
                        } else {
                            // Any failure stops the photo chain, and the remaining photos stay
                            // stored for a later run.
                            responsePostDataFotosView(StringConfig.errorConexion);
                        }
                    }
                },context);
            } else {

                // The file no longer exists locally: report it as deleted
                JSONObject foto = new JSONObject();
                try {
                    foto.put("nombre", photo.getName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JsonParser parser = new JsonParser();
                JsonObject objectData = (JsonObject) parser.parse(foto.toString());
                Call<ResponseJson> call = null;
                // Only the file name is sent, as "nombre". On success the row is removed by path,
                // just as for an uploaded photo, but there is no file to delete.
                call = api.getApiService().postFotoEliminada(objectData, sSubdominio, serial);
                SafeApiRequest.INSTANCE.obtenerRespuesta(call, call.request().url().toString(), fecha.getFechaActual(), new ApiCallback<ResponseJson>() {
                    @Override
                    public void onError(ResponseJson responseJson) {
                        responsePostDataFotosView(StringConfig.errorConexion);
                    }

                    @Override
                    public void onSuccess(ResponseJson responseJson) {
                        if (responseJson.getSStatus().equals("success")) {
                            if (fotosPendietesPojos.size() > 0) {
                                dataFotosOffline.borrarFotosOfllineUnidad(fotosPendietesPojos.get(0).getUriList());
                                fotosPendietesPojos.remove(0);
                                Log.v("SUBIENDO FOTO", "SUBIDO");
                            }

                            if (fotosPendietesPojos.size() == 0) {
                                Log.v("SUBIENDO FOTO", "FIN");
                                responsePostDataFotosView(responseJson.getStatusMessage());
                            } else {
                                postDataFotosOffline();
                            }
                        } else {
                            responsePostDataFotosView(StringConfig.errorConexion);
                        }
                    }
                }, context);

            }


        }

    }

    /**
     * Ends a photo run. Only the exact StringConfig.errorConexion text selects the error
     * notification; any other message selects the success one. Both use id 0, and both clear
     * subiendo and Notificacion.
     */
    public void responsePostDataFotosView(String strMessage) {
        Log.v("OFFLINE", strMessage);
        if (!strMessage.equals(StringConfig.errorConexion)) {
            Log.v("OFFLINE1", strMessage);
            createNotificationChannel();
            NotificationCompat.Builder builderv = new NotificationCompat.Builder(this, "veltetra")
                    .setAutoCancel(false)
                    .setContentTitle("Fotos Sincronizadas")
                    .setContentText("Hemos sincronizado tus fotos offline")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setColor(ContextCompat.getColor(this, R.color.secondaryLightColor))
                    .setSmallIcon(R.drawable.ic_google_photo);
            managerData.notify(0, builderv.build());

        } else {
            Log.v("OFFLINE3", strMessage);
            createNotificationChannel();
            NotificationCompat.Builder builderv = new NotificationCompat.Builder(this, "veltetra")
                    .setAutoCancel(false)
                    .setContentTitle("Inconvenientes de Sincronización")
                    .setContentText("Hemos detectado problemas de sincronizacion de fotos. Intenta mas tarde")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setColor(ContextCompat.getColor(this, R.color.conect_red))
                    .setSmallIcon(R.drawable.ic_google_photo);
            managerData.notify(0, builderv.build());
        }
        Notificacion = 0;
        subiendo = false;

    }

    /**
     * Set by instanciaMetodo from the application context. InicializarData and every request read
     * it, so it stays null until instanciaMetodo has run.
     */
    Context context;
    Preferences preferences;

    /**
     * Reads the login row and the configured subdomain each time it runs, so a later start picks
     * up changes to either. serial holds the device ANDROID_ID, which is sent with every request.
     */
    public void instanciaMetodo() {
        context = getApplicationContext();
        preferences = new Preferences(context);
        Log.d("console",context.toString());
        api = new ApiAdapter(context);
        serial = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        dataVisitasOffline = new BDVisitasOffiline(context);
        dataGPS = new BDGPS(context);
        dataLogin = new BDLogin(context);
        dataUser = dataLogin.ObtenerUsuario();
        dataFotosOffline = new BDFotosOffline(context);
        managerData = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
        sSubdominio = (String) preferences.obtenerValor("Subdominio","Configuracion","String");
    }

    /**
     * Called before each notification. The channel id "veltetra" must match the id passed to every
     * builder here, or the notifications will not show on API 26 and above.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Creating a channel that already exists only updates its name and description, so
            // calling this before every notification adds no new channel.
            NotificationChannel channel = new NotificationChannel("veltetra", "safetytrack", importance);
            channel.setDescription("CRM");
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
