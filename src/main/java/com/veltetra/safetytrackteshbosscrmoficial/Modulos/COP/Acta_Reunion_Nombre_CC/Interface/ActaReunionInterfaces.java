/*
 * Declares the contracts of a model-view-presenter split for one form submission. The presenter
 * forwards the form values and photo Uris to the model, and the model reports back through the
 * presenter's VerRespuesta and responsePostDataFotosView. The view receives results through its
 * own VerRespuesta and responsePostDataFoto. The presenter and model versions of
 * postDataActaReunion take the same sixteen parameters in the same order, so a change to one must
 * be made in the other.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Interface;

import android.net.Uri;

import java.util.List;

import org.json.JSONArray;

public interface ActaReunionInterfaces {

    public interface ActaReunionPresenter{
        void  postDataActaReunion(String idProyecto, String tema, JSONArray asistentes, JSONArray compromisos, JSONArray fotos, String copyemail, JSONArray emails, String fecha, String idRegistro, String desarrollo, String latitud, String longitud,int sede, String sNombre, String sCc, JSONArray temasrevisados);
        void VerRespuesta(boolean error, String respuesta, String id);
        void postDataFotos(List<Uri> fileUri, String idRegistro, String Formulario);
	    void responsePostDataFotosView(String response);

    }
    public interface ActaReunionModel{
        void postDataActaReunion(String idProyecto, String tema, JSONArray asistentes, JSONArray compromisos, JSONArray fotos, String copyemail, JSONArray emails, String fecha, String idRegistro, String desarrollo, String latitud, String longitud,int sede, String sNombre, String sCc, JSONArray temasrevisados);
        void postDataFotos(List<Uri> fileUri, String idRegistro, String Formulario);
    }
    public interface ActaReunionView{
        void VerRespuesta(boolean error, String respuesta, String id);
	    void responsePostDataFoto(String response);


    }
}
