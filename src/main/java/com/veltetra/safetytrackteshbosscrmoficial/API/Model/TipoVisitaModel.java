/*
 * Pairs a visit-type id with its name as strings. No value is checked or converted, and each
 * getter returns null until the matching setter has run.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

public class TipoVisitaModel implements Serializable {

    String idTipoVisita;
    String TipoVisita;

    public String getIdTipoVisita() {
        return idTipoVisita;
    }

    public void setIdTipoVisita(String idTipoVisita) {
        this.idTipoVisita = idTipoVisita;
    }

    public String getTipoVisita() {
        return TipoVisita;
    }

    public void setTipoVisita(String tipoVisita) {
        TipoVisita = tipoVisita;
    }
}
