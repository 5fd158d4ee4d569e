/*
 * Holds a client type as an id and a name, both strings that are null until set.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

public class TiposClientePqrModel implements Serializable {

    String idTipo;
    String NombreTipo;

    public String getIDTipo() {
        return idTipo;
    }

    public void setIDTipo(String idTipo) {
        this.idTipo = idTipo;
    }

    /**
     * Returns NombreTipo under the name getDetalle, matching the accessor names of
     * TiposRequerimientoModel and TiposVehiculoModel.
     */
    public String getDetalle() {
        return NombreTipo;
    }

    public void setDetalle(String detalle) {
        NombreTipo = detalle;
    }

}
