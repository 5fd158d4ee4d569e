/*
 * Holds one request as a type id, a detail text and ids for priority, department and dependency,
 * filled through the constructor and read or changed through plain getters and setters.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Pojo;

public class PojoSolicitudes {
    int idTipo;
    String Detalle;
    int idPrioridad;
    int idDepartamento;
    int idDependencia;

    /**
     * Stores every argument as given, with no checks; the detail may be null and the int ids keep
     * whatever value the caller passes, including zero or negative numbers.
     */
    public PojoSolicitudes(int idTipo, String detalle, int idPrioridad, int idDepartamento, int idDependencia) {
        this.idTipo = idTipo;
        Detalle = detalle;
        this.idPrioridad = idPrioridad;
        this.idDepartamento = idDepartamento;
        this.idDependencia = idDependencia;
    }

    public int getIdTipo() {
        return idTipo;
    }

    public void setIdTipo(int idTipo) {
        this.idTipo = idTipo;
    }

    public String getDetalle() {
        return Detalle;
    }

    public void setDetalle(String detalle) {
        Detalle = detalle;
    }

    public int getIdPrioridad() {
        return idPrioridad;
    }

    public void setIdPrioridad(int idPrioridad) {
        this.idPrioridad = idPrioridad;
    }

    public int getIdDepartamento() {
        return idDepartamento;
    }

    public void setIdDepartamento(int idDepartamento) {
        this.idDepartamento = idDepartamento;
    }

    public int getIdDependencia() {
        return idDependencia;
    }

    public void setIdDependencia(int idDependencia) {
        this.idDependencia = idDependencia;
    }
}
