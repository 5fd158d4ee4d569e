/*
 * Carries one specific typification as strings: an id, a name and the group it belongs to, each
 * null until set.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

public class TipificacionEspecificaModel implements Serializable {

    String idRiesgoTipificacion;
    String nombreTipificacioncol;
    String GrupoTipificacion;

    /**
     * Reads idRiesgoTipificacion, the same field setIdRiesgoGrupos writes, so these two form the
     * id pair even though their names differ.
     */
    public String getIdTipificacionEspecifica() {
        return idRiesgoTipificacion;
    }

    public void setIdRiesgoGrupos(String idRiesgoTipificacion) {
        this.idRiesgoTipificacion = idRiesgoTipificacion;
    }

    public String getnombreTipificacioncol() {
        return nombreTipificacioncol;
    }

    public void setnombreTipificacioncol(String nombreTipificacioncol) {
        this.nombreTipificacioncol = nombreTipificacioncol;
    }

    /**
     * Returns GrupoTipificacion, the field written by setNombre_GrupoTipificacion.
     */
    public String getNombre_GrupoTipificacion() {
        return GrupoTipificacion;
    }

    public void setNombre_GrupoTipificacion(String nombreGrupoTipificacion) {
        this.GrupoTipificacion = nombreGrupoTipificacion;
    }
}
