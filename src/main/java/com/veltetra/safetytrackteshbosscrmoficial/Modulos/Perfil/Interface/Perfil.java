/*
 * Declares the three roles of the profile screen: the view receives a result, the presenter both
 * receives results and starts updates, and the model carries out updates. The four booleans of
 * ActualizarPerfil mark which of name, email, photo and password the update covers.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Perfil.Interface;

import org.json.JSONObject;

public interface Perfil {

    interface View {

        void VerRespuesta(boolean error, String message, JSONObject jsonObject);
    }

    interface Presenter {
        void VerRespuesta(boolean error, String message, JSONObject jsonObject);
        void ActualizarPerfil(String imei, String nombreCompleto,
                              String email, String password, String imagenUsuario,
                              boolean isNombreCompleto, boolean isEmail, boolean isFoto, boolean isPassword);
    }

    interface Model {
        void ActualizarPerfil(String imei, String nombreCompleto,
                              String email, String password, String imagenUsuario,
                              boolean isNombreCompleto, boolean isEmail, boolean isFoto, boolean isPassword);
    }
}
