/*
 * Holds a vehicle type as an id and a name, both strings that are null until set.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

public class TiposVehiculoModel implements Serializable {

    String idCOP_Tipo_Vehiculo;
    String Nombre;

    /**
     * getIDTipo and getDetalle read idCOP_Tipo_Vehiculo and Nombre, giving this class the same
     * accessor names as the other Tipos models.
     */
    public String getIDTipo() {
        return idCOP_Tipo_Vehiculo;
    }

    public void setIDTipo(String idTipo) {
        this.idCOP_Tipo_Vehiculo = idTipo;
    }

    public String getDetalle() {
        return Nombre;
    }

    public void setDetalle(String detalle) {
        Nombre = detalle;
    }
}
