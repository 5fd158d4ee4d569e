/*
 * Bridges the agenda screen and its model: the constructor builds an AgendaComercialModel tied to
 * this presenter, actualizarAgenda passes the refresh request to it, and the model's result
 * returns through VerRespuesta to the view.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.AgendaComercial.Presenter;

import android.content.Context;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.AgendaComercial.Interface.AgendaComercial;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.AgendaComercial.Model.AgendaComercialModel;

public class AgendaComercialPresenter implements AgendaComercial.Presenter {
    private AgendaComercial.View view;
    private AgendaComercial.Model model;

    public AgendaComercialPresenter(AgendaComercial.View view, Context context){
        this.view = view;
        this.model = new AgendaComercialModel(this, context);
    }

    @Override
    public void VerRespuesta(String message, boolean descargado, Object object) {
        if(view != null){
            view.VerRespuesta(message, descargado, object);
        }
    }

    @Override
    public void actualizarAgenda(String imei) {
        // The request is skipped when no view is set, so no download starts without a screen to
        // receive the reply.
        if(view != null){
            model.actualizarAgenda(imei);
        }
    }
}
