/*
 * Groups the view, model and presenter contracts for the meeting-minutes screen. The presenter
 * sits in the middle: it mirrors the model's draft operations (save field, load, clean, partial
 * data) and the two submit calls. It also receives VerRespuesta and responsePostDataFotosView from
 * the model so it can forward them to the view.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Interface;

import android.net.Uri;

import com.veltetra.safetytrackteshbosscrmoficial.components.DataParcial;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ActaReunionInterfaces {

    interface ActaReunionView {



        /**
         * In the model's code, codigo is the offline record id when error is true and a fixed
         * config value on success.
         */
        void VerRespuesta(boolean error, String mensaje, String codigo);

        void responsePostDataFoto(String mensaje);
    }

    interface ActaReunionModel {
        /**
         * The model passes key, value and Tipo straight to its DataParcial store.
         */
        void onGuardarCampo(String key,Object Valor, Integer Tipo);

        /**
         * Sends the whole record in one request. registro travels as a separate argument rather
         * than inside the body, and sede is an int.
         */
        void postDataActaReunion(String proyecto, String tema, JSONArray asistentes, JSONArray compromisos, JSONArray fotos,
                                 String correoCopia, JSONArray correos, String fecha, String registro, String desarrollo,String latitud,
                                 String longitud,int sede);

        /**
         * Hands the photo Uris for record idRegistro to background upload.
         */
        void postDataFotos(List<Uri> foto, String idRegistro, String Formulario);

        void onCleanData();

        JSONObject onCargarData();

        DataParcial getDataParcial();
    }

    interface ActaReunionPresenter {
        void onGuardarCampo(String key,Object Valor, Integer Tipo);

        void postDataActaReunion(String proyecto, String tema, JSONArray asistentes, JSONArray compromisos, JSONArray fotos,String correoCopia,
                                 JSONArray correos, String fecha, String registro, String desarrollo,String latitud, String longitud,int sede);

        void postDataFotos(List<Uri> foto, String idRegistro, String Formulario);

        void onCleanData();

        JSONObject onCargarData();


        void responsePostDataFotosView(String mensaje);

        DataParcial getDataParcial();

        void VerRespuesta(boolean error, String mensaje, String codigo);
    }
}
