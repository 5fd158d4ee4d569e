/*
 * Holds one record with its own id, a name and a second id, idDepartamento, that links it to
 * another record. All three are strings, set through setters or by reflection after the
 * no-argument constructor.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

public class DependenciaModel implements Serializable {
    String idDependencia;
    String Nombre_Dependencia;
    /**
     * Kept as a string id only; no related object is loaded here, so callers resolve it
     * themselves.
     */
    String idDepartamento;

    public DependenciaModel() {
    }

    public String getIdDependencia() {
        return idDependencia;
    }

    public void setIdDependencia(String idDependencia) {
        this.idDependencia = idDependencia;
    }

    public String getNombre_Dependencia() {
        return Nombre_Dependencia;
    }

    public void setNombre_Dependencia(String nombre_Dependencia) {
        Nombre_Dependencia = nombre_Dependencia;
    }

    public String getIdDepartamento() {
        return idDepartamento;
    }

    public void setIdDepartamento(String idDepartamento) {
        this.idDepartamento = idDepartamento;
    }

}
