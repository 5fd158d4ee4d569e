/*
 * Pairs a client category id with its category text. Both are strings that stay null until their
 * setters run, and the getters return the stored value unchanged.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

public class TipoClienteModel implements Serializable {

    String idCategoria_Cliente;
    String Categoria;

    public String getIdCategoria_Cliente() {
        return idCategoria_Cliente;
    }

    public void setIdCategoria_Cliente(String idCategoria_Cliente) {
        this.idCategoria_Cliente = idCategoria_Cliente;
    }

    public String getCategoria() {
        return Categoria;
    }

    public void setCategoria(String categoria) {
        Categoria = categoria;
    }
}
