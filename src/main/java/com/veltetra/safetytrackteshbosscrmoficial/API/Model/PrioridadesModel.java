/*
 * Pairs a priority id with its name, both read from JSON keys fixed by @SerializedName and marked
 * @Expose.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrioridadesModel implements Serializable {

    @SerializedName("idPrioridad_requerimiento")
    @Expose
    String idPrioridad_requerimiento;
    @SerializedName("Prioridad")
    @Expose
    String Prioridad;

    public String getIdPrioridad_requerimiento() {
        return idPrioridad_requerimiento;
    }

    public void setIdPrioridad_requerimiento(String idPrioridad_requerimiento) {
        this.idPrioridad_requerimiento = idPrioridad_requerimiento;
    }

    public String getPrioridad() {
        return Prioridad;
    }

    public void setPrioridad(String prioridad) {
        Prioridad = prioridad;
    }
}
