/*
 * Holds one question record with an id, the question text and a type, all as strings. The
 * no-argument constructor lets an empty object be created and then filled by setters or by
 * reflection.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

public class CalificacionesPreguntaModel implements Serializable {
    String idCOPATEMPI_Preguntas;

    public CalificacionesPreguntaModel() {

    }

    public String getIdCOPATEMPI_Preguntas() {
        return idCOPATEMPI_Preguntas;
    }

    public void setIdCOPATEMPI_Preguntas(String idCOPATEMPI_Preguntas) {
        this.idCOPATEMPI_Preguntas = idCOPATEMPI_Preguntas;
    }

    String Pregunta;
    String Tipo_Visita;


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


}
