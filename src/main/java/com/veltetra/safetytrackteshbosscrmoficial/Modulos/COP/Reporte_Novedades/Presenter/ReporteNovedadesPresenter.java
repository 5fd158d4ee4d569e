/*
 * Connects the incident-report screen to its model: requests from the view go unchanged to a
 * ReporteNovedadesModel that this class creates itself, and results coming back go unchanged to
 * the view.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Reporte_Novedades.Presenter;

import android.content.Context;
import android.net.Uri;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Reporte_Novedades.Interface.ReporteNovedadesInterface;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Reporte_Novedades.Model.ReporteNovedadesModel;

import java.util.List;

import org.json.JSONArray;

public class ReporteNovedadesPresenter implements ReporteNovedadesInterface.ReporteNovedadesPresenter {

    private ReporteNovedadesInterface.ReporteNovedadesView reporteNovedadesView;
    private ReporteNovedadesInterface.ReporteNovedadesModel reporteNovedadesModel;

    /**
     * The model gets this presenter and the context. The view is kept so that the VerRespuesta and
     * responsePostDataFotosView callbacks can be forwarded to it.
     */
    public ReporteNovedadesPresenter(ReporteNovedadesInterface.ReporteNovedadesView reporteNovedadesView, Context context) {
        this.reporteNovedadesView = reporteNovedadesView;
        this.reporteNovedadesModel = new ReporteNovedadesModel(this, context);

    }

    @Override
    public void VerRespuesta(boolean error, String body, String idRegistro) {
        reporteNovedadesView.VerRespuesta(error, body, idRegistro);
    }

    @Override
    public void postDataReporteNovedades(String idCliente, String idSede, String idCiudad, String colaborador, String colaboradorCC,String novedadPresentada, String observaciones, JSONArray arrayFotos, String latitud, String longitud, String fecha, String imei) {
        // Passes all twelve form values, including the photo-name array, in the same order that
        // the model's method declares them.
        reporteNovedadesModel.postDataReporteNovedades(idCliente, idSede, idCiudad, colaborador, colaboradorCC, novedadPresentada, observaciones,arrayFotos, latitud, longitud, fecha, imei);
    }

    @Override
    public void responsePostDataFotosView(String response) {
        reporteNovedadesView.responsePostDataFoto(response);
    }

    @Override
    public void postDataFotos(List<Uri> imageFiles, String idRegistro, String modulo) {
        // Forwards the photo URIs together with the record id from the earlier report submission
        // and a module label.
        reporteNovedadesModel.postDataFotos(imageFiles, idRegistro, modulo);
    }
}
