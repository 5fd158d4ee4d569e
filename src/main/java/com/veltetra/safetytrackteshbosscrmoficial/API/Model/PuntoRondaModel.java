/*
 * Holds one point of a round: its id, an nfc value, a name, a supervisor value, a risk value,
 * zones and a sede, all as strings. Gson reads the id from idPuntos and the sede from sede, and
 * the other fields from keys equal to their names. Code can also build one directly through the
 * all-values constructor.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PuntoRondaModel implements Serializable {

    /**
     * Read from the JSON key idPuntos, not ID_Puntos.
     */
    @SerializedName("idPuntos")
    String ID_Puntos;
    /**
     * Stored exactly as received; nothing here normalises its case or format.
     */
    String nfc;
    String nombre_punto;
    String punto_supervisor;
    String Riesgo;
    String Zonas;
    /**
     * The lower-case JSON key sede is matched to the upper-case field Sede.
     */
    @SerializedName("sede")
    String Sede;


    public String getID_Puntos() {
        return ID_Puntos;
    }

    public void setID_Puntos(String ID_Puntos) {
        this.ID_Puntos = ID_Puntos;
    }

    public String getNfc() {
        return nfc;
    }

    public void setNfc(String nfc) {
        this.nfc = nfc;
    }

    public String getNombre_punto() {
        return nombre_punto;
    }

    public void setNombre_punto(String nombre_punto) {
        this.nombre_punto = nombre_punto;
    }

    public String getPunto_supervisor() {
        return punto_supervisor;
    }

    public void setPunto_supervisor(String punto_supervisor) {
        this.punto_supervisor = punto_supervisor;
    }

    public String getRiesgo() {
        return Riesgo;
    }

    public void setRiesgo(String riesgo) {
        Riesgo = riesgo;
    }

    public String getZonas() {
        return Zonas;
    }

    public String getSede() {
        return Sede;
    }

    public void setSede(String Sede) {
        this.Sede = Sede;
    }

    public void setZonas(String zonas) {
        Zonas = zonas;
    }

    /**
     * This is the only constructor, so each instance built in code sets all seven fields at once,
     * in the order shown.
     */
    public PuntoRondaModel(String ID_Puntos, String nfc, String nombre_punto, String punto_supervisor, String riesgo, String zonas, String sede) {
        this.ID_Puntos = ID_Puntos;
        this.nfc = nfc;
        this.nombre_punto = nombre_punto;
        this.punto_supervisor = punto_supervisor;
        Riesgo = riesgo;
        Zonas = zonas;
        Sede = sede;
    }
}
