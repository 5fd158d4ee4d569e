/*
 * Holds one status-check item: its id, its display name, and whether the user has ticked it. The
 * adapter reads and sets the checked state as checkboxes change.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Rondas_Monitoreo.Model;

public class VerificacionEstadoModel {


    String idVerificacionEstado;
    String Nombre;
    /**
     * Starts false because the constructor never sets it; it changes only through setChecked.
     */
    boolean Checked;

    public VerificacionEstadoModel(String idVerificacionEstado, String nombre) {
        this.idVerificacionEstado = idVerificacionEstado;
        Nombre = nombre;

    }

    public String getIdVerificacionEstado() {
        return idVerificacionEstado;
    }

    public void setIdVerificacionEstado(String idVerificacionEstado) {
        this.idVerificacionEstado = idVerificacionEstado;
    }

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        Checked = checked;
    }
}
