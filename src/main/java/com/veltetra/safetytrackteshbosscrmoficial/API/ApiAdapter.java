/*
 * Builds and caches Retrofit clients for the app's main API, a configuration server and a maps
 * geocoding service. Each one runs on an OkHttp client with its own timeouts and a network
 * interceptor that logs request and response sizes to Firebase Analytics. The static builders read
 * the context, interceptor and analytics instance that the constructor sets, so an ApiAdapter has
 * to be created before them. Each service is built once and kept in a static field, so the first
 * call fixes its base URL; getApiService and getApiServiceOffline share one cache. geocode and
 * getConfiguracion each wrap a single call and pass the Accion label that the interceptor reports.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.API.Response.ConfiguracionResponse;
import com.veltetra.safetytrackteshbosscrmoficial.API.Response.GeocodeResponse;
import com.veltetra.safetytrackteshbosscrmoficial.APP.AppConfig;
import com.veltetra.safetytrackteshbosscrmoficial.APP.SessionManager;
import com.veltetra.safetytrackteshbosscrmoficial.Seguridad.View.ActivityLogin;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class ApiAdapter {

    /**
     * Shared cache for the main service, also filled by getApiServiceOffline, so whichever of the
     * two builders runs first decides its base URL.
     */
    public static ApiService API_SERVICE;
    private static ApiServiceConf API_SERVICECONF;
    private static ApiServiceMaps API_SERVICEMAPS;
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Application context, static so the static builders and obtenerValor can reach it; each new
     * ApiAdapter replaces it.
     */
    static Context cn;
    /**
     * The context exactly as passed in, kept only so the failure path in getApiService can finish
     * it as an Activity.
     */
    private Context contexto;
    static String PREFS_KEY = "ConfigServer";
    Preferences pref;
    /**
     * Replaced on every construction; the static builders attach whichever instance is current
     * when they run.
     */
    static CustomIntercepter customIntercepter;

    public ApiAdapter(Context context) {
        Log.d("console","ingreso");
        // Uses the application context rather than the caller's, so the static field never holds
        // the caller's Activity.
        this.cn = context.getApplicationContext();
        this.contexto = context;
        customIntercepter = new CustomIntercepter();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.cn);
        pref = new Preferences(cn);
    }

    // Reports request and response sizes per "Accion" header to Firebase Analytics.
    public static class CustomIntercepter implements Interceptor{
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            // The call proceeds before anything is measured, so both events are logged only after
            // a response arrives; if proceed throws, nothing is logged.
            Response response = chain.proceed(request);

            // Size is header bytes plus body length, and only POST bodies are added; for example
            // 150 header bytes and a 250-byte body give 400.
            long reqSize=request.headers().byteCount();
            if(request.method().equals("POST")) {
                reqSize += request.body().contentLength();
            }

            final Bundle bundle1 = new Bundle();
            // The Accion header is used as the label instead of the real URL, so a call sent
            // without it is logged with a null URL.
            bundle1.putString("URL", request.header("Accion"));
            bundle1.putLong("size", reqSize);
            mFirebaseAnalytics.logEvent("request", bundle1);

            // Uses the declared body length without reading the body, so the response is returned
            // with its body still unread.
            long resSize = response.body().contentLength() + response.headers().byteCount();

            final Bundle bundle2 = new Bundle();
            bundle2.putString("URL", request.header("Accion"));
            bundle2.putLong("size", resSize);
            mFirebaseAnalytics.logEvent("response", bundle2);

            return response;
        }
    }

    /**
     * Returns the cached main service and builds it on first use from stored server and project
     * values; the OkHttp client is assembled on every call but used only when the cache is empty.
     */
    public ApiService getApiService() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY); //SYSO -> Permite poder generar los LOG en consola.

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.addInterceptor(httpLoggingInterceptor); // SYSO PERMISO

        // A one-second connect timeout makes an unreachable server fail fast, while reads and
        // writes get much longer limits.
        okHttpClientBuilder.connectTimeout(1, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(60, TimeUnit.SECONDS);
        okHttpClientBuilder.addNetworkInterceptor(customIntercepter);

        if (API_SERVICE == null) {
            // The base URL is the ServerResponse value, then the Proyecto value, then a slash; for
            // example server 'S/' and project 'P' give 'S/P/'. Retrofit requires that trailing
            // slash.
            String Server = (String) pref.obtenerValor("ServerResponse", "Configuracion", "String") + (String) pref.obtenerValor("Proyecto", "Configuracion", "String") + "/";
            Log.d("console", this.cn.toString());
            Log.d("console", Server);
            try {
                Retrofit retrofit = new Retrofit.Builder().baseUrl(Server)
                        .addConverterFactory(GsonConverterFactory.create())
                        .callbackExecutor(Executors.newSingleThreadExecutor())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .client(okHttpClientBuilder.build()).build();

                API_SERVICE = retrofit.create(ApiService.class);
            } catch (Exception ex) {
                // If building fails, for example on a malformed base URL, the session is marked
                // logged out and the login screen opens in a new, cleared task.
                SessionManager session;
                session = new SessionManager(this.cn);
                session.setLogin(false);
                // contexto is cast to Activity below, so this path needs the constructor to have
                // received an Activity.
                Intent i = new Intent(this.cn, ActivityLogin.class);
                i.putExtra("logout", "false");
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.cn.startActivity(i);
                ((Activity) this.contexto).finish();
            }
        }
        // Still null when the build above failed.
        return API_SERVICE;
    }

    /**
     * Maps service with a ten-second connect timeout, built once against
     * AppConfig.URL_RETROFIT_MAPS.
     */
    public static ApiServiceMaps getApiServiceMaps() {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        okHttpClientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        okHttpClientBuilder.addNetworkInterceptor(customIntercepter);

        if (API_SERVICEMAPS == null) {
            Retrofit retrofit = new Retrofit.Builder().baseUrl(AppConfig.URL_RETROFIT_MAPS)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClientBuilder.build()).build();
            API_SERVICEMAPS = retrofit.create(ApiServiceMaps.class);
        }

        return API_SERVICEMAPS;
    }

    /**
     * Configuration service built once against AppConfig.SERVER_CONF; unlike the other builders it
     * sets no callback executor.
     */
    public static ApiServiceConf getApiServiceConf() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY); //SYSO -> Permite poder generar los LOG en consola.

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.addInterceptor(httpLoggingInterceptor); // SYSO PERMISO

        okHttpClientBuilder.connectTimeout(2, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        okHttpClientBuilder.addNetworkInterceptor(customIntercepter);

        if (API_SERVICECONF == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.SERVER_CONF)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClientBuilder.build()).build();
            API_SERVICECONF = retrofit.create(ApiServiceConf.class);
        }

        return API_SERVICECONF;
    }

    /**
     * Second builder for the main service that takes its server and project from the ConfigServer
     * preferences instead of Preferences; it builds nothing when getApiService has already filled
     * the cache.
     */
    public static ApiService getApiServiceOffline() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY); //SYSO -> Permite poder generar los LOG en consola.

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.addInterceptor(httpLoggingInterceptor); // SYSO PERMISO

        okHttpClientBuilder.connectTimeout(2, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        okHttpClientBuilder.addNetworkInterceptor(customIntercepter);

        if (API_SERVICE == null) {
            // Needs the static cn set by a constructor call; SERVER, then PROJECT, then a slash
            // form the base URL.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(obtenerValor(cn,"SERVER") + obtenerValor(cn,"PROJECT") + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClientBuilder.build()).build();
            API_SERVICE = retrofit.create(ApiService.class);
        }

        return API_SERVICE;
    }
    /**
     * Sends 'geocode' as the Accion header, which the interceptor reports as the event's URL
     * label.
     */
    public static Observable<GeocodeResponse> geocode(String latlng, String key) {
        return getApiServiceMaps().geocode(latlng, key, "geocode");
    }


    /**
     * Sends 'configuracion' as the Accion header, which becomes the label of this call's analytics
     * events.
     */
    public static Observable<ConfiguracionResponse> getConfiguracion(JsonObject request) {
        return getApiServiceConf().getConfiguracion(request, "configuracion");
    }

    /**
     * Reads a string from the private ConfigServer preferences file and returns an empty string
     * when the key is absent.
     */
    public static String obtenerValor(Context context, String valor) {
        String result = context.getSharedPreferences(PREFS_KEY, 0).getString(valor, "");
        return result;
    }
}
