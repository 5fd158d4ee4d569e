/*
 * Holds one solicitud as five values: a type id, the Detalle text, a priority id, an
 * idDepartamento and an idDependencia. The constructor supplies all five, and each can be replaced
 * through its setter.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Pojo;

public class PojoSolicitudes {

    /**
     * No field has a default besides what the constructor writes, so every instance starts with
     * the values passed in.
     */
    int idTipo;
    String Detalle;
    int idPrioridad;
    int idDepartamento;
    int idDependencia;

    public PojoSolicitudes(int idTipo, String detalle, int idPrioridad, int idDepartamento, int idDependencia) {
        this.idTipo = idTipo;
        // Detalle is capitalised, so the parameter detalle does not shadow it and the assignment
        // needs no this.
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
