/*
 * Mutable holder for one request: a type id, a free-text detail, and priority, department and
 * dependency ids, all set in the constructor and replaceable through setters.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Pojo;

public class PojoSolicitudes {

    int idTipo;
    String Detalle;
    int idPrioridad, idDepartamento, idDependencia;

    /**
     * Arguments are stored as given with no range or null checks, so an id of 0 or a null detail
     * reaches the getters unchanged.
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
