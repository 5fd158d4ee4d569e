/*
 * Pairs a management-type id with its name as strings. Nothing is validated or converted, and each
 * getter returns null until its setter is called.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

public class TipoGestionModel implements Serializable {

    String idTipoGestion;
    String TipoGestion;

    public String getIdTipoGestion() {
        return idTipoGestion;
    }

    public void setIdTipoGestion(String idTipoGestion) {
        this.idTipoGestion = idTipoGestion;
    }

    public String getTipoGestion() {
        return TipoGestion;
    }

    public void setTipoGestion(String tipoGestion) {
        TipoGestion = tipoGestion;
    }
}
