/*
 * Carries the outcome of a PQR call: an error flag, an error code, a message and a JSON body. Each
 * accessor returns the stored value unchanged; error starts false and the other fields start null
 * until set.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Response;

import org.json.JSONObject;

public class PQRResponse {
    boolean error;
    String codeerror;
    String mensaje;

    JSONObject jsonBody;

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

    public JSONObject getJsonBody() {
        return jsonBody;
    }

    public void setJsonBody(JSONObject jsonBody) {
        this.jsonBody = jsonBody;
    }
}
