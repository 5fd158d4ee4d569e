/*
 * Contracts of a view–presenter–model split for sending a meeting record and its photos, where the
 * model reports results back through presenter callbacks.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Interface;

import android.net.Uri;

import java.util.List;

import org.json.JSONArray;

public interface ActaReunionInterfaces {
    interface ActaReunionView {
        void VerRespuesta(boolean error, String Mensaje, String ID);
        void responsePostDataFoto(String response);
    }

    interface ActaReunionModel {
        /**
         * Takes the same sixteen parameters, in the same order, as the presenter's
         * postDataActaVisitaCliente.
         */
        void postDataActaReunion(String proyecto, String tema, JSONArray jsonArrayAsistente, JSONArray jsonArrayDesarrolloReunion, JSONArray jsonArrayFotos, String copyEmail, JSONArray jsonArrayEmails, String fecha, String ID, String desarrollo, String latitud, String longitud, int sede, JSONArray calificaciones, String porque, JSONArray temastRevisados);
        void postDataFotos(List<Uri> listFoto, String idRegistro, String Formulario);
    }

    interface ActaReunionPresenter {
        /**
         * The shown model passes false with a fixed ID on success, and true with the offline
         * record ID when the server refuses the record or the call fails.
         */
        void VerRespuesta(boolean error, String Mensaje, String ID);
        void postDataActaVisitaCliente(String proyecto, String tema, JSONArray jsonArrayAsistente, JSONArray jsonArrayDesarrolloReunion, JSONArray jsonArrayFotos, String copyEmail, JSONArray jsonArrayEmails, String fecha, String ID, String desarrollo, String latitud, String longitud, int sede, JSONArray calificaciones, String porque, JSONArray temastRevisados);
        void postDataFotos(List<Uri> listFoto, String idRegistro, String Formulario);
        /**
         * The shown model calls this with an empty string right after it starts the photo service.
         */
        void responsePostDataFotosView(String response);
    }
}
