/*
 * Relays meeting-minutes requests between a view and a model. The view calls postDataActaReunion
 * or postDataFotos, and the presenter passes every argument unchanged to the model it built. The
 * model reports back through VerRespuesta and responsePostDataFotosView, which the presenter hands
 * straight to the view. It holds no state of its own beyond these two collaborators.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Presenter;

import android.content.Context;
import android.net.Uri;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Interface.ActaReunionInterfaces;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Model.ActaReunionModel;

import java.util.List;

import org.json.JSONArray;

public class ActaReunionPresenter implements ActaReunionInterfaces.ActaReunionPresenter {

    private Context context;
    private ActaReunionInterfaces.ActaReunionView actaReunionView;
    private ActaReunionInterfaces.ActaReunionModel actaReunionModel;

    /**
     * Builds its own model and passes itself in, so the model's callbacks arrive at this
     * presenter. The Context given here goes only to the model.
     */
    public ActaReunionPresenter(ActaReunionInterfaces.ActaReunionView actaReunionView, Context context) {
        this.actaReunionView = actaReunionView;
        this.actaReunionModel = new ActaReunionModel(this, context);
    }

    @Override
    public void VerRespuesta(boolean onError, String mensaje, String id) {
        actaReunionView.VerRespuesta(onError, mensaje, id);
    }

    @Override
    public void postDataActaReunion(String idProyecto, String tema, JSONArray asistentes, JSONArray compromisos, JSONArray fotos, String copyemail, JSONArray emails, String fecha, String idRegistro, String desarrollo, String latitud, String longitud, int sede, String sNombre, String sCc, JSONArray temasrevisados) {
        actaReunionModel.postDataActaReunion(idProyecto, tema, asistentes, compromisos, fotos, copyemail, emails, fecha, idRegistro, desarrollo, latitud, longitud, sede, sNombre, sCc, temasrevisados);
    }
    // Fotos
    @Override
    public void responsePostDataFotosView(String response) {
        actaReunionView.responsePostDataFoto(response);
    }

    @Override
    public void postDataFotos(List<Uri> fotos, String idRegistro, String Formulario) {
        actaReunionModel.postDataFotos(fotos, idRegistro, Formulario);
    }
}
