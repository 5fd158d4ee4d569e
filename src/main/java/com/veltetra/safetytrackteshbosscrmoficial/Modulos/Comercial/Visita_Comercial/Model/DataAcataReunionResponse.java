/*
 * Plain holder for an outcome: an error flag, an error code, a message and a JSON body. The
 * strings and jsonBody start null and error starts false until their setters run.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Model;

import org.json.JSONObject;

public class DataAcataReunionResponse {

    String codeerror;
    String mensaje;
    boolean error;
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
