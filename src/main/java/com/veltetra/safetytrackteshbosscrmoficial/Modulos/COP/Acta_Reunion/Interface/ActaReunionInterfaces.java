/*
 * Declares the three contracts of the meeting-record screen. The view shows results. The presenter
 * takes form data from the view and passes it to the model, and the model reports back through the
 * presenter. A record is posted first with its text fields, its attendee, meeting-development,
 * photo and email arrays, and its location. Its photos go in a separate postDataFotos call that
 * carries the record ID and a module name.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.Interface;

import android.net.Uri;

import java.util.List;

import org.json.JSONArray;

public interface ActaReunionInterfaces {

    interface ActaReunionView{
        /**
         * error marks a failed post; in ActaReunionModel, codigo is the offline record ID on
         * failure and StringConfig.RegistroSinimagen on success.
         */
        void VerRespuesta(boolean error, String mensaje,String codigo);
        /**
         * Called after the photos have been handed off for upload.
         */
        void responsePostDataFoto(String mensaje);
    }
    interface ActaReunionPresenter{
        void VerRespuesta(boolean error, String mensaje,String codigo);
        void postDataActaReunion(String proyecto,
                                 String tema,
                                 String objetivos,
                                 String agenda,
                                 JSONArray asistente,
                                 JSONArray desarrolloReunion,
                                 JSONArray fotos,
                                 String copyEmail,
                                 JSONArray emails,
                                 String fecha,
                                 String usuario,
                                 String desarrollo,
                                 String latitud,
                                 String longitud);
        void responsePostDataFotosView(String mensaje);
        void postDataFotos(List<Uri> fileUri, String id,String Modulo);
    }

    interface ActaReunionModel{
        void postDataActaReunion(String proyecto,
                                 String tema,
                                 String objetivos,
                                 String agenda,
                                 JSONArray asistente,
                                 JSONArray desarrolloReunion,
                                 JSONArray fotos,
                                 String copyEmail,
                                 JSONArray emails,
                                 String fecha,
                                 String usuario,
                                 String desarrollo,
                                 String latitud,
                                 String longitud);

        void  postDataFotos(List<Uri> fileUri, String id,String Modulo);
    }

}
