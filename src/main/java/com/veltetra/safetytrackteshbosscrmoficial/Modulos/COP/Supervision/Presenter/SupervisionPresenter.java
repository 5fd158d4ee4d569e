/*
 * Relays calls between a supervision view and its SupervisionModel. Requests go down to the model
 * only while a view is attached, and model results come back through this class to the view.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision.Presenter;

import android.content.Context;
import android.net.Uri;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision.Interface.Supervision;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision.Model.SupervisionModel;

import java.util.List;

import org.json.JSONArray;

public class SupervisionPresenter implements Supervision.Presenter {
    ///Interfaz de Vista
    private Supervision.View view;
    ///Interfaz de Modelo
    private Supervision.Model model;
    public SupervisionPresenter (Supervision.View view, Context context) {
        this.view = view;
        // Passing this gives the model its callback target, so its results return through
        // VerRespuesta and responsePostDataFotosView.
        model = new SupervisionModel(this, context);
    }

    @Override
    public void VerRespuesta(boolean error, String mensaje, String id) {
        // The null check keeps a model callback from reaching a view that is not set.
        if(null!=view){ view.VerRespuesta(error,mensaje,id); }
    }
    @Override
    public void responsePostDataFotosView(String result) {
        if(null!=view){ view.responsePostDataFoto(result); }
    }
    @Override
    public void postDataFotos(final List<Uri> fileUris, final String idRegistro, final String Formulario) {
        // With a null view the request is dropped before it reaches the model, so no upload
        // service starts and no response comes back.
        if(null!=view){ model.postDataFotos(fileUris,idRegistro,Formulario); }
    }
    @Override
    public void insertarFormulario(String token, String cliente, String SedeCuenta, String Ciudad, String Visita, String nombreguarda, JSONArray jsonArrayCalificaciones, JSONArray jsonArrayObs, JSONArray jsonArrayFotosGuardia, String ObsGenerales, JSONArray jsonArrayFotosSede, String latitude, String longitud, String fecha) {
        if(null!=view){ model.insertarFormulario(token,cliente,SedeCuenta,Ciudad,Visita,nombreguarda,jsonArrayCalificaciones,jsonArrayObs,jsonArrayFotosGuardia,ObsGenerales,jsonArrayFotosSede,latitude,longitud,fecha); }
    }
}
