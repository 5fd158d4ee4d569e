/*
 * Mutable holder for one yes/no question and its answer. Only the id, the text and the detalle
 * value come from the constructor. The answered flag, answer, notes, photo name, photo Uri and
 * convertPqr keep their defaults until setters fill them.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Pojo;

import android.net.Uri;

public class PojoPreguntasSiNo {
    int idPregunta;
    String Pregunta;
    int detalle, convertPqr;
    /**
     * Changes only through setRespondida; storing an answer leaves this false unless the caller
     * sets it too.
     */
    boolean Respondida = false;
    /**
     * Defaults to 0, which cannot by itself mark a question as unanswered; Respondida carries that
     * state.
     */
    int Respuesta;
    String Observaciones = "";
    /**
     * Without a photo the name stays "sinfoto.jpg" and the uri stays null, and readers of the
     * photo must allow for both.
     */
    String NombreFoto = "sinfoto.jpg";
    Uri uri = null;

    public PojoPreguntasSiNo(int idPregunta, String pregunta, int detalle) {
        this.idPregunta = idPregunta;
        Pregunta = pregunta;
        this.detalle = detalle;
    }

    public int getIdPregunta() {
        return idPregunta;
    }

    public void setIdPregunta(int idPregunta) {
        this.idPregunta = idPregunta;
    }

    public String getPregunta() {
        return Pregunta;
    }

    public void setPregunta(String pregunta) {
        Pregunta = pregunta;
    }

    public int getDetalle() {
        return detalle;
    }

    public void setDetalle(int detalle) {
        this.detalle = detalle;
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

    public String getObservaciones() {
        return Observaciones;
    }

    public void setObservaciones(String observaciones) {
        Observaciones = observaciones;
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

    public int getConvertPqr() {
        return convertPqr;
    }

    public void setConvertPqr(int convertPqr) {
        this.convertPqr = convertPqr;
    }

    @Override
    public String toString() {
        // The printed label is PojoPreguntasActa, the same one PojoPreguntaListaDinamica uses, so
        // the class cannot be told from its log output.
        return "PojoPreguntasActa{" +
                "idPregunta=" + idPregunta +
                ", Pregunta='" + Pregunta + '\'' +
                ", detalle=" + detalle +
                ", convertPqr=" + convertPqr +
                ", Respondida=" + Respondida +
                ", Respuesta=" + Respuesta +
                ", Observaciones='" + Observaciones + '\'' +
                ", NombreFoto='" + NombreFoto + '\'' +
                ", uri=" + uri +
                '}';
    }
}
