/*
 * Contracts for a model-view-presenter split that records a round's risk report and its photos.
 * The view calls the presenter, the presenter forwards each request to the model, and the model
 * answers through the presenter's callbacks, which relay the results back to the view.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Rondas.Interface;

import android.net.Uri;

import java.util.List;

import org.json.JSONArray;

public interface Rondas {
    interface Model{
        void registrarRiesgo(String cliente, String sede, String gestionrisk, String zonarisk, String riskasociado,
                             String ObservacionesVisita,JSONArray fotosArray, String latitud, String longitud, String imei,
                             String accion, String app, String fecha,String tipificacionsub);
        void postDataFotos(List<Uri> lisUri, String folder, String idRegistro, String formulario);


    }
     interface Presenter{
        void registrarRiesgo(String cliente, String sede, String gestionrisk, String zonarisk, String riskasociado,
                             String ObservacionesVisita,JSONArray fotosArray, String latitud, String longitud, String imei,
                             String accion, String app, String fecha,String tipificacionsub);

         void postDataFotos(List<Uri> lisUri, String folder, String idRegistro, String formulario);
         void responsePostDataFotosView(String response);

         /**
          * Result callback from the model. The status flag is true when sending failed and the
          * record was kept offline; the ID then names that stored record.
          */
         void VerRespuesta(boolean status, String Mensaje, String ID);

     }

     interface View{
         void VerRespuesta(boolean status, String Mensaje, String ID);
         void responsePostDataFoto(String response);

     }
}
