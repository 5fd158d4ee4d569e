/*
 * Carries the outcome of a report submission: an error flag with its code and message, plus a JSON
 * body, held in package-private fields behind plain getters and setters.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Reporte_Novedades.Pojo;

import org.json.JSONObject;

public class DataReporteNovedadesResponse {

    boolean error;
    String codeerror;
    String mensaje;
    /**
     * Stored as given, and the getter returns this same JSONObject reference, so changes made
     * through it show up here too.
     */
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
