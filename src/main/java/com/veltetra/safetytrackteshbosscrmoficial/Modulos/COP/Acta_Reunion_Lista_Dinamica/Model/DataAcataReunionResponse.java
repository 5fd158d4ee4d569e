/*
 * Mutable holder for a meeting-record response: a JSON body, an error flag, an error code and a
 * message, each with a plain getter and setter.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Model;

import org.json.JSONObject;

public class DataAcataReunionResponse {
    /**Pojo con los datos de respuesta del acta de reunion*/
    JSONObject jsonBody;
    /**
     * Defaults to false while the other fields default to null, so a fresh instance reads as no
     * error with no body or message.
     */
    boolean error;
    String codeerror;
    String mensaje;

    public JSONObject getJsonBody() {
        return jsonBody;
    }

    public void setJsonBody(JSONObject jsonBody) {
        this.jsonBody = jsonBody;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getCodeerror() {
        return codeerror;
    }

    public void setCodeerror(String codeerror) {
        this.codeerror = codeerror;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }
}
