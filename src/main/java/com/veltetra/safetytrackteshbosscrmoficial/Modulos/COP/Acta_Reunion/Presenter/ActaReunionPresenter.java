/*
 * Relays between the meeting-record screen and its model. Calls from the view pass straight to
 * ActaReunionModel. The model's results come back through VerRespuesta and
 * responsePostDataFotosView, which forward them unchanged to the view.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.Presenter;

import android.content.Context;
import android.net.Uri;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.Interface.ActaReunionInterfaces;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.Model.ActaReunionModel;

import java.util.List;

import org.json.JSONArray;

public class ActaReunionPresenter implements ActaReunionInterfaces.ActaReunionPresenter {
    private ActaReunionInterfaces.ActaReunionView actaReunionView;
    private ActaReunionInterfaces.ActaReunionModel actaReunionModel;
    private Context context;

    /**
     * The model is built here with this presenter as its callback, so the view passed in must be
     * ready for responses as soon as a post is made.
     */
    public ActaReunionPresenter(ActaReunionInterfaces.ActaReunionView actaReunionView, Context context) {
        this.actaReunionView = actaReunionView;
        actaReunionModel= new ActaReunionModel(this, context);
    }

    @Override
    public void VerRespuesta(boolean error, String mensaje,String codigo) {
        actaReunionView.VerRespuesta(error, mensaje, codigo);
    }

    @Override
    public void postDataActaReunion(String proyecto, String tema, String objetivos, String agenda, JSONArray asistente, JSONArray desarrolloReunion, JSONArray fotos, String copyEmail, JSONArray emails, String fecha, String usuario, String desarrollo, String latitud, String longitud) {
        actaReunionModel.postDataActaReunion(proyecto,tema,objetivos,agenda,asistente,desarrolloReunion,fotos,copyEmail,emails,fecha,usuario,desarrollo,latitud,longitud);
    }

    @Override
    public void responsePostDataFotosView(String mensaje) {
        actaReunionView.responsePostDataFoto(mensaje);
    }

    @Override
    public void postDataFotos(List<Uri> fileUri, String id,String Modulo) {
        // Photos travel in their own call, linked to a record by the id argument.
        actaReunionModel.postDataFotos(fileUri, id, Modulo);
    }

}
