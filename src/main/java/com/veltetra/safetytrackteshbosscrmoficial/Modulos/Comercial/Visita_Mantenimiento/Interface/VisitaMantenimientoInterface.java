/*
 * Defines the three roles of the maintenance-visit screen and the calls between them. The view
 * calls the presenter's post methods, and the presenter hands them to the model. The model reports
 * back through the presenter's VerRespuesta and responsePostDataFotosView, and the presenter
 * passes each result on to the view. The presenter is the only role that faces both sides.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Interface;

import android.net.Uri;

import java.util.List;

import org.json.JSONArray;

public interface VisitaMantenimientoInterface {

    interface VisitaMantenimientoViewModel {
        void postDataVisitaMantenimiento(String sCliente, String sSede, String sCiudad, String sTipoVisita, String sAsistente, String sCargo,  JSONArray sCorreo,
                                       String sObservaciones, JSONArray Fotos, String CheckCopy, String sLatitud, String sLongitud, String sFecha, String sNroSim, String sFechaActual);
        void postDataFotos(List<Uri> sUri, String sUid, String sFormulario);
    }
    interface VisitaMantenimientoView {
        /**
         * sID is the offline record ID when error is true, or StringConfig.RegistroSinimagen after
         * a confirmed success; the model produces both.
         */
        void VerRespuesta(boolean error, String message, String sID);
        void responsePostDataFoto(String mensaje);
    }

    interface VisitaMantenimientoViewPresenter {
        void postDataVisitaMantenimiento(String sCliente, String sSede, String sCiudad, String sTipoVisita, String sAsistente, String sCargo,  JSONArray sCorreo,
                                       String sObservaciones, JSONArray Fotos, String CheckCopy, String sLatitud, String sLongitud, String sFecha, String sNroSim, String sFechaActual);
        void VerRespuesta(boolean error, String message, String sID);
        void postDataFotos(List<Uri> sUri, String sUid, String sFormulario);
        void responsePostDataFotosView(String mensaje);
    }
}
