/*
 * Plain mutable holder for a server reply: an error flag, an error code string, a message and a
 * raw org.json payload, each with a getter and a setter and no checks.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Pojo;

import org.json.JSONObject;

public class DataVisitaMantenimientoResponse {
    /**
     * error defaults to false and the other fields to null until a setter is called.
     */
    boolean error;
    String codeerror;
    String mensaje;
    JSONObject jsonObject;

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

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
