/*
 * Holds one record with an id, a name, a phone, an address and a city id. Its id and name are read
 * from the JSON keys idCliente and Nombre_Cliente through @SerializedName, while the other fields
 * use their own names.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProyectoModel implements Serializable {
    /**
     * The key idCliente fills idProyecto, so code that looks up this record by that key must read
     * getIdProyecto.
     */
    @SerializedName("idCliente")
    @Expose
    String idProyecto;
    @SerializedName("Nombre_Cliente")
    @Expose
    String Nombre;
    String Telefono;
    String Direccion;
    String idCiudad;

    public ProyectoModel() {

    }

    public String getIdProyecto() {
        return idProyecto;
    }

    public void setIdProyecto(String idProyecto) {
        this.idProyecto = idProyecto;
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

    public String getDireccion() {
        return Direccion;
    }

    public void setDireccion(String direccion) {
        Direccion = direccion;
    }

    public String getIdCiudad() {
        return idCiudad;
    }

    public void setIdCiudad(String idCiudad) {
        this.idCiudad = idCiudad;
    }
}
