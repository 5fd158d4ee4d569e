/*
 * Uses the same three-role split for prospects. The Presenter has the Model's three requests
 * (create, page the list, geocode) plus the View's three callbacks, with identical signatures, so
 * each result can pass from Model through Presenter to View.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Nuevo_Prospecto.Interface;

import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ProspectoModel;

import java.util.List;

/**
 * View, Presenter and Model contracts for a new prospect: creating it, paging the prospect list and
 * geocoding the position.
 */
public interface NuevoPropecto {
    interface View {
        /**
         * Creation result: an error flag, a message, and the alphanumeric id of the request.
         */
        void VerRespuesta(boolean error, String respuesta, String sIDAlfanumericoSolicitud);
        /**
         * Returns one page of prospects with its page number. The page number is a boxed Integer
         * here, while actualizarProspectos takes a plain int.
         */
        void RefrescarVista(List<ProspectoModel> aData, Integer pagina);
        void VerGeocode(String direccionFormateada, String componente);
    }
    interface Presenter {
    void VerRespuesta(boolean error, String respuesta, String sIDAlfanumericoSolicitud);
    /**
     * Takes fourteen string parameters in a fixed order, with coordinates and dates passed as
     * text. The Model's crearProspecto has the same list.
     */
    void crearProspecto(String sImei, String sNombreCliente, String sNombreContacto,
                        String sCiudad, String sTipoCliente, String sTelefono,
                        String sDireccion, String sEmail, String sLatitud,
                        String sLongitud, String sFecha, String sNit,
                        String sFechaFinalizacion, String sCompaniaSeguridad);
    /**
     * Requests one page of prospects for the given user id. The result comes back through
     * RefrescarVista.
     */
    void actualizarProspectos(String sIDAlfanumericoUsuario, int nPagina);
    void RefrescarVista(List<ProspectoModel> aData, Integer pagina);
    void VerGeocode(String direccionFormateada, String componente);
    /**
     * Reverse geocoding request with latitude and then longitude as strings. The answer comes back
     * through VerGeocode as a formatted address and a component.
     */
    void consultarGeocode(String sLatitud, String sLongitud);
    }
    interface Model {
    void crearProspecto(String sImei, String sNombreCliente, String sNombreContacto,
                        String sCiudad, String sTipoCliente, String sTelefono,
                        String sDireccion, String sEmail, String sLatitud,
                        String sLongitud, String sFecha, String sNit,
                        String sFechaFinalizacion, String sCompaniaSeguridad);
    void consultarGeocode(String sLatitud, String sLongitud);
    void actualizarProspectos(String sIDAlfanumericoUsuario, int nPagina);
    }
}
