/*
 * Holds a requirement type as an id and a detail string. Its accessor names match
 * TiposClientePqrModel and TiposVehiculoModel, though no shared interface ties them.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

public class TiposRequerimientoModel implements Serializable {

    String IDTipo;
    String Detalle;

    public String getIDTipo() {
        return IDTipo;
    }

    public void setIDTipo(String idTipo) {
        this.IDTipo = idTipo;
    }

    public String getDetalle() {
        return Detalle;
    }

    public void setDetalle(String detalle) {
        this.Detalle = detalle;
    }
}
