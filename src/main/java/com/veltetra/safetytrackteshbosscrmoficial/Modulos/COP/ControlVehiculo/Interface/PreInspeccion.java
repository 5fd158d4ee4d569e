/*
 * Splits the pre-inspection into three roles. The Model takes plate lookup, record sending and
 * photo upload. The Presenter has those same three requests plus the View's three callbacks, all
 * with identical signatures, so each result can pass from Model through Presenter to View
 * unchanged.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.Interface;

import android.net.Uri;

import java.util.List;

import org.json.JSONArray;

/**
 * View, Presenter and Model contracts for the vehicle pre-inspection: plate check, sending the
 * record and its photos.
 */
public interface PreInspeccion {
    interface View {
        /**
         * Plate check result: an error flag and message, plus the brand and model to fill into the
         * form.
         */
        void cargarPlaca(boolean error, String msg, String Marca, String Modelo);
        /**
         * Reports the outcome of sending the record, together with the id of the stored record.
         */
        void VerRespuesta(boolean error, String msg, String idRegistro);
        void responsePostDataFotosView(String message);
    }
    interface Presenter {
        void cargarPlaca(boolean error, String msg, String Marca, String Modelo);
        void validarPlaca(String placa, String app);
        /**
         * Takes seventeen parameters in a fixed order: sixteen strings, then the JSONArray of
         * motorcycle parts. The Model's EnviarRegistro has the same list, so arguments pass
         * through without reordering.
         */
        void EnviarRegistro(String user, String fecharegistro, String placa, String marca, String modelo, String vigencia_soat, String vigencia_tecno, String vigencia_cambio_aceite, String vigencia_cambio_extintor, String kilometraje, String coordinador, String observacion, String hallazgo, String accioncorrectiva, String idTipoVehiculo, String Kit_Carretera, JSONArray partesMoto);
        void VerRespuesta(boolean error, String msg, String idRegistro);
        /**
         * Uploads a list of file uris tied to a record id and a form name. The result comes back
         * as a single message through responsePostDataFotosView.
         */
        void postDataFotos(List<Uri> fileUri, String Path, String IdRegistro, String Formulario);
        void responsePostDataFotosView(String message);
    }
    interface Model {
        void validarPlaca(String placa, String app);
        void EnviarRegistro(String user, String fecharegistro, String placa, String marca, String modelo, String vigencia_soat, String vigencia_tecno, String vigencia_cambio_aceite, String vigencia_cambio_extintor, String kilometraje, String coordinador, String observacion, String hallazgo, String accioncorrectiva, String idTipoVehiculo, String Kit_Carretera, JSONArray partesMoto);
        void postDataFotos(List<Uri> fileUri, String Path, String IdRegistro, String Formulario);
    }
}
