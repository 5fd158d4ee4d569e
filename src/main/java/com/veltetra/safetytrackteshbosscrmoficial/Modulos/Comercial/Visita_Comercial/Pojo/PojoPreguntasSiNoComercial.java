/*
 * Same fields, defaults and constructor as PojoPreguntaListaDinamicaComercial. The question id,
 * text and detalle come in at construction, and an int answer, observations, a photo name and a
 * photo Uri are set afterwards.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Pojo;

import android.net.Uri;

public class PojoPreguntasSiNoComercial {

    //se le agrega extra un atributo para cuando al crear un pqr desde un acta de comite
    // o sea que su convert sea 1
    int idPregunta,detalle,convertPqr;
    String Pregunta;
    /**
     * setRespuesta does not touch this flag, so an answered question stays false here until
     * setRespondida(true) is called.
     */
    boolean Respondida = false;
    /**
     * An int, so nothing here limits answers to two values. It reads 0 until setRespuesta runs.
     */
    int Respuesta;
    String Observaciones = "";
    /**
     * Default name kept while no photo is chosen. uri starts null alongside it, and the two
     * setters change them independently.
     */
    String NombreFoto = "sinfoto.jpg";
    Uri uri = null;

    public PojoPreguntasSiNoComercial(int idPregunta, String pregunta, int detalle) {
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
        // Prints the PojoPreguntasActa label rather than this class name, the same text as the
        // dynamic-list class.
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
