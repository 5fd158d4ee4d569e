/*
 * Sits between the view and NuevoPropectoModel: requests from the view are passed to the model,
 * and the model's results come back here and go on to the view. Every method first checks that a
 * view is held, so with a null view requests are not sent and results are dropped.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Nuevo_Prospecto.Presenter;

import android.content.Context;

import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ProspectoModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Nuevo_Prospecto.Interface.NuevoPropecto;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Nuevo_Prospecto.Model.NuevoPropectoModel;

import java.util.List;

public class NuevoProspectoPresenter implements NuevoPropecto.Presenter {
    private NuevoPropecto.View view;
    private NuevoPropecto.Model model;

    /**
     * Passing this to the model makes this presenter the target of every result the model reports.
     */
    public NuevoProspectoPresenter(NuevoPropecto.View view, Context context) {
        this.view = view;
        model = new NuevoPropectoModel(this, context);
    }

    @Override
    public void VerRespuesta(boolean error, String respuesta,String sIDAlfanumericoSolicitud) {
        // sIDAlfanumericoSolicitud is the offline record ID after a failure, or
        // StringConfig.RegistroSinimagen after a success.
        if(view != null){
            view.VerRespuesta(error,respuesta,sIDAlfanumericoSolicitud);
        }
    }

    @Override
    public void crearProspecto(String sImei, String sNombreCliente, String sNombreContacto,
                               String sCiudad, String sTipoCliente, String sTelefono,
                               String sDireccion, String sEmail, String sLatitud,
                               String sLongitud, String sFecha, String sNit,
                               String sFechaFinalizacion, String sCompaniaSeguridad) {
        // With no view, the prospect is neither sent nor saved offline, because the model is never
        // called.
        if(view != null){
            model.crearProspecto(sImei,sNombreCliente,sNombreContacto,sCiudad,sTipoCliente,sTelefono,sDireccion,sEmail,sLatitud , sLongitud,sFecha,sNit,sFechaFinalizacion,sCompaniaSeguridad);
        }
    }

    @Override
    public void actualizarProspectos(String sIDAlfanumericoUsuario, int nPagina) {
        if(view != null) {
            model.actualizarProspectos(sIDAlfanumericoUsuario, nPagina);
        }
    }

    @Override
    public void RefrescarVista(List<ProspectoModel> aData, Integer pagina) {
        if(view!=null){
            view.RefrescarVista(aData, pagina);
        }
    }

    @Override
    public void VerGeocode(String direccionFormateada, String componente) {
        if(view!=null){
            view.VerGeocode(direccionFormateada, componente);
        }
    }

    @Override
    public void consultarGeocode(String sLatitud, String sLongitud) {
        if(view!=null){
            model.consultarGeocode(sLatitud,sLongitud);
        }
    }
}
