/*
 * Maps raw Retrofit error messages to Spanish user-facing text and decides whether an error should
 * be raised, and both methods check the same marker strings.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP;

public class MensajesErrorRetrofit {

    public MensajesErrorRetrofit() {

    }

    public String obtenerMensaje(String mensaje) {
        String mensajeError = "";

        if (mensaje != null) {

            // Only the exact 404 text matches here; "Failed to connect" and any unknown text get
            // the same connectivity message, while null gets its own message.
            if (mensaje.equals("HTTP 404 Not Found")) {
                mensajeError = "No se encuentra API de Conexión";
            } else if (mensaje.contains("accept malformed")) {
                mensajeError = "WebService Presenta Inconvenientes";
            } else if (mensaje.contains("Failed to connect")) {
                mensajeError = "No es posible contactarse a internet";
            } else {
                mensajeError = "No es posible contactarse a internet";
            }

        } else {
            mensajeError = "Error de Objeto Nulo";
        }

        return mensajeError;
    }


    public boolean activarerror(String mensaje){
        // Starts as true, so null returns true; a 404 or "accept malformed" message keeps it true,
        // and every other message returns false.
        boolean bActivarError = true;

        if(mensaje != null){
            if(mensaje.equals("HTTP 404 Not Found")){
                bActivarError = true;
            }else if(mensaje.contains("accept malformed")){
                bActivarError = true;
            }else{
                bActivarError = false;
            }
        }

        return bActivarError;

    }

}
