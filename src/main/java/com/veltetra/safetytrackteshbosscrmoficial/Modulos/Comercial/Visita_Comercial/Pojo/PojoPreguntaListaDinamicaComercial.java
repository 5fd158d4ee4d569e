/*
 * Holds one question of a dynamic list and the answer to it. The question id, text and detalle
 * come from the constructor, while answer, observations, photo name and photo Uri are filled in
 * later through setters. Until set, Respondida is false, Respuesta and convertPqr are 0,
 * Observaciones is empty and NombreFoto is sinfoto.jpg.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Pojo;

import android.net.Uri;

public class PojoPreguntaListaDinamicaComercial {

    //se le agrega extra un atributo para cuando al crear un pqr desde un acta de comite
    // o sea que su convert sea 1
    int idPregunta,detalle,convertPqr;
    String Pregunta;
    /**
     * Nothing here links this flag to Respuesta. setRespuesta leaves Respondida unchanged, so each
     * one has to be set on its own.
     */
    boolean Respondida = false;
    int Respuesta;
    String Observaciones = "";
    /**
     * On a fresh object uri is null and NombreFoto holds this default. The two setters are
     * independent, so changing one does not update the other.
     */
    String NombreFoto = "sinfoto.jpg";
    Uri uri = null;

    public PojoPreguntaListaDinamicaComercial(int idPregunta, String pregunta, int detalle) {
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
        // The label printed is PojoPreguntasActa, the same one PojoPreguntasSiNoComercial prints,
        // so logs cannot tell the two classes apart by it.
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
