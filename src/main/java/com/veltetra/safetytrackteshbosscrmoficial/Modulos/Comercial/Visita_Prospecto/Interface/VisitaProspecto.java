/*
 * Defines the contract among the visit screen, its presenter and its model. The view asks the
 * presenter to geocode coordinates or to send a visit, and the presenter passes these requests on
 * to the model. The model reports results back through the presenter's VerGeocode and
 * VerRespuesta, which have the same shape as the view's methods.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Prospecto.Interface;

import org.json.JSONArray;

public interface VisitaProspecto {
    interface View {
        void VerGeocode(String direccion,String municipio);
        /**
         * The boolean is true when the send failed and the record stayed in offline storage. The
         * id is then that record's offline id.
         */
        void VerRespuesta(boolean Offline,String mensaje,String id);
    }
    interface Presenter{
    void consultarGeocode(String latitud, String longitud);
    void enviarVisita(String imei, String idCliente, String idCiudad, String direccion, String observaciones, JSONArray serviciosAgregados, String latitud, String longitud,String fecha,String calendario,
                      String presupuestoProyecto,JSONArray Correos);
    void VerGeocode(String direccion,String ciudad);
    void VerRespuesta(boolean error,String mensaje,String id);
    }
    interface Model{
    void consultarGeocode(String latitud,String longitud);
    void enviarVisita(String imei, String idCliente, String idCiudad, String direccion, String observaciones, JSONArray serviciosAgregados, String latitud, String longitud,String fecha,String calendario,
                      String presupuestoProyecto,JSONArray Correos);
    }
}
