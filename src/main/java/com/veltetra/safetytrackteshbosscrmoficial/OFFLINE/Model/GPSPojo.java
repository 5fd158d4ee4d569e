/*
 * Holds one GPS visit record: its id, user id, visit date and JSON payload, with plain getters and
 * setters. The constructor also writes the record id into the payload under "id".
 */
package com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class GPSPojo {

    private String idRegistro;
    private String idUser;
    private String fechaVisita;
    private JSONObject jsonObject;

    public GPSPojo(String idRegistro, String idUser, String fechaVisita, JSONObject jsonObject) {
        this.idRegistro = idRegistro;
        this.idUser = idUser;
        this.fechaVisita = fechaVisita;
        this.jsonObject = jsonObject;
        // Writes into the caller's JSONObject, which the pojo keeps by reference, so the caller
        // also sees the added "id"; on JSONException the id falls back to "0".
        try {
            jsonObject.put("id", idRegistro);
        } catch (JSONException e) {
            try {
                this.jsonObject.put("id", "0");
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }

    public String getIdRegistro() {
        return idRegistro;
    }

    public void setIdRegistro(String idRegistro) {
        this.idRegistro = idRegistro;
    }

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public String getFechaVisita() {
        return fechaVisita;
    }

    public void setFechaVisita(String fechaVisita) {
        this.fechaVisita = fechaVisita;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    /**
     * Replacing the payload does not add the "id" key; only the constructor does that.
     */
    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
