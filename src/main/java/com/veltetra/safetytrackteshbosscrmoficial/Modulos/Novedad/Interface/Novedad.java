/*
 * Declares the contracts for the Novedad screen. Calls go from View to Presenter to Model, and
 * results come back from Model through the Presenter's VerRespuesta and responsePostDataFotosView
 * to View.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Novedad.Interface;

import android.net.Uri;

import java.util.List;

import org.json.JSONArray;

public interface Novedad {
    interface View {
        void responsePostDataFoto(String mensaje);
        void VerRespuesta(boolean state, String mensaje, String sIdOffline);
    }

    interface Presenter {
        void postDataFotos(List<Uri> arrayFiles, String rutasFotos,String pkRegistro, String formulario);
        void responsePostDataFotosView(String mensaje);

        void registrarRiesgo(String cliente, String sede, String gestion, String zona, String tipificacionSub, String observaciones, JSONArray galeria,String latitud, String longitud,String imei, String accion, String app, String fecha);
        /**
         * The Model calls this after the risk request ends; NovedadModel passes state true on both
         * failure paths and false on success.
         */
        void VerRespuesta(boolean state, String mensaje, String sIdOffline);
    }

    interface Model {
        void postDataFotos(List<Uri> arrayFiles, String rutasFotos,String pkRegistro, String formulario);
        void registrarRiesgo(String cliente, String sede, String gestion, String zona, String tipificacionSub, String observaciones, JSONArray galeria,String latitud, String longitud,String imei, String accion, String app, String fecha);
    }
}
