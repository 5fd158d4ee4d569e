package com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Model;

/**
 * One pending offline photo: the record it belongs to, its type, file path, user and date.
 */
public class FotosPendietesPojo {

    private String idVisita;
    private String nombreVisita;
    private String uriList;
    private String idUser;
    private String fecha;

    public FotosPendietesPojo(String idVisita, String nombreVisita, String uriList, String idUser, String fecha) {
        this.idVisita = idVisita;
        this.nombreVisita = nombreVisita;
        this.uriList = uriList;
        this.idUser = idUser;
        this.fecha = fecha;
    }

    public String getIdVisita() {
        return idVisita;
    }

    public String getNombreVisita() {
        return nombreVisita;
    }

    public String getUriList() {
        return uriList;
    }
}
