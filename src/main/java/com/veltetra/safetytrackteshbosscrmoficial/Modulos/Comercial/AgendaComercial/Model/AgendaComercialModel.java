/*
 * Fetches the agenda for one identification from the API with the saved subdomain. The data array
 * is read into CalendarioModel items with Gson, and the result goes to the presenter under the tag
 * "cqalendario". Every path reports the same list. It stays empty with false after an error or a
 * non-"success" status. It holds the parsed items with true after success, or stays empty with
 * true when data is missing.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.AgendaComercial.Model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.veltetra.safetytrackteshbosscrmoficial.API.ApiAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.CalendarioModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Response.Response;
import com.veltetra.safetytrackteshbosscrmoficial.API.SafeApiRequest;
import com.veltetra.safetytrackteshbosscrmoficial.API.responsev2.ResponseJson;
import com.veltetra.safetytrackteshbosscrmoficial.ApiCallback;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.AgendaComercial.Interface.AgendaComercial;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class AgendaComercialModel implements AgendaComercial.Model {


    private AgendaComercial.Presenter presenter;
    final Response response = new Response();
    private ApiAdapter api;
    private Preferences pref;
    Context context;
    String sSubdominio = "";
    GetFecha fecha = new GetFecha();


    public AgendaComercialModel(AgendaComercial.Presenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        this.api = new ApiAdapter(context);
        this.pref = new Preferences(context);
        // Read once at construction; later changes to the setting do not reach this instance.
        this.sSubdominio = (String) pref.obtenerValor("Subdominio", "Configuracion", "String");

    }

    @Override
    public void actualizarAgenda(String identificacion) {
        // Made fresh on each call and declared final so the callback can fill it. Failure paths
        // send it back empty.
        final List<CalendarioModel> agenda = new ArrayList<>();

        Call<ResponseJson> call = api.getApiService().getAgenda(identificacion,
                "AgendaComercialModel",sSubdominio
        );

        SafeApiRequest.INSTANCE.obtenerRespuesta(call, call.request().url().toString(), fecha.getFechaActual(), new ApiCallback<ResponseJson>() {
            @Override
            public void onError(ResponseJson response) {
                // A failed request gives false with an empty list, so the view can clear or keep
                // its calendar.
                presenter.VerRespuesta("cqalendario", false, agenda);
            }
            @Override
            public void onSuccess( ResponseJson response) {
                // Only the exact status "success" is treated as a good reply.
                if(response.getSStatus().equals("success"))
                {
                    // Checks for null and for a non-array before converting, because
                    // getAsJsonArray throws on other JSON types.
                    JsonArray tableJsonArray = (response.getData() != null && response.getData().isJsonArray())
                            ? response.getData().getAsJsonArray() : null;
                    // If data is missing or not an array on a "success" status, the presenter gets an empty agenda.
                    if (tableJsonArray!= null) {
                        // The anonymous TypeToken keeps the full List<CalendarioModel> type, which
                        // plain List.class would lose to erasure.
                        Type listType = new TypeToken<List<CalendarioModel>>(){}.getType();
                        Gson gson = new Gson();
                        // Items are added to the captured list rather than replacing it, since the
                        // final local cannot be reassigned.
                        agenda.addAll(gson.fromJson(tableJsonArray,listType));

                    }
                    presenter.VerRespuesta("cqalendario", true, agenda);
                }
                else {
                    // Any other status, such as "error", returns false with the list still empty.
                    presenter.VerRespuesta("cqalendario", false, agenda);

                }
            }
        },context);
    }
}
