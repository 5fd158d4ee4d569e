/*
 * Mutable pair of a commitment's text and its responsible person, filled in by the constructor and
 * changeable through setters.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Pojo;

public class PojoCompromisos {

    String Compromiso;
    String Responsable;

    public String getCompromiso() {
        return Compromiso;
    }

    public void setCompromiso(String compromiso) {
        Compromiso = compromiso;
    }

    public String getResponsable() {
        return Responsable;
    }

    public void setResponsable(String responsable) {
        Responsable = responsable;
    }

    public PojoCompromisos(String compromiso, String responsable){
        this.Compromiso = compromiso;
        this.Responsable = responsable;
    }
}
