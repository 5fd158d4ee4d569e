/*
 * Passes form and photo requests from the view to a PuestoTrabajoModel it creates itself, and
 * relays the model's results back to the view. The model gets this presenter as its callback
 * target, so results arrive through VerRespuesta and responsePostDataFotosView.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Puesto_Trabajo.Presenter;

import android.content.Context;
import android.net.Uri;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Puesto_Trabajo.Interface.PuestoTrabajo;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Puesto_Trabajo.Model.PuestoTrabajoModel;

import java.util.List;

import org.json.JSONArray;

public class PuestoTrabajoPresenter implements PuestoTrabajo.Presenter {

    private PuestoTrabajo.View view;
    private PuestoTrabajo.Model model;

    public PuestoTrabajoPresenter(PuestoTrabajo.View View, Context context) {
        view = View;
        model = new PuestoTrabajoModel(this,context);
    }

    @Override
    public void VerRespuesta(boolean error, String sMenssage, String sIDOffline) {
        if (view!=null) {
            view.VerRespuesta(error,sMenssage,sIDOffline);
        }
    }

    @Override
    public void enviarFormulario(String token, String idCliente, String idSede, String sNombreguarda, JSONArray Calificaciones, JSONArray DatosQuimicos, JSONArray EquiposPotencia, JSONArray EquiposMenores, String observaciones, String Evaluacion, JSONArray Firmas, JSONArray Galeria,double Longitud,double Latitud,String Fecha) {

        // The form is only sent while a view is attached; with a null view nothing is posted and
        // nothing is handed to Offline.
        if (view!=null) {
            model.enviarFormulario(token,idCliente,idSede,sNombreguarda,Calificaciones,DatosQuimicos,EquiposPotencia,EquiposMenores,observaciones,Evaluacion,Firmas,Galeria,Longitud,Latitud,Fecha);
        }
    }

    @Override
    public void responsePostDataFotosView(String response) {
        if (view!=null) {
            view.responsePostDataFoto(response);
        }
    }

    @Override
    public void postDataFotos(List<Uri> list, String idRegistro, String Formulario) {
        // model is only assigned in the constructor, so this check always passes; unlike
        // enviarFormulario, photos are sent even with a null view.
        if (model!=null) {
            model.postDataFotos(list,idRegistro,Formulario);
        }
    }


}
