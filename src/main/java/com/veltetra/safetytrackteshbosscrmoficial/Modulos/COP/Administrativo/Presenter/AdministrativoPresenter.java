/*
 * Connects the Administrativo view to an AdministrativoModel it creates, forwarding form and photo
 * requests to the model and the model's replies to the view. Calls to the view, and form
 * submission, are skipped when the view reference is null. postDataFotos is forwarded without that
 * check.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Administrativo.Presenter;

import android.content.Context;
import android.net.Uri;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Administrativo.Interface.Administrativo;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Administrativo.Model.AdministrativoModel;

import java.util.List;

import org.json.JSONArray;

public class AdministrativoPresenter implements Administrativo.Presenter {
    private Administrativo.Model model;
    private Administrativo.View view;


    public AdministrativoPresenter(Administrativo.View view, Context context) {
        this.view = view;
        // Passing this lets the model call VerRespuesta and responsePostDataFotosView back.
        model = new AdministrativoModel(this, context);
    }

    @Override
    public void insertarFormulario(String Token, String TipoGestion, String _Observaciones,
                                   JSONArray Galeria, String Latitud, String Longitud,
                                   String ArrayTerceros, String Idcliente, String Fecha, String TiempoActividad) {
        // With no view, nothing is sent at all, so no reply can come back for a missing view.
        if (view != null) {
            model.insertarFormulario(Token, TipoGestion, _Observaciones, Galeria, Latitud, Longitud, ArrayTerceros,
                    Idcliente, Fecha, TiempoActividad);
        }
    }

    @Override
    public void VerRespuesta(boolean show, String message, String id) {
        if (view != null) {
            view.VerRespuesta(show, message, id);
        }
    }

    @Override
    public void responsePostDataFotosView(String respuesta) {
        if (view != null) {
            view.responsePostDataFoto(respuesta);
        }
    }

    @Override
    public void postDataFotos(List<Uri> fileUri, String idRegistro, String Formulario) {
        model.postDataFotos(fileUri,idRegistro,Formulario);
    }
}
