/*
 * Carries one pending record: every value is set once in the constructor, and only estado can
 * change afterwards through setEstado, so the send state can be updated without rebuilding the
 * item. The JSON payload is held by reference, so changes made through getJsonObject are seen by
 * every holder of this object.
 */
package com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Model;

import org.json.JSONObject;

/**
 * One pending offline record: its id, user, table name, date, JSON payload and send state.
 */
public class VisitasPendientesPojo {

    private String idVisita;
    private String idUser;
    private String nombreVisita;
    private String fechaVisita;
    private JSONObject jsonObject;
    private int estado;

    public VisitasPendientesPojo(String idVisita, String idUser, String nombreVisita, String fechaVisita, JSONObject jsonObject, int estado) {
        this.idVisita = idVisita;
        this.idUser = idUser;
        this.nombreVisita = nombreVisita;
        this.fechaVisita = fechaVisita;
        this.jsonObject = jsonObject;
        this.estado = estado;
    }

    public String getIdVisita() {
        return idVisita;
    }

    public String getIdUser() {
        return idUser;
    }

    public String getNombreVisita() {
        return nombreVisita;
    }

    public String getFechaVisita() {
        return fechaVisita;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public int getEstado() {
        return estado;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }
}
