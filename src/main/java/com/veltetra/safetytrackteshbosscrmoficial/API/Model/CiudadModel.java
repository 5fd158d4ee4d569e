package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

/**
 * Plain holder for a city id and its name. Unset fields stay null.
 */
public class CiudadModel implements Serializable {

    String idCiudad;
    String NombreCiudad;

    public String getIdCiudad() {
        return idCiudad;
    }

    public String getNombreCiudad() {
        return NombreCiudad;
    }
}
