/*
 * Groups the view, presenter and model contracts used to post an ActaSeguimiento record and its
 * photos. The presenter passes postDataActaSeguimiento and postDataFotos to the model. The model
 * reports back through the presenter's responsePost and responsePostDataFotosView.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Interface;

import android.net.Uri;

import java.util.List;

import org.json.JSONArray;

public interface ActaSeguimientoInterfaces {

    interface ActaSeguimientoView {
        void responsePost(boolean error, String mensaje, String codeerror);

        void responsePostDataFoto(String mensaje);
    }

    interface ActaSeguimientoPresenter {
        /**
         * In the shown model, codeerror carries the offline record id on failure and
         * StringConfig.RegistroSinimagen on success.
         */
        void responsePost(boolean error, String mensaje, String codeerror);

        /**
         * Each argument becomes the JSON field of the same name in the request the model builds.
         */
        void postDataActaSeguimiento(String proyecto, String idSede, String temasTratados, JSONArray asistentes, JSONArray compromisos, JSONArray fotos, JSONArray correos, String fechaRegistro, String imei, JSONArray calificaciones, String observaciones, String latitud, String longitud);

        void postDataFotos(List<Uri> fileUri, String idRegistro, String formulario);

        void responsePostDataFotosView(String mensaje);
    }

    interface ActaSeguimientoModel {
        void postDataActaSeguimiento(String proyecto, String idSede, String temasTratados, JSONArray asistentes, JSONArray compromisos, JSONArray fotos, JSONArray correos, String fechaRegistro, String imei, JSONArray calificaciones, String observaciones, String latitud, String longitud);

        void postDataFotos(List<Uri> fileUri, String idRegistro, String formulario);
    }
}
