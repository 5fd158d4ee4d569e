/*
 * Fetches a user's request history, or only a count of it, and passes the result to the presenter.
 * actualizarAgenda sends the user email, a fixed screen name, the stored subdomain and the
 * Peticion type through SafeApiRequest. Any Peticion other than "Cantidad" turns the data array
 * into a PojoPQR list, while "Cantidad" reads the data as an integer. The boolean passed to the
 * presenter is true only when data was actually read. An error, a non-success status or a missing
 * array all report the same empty list with false.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.veltetra.safetytrackteshbosscrmoficial.API.ApiAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.API.SafeApiRequest;
import com.veltetra.safetytrackteshbosscrmoficial.API.responsev2.ResponseJson;
import com.veltetra.safetytrackteshbosscrmoficial.ApiCallback;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Interface.PQR;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Pojo.PojoPQR;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PQRModelHistorico implements PQR.ModelHistorico {
    ApiAdapter api;
    Context context;
    private PQR.PresenterHistorico presenter;
    private Preferences pref;
    String sSubdominio = "";
    GetFecha fecha = new GetFecha();

    public PQRModelHistorico(PQR.PresenterHistorico presenter, Context context) {
        this.presenter = presenter;
        this.api = new ApiAdapter(context);
        this.context = context;
        pref = new Preferences(context);
        // The subdomain is read once, so later changes to the setting are ignored by this
        // instance.
        sSubdominio = (String) pref.obtenerValor("Subdominio", "Configuracion", "String");
    }

    @Override
    public void actualizarAgenda(String sUserCorreo, final String Peticion) {

        // This one list goes back in every callback and stays empty unless the array branch fills
        // it.
        final List<PojoPQR> pojoPQRS = new ArrayList<>();
        Call<ResponseJson> call = this.api.getApiService().getHistoricoPQR(sUserCorreo, "ActivityPQR", sSubdominio,Peticion);

        SafeApiRequest.INSTANCE.obtenerRespuesta(call, call.request().url().toString(),
                fecha.getFechaActual(), new ApiCallback<ResponseJson>() {
                    @Override
                    public void onError(ResponseJson response_error) {
                        // Network or server errors give false and the empty list, the same as a
                        // rejected response.
                        presenter.VerRespuesta(Peticion,false, pojoPQRS);
                    }

                    @Override
                    public void onSuccess(ResponseJson response) {

                        if (response.getSStatus().equals("success")) {

                            if (!Peticion.equals("Cantidad")) {
                                // Null when data is absent or is not an array, for example an
                                // object or a plain number.
                                JsonArray jArray = response.getData() != null && response.getData().isJsonArray()
                                        ? response.getData().getAsJsonArray() : null;

                                // If data holds no array the presenter gets an empty list with bOffline false.
                                if (jArray != null) {

                                    // TypeToken keeps the generic List<PojoPQR> type, which Gson
                                    // needs to build PojoPQR elements instead of untyped maps.
                                    Type listTipo = new TypeToken<List<PojoPQR>>() {
                                    }.getType();
                                    Gson gson = new Gson();

                                    pojoPQRS.addAll(gson.fromJson(jArray, listTipo));

                                    presenter.VerRespuesta(Peticion,true, pojoPQRS);
                                } else {
                                    presenter.VerRespuesta(Peticion,false, pojoPQRS);
                                }
                            }else {

                                // For "Cantidad", the data is read as an int and boxed to an
                                // Integer. The receiver has to cast it by checking sPeticion.
                                presenter.VerRespuesta(Peticion,true, response.getData().getAsInt());
                            }

                        }else {

                            // A non-"success" status reports false and the empty list whatever the
                            // Peticion type, including "Cantidad".
                            presenter.VerRespuesta(Peticion,false, pojoPQRS);
                        }
                    }
                }, context);
    }
}
