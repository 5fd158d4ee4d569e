/*
 * Passes form submissions and photo uploads from its view to a model it builds itself, and passes
 * the model's replies back to the view. Each request method forwards all its arguments unchanged
 * and in the same order to ActaSeguimientoModel, and each response method forwards to the matching
 * view method. No method checks the view for null, and the presenter keeps no state besides the
 * two references.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Presenter;

import android.content.Context;
import android.net.Uri;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Interface.ActaSeguimientoInterfaces;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Model.ActaSeguimientoModel;

import java.util.List;

import org.json.JSONArray;

public class ActaSeguimientoPresenter implements
        ActaSeguimientoInterfaces.ActaSeguimientoPresenter {


    private ActaSeguimientoInterfaces.ActaSeguimientoView actaSeguimientoView;
    private ActaSeguimientoInterfaces.ActaSeguimientoModel actaSeguimientoModel;

    public ActaSeguimientoPresenter(ActaSeguimientoInterfaces.ActaSeguimientoView actaSeguimientoView,
                                    Context context) {
        this.actaSeguimientoView = actaSeguimientoView;
        // The model is given this presenter so it can call responsePost and
        // responsePostDataFotosView when its work ends.
        actaSeguimientoModel = new ActaSeguimientoModel(this, context);
    }

    @Override
    public void responsePost(boolean error, String message, String id) {
        actaSeguimientoView.responsePost(error, message, id);
    }

    @Override
    public void postDataActaSeguimiento(String proyecto, String idSede, String temasTratados,
                                        JSONArray asistentes, JSONArray compromisos,
                                        JSONArray fotos, JSONArray correos, String fechaRegistro,
                                        String imei, JSONArray calificaciones,
                                        String observaciones, String latitud, String longitud) {
        actaSeguimientoModel.postDataActaSeguimiento(proyecto, idSede, temasTratados, asistentes,
                compromisos, fotos, correos, fechaRegistro, imei, calificaciones, observaciones,
                latitud, longitud);

    }

    @Override
    public void responsePostDataFotosView(String respuesta) {
        // The view method has a different name, responsePostDataFoto, but the string passes
        // through untouched.
        actaSeguimientoView.responsePostDataFoto(respuesta);
    }

    @Override
    public void postDataFotos(List<Uri> fileUri, String idRegistro, String formulario) {

        actaSeguimientoModel.postDataFotos(fileUri, idRegistro, formulario);
    }
}
