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
    public void VerRespuesta(boolean respuesta, String titulo, String mensaje) {
        this.actaReunionView.VerRespuesta(respuesta, titulo, mensaje);
    }

    @Override
    public void postDataActaVisitaCliente(String titulo, String descripcion, JSONArray asistentes, JSONArray ubicaciones, JSONArray fotos, String observaciones, JSONArray pedidos, String cliente, String cargo, String responsable, String fecha, String hora, int tipo, JSONArray pedidos_fotos, String base64Firma,JSONArray fotosBase64) {
        // All sixteen arguments are passed through in the same order; nothing is checked or
        // changed here even though the two method names differ.
        this.actaReunionModel.postDataActaReunion(titulo, descripcion, asistentes, ubicaciones, fotos, observaciones, pedidos, cliente, cargo, responsable, fecha, hora, tipo, pedidos_fotos, base64Firma, fotosBase64);
    }

    @Override
    public void responsePostDataFotosView(String response) {
        this.actaReunionView.responsePostDataFoto(response);
    }

    @Override
    public void postDataFotos(List<Uri> fotos, String idReferencia, String nombre_carpeta) {
        this.actaReunionModel.postDataFotos(fotos, idReferencia, nombre_carpeta);

    }



}
