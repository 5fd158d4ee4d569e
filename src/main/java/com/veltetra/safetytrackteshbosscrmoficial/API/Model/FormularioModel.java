/*
 * Pairs a form id with the form's display name, both as strings, and is Java-serializable so a
 * chosen form can be handed along whole.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

public class FormularioModel implements Serializable {

    /**
     * PreguntasModel has a field with the same name, so forms and questions can be matched on this
     * id.
     */
    String idFORM_DINAMICOS_Nombre_Formulario;
    String NombreFormulario;

    public FormularioModel() {
    }

    public String getIdFORM_DINAMICOS_Nombre_Formulario() {
        return idFORM_DINAMICOS_Nombre_Formulario;
    }

    public void setIdFORM_DINAMICOS_Nombre_Formulario(String idFORM_DINAMICOS_Nombre_Formulario) {
        this.idFORM_DINAMICOS_Nombre_Formulario = idFORM_DINAMICOS_Nombre_Formulario;
    }

    public String getNombreFormulario() {
        return NombreFormulario;
    }

    public void setNombreFormulario(String nombreFormulario) {
        NombreFormulario = nombreFormulario;
    }


}
