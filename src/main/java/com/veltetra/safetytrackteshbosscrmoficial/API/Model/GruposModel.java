/*
 * Pairs a group id with its name as strings, with an empty constructor for creation by setters or
 * reflection.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

public class GruposModel implements Serializable {
        /**
         * PreguntasModel has a group id field with the same name, so questions can be grouped by
         * comparing the two.
         */
        String idFORM_DINAMICOS_GRUPOS;
        String NombreGrupo;

    public GruposModel() {

    }

    public String getIdFORM_DINAMICOS_GRUPOS() {
        return idFORM_DINAMICOS_GRUPOS;
    }

    public void setIdFORM_DINAMICOS_GRUPOS(String idFORM_DINAMICOS_GRUPOS) {
        this.idFORM_DINAMICOS_GRUPOS = idFORM_DINAMICOS_GRUPOS;
    }

    public String getNombreGrupo() {
        return NombreGrupo;
    }

    public void setNombreGrupo(String nombreGrupo) {
        NombreGrupo = nombreGrupo;
    }


}
