/*
 * Defines the contract for the work-station form screen. The View receives results, the Presenter
 * accepts form submission and photo uploads and relays results, and the Model performs both.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Puesto_Trabajo.Interface;

import android.net.Uri;

import java.util.List;

import org.json.JSONArray;

public interface PuestoTrabajo {

    interface View {
        void VerRespuesta(boolean error, String msg, String idRegistro);
        void responsePostDataFoto(String message);
    }
    interface Presenter {
        /**
         * Takes ids, the guard name, several JSONArray sections, observations, evaluation, and
         * coordinates with a date.
         */
        void enviarFormulario(String token,String idCliente,String idSede,String sNombreguarda,JSONArray Calificaciones,JSONArray DatosQuimicos,JSONArray EquiposPotencia,JSONArray EquiposMenores,String observaciones,String Evaluacion,JSONArray Firmas,JSONArray Galeria,double Longitud,double Latitud,String Fecha);
        void postDataFotos(List<Uri> fileUri,String idRegistro, String Formulario);
        void responsePostDataFotosView(String message);
        void VerRespuesta(boolean error,String msg, String idRegistro);
    }

    /**
     * Declares no result methods, so its outcomes can only come back through Presenter calls.
     */
    interface Model {
        void enviarFormulario(String token,String idCliente,String idSede,String sNombreguarda,JSONArray Calificaciones,JSONArray DatosQuimicos,JSONArray EquiposPotencia,JSONArray EquiposMenores,String observaciones,String Evaluacion,JSONArray Firmas,JSONArray Galeria,double Longitud,double Latitud,String Fecha);
        void postDataFotos(List<Uri> fileUri,String idRegistro, String Formulario);

    }
}
