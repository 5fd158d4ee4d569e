package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

/**
 * Plain holder for a department id and its name. Unset fields stay null.
 */
public class DepartamentoModel implements Serializable {

    String idDepartamento;
    String NombreDepartamento;

    public String getIdDepartamento() {
        return idDepartamento;
    }

    public String getNombreDepartamento() {
        return NombreDepartamento;
    }
}
