/*
 * Declares the three-part contract for the Administrativo form: the View shows results, the
 * Presenter sits between View and Model, and the Model does the work. A request goes from the View
 * to Presenter.insertarFormulario or postDataFotos, then on to the same-named Model method. The
 * result comes back through Presenter.VerRespuesta or responsePostDataFotosView to the View.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Administrativo.Interface;

import android.net.Uri;

import java.util.List;

import org.json.JSONArray;

public interface Administrativo {
    interface View {
        void VerRespuesta(boolean show, String message, String id);
        void responsePostDataFoto(String respuesta);
    }

    interface Presenter {
        void VerRespuesta(boolean show, String message, String id);
        void insertarFormulario(String Token, String TipoGestion, String _Observaciones, JSONArray Galeria,
                                String Latitud, String Longitud,
                                String ArrayTerceros, String Idcliente, String Fecha, String tiempoActividad);
        void responsePostDataFotosView(String respuesta);
        void postDataFotos(List<Uri> fileUri, String idRegistro, String Formulario);
    }

    interface Model {
        void insertarFormulario(String Token, String TipoGestion, String _Observaciones,
                                JSONArray Estaciones, String Latitud, String Longitud,
                                String ArrayTerceros, String Idcliente, String Fecha, String tiempoActividad);
        void postDataFotos(List<Uri> fileUri, String idRegistro, String Formulario);
    }
}
