/*
 * Holds one sede record with its id, name, phone, address, city id and the id of the client it
 * belongs to, all as strings. It is created empty and then filled by setters or by reflection.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

public class SedeModel implements Serializable {
    String idsede;
    String Nombre;
    String Telefono;
    String Direccion;
    String idciudad;
    /**
     * Links the sede to a client by id only, under the same key name, idCliente, that PuestosModel
     * uses.
     */
    String idCliente;

    public SedeModel() {
    }


    public String getIdsede() {
        return idsede;
    }

    public void setIdsede(String idsede) {
        this.idsede = idsede;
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

    public String getIdciudad() {
        return idciudad;
    }

    public void setIdciudad(String idciudad) {
        this.idciudad = idciudad;
    }

    public String getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(String idCliente) {
        this.idCliente = idCliente;
    }
}
