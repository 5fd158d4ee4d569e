/*
 * Holds one name and value pair as strings.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

public class ParametrosModel implements Serializable {
    String Parametro;
    String Observacion;

    public ParametrosModel() {
    }

    /**
     * getNombre and setNombre read and write Parametro, while getValor and setValor read and write
     * Observacion. JSON keys therefore follow the field names, not the accessor names.
     */
    public String getNombre() {
        return Parametro;
    }

    public void setNombre(String nombre) {
        Parametro = nombre;
    }

    public String getValor() {
        return Observacion;
    }

    public void setValor(String valor) {
        Observacion = valor;
    }


}
