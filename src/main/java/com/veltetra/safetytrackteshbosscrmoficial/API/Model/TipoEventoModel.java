package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

/**
 * Plain holder for an event type id and its name. Unset fields stay null.
 */
public class TipoEventoModel implements Serializable {

    String idTipoEvento;
    String TipoEvento;

    public String getIdTipoEvento() {
        return idTipoEvento;
    }

    public String getTipoEvento() {
        return TipoEvento;
    }
}
