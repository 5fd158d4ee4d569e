/*
 * Holds one service record as plain strings: an id, a modality, direct costs, AIU, a monthly total
 * and the ids of its sector type and service type. Each getter returns exactly what its setter
 * stored, null until set, and no value is parsed or checked.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

public class ServicioModel implements Serializable {

    String idServicio;
    String Modalidad;
    /**
     * Amounts are kept as text, so any arithmetic needs parsing first. Total_Mensual is never
     * derived here from Costos_Directos or AIU; each is set on its own.
     */
    String Costos_Directos;
    String AIU;
    String Total_Mensual;
    String TipoSectorid;
    String TipoServicioid;

    public String getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(String idServicio) {
        this.idServicio = idServicio;
    }

    public String getModalidad() {
        return Modalidad;
    }

    public void setModalidad(String modalidad) {
        Modalidad = modalidad;
    }

    public String getCostos_Directos() {
        return Costos_Directos;
    }

    public void setCostos_Directos(String costos_Directos) {
        Costos_Directos = costos_Directos;
    }

    public String getAIU() {
        return AIU;
    }

    public void setAIU(String AIU) {
        this.AIU = AIU;
    }

    public String getTotal_Mensual() {
        return Total_Mensual;
    }

    public void setTotal_Mensual(String total_Mensual) {
        Total_Mensual = total_Mensual;
    }

    public String getTipoSectorid() {
        return TipoSectorid;
    }

    public void setTipoSectorid(String tipoSectorid) {
        TipoSectorid = tipoSectorid;
    }

    public String getTipoServicioid() {
        return TipoServicioid;
    }

    public void setTipoServicioid(String tipoServicioid) {
        TipoServicioid = tipoServicioid;
    }
}
