/*
 * Holds one selectable value with an id, the text to show, an index and a filter string, all as
 * strings.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

public class PreguntasValoresModel implements Serializable {

    String ID;
    String DatoMostrar;
    /**
     * Indice is a string, so ordering by it as text puts 10 before 2 unless it is parsed first.
     */
    String Indice;
    String Filtro;

    public PreguntasValoresModel() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDatoMostrar() {
        return DatoMostrar;
    }

    public void setDatoMostrar(String datoMostrar) {
        DatoMostrar = datoMostrar;
    }

    public String getIndice() {
        return Indice;
    }

    public void setIndice(String indice) {
        Indice = indice;
    }

    public String getFiltro() {
        return Filtro;
    }

    public void setFiltro(String filtro) {
        Filtro = filtro;
    }


}
