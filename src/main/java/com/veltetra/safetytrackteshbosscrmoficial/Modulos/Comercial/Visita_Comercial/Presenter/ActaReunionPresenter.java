/*
 * Connects the meeting-minutes screen to its model. Upload requests from the view go straight to a
 * model built here, and results come back through the two callback methods, which pass them to the
 * view unchanged. The presenter keeps no data between calls.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Presenter;

import android.content.Context;
import android.net.Uri;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Interface.ActaReunionInterfaces;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Model.ActaReunionModel;

import java.util.List;

import org.json.JSONArray;

public class ActaReunionPresenter implements ActaReunionInterfaces.ActaReunionPresenter {
    private ActaReunionInterfaces.ActaReunionView actaReunionView;
    private ActaReunionInterfaces.ActaReunionModel actaReunionModel;
    private Context context;


    /**
     * Builds the model itself and hands it this presenter, so each presenter owns one model. The
     * context is only passed on to that model.
     */
    public ActaReunionPresenter(ActaReunionInterfaces.ActaReunionView actaReunionView,
                                Context context) {
        this.actaReunionView = actaReunionView;
        this.actaReunionModel = new ActaReunionModel(ActaReunionPresenter.this,context);
    }

    /**
     * Relays the error flag, message and id to the view without checking or changing them.
     */
    @Override
    public void VerRespuesta(boolean error, String Mensaje, String Id) {
        actaReunionView.VerRespuesta(error, Mensaje, Id);
    }



    //proceso para mandar la informacion del acta de reunion
    @Override
    public void postDataActaReunion(String accionID, String Visita, JSONArray listFotos,
                                    JSONArray listFotosCompromisos, JSONArray listInformacionFotos,
                                    String responsableSeguridad, JSONArray listAsistentes, String cliente,
                                    String notas, String proximoTrato, String porcentaje, String cerrarTrato,
                                    int tipoAccionID, JSONArray compromisos, String ContactoVisita,
                                    JSONArray empresasAliadas) {

        // All sixteen values reach the model in the order they arrive. Nothing is validated here,
        // so empty or null arrays are passed on as given.
        actaReunionModel.postDataActaReunion(accionID, Visita, listFotos, listFotosCompromisos,
                listInformacionFotos,responsableSeguridad, listAsistentes, cliente, notas, proximoTrato,
                porcentaje, cerrarTrato, tipoAccionID, compromisos, ContactoVisita, empresasAliadas);

    }

    @Override
    public void responsePostDataFotosView(String photo) {
        actaReunionView.responsePostDataFoto(photo);
    }

    @Override
    public void postDataFotos(List<Uri> listUri, String carpeta, String idAccionFoto) {
        actaReunionModel.postDataFotos(listUri,carpeta,idAccionFoto);
    }
}
