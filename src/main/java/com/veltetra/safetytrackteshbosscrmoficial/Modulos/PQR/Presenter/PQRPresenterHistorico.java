/*
 * Links a history view to PQRModelHistorico: actualizarAgenda forwards a text and an id to the
 * model, and VerRespuesta hands the response, error flag and result object back to the view. Both
 * directions are skipped while view is null.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Presenter;

import android.content.Context;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Interface.PQR;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Model.PQRModelHistorico;

public class PQRPresenterHistorico implements PQR.PresenterHistorico {

    private PQR.ViewHistorico view;

    private PQR.ModelHistorico model;

    public PQRPresenterHistorico(PQR.ViewHistorico view,Context context){
        this.view = view;
        model = new PQRModelHistorico(this, context);
    }

    @Override
    public void VerRespuesta(String response, boolean error, Object objPojo) {
        if (view!=null){
            view.VerRespuesta(response, error, objPojo);
        }
    }

    @Override
    public void actualizarAgenda(String trim, String id) {
        if (view!=null){
            model.actualizarAgenda(trim, id);
        }
    }
}
