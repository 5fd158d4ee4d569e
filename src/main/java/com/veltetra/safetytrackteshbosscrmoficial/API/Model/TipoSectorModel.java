/*
 * Pairs a sector-type id with its name as strings. No value is checked or converted, and each
 * getter returns null until the matching setter has run.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

public class TipoSectorModel implements Serializable {

    String idTipoSector;
    String TipoSector;

    public String getIdTipoSector() {
        return idTipoSector;
    }

    public void setIdTipoSector(String idTipoSector) {
        this.idTipoSector = idTipoSector;
    }

    public String getTipoSector() {
        return TipoSector;
    }

    public void setTipoSector(String tipoSector) {
        TipoSector = tipoSector;
    }
}
