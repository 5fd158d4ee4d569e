package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

/**
 * Plain holder for a service type id and its name. Unset fields stay null.
 */
public class TipoServicioModel implements Serializable {

    String idTipoServicio;
    String TipoServicio;

    public String getIdTipoServicio() {
        return idTipoServicio;
    }

    public String getTipoServicio() {
        return TipoServicio;
    }
}
