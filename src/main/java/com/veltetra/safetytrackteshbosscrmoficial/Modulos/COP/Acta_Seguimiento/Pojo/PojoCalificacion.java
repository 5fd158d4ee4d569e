/*
 * Holds the state of one rated question: its id and text, whether it was answered, the integer
 * answer, free-text observations, and an optional photo given by file name and Uri. The
 * constructor sets only the id and text. The other fields start at defaults (unanswered, answer 0,
 * empty observations, photo name "sinfoto.jpg", null Uri) and change only through plain setters,
 * none of which updates another field.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Pojo;

import android.net.Uri;

public class PojoCalificacion {
    int idPregunta;
    String Pregunta;
    /**
     * The answered state is kept apart from Respuesta because Respuesta starts at 0, so 0 alone
     * does not show whether a rating was given; setRespuesta does not set this flag, so callers
     * must set both.
     */
    boolean Respondida = false;
    int Respuesta;
    String Observaciones = "";
    String NombreFoto = "sinfoto.jpg";
    Uri uri = null;


    public PojoCalificacion(int idPregunta, String pregunta) {
        this.idPregunta = idPregunta;
        this.Pregunta = pregunta;

    }

    public String getNombreFoto() {
        return NombreFoto;
    }

    public void setNombreFoto(String nombreFoto) {
        NombreFoto = nombreFoto;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public int getIdPregunta() {
        return idPregunta;
    }

    public void setIdPregunta(int idPregunta) {
        this.idPregunta = idPregunta;
    }

    public String getObservaciones() {
        return Observaciones;
    }

    public void setObservaciones(String observaciones) {
        Observaciones = observaciones;
    }

    public String getPregunta() {
        return Pregunta;
    }

    public void setPregunta(String pregunta) {
        Pregunta = pregunta;
    }

    public boolean isRespondida() {
        return Respondida;
    }

    public void setRespondida(boolean respondida) {
        Respondida = respondida;
    }

    public int getRespuesta() {
        return Respuesta;
    }

    public void setRespuesta(int respuesta) {
        Respuesta = respuesta;
    }

    @Override
    public String toString() {
        return "PojoCalificacion{" +
                "idPregunta=" + idPregunta +
                ", Pregunta='" + Pregunta + '\'' +
                ", Respondida=" + Respondida +
                ", Respuesta=" + Respuesta +
                ", Observaciones='" + Observaciones + '\'' +
                ", NombreFoto='" + NombreFoto + '\'' +
                ", uri=" + uri +
                '}';
    }

}
