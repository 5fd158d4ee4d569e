/*
 * Holds one contact's name, phone and email as mutable strings, set together by the constructor
 * and then read or replaced one at a time through the getters and setters.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Pojo;

public class PojoContactos {
    String Nombre, Telefono, Correo;

    public PojoContactos(String nombre, String telefono, String correo) {
        Nombre = nombre;
        Telefono = telefono;
        Correo = correo;
    }

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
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
}
