/*
 * Sits between the risk-round view and RondasModel. It forwards registration and photo-upload
 * requests to the model and relays the model's callbacks to the view.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Rondas.Presenter;

import android.content.Context;
import android.net.Uri;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Rondas.Interface.Rondas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Rondas.Model.RondasModel;

import java.util.List;

import org.json.JSONArray;

public class RondasPresenter implements Rondas.Presenter {

    private Rondas.View view;
    private Rondas.Model model;

    public RondasPresenter(Rondas.View view, Context context) {
        this.view=view;
        // The presenter builds its own model and passes itself in, so every model callback comes
        // back to this instance.
        model=new RondasModel(this, context);

    }

    @Override
    public void VerRespuesta(boolean resultado, String mensaje, String idRegistro) {
        // Each relay checks for a non-null view first. With no view, the callback is dropped.
        if (view != null)
            view.VerRespuesta(resultado, mensaje,idRegistro);
    }


    @Override
    public void registrarRiesgo(String cliente, String sede, String gestionrisk, String zonarisk,
                                String riskasociado, String ObservacionesVisita, JSONArray fotosArray,
                                String latitiud, String longitud, String imei, String accion, String app,
                                String fecha, String tipificacionsub) {
        // With a null view, the request never reaches the model, so nothing is sent and nothing is
        // stored offline.
        if (view!=null)
            model.registrarRiesgo(cliente, sede, gestionrisk, zonarisk, riskasociado, ObservacionesVisita,fotosArray,
                    latitiud,longitud,imei, accion, app, fecha, tipificacionsub);
    }




    @Override
    public void responsePostDataFotosView(String response) {
        if (view!=null)
            view.responsePostDataFoto(response);
    }

    @Override
    public void postDataFotos(List<Uri> lisUri, String folder, String idRegistro, String formulario) {
        if (view!=null)
            model.postDataFotos(lisUri, folder, idRegistro, formulario);
    }


}
