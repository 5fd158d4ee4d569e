/*
 * Sits between the supervision view and SupervisionModel. It creates the model with itself as the
 * callback target, sends requests on to it only while the view is not null, and passes model
 * results back to the view. The view is set once, in the constructor, and checked for null before
 * every use.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Presenter;

import android.content.Context;
import android.net.Uri;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Interface.Supervision;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Model.SupervisionModel;

import java.util.List;

import org.json.JSONArray;

public class SupervisionPresenter implements Supervision.Presenter {
    private Supervision.View view;
    private Supervision.Model model;

    public SupervisionPresenter(Supervision.View view, Context context) {
        this.view = view;
        // Passes this so the model's callbacks reach this presenter. The model reads the subdomain
        // here, when it is built.
        this.model = new SupervisionModel(this, context);
    }

    @Override
    public void responsePostDataFotosView(String response) {
        // With no view the result is dropped and not kept for later.
        if (view != null) {
            view.responsePostDataFoto(response);}
    }

    @Override
    public void VerRespuesta(boolean errorServi, String estado, String idRegistro) {
        if (view != null) {
            // Forwards the error flag, message and id exactly as the model sent them.
            view.VerRespuesta(errorServi, estado,  idRegistro); }
    }

    @Override
    public void postDataFotos( List<Uri> imageUris,  String idRegistro,  String formulario){
        // With no view the photos are never handed to the upload service.
        if (view != null) {
            model.postDataFotos(imageUris, idRegistro, formulario);

        }
    }

    @Override
    public void insertarFormulario(String usuario, String cliente, String sede, String ciudad,String direccion, String nombreGuarda, JSONArray calificaciones, JSONArray elementos, JSONArray instalaciones, JSONArray modalgaleria, String modalLatitude, String modalLongitude, String Fecha, String Evaluacion, String observacion, String firmaSupervisor, String firmaGuarda, String firmaCliente,
                                   String CedulaGuarda, String puestoSelected){
        // With no view the form is neither stored offline nor sent, since both steps happen in the
        // model.
        if (view != null) {
            model.insertarFormulario(usuario,   cliente,  sede,  ciudad, direccion,  nombreGuarda,  calificaciones,  elementos,  instalaciones,  modalgaleria,  modalLatitude,  modalLongitude,  Fecha,  Evaluacion,  observacion,  firmaSupervisor,  firmaGuarda,  firmaCliente,
                    CedulaGuarda,  puestoSelected);

        }

    }
}
