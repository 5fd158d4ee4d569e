/*
 * Holds a notification's message, code and title strings, exposed only through getters.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Notificaciones;

public class ResponseNotificacion {

    String mensaje;

    public String getMensaje() {
        return mensaje;
    }

    String code;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    String title;

}
