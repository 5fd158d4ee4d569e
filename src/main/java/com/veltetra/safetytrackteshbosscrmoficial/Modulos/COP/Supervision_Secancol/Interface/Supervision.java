/*
 * Declares the contracts for the supervision form flow. The presenter takes form submissions and
 * photo uploads from the screen and hands them to the model. The model reports each outcome back
 * to the presenter, which passes it on to the view. All three roles share the same long argument
 * list for insertarFormulario, so any change to it must be made in all three places.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Interface;

import android.net.Uri;

import java.util.List;

import org.json.JSONArray;

public interface Supervision {

    interface View {
        void responsePostDataFoto(String response);
        /**
         * errorServ is true when saving failed. In that case idRegistro carries the offline record
         * id; after a successful save it carries StringConfig.RegistroSinimagen.
         */
        void VerRespuesta(boolean errorServ, String estado,  String idRegistro);
    }

    interface Model {
        /**
         * Called with the photo Uris of a saved record, together with the record id and the form
         * name that go with them.
         */
        void postDataFotos( List<Uri> imageUris,  String idRegistro,  String formulario);
        void insertarFormulario(String usuario,
                                String cliente, String sede, String ciudad,String direccion, String nombreGuarda, JSONArray calificaciones, JSONArray elementos, JSONArray instalaciones, JSONArray modalgaleria, String modalLatitude, String modalLongitude, String Fecha, String Evaluacion, String observacion, String firmaSupervisor, String firmaGuarda, String firmaCliente,
                                String CedulaGuarda, String puestoSelected);
    }

    interface Presenter {
        void postDataFotos( List<Uri> imageUris,  String idRegistro,  String formulario);
        void responsePostDataFotosView(String response);
        void VerRespuesta(boolean errorServ, String estado, String idRegistro);
        void insertarFormulario(String usuario, String cliente, String sede, String ciudad,String direccion, String nombreGuarda, JSONArray calificaciones, JSONArray elementos, JSONArray instalaciones, JSONArray modalgaleria, String modalLatitude, String modalLongitude, String Fecha, String Evaluacion, String observacion, String firmaSupervisor, String firmaGuarda, String firmaCliente,
                                String CedulaGuarda, String puestoSelected);
    }

}
