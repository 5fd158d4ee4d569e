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
    public void VerRespuesta(boolean onError, String mensaje, String Titulo) {
        actaReunionView.VerRespuesta(onError, mensaje, Titulo);
    }

    @Override
    public void postDataActaReunion(String fecha, String horainicio, JSONArray ArrartAsistentes, JSONArray ArrayCompromisos, JSONArray ArrayConCopiaA, String lugar, JSONArray ArrayTemas, String ciudad, String nombreCc, String OrdenDia, String IdUser, String token, int idFightsite, String id_Proyecto, String nameproyecto, JSONArray Fotos) {
        actaReunionModel.postDataActaReunion(fecha, horainicio, ArrartAsistentes, ArrayCompromisos, ArrayConCopiaA, lugar, ArrayTemas, ciudad, nombreCc, OrdenDia, IdUser, token, idFightsite, id_Proyecto, nameproyecto, Fotos);
    }
    // Fotos
    @Override
    public void responsePostDataFotosView(String response) {
        actaReunionView.responsePostDataFoto(response);
    }

    @Override
    public void postDataFotos(List<Uri> fotos, String token, String id_request) {
        actaReunionModel.postDataFotos(fotos, token, id_request);
    }
}
