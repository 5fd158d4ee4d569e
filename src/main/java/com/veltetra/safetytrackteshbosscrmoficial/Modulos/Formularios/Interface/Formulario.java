/*
 * Declares the contract for submitting a dynamic form in three roles. The view calls the
 * presenter, the presenter forwards insertFormulario and postDataFotos to the model, and the model
 * reports back through VerRespuesta and responsePostDataFoto, which the presenter passes on to the
 * view.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface;

import android.net.Uri;

import java.util.List;

import org.json.JSONArray;

public interface Formulario {
    interface Model{
        void insertFormulario(String loginToken, JSONArray jsonProyecto,double latitud, double longitud,int idFormulario);
        void postDataFotos(List<Uri> uris, String idRegistro, String formulario);
    }
    interface Presenter{
        void insertFormulario(String loginToken, JSONArray jsonProyecto,double latitud, double longitud,int idFormulario);
        /**
         * In FormularioModel, offline is true when the record stayed in offline storage, and
         * registro then holds its stored id.
         */
        void VerRespuesta(boolean offline, String mensaje,  String registro);
        void postDataFotos(List<Uri> uris, String idRegistro, String formulario);
        void responsePostDataFoto(String respuesta);
    }
    interface View{
        void VerRespuesta(boolean offline, String mensaje,  String registro);
        void responsePostDataFoto(String string);
    }
}
