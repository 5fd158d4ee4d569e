/*
 * Passes calls between a meeting-minutes view and its model. Requests from the view are forwarded
 * unchanged to the model: saving the minutes, uploading photos, and storing, loading or clearing
 * partially entered fields. The model's answers come back to the view through VerRespuesta and
 * responsePostDataFotosView. The presenter holds no data of its own and adds no logic in either
 * direction.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Presenter;

import android.content.Context;
import android.net.Uri;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Interface.ActaReunionInterfaces;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.ActaReunionModel;
import com.veltetra.safetytrackteshbosscrmoficial.components.DataParcial;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActaReunionPresenter implements ActaReunionInterfaces.ActaReunionPresenter {

    private Context context;
    private ActaReunionInterfaces.ActaReunionView actaReunionView;
    private ActaReunionInterfaces.ActaReunionModel actaReunionModel;

    public ActaReunionPresenter(ActaReunionInterfaces.ActaReunionView actaReunionView, Context context) {
        this.actaReunionView = actaReunionView;
        // The model is given this presenter as its callback, so its answers return through
        // VerRespuesta and responsePostDataFotosView of this instance.
        this.actaReunionModel = new ActaReunionModel(this, context);
    }


    /**
     * Called by the model when a request finishes. The error flag, the message and the record id
     * go to the view unchanged.
     */
    @Override
    public void VerRespuesta(boolean error, String Message, String codigo) {
        this.actaReunionView.VerRespuesta(error, Message, codigo);
    }

    @Override
    public void postDataActaReunion(String proyecto, String tema, JSONArray asistentes, JSONArray compromisos, JSONArray fotos, String correoCopia, JSONArray correos, String fecha
            , String registro, String desarrollo, String latitud, String longitud, int sede) {
        this.actaReunionModel.postDataActaReunion(proyecto, tema, asistentes, compromisos, fotos, correoCopia, correos, fecha, registro, desarrollo, latitud, longitud, sede);
    }

    @Override
    public void onGuardarCampo(String key, Object Valor, Integer Tipo) {
        this.actaReunionModel.onGuardarCampo(key, Valor, Tipo);
    }

    /**
     * Returns the stored partial form exactly as the model hands it back, with no copying or
     * checks here.
     */
    @Override
    public JSONObject onCargarData() {
        return this.actaReunionModel.onCargarData();
    }

    @Override
    public void onCleanData() {
        this.actaReunionModel.onCleanData();
    }

    @Override
    public DataParcial getDataParcial() {
        return this.actaReunionModel.getDataParcial();
    }

    /**
     * Called back by the model after a photo upload; the raw response string reaches the view's
     * responsePostDataFoto unchanged.
     */
    @Override
    public void responsePostDataFotosView(String response) {
        this.actaReunionView.responsePostDataFoto(response);
    }

    @Override
    public void postDataFotos(List<Uri> uris, String idActa, String Formulario) {
        this.actaReunionModel.postDataFotos(uris, idActa, Formulario);
    }
}
