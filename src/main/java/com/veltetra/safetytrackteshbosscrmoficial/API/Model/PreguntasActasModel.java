/*
 * Holds one question with its text, two type values, an id and a detail string, all as strings. It
 * relies on the default constructor, so every field starts null until set.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

public class PreguntasActasModel implements Serializable {
    String Pregunta;
    String Tipo_Visita;
    /**
     * Tipo_Visita and Tipo_Pregunta are separate strings, so a question carries both type values
     * at once.
     */
    String Tipo_Pregunta;
    String id_Pregunta;
    /**
     * Under Gson's default naming the JSON key must match the exact case of this lower-case name.
     */
    String detalle;

    public String getId_Pregunta() {
        return id_Pregunta;
    }

    public void setId_Pregunta(String id_Pregunta) {
        this.id_Pregunta = id_Pregunta;
    }

    public String getPregunta() {
        return Pregunta;
    }

    public void setPregunta(String pregunta) {
        Pregunta = pregunta;
    }

    public String getTipo_Visita() {
        return Tipo_Visita;
    }

    public void setTipo_Visita(String tipo_Visita) {
        Tipo_Visita = tipo_Visita;
    }

    public String getTipo_Pregunta() {
        return Tipo_Pregunta;
    }

    public void setTipo_Pregunta(String tipo_Pregunta) {
        Tipo_Pregunta = tipo_Pregunta;
    }

    public String getDetalle() {
        return detalle;
    }

    public void setDetalle(String detalle) {
        this.detalle = detalle;
    }
}
