/*
 * Bundles a dashboard result: two counts kept as strings and a JSON array of visit entries, all
 * set in one constructor. It does not implement Serializable, and toString prints the counts and
 * the raw array text.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import com.google.gson.JsonArray;

public class ReportesModel {

    /**
     * The counts are strings, so they must be parsed before any arithmetic; a non-numeric value
     * fails at that point, not here.
     */
    String inspeccionesRealizadas;
    String inspeccionesProgramadas;
    /**
     * Kept as the unconverted JSON array, so the caller reads the structure of each element.
     */
    JsonArray pojoDashboardVisitas;


    public ReportesModel(String inspeccionesRealizadas, String inspeccionesProgramadas, JsonArray pojoDashboardVisitas) {
        this.inspeccionesRealizadas = inspeccionesRealizadas;
        this.inspeccionesProgramadas = inspeccionesProgramadas;
        this.pojoDashboardVisitas = pojoDashboardVisitas;
    }

    public String getInspeccionesRealizadas() {
        return inspeccionesRealizadas;
    }

    public void setInspeccionesRealizadas(String inspeccionesRealizadas) {
        this.inspeccionesRealizadas = inspeccionesRealizadas;
    }

    public String getInspeccionesProgramadas() {
        return inspeccionesProgramadas;
    }

    public void setInspeccionesProgramadas(String inspeccionesProgramadas) {
        this.inspeccionesProgramadas = inspeccionesProgramadas;
    }

    public JsonArray getPojoDashboardVisitas() {
        return pojoDashboardVisitas;
    }

    public void setPojoDashboardVisitas(JsonArray pojoDashboardVisitas) {
        this.pojoDashboardVisitas = pojoDashboardVisitas;
    }

    /**
     * Example: counts "3" and "5" with an empty array print
     * ReportesModel{inspeccionesRealizadas='3', inspeccionesProgramadas='5',
     * pojoDashboardVisitas=[]}.
     */
    @Override
    public String toString() {
        return "ReportesModel{" +
                "inspeccionesRealizadas='" + inspeccionesRealizadas + '\'' +
                ", inspeccionesProgramadas='" + inspeccionesProgramadas + '\'' +
                ", pojoDashboardVisitas=" + pojoDashboardVisitas +
                '}';
    }
}
