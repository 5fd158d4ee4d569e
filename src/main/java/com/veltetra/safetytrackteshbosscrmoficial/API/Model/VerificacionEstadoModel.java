/*
 * Pairs a verification-state id with its name as strings. No value is checked or converted, and
 * each getter returns null until its setter has been called.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

public class VerificacionEstadoModel implements Serializable {

    String idVerificacionEstado;
    String Nombre;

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
}
