/*
 * Mutable holder for one commitment of a meeting record, with three text fields set at
 * construction and a PQR flag plus four numeric IDs set later.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Model;

public class CompromisoModel {
    /**Pojo que contiene los datos del compromiso*/
    String descripcion;
    String responsable;
    String fecha;
    /**
     * The PQR flag and the four IDs below start at false and 0, so a commitment built only through
     * the constructor reports those values until its setters run.
     */
    boolean pqr = false;
    int idDepto = 0;
    int idDepcia = 0;
    int idTipo = 0;
    int idPrioridad = 0;

    /**
     * Nothing is checked here; a null description, responsible or date is stored as given and
     * returned as is by the getters.
     */
    public CompromisoModel(String descripcion, String responsable, String fecha) {
        this.descripcion = descripcion;
        this.responsable = responsable;
        this.fecha = fecha;
    }
    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getResponsable() {
        return responsable;
    }

    public void setResponsable(String responsable) {
        this.responsable = responsable;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public boolean isPqr() {
        return pqr;
    }

    public void setPqr(boolean pqr) {
        this.pqr = pqr;
    }

    public int getIdDepto() {
        return idDepto;
    }

    public void setIdDepto(int idDepto) {
        this.idDepto = idDepto;
    }

    public int getIdDepcia() {
        return idDepcia;
    }

    public void setIdDepcia(int idDepcia) {
        this.idDepcia = idDepcia;
    }

    public int getIdTipo() {
        return idTipo;
    }

    public void setIdTipo(int idTipo) {
        this.idTipo = idTipo;
    }

    public int getIdPrioridad() {
        return idPrioridad;
    }

    public void setIdPrioridad(int idPrioridad) {
        this.idPrioridad = idPrioridad;
    }
}
