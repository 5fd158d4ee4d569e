/*
 * Sits between the pre-inspection view and PreInspeccionModel. Requests from the view go down to
 * the model, and model results go up to the view. Each method first checks that view is non-null.
 * A request made without a view never reaches the model, and a result that arrives without one is
 * dropped.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.Presenter;

import android.content.Context;
import android.net.Uri;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.Interface.PreInspeccion;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.Model.PreInspeccionModel;

import java.util.List;

import org.json.JSONArray;

public class PreInspeccionPresenter implements PreInspeccion.Presenter {

    private PreInspeccion.View view;
    private PreInspeccion.Model model;

    public PreInspeccionPresenter(PreInspeccion.View view, Context context) {
        this.view = view;
        // The model is built with this presenter as its callback target. Its results come back
        // through cargarPlaca, VerRespuesta and responsePostDataFotosView.
        this.model = new PreInspeccionModel(this, context);
    }

    @Override
    public void cargarPlaca(boolean error,String msg,String Marca,String Modelo) {
        if (view != null) {
            view.cargarPlaca(error,msg,Marca,Modelo);
        }
    }

    @Override
    public void validarPlaca(String placa,String app) {
        // Without a view no request is made at all, so no callback can follow.
        if (view != null) {
            model.validarPlaca(placa,app);
        }
    }

    @Override
    public void EnviarRegistro(String user,String fecharegistro, String placa, String marca, String modelo, String vigencia_soat, String vigencia_tecno, String vigencia_cambio_aceite, String vigencia_cambio_extintor, String kilometraje, String coordinador, String observacion, String hallazgo, String accioncorrectiva, String idTipoVehiculo, String Kit_Carretera, JSONArray partesMoto) {
        if (view != null) {
            // All seventeen values are passed unchanged and in the same order as the model's
            // signature expects.
            model.EnviarRegistro(user,fecharegistro,placa,marca,modelo,vigencia_soat,vigencia_tecno,vigencia_cambio_aceite,vigencia_cambio_extintor,kilometraje,coordinador,observacion,hallazgo,accioncorrectiva,idTipoVehiculo,Kit_Carretera,partesMoto);
        }
    }

    @Override
    public void VerRespuesta(boolean error,String msg, String idRegistro) {
        if (view != null) {
            view.VerRespuesta(error,msg,idRegistro);
        }
    }

    @Override
    public void postDataFotos(List<Uri> fileUri,String Path,String IdRegistro,String Formulario) {
        if (view != null) {
            // Path is forwarded as given; the upload itself is started by the model.
            model.postDataFotos(fileUri,Path, IdRegistro,Formulario);
        }
    }

    @Override
    public void responsePostDataFotosView(String message) {
        if (view != null) {
            view.responsePostDataFotosView(message);
        }
    }
}
