/*
 * Declares the MVP contracts for the supervision form. A caller hands form data or photo URIs to
 * the presenter, which forwards them to the model with identical signatures. The model sends its
 * results back through the presenter's VerRespuesta and responsePostDataFotosView, which relay
 * them to the view.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision.Interface;

import android.net.Uri;

import java.util.List;

import org.json.JSONArray;

public interface Supervision{
    ///Interface que contiene los métodos cruzados entre el view y el presenter
    interface View{
      /**
       * error is true when the submission failed, and id then carries the offline record id. On
       * success SupervisionModel passes a StringConfig constant as id instead.
       */
      void VerRespuesta (boolean error , String mensaje , String id);
      /**
       * SupervisionModel triggers this with an empty string right after starting the photo
       * service, so it marks the hand-off rather than a finished upload.
       */
      void responsePostDataFoto (String result);
    }
    ///Interface que contiene los métodos cruzados entre el presenter y el model
    interface Presenter{
      void VerRespuesta (boolean error , String mensaje , String id);
      void responsePostDataFotosView (String response);
      void postDataFotos(final List<Uri> fileUris, final String idRegistro, final String Formulario);
      void insertarFormulario(String token,
                                    String cliente,
                                    String SedeCuenta,
                                    String Ciudad,
                                    String Visita,
                                    String nombreguarda,
                                    JSONArray jsonArrayCalificaciones,
                                    JSONArray jsonArrayObs,
                                    JSONArray jsonArrayFotosGuardia,
                                    String ObsGenerales,
                                    JSONArray jsonArrayFotosSede,
                                    String latitude,
                                    String longitud,
                                    String fecha);
    }
    ///Interface que contiene los métodos cruzados entre el model y el presenter
    interface Model{
      /**
       * SupervisionModel saves the JSON body offline before sending it, and removes that copy only
       * when the server status is "success".
       */
      void insertarFormulario(String token,
                                    String cliente,
                                    String SedeCuenta,
                                    String Ciudad,
                                    String Visita,
                                    String nombreguarda,
                                    JSONArray jsonArrayCalificaciones,
                                    JSONArray jsonArrayObs,
                                    JSONArray jsonArrayFotosGuardia,
                                    String ObsGenerales,
                                    JSONArray jsonArrayFotosSede,
                                    String latitude,
                                    String longitud,
                                    String fecha);
      void postDataFotos(final List<Uri> fileUris, final String idRegistro, final String Formulario);
    }
}
