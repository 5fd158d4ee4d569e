/*
 * Mutable holder for a post result: an error flag, a message, an error code and the JSON body,
 * each with a plain getter and setter. The first three match the error, mensaje and codeerror
 * parameters of responsePost.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Model;

import org.json.JSONObject;

public class DataActaSeguimintoResponse {
    boolean error;
    String mensaje;
    String codeerror;
    JSONObject jsonBody;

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
