/*
 * Holds one record with an id, a name, a phone, an address and a city id, all as strings. The
 * empty constructor lets it be created first and then filled by setters or by reflection.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

public class ProspectoModel implements Serializable {

    String Id;
    String Nombre;
    String Telefono;
    String Direccion;
    /**
     * The city is kept only as its id and nothing else is loaded here. With Gson's default naming,
     * the JSON key is this exact field name.
     */
    String Ciudad_idCiudad;

    public ProspectoModel() {
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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

    public String getCiudad_idCiudad() {
        return Ciudad_idCiudad;
    }

    public void setCiudad_idCiudad(String ciudad_idCiudad) {
        Ciudad_idCiudad = ciudad_idCiudad;
    }


}
