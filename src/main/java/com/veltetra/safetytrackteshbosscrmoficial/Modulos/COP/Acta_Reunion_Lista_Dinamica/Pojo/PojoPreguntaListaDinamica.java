/*
 * Mutable holder for one question of a dynamic checklist and the answer given to it. The
 * constructor fixes the id, the text and the detalle value. The answered flag, answer, notes,
 * photo name, photo Uri and convertPqr start at defaults and are filled by setters as the user
 * answers.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Pojo;

import android.net.Uri;

public class PojoPreguntaListaDinamica {
    int idPregunta;
    String Pregunta;
    int detalle, convertPqr;
    /**
     * Not tied to Respuesta: setting an answer does not mark the question answered, so callers
     * must set both.
     */
    boolean Respondida = false;
    /**
     * Stays 0 until setRespuesta runs, so a 0 alone cannot tell an unanswered question from one
     * answered with 0; check Respondida.
     */
    int Respuesta;
    String Observaciones = "";
    /**
     * A question without a photo keeps the name "sinfoto.jpg" and a null uri, so code that reads
     * the photo must handle both.
     */
    String NombreFoto = "sinfoto.jpg";
    Uri uri = null;

    public PojoPreguntaListaDinamica(int idPregunta, String pregunta, int detalle) {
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
        // Prints the label PojoPreguntasActa, the same label PojoPreguntasSiNo prints, so log
        // lines show no difference between the two types.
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
