/*
 * Connects the patrol-monitoring screen to its model. It builds a RondasMonitoreoModel bound to
 * itself, so every model result comes back here. It then forwards each result to the view only if
 * a view is present. Geocode and send requests are also dropped when the view is null, but photo
 * uploads are passed on regardless. No state is kept other than the view and model references.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Rondas_Monitoreo.Presenter;

import android.content.Context;
import android.net.Uri;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Rondas_Monitoreo.Interface.RondasMonitoreo;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Rondas_Monitoreo.Model.RondasMonitoreoModel;

import java.util.List;

import org.json.JSONArray;

public class RondasMonitoreoPresenter implements RondasMonitoreo.Presenter {

    private RondasMonitoreo.View view;
    private RondasMonitoreo.Model model;

    public RondasMonitoreoPresenter(RondasMonitoreo.View View, Context context) {
        this.view = View;
        // Passing this makes the model's callbacks return to this presenter, which relays them to
        // the view.
        this.model = new RondasMonitoreoModel(this,context);
    }

    @Override
    public void VerRespuesta(boolean estadoRespuesta, String MensajeRespuesta,String id) {
        // With a null view, the result is discarded.
        if (view != null) {
            this.view.VerRespuesta(estadoRespuesta,MensajeRespuesta,id);
        }
    }

    @Override
    public void VerGeocode(String DirCodificada, String Ciudad) {
        if (view != null) {
            this.view.VerGeocode(DirCodificada,Ciudad);
        }
    }

    @Override
    public void consultarGeocode(String Direccion,String Ciudad) {
        // The request is made only while a view exists to receive the geocode answer.
        if (view != null) {
            this.model.consultarGeocode(Direccion,Ciudad);
        }
    }

    @Override
    public void enviarRonda(String idRegistro, String idCliente, String idSede, String idCiudad, String idDireccion, String Abonado, String TipoVisita, String TipoEvento,
                            JSONArray verificacionEstado, String txt_observaciones, JSONArray galeria, double longitude, double latitude, String fecha, String identificacion, String checkCopy) {
        if (view != null) {
            this.model.enviarRonda(idRegistro, idCliente, idSede, idCiudad, idDireccion, Abonado, TipoVisita, TipoEvento, verificacionEstado, txt_observaciones, galeria, longitude, latitude, fecha, identificacion, checkCopy);
        }
    }

    @Override
    public void responsePostDataFotosView(String MensajeRespuesta) {
        if (view != null) {
            this.view.responsePostDataFoto(MensajeRespuesta);
        }
    }

    @Override
    public void postDataFotos(List<Uri> fileUri, String idRegistro, String Formulario) {
        // Forwarded whether or not a view is set; the resulting callback is still checked for null
        // in responsePostDataFotosView.
        this.model.postDataFotos(fileUri,idRegistro,Formulario);
    }
}
