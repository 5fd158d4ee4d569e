/*
 * Holds one record with its own id, a name, and the client and sede ids it belongs to. Each field
 * is read from a JSON key set by @SerializedName and is marked @Expose.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PuestosModel implements Serializable {
    /**
     * The keys differ from the field names: idPuestos fills idPuesto, NombrePuesto fills Nombre
     * and idsede fills idSede, while idCliente is unchanged. Renaming a field here does not change
     * which JSON key it reads.
     */
    @SerializedName("idPuestos")
    @Expose
    String idPuesto;
    @SerializedName("NombrePuesto")
    @Expose
    String Nombre;
    @SerializedName("idCliente")
    @Expose
    String idCliente;
    @SerializedName("idsede")
    @Expose
    String idSede;

    public PuestosModel() {
    }

    public String getIdPuesto() {
        return idPuesto;
    }

    public void setIdPuesto(String idPuesto) {
        this.idPuesto = idPuesto;
    }

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }

    public String getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(String idCliente) {
        this.idCliente = idCliente;
    }

    public String getIdSede() {
        return idSede;
    }

    public void setIdSede(String idSede) {
        this.idSede = idSede;
    }
}
