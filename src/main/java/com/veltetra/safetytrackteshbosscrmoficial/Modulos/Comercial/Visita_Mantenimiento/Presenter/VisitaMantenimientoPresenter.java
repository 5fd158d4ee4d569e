/*
 * Sits between the view and the model of the maintenance-visit screen. It builds the model itself
 * and passes itself to it, so every model result comes back here and is forwarded to the view.
 * Visit posts go to the model unchanged. Photo posts and photo acknowledgements are dropped when
 * the view reference is null.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Presenter;

import android.content.Context;
import android.net.Uri;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Interface.VisitaMantenimientoInterface;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Model.VisitaMantenimientoModel;

import java.util.List;

import org.json.JSONArray;

public class VisitaMantenimientoPresenter implements VisitaMantenimientoInterface.VisitaMantenimientoViewPresenter {

    private VisitaMantenimientoInterface.VisitaMantenimientoView visitaMantenimientoView;
    private VisitaMantenimientoInterface.VisitaMantenimientoViewModel visitaMantenimientoViewModel;

    public VisitaMantenimientoPresenter(VisitaMantenimientoInterface.VisitaMantenimientoView visitaMantenimientoView, Context context) {
        this.visitaMantenimientoView = visitaMantenimientoView;
        // Passing this makes the presenter the model's callback target. Building the model also
        // reads preferences and opens the offline store.
        this.visitaMantenimientoViewModel = new VisitaMantenimientoModel(this, context);
    }

    @Override
    public void VerRespuesta(boolean error, String message, String sID) {
        // Unlike the two photo methods, this one has no null check on the view.
        visitaMantenimientoView.VerRespuesta(error, message, sID);
    }

    @Override
    public void postDataVisitaMantenimiento(String sCliente, String sSede, String sCiudad, String sTipoVisita, String sAsistente, String sCargo, JSONArray sCorreo,
                                            String sObservaciones, JSONArray Fotos, String CheckCopy, String sLatitud, String sLongitud, String sFecha, String sNroSim, String sFechaActual) {
        visitaMantenimientoViewModel.postDataVisitaMantenimiento(sCliente, sSede, sCiudad, sTipoVisita, sAsistente, sCargo,  sCorreo, sObservaciones,
        Fotos, CheckCopy, sLatitud, sLongitud, sFecha, sNroSim, sFechaActual);
    }

    @Override
    public void responsePostDataFotosView(String mensaje) {
        if(visitaMantenimientoView != null){
            visitaMantenimientoView.responsePostDataFoto(mensaje);
        }
    }

    @Override
    public void postDataFotos(List<Uri> sUri, String sUid, String sFormulario) {
        // With a null view, the photo request is never sent and no acknowledgement is given.
        if(visitaMantenimientoView != null){
            visitaMantenimientoViewModel.postDataFotos(sUri, sUid, sFormulario);
        }
    }
}
