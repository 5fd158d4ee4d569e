/*
 * Pairs a part id with its name, both set together in the constructor.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

public class PartesVehiculoModel {

    String Id_partes;
    String Parte;

    /**
     * This is the only constructor and it takes both values, so code cannot create an empty
     * instance; Gson can still build one without calling it.
     */
    public PartesVehiculoModel(String id_partes, String parte) {
        Id_partes = id_partes;
        Parte = parte;
    }

    public String getId_partes() {
        return Id_partes;
    }

    public void setId_partes(String id_partes) {
        Id_partes = id_partes;
    }

    public String getParte() {
        return Parte;
    }

    public void setParte(String parte) {
        Parte = parte;
    }
}
