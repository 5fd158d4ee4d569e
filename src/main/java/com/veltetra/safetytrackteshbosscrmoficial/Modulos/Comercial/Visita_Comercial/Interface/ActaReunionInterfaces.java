package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Interface;

import android.net.Uri;

import java.util.List;

import org.json.JSONArray;

/**
 * Contracts for the meeting-minutes screen, split into model, view and presenter so the model only
 * talks to the presenter and the presenter only to the view.
 */
public interface ActaReunionInterfaces {

    public interface ActaReunionModel{
        //importante siempre el puente
        //los metodos se crearn en el model y se excecutan en el presenter
        void postDataActaReunion(String proyecto, String tema, JSONArray asistente, JSONArray desarrolloReunion, JSONArray fotos, String copyEmail, JSONArray emails, String fecha, String imei, String desarrollo, String latitud, String longitud, int sede, JSONArray calificaciones, String porque, JSONArray temastRevisados);
        /**
         * Takes the photo Uris plus the id returned by the minutes post, so it is called after
         * VerRespuesta has supplied that id.
         */
        void postDataFotos(List<Uri> fileUri, String idRegistro, String formulario);
    }

    public interface ActaReunionView{
        //la salida del presenter siempre son las vistas
        void responsePostDataFoto(String response);
        /**
         * On error the Id is the offline record id; on success it is
         * StringConfig.RegistroSinimagen.
         */
        void VerRespuesta(boolean error, String Mensaje, String Id);
    }

    public interface ActaReunionPresenter{
        //el puente del model
        void postDataActaReunion(String proyecto, String tema, JSONArray asistente, JSONArray desarrolloReunion, JSONArray fotos, String copyEmail, JSONArray emails, String fecha, String imei, String desarrollo, String latitud, String longitud, int sede, JSONArray calificaciones, String porque, JSONArray temastRevisados);
        void postDataFotos(List<Uri> fileUri, String idRegistro, String formulario);
        //para las respuestas del model
        void responsePostDataFotosView(String response);
        /**
         * Same signature as the view method so the presenter can pass the model's result straight
         * through.
         */
        void VerRespuesta(boolean error, String Mensaje, String Id);
    }

}
