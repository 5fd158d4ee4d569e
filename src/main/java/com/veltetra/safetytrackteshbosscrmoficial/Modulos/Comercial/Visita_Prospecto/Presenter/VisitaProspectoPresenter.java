/*
 * Forwards calls between the visit view and the model for the prospect visit screen. The
 * constructor creates the model with this presenter and the context. Results reaching VerRespuesta
 * and VerGeocode are passed on to the view. Requests reaching consultarGeocode and enviarVisita
 * are passed on to the model. Each forward runs only while a view is set; otherwise the call is
 * silently dropped.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Prospecto.Presenter;

import android.content.Context;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Prospecto.Interface.VisitaProspecto;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Prospecto.Model.VisitaProspectoModel;

import org.json.JSONArray;

public class VisitaProspectoPresenter implements VisitaProspecto.Presenter{

    private VisitaProspecto.View view;
    private VisitaProspecto.Model model;

    public VisitaProspectoPresenter(VisitaProspecto.View view, Context context) {

        this.view = view;
        // The model receives this presenter, so it can report back through VerRespuesta and
        // VerGeocode.
        model = new VisitaProspectoModel(this,context);
    }

    @Override
    public void VerRespuesta(boolean error, String MensajeZise,String idRegistro) {

        if (view != null){

            view.VerRespuesta(error,MensajeZise,idRegistro);
        }

    }

    @Override
    public void VerGeocode(String Direccion,String ciudad) {

        if (view != null){

            view.VerGeocode(Direccion,ciudad);
        }
    }

    @Override
    public void consultarGeocode(String latlng,String key) {

        // The geocode request is made only while a view is attached, since its result would
        // otherwise have nowhere to go.
        if (view != null){

            model.consultarGeocode(latlng,key);
        }

    }

    @Override
    public void enviarVisita(String imei, String idprospecto, String idCiudad, String direccion, String observaciones, JSONArray serviciosagregados, String latitud
            , String longitud, String fecha, String calendario,String presupuesto,JSONArray correos) {

        // The visit is sent only while a view is attached; with a null view nothing is sent and no
        // response follows.
        if (view != null){

            model.enviarVisita(imei, idprospecto, idCiudad, direccion, observaciones, serviciosagregados, latitud
                    , longitud, fecha, calendario,presupuesto,correos);
        }
    }
}
