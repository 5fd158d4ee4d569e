/*
 * Declares the contracts for a view–presenter–model split around two flows: creating a request
 * record and loading its history. For creation, Model repeats the Presenter's request methods.
 * PQRModel answers through Presenter.VerRespuesta and responsePostDataFotosView, which mirror
 * View's callbacks. History uses the same shape through the Historico interfaces. Its responseData
 * is typed Object because PQRModelHistorico sends either a list or an integer count through it.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Interface;

import android.net.Uri;

import java.util.List;

import org.json.JSONArray;

public interface PQR {

    interface View {

        /**
         * In PQRModel, bOffline is true when the record stays stored locally, and id is then its
         * offline ID.
         */
        void VerRespuesta(boolean bOffline, String sMensaje, String id);
        void responsePostDataFoto(String response);
    }

    interface Presenter {

        /**
         * idRegistro and Formulario are passed on to the photo service together with the URIs.
         */
        void postDataFotos(List<Uri> fileUri, String idRegistro, String Formulario);
        void insertarPQR(String User,
                         String Proyecto,
                         String Prioridad,
                         String TipoRequerimiento,
                         String Descripcion,
                         JSONArray galeria,
                         JSONArray correos,
                         String Sede,
                         String Departamento,
                         String Fecha,
                         int Dependencia,
                         String TipoClientePqr,
                         JSONArray contacto);


        void VerRespuesta(boolean bOffline, String sMensaje, String id);
        /**
         * PQRModel calls this with an empty string as soon as the photo service has started.
         */
        void responsePostDataFotosView(String response);

    }



    interface Model {

        void postDataFotos(List<Uri> fileUri, String idRegistro, String Formulario);
        void insertarPQR(String User,
                         String Proyecto,
                         String Prioridad,
                         String TipoRequerimiento,
                         String Descripcion,
                         JSONArray galeria,
                         JSONArray correos,
                         String Sede,
                         String Departamento,
                         String Fecha,
                         int Dependencia,
                         String TipoClientePqr,
                         JSONArray contacto);
    }


    interface ViewHistorico {
        /**
         * sPeticion repeats the request type, so the receiver knows whether responseData is a list
         * or a count.
         */
        void VerRespuesta(String sPeticion, boolean bOffline, Object responseData);
    }

    interface PresenterHistorico {
        /**
         * Peticion selects what the server returns; "Cantidad" asks for a count instead of
         * records.
         */
        void actualizarAgenda(String sUserCorreo, String Peticion);
        void VerRespuesta(String sPeticion, boolean bOffline, Object responseData);

    }

    interface ModelHistorico {
        void actualizarAgenda(String sUserCorreo, String Peticion);
    }

}
