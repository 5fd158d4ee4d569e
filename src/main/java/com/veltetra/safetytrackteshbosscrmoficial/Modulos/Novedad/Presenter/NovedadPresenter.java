/*
 * Relays calls between a Novedad.View and the NovedadModel it creates, passing itself so that the
 * model's answers come back here. Each method first checks that the view is not null. When it is
 * null, requests are not sent to the model and answers are dropped.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Novedad.Presenter;

import android.content.Context;
import android.net.Uri;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Novedad.Interface.Novedad;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Novedad.Model.NovedadModel;

import java.util.List;

import org.json.JSONArray;

public class NovedadPresenter implements Novedad.Presenter {
    private Novedad.View view;
    private Novedad.Model model;

    public NovedadPresenter(Novedad.View view, Context context) {
        this.view = view;
        model = new NovedadModel(this, context);
    }

    @Override
    public void VerRespuesta(boolean state, String mensaje, String sIdOffline) {
        if(view != null) {
            view.VerRespuesta(state, mensaje, sIdOffline);
        }
    }

    @Override
    public void postDataFotos(List<Uri> arrayFiles, String rutasFotos, String pkRegistro, String formulario) {
        if(view != null) {
            model.postDataFotos(arrayFiles,rutasFotos,pkRegistro, formulario);
        }
    }

    @Override
    public void responsePostDataFotosView(String mensaje) {
        if(view != null) {
            view.responsePostDataFoto(mensaje);
        }
    }

    @Override
    public void registrarRiesgo(String cliente, String sede, String gestion, String zona, String tipificacionSub, String observaciones, JSONArray galeria, String latitud, String longitud,String imei, String accion, String app, String fecha) {
        if(view != null) {
            model.registrarRiesgo(cliente, sede, gestion,zona, tipificacionSub, observaciones, galeria,latitud,longitud,imei, accion, app, fecha);
        }
    }
}
