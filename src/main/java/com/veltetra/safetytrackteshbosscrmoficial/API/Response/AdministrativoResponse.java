/*
 * Carries the outcome of an administrative call: an error flag, an error code, a message and a
 * JSON body. The fields are read and written only through the accessors; error starts false and
 * the others start null.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Response;

import org.json.JSONObject;

public class AdministrativoResponse {
    boolean error;
    String codeerror;
    String mensaje;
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
