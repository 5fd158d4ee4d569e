/*
 * Sits between the meeting-minutes screen and its model: calls from the view are passed straight
 * to ActaReunionModel, and the model reports results back through this presenter, which forwards
 * them unchanged to the view. The model is built in the constructor with this presenter as its
 * callback target, so no model result can arrive before the presenter exists.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Presenter;

import android.content.Context;
import android.net.Uri;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Interface.ActaReunionInterfaces;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Model.ActaReunionModel;

import java.util.List;

import org.json.JSONArray;

public class ActaReunionPresenter implements ActaReunionInterfaces.ActaReunionPresenter {
    private ActaReunionInterfaces.ActaReunionModel actaReunionModel;
    private ActaReunionInterfaces.ActaReunionView actaReunionView;
    private Context context;

    public ActaReunionPresenter(ActaReunionInterfaces.ActaReunionView actaReunionView, Context context) {
        this.actaReunionView = actaReunionView;
        // The model receives this presenter, not the view, so its replies always come back through
        // VerRespuesta or responsePostDataFotosView below.
        this.actaReunionModel = new ActaReunionModel(this,context);
    }

    @Override
    public void VerRespuesta(boolean error, String Mensaje, String ID) {
        this.actaReunionView.VerRespuesta(error, Mensaje, ID);
    }

    @Override
    public void postDataActaVisitaCliente(String proyecto, String tema, JSONArray jsonArrayAsistente, JSONArray jsonArrayDesarrolloReunion, JSONArray jsonArrayFotos, String copyEmail, JSONArray jsonArrayEmails, String fecha, String ID, String desarrollo, String latitud, String longitud, int sede, JSONArray calificaciones, String porque,JSONArray temastRevisados) {
        // All sixteen arguments are passed through in the same order; nothing is checked or
        // changed here even though the two method names differ.
        this.actaReunionModel.postDataActaReunion(proyecto, tema, jsonArrayAsistente, jsonArrayDesarrolloReunion, jsonArrayFotos, copyEmail, jsonArrayEmails, fecha, ID, desarrollo, latitud, longitud, sede, calificaciones, porque, temastRevisados);
    }

    @Override
    public void responsePostDataFotosView(String response) {
        this.actaReunionView.responsePostDataFoto(response);
    }

    @Override
    public void postDataFotos(List<Uri> fotos, String idRegistro, String Formulario) {
        this.actaReunionModel.postDataFotos(fotos, idRegistro, Formulario);

    }



}
