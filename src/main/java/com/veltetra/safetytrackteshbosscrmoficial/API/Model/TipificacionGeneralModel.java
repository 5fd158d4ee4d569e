/*
 * Holds a risk-group id and its name as strings, both null until set.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

public class TipificacionGeneralModel implements Serializable {

    String idRiesgoGrupos;
    String RiesgoGrupos;

    public String getIdRiesgoGrupos() {
        return idRiesgoGrupos;
    }

    public void setIdRiesgoGrupos(String idRiesgoGrupos) {
        this.idRiesgoGrupos = idRiesgoGrupos;
    }

    public String getNombre_RiesgoGrupos() {
        return RiesgoGrupos;
    }

    /**
     * Writes RiesgoGrupos, the value getNombre_RiesgoGrupos returns, so the name must be set
     * through this method.
     */
    public void setNombre_Dependencia(String riesgoGrupos) {
        RiesgoGrupos = riesgoGrupos;
    }
}
