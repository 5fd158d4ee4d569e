/*
 * Mutable record for one attendee of a visit: name, role, phone and email, plus a signature file
 * name and an image URI that are set later through their setters.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Pojo;

import android.net.Uri;

public class PojoAsistentes {

    String Asistente;
    String Cargo;
    String Telefono;
    String Correo;
    /**
     * Stays at this fixed placeholder name until setNombreFirma is called, because the constructor
     * does not touch it.
     */
    String NombreFirma = "sinfoto.jpg";
    /**
     * Null until setUri is called, so readers must handle a missing image.
     */
    Uri uri = null;

    public PojoAsistentes(String asistente, String cargo, String telefono, String correo) {
        Asistente = asistente;
        Cargo = cargo;
        Telefono = telefono;
        Correo = correo;
    }

    public String getAsistente() {
        return Asistente;
    }

    public void setAsistente(String asistente) {
        Asistente = asistente;
    }

    public String getCargo() {
        return Cargo;
    }

    public void setCargo(String cargo) {
        Cargo = cargo;
    }

    public String getTelefono() {
        return Telefono;
    }

    public void setTelefono(String telefono) {
        Telefono = telefono;
    }

    public String getCorreo() {
        return Correo;
    }

    public void setCorreo(String correo) {
        Correo = correo;
    }

    public String getNombreFirma() {
        return NombreFirma;
    }

    public void setNombreFirma(String nombreFirma) {
        NombreFirma = nombreFirma;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
