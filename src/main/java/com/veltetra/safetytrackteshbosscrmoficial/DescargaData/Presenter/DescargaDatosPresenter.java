/*
 * Relays calls between the download view and a DatosModel that the constructor creates with this
 * presenter, so the model can report back through RefrescarVista. Requests reach the model only
 * while a view is set, and results are dropped when it is null.
 */
package com.veltetra.safetytrackteshbosscrmoficial.DescargaData.Presenter;

import android.content.Context;

import com.veltetra.safetytrackteshbosscrmoficial.DescargaData.Interface.DescargaDatos;
import com.veltetra.safetytrackteshbosscrmoficial.DescargaData.Model.DatosModel;
import com.veltetra.safetytrackteshbosscrmoficial.DescargaData.Model.DescargaDatosModel;

public class DescargaDatosPresenter implements DescargaDatos.Presenter {

    private DescargaDatos.View view;
    private DescargaDatos.Model model;

    public DescargaDatosPresenter(DescargaDatos.View view, Context context) {
        this.view = view;
        this.model = new DatosModel(this, context);

    }

    @Override
    public void RefrescarVista(DescargaDatosModel nTabla, boolean errorCallback, Object Result, int numero, Integer TipoBD, boolean ErrorVista) {
        if (view != null) {
            view.RefrescarVista(nTabla, errorCallback, Result, numero, TipoBD, ErrorVista);
        }
    }

    @Override
    public void DescargarTabla(DescargaDatosModel nTabla, String NombreTabla, int numero, Integer TipoBD, boolean Cancelar) {
        if (this.view != null) {
            //Se procede a Realizar la Descarga del Servicio
            this.model.DescargarTabla(nTabla, NombreTabla, numero, TipoBD, Cancelar);
        }
    }


}
