package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.Model;

import org.json.JSONObject;

/**
 * Plain holder for a request outcome: the JSON body, an error flag, an error code and a message.
 * Each is exposed through a getter and setter pair with no checks.
 */
public class DataAcataReunionResponse {

    /**
     * Holds whatever object is set, as the same reference, with no copy.
     */
    JSONObject jsonBody;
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
