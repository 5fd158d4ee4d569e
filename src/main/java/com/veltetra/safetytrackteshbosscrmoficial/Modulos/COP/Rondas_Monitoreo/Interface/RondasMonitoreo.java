/*
 * Sets the contract for the patrol-monitoring screen's view, presenter and model. The view calls
 * the presenter to geocode an address, send a patrol record or upload photos. The presenter passes
 * each call to the model. The model reports results back through the presenter's VerRespuesta,
 * VerGeocode and responsePostDataFotosView, and the presenter relays them to the view.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Rondas_Monitoreo.Interface;

import android.net.Uri;

import java.util.List;

import org.json.JSONArray;

public interface RondasMonitoreo {

    /**
     * Callbacks the screen implements. They are reached only through the presenter.
     */
    interface View {
        void VerGeocode(String DirCodificada, String Ciudad);

        /**
         * The flag and id are passed on exactly as the model reports them.
         */
        void VerRespuesta(boolean estadoRespuesta, String MensajeRespuesta,String id);

        void responsePostDataFoto(String MensajeRespuesta);

    }
    /**
     * Mixes requests coming from the view with result callbacks coming from the model.
     */
    interface Presenter {

        void VerRespuesta(boolean estadoRespuesta, String MensajeRespuesta,String id);

        void VerGeocode(String DirCodificada, String Ciudad);

        void consultarGeocode(String Direccion, String Ciudad);

        void enviarRonda(String idRegistro, String idCliente, String idSede, String idCiudad, String idDireccion, String Abonado, String TipoVisita, String TipoEvento, JSONArray jsonArray, String txt_observaciones, JSONArray galeria, double longitude, double latitude, String fecha, String identificacion, String checkCopy);

        void responsePostDataFotosView(String MensajeRespuesta);

        void postDataFotos(List<Uri> fileUri, String idRegistro, String Formulario);

    }
    /**
     * Work that reaches the network, offline storage or the photo service. Results come back to
     * the presenter rather than as return values.
     */
    interface Model {

        void consultarGeocode(String Direccion, String Ciudad);

        void enviarRonda(String idRegistro, String idCliente, String idSede, String idCiudad, String idDireccion, String Abonado, String TipoVisita, String TipoEvento, JSONArray jsonArray, String txt_observaciones, JSONArray galeria, double longitude, double latitude, String fecha, String identificacion, String checkCopy);

        void postDataFotos(List<Uri> fileUri, String idRegistro, String Formulario);

    }
}
