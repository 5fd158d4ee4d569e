/*
 * Declares the three contracts of the novelty-report screen: the view receives results, the
 * presenter forwards user requests to the model and relays the model's results to the view, and
 * the model sends the report and starts photo uploads.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Reporte_Novedades.Interface;

import android.net.Uri;

import java.util.List;

import org.json.JSONArray;

public interface ReporteNovedadesInterface {
    interface ReporteNovedadesView{
        void VerRespuesta(boolean error, String sMenssage, String sIDOffline);
        void responsePostDataFoto(String responsePostDataFotos);
    }

    interface ReporteNovedadesPresenter{
        void VerRespuesta(boolean error, String sMenssage, String sIDOffline);
        void responsePostDataFotosView(String responsePostDataFotos);
        void postDataFotos(List<Uri> list, String idRegistro, String Formulario);
        /**
         * latitud and longitud are strings here; imei goes both into the body and, in
         * ReporteNovedadesModel, as the third argument of the API call.
         */
        void postDataReporteNovedades(String idCliente,String idSede,String idCiudad,String colaborador,String colaboradorCC,String novedadPresentada,String observaciones,JSONArray listGalery,String latitud,String longitud,String fecha,String imei);

    }

    interface ReporteNovedadesModel {
        void postDataFotos(List<Uri> list, String idRegistro, String Formulario);
        void postDataReporteNovedades(String idCliente,String idSede,String idCiudad,String colaborador,String colaboradorCC,String novedadPresentada,String observaciones,JSONArray listGalery,String latitud,String longitud,String fecha,String imei);
    }
}
