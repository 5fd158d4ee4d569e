/*
 * Mediates between a form screen and its model. insertFormulario and postDataFotos pass form
 * answers with coordinates, or photo URIs with base64 JSON, on to the model, and VerRespuesta and
 * responsePostDataFoto pass results back to the view.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Presenter;

import android.content.Context;
import android.net.Uri;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.Formulario;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Model.FormularioModel;

import java.util.List;

import org.json.JSONArray;

public class FormularioPresenter implements Formulario.Presenter {

    private Formulario.View view;

    private Formulario.Model model;


    public FormularioPresenter(Formulario.View view, Context context) {
        this.view = view;
        // The model receives this presenter, so its results can come back through VerRespuesta and
        // responsePostDataFoto.
        this.model = new FormularioModel(this, context);

    }

    @Override
    public void VerRespuesta(boolean offline, String mensaje, String registro) {
        if (view != null)
            view.VerRespuesta(offline, mensaje, registro);

    }

    @Override
    public void insertFormulario(String IDinspeccion, JSONArray Data, double Latitud, double Longitud, int idTipoIns) {
        // Requests go on to the model only while a view is set; with a null view they are dropped
        // silently, the same guard the result methods use.
        if (view != null)
            model.insertFormulario(IDinspeccion, Data, Latitud, Longitud, idTipoIns);
    }

    @Override
    public void responsePostDataFoto(String response) {
        if (view != null)
            view.responsePostDataFoto(response);
    }

    @Override
    public void postDataFotos(List<Uri> uris, String IDInspeccion, String Base64JSON) {
        if (view != null)
            model.postDataFotos(uris, IDInspeccion, Base64JSON);
    }

}
