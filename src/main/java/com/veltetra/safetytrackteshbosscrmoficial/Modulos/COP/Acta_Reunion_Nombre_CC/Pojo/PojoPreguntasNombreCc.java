/*
 * Holds one question together with the answer state gathered for it. The constructor sets the id,
 * the text and the detalle value, and every answer field keeps a default until its setter runs.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Pojo;

import android.net.Uri;

public class PojoPreguntasNombreCc {


int idPregunta;
String Pregunta;
int detalle;
/**
 * The constructor does not set this field, so it is 0 until setConvertPqr is called.
 */
int convertPqr;
/**
 * Defaults are not answered, answer 0, empty observations, the file name "sinfoto.jpg" and a null
 * uri, so a question without a photo still has a file name.
 */
boolean Respondida=false;
int Respuesta;
String Observaciones="";
String NombreFoto="sinfoto.jpg";
Uri uri=null;

    public PojoPreguntasNombreCc(int idPregunta, String pregunta, int detalle) {
        this.idPregunta = idPregunta;
        // The field name is capitalised, so the parameter pregunta does not shadow it and no this.
        // is needed.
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
        // Labels the output "PojoPreguntasActa" rather than this class name and prints every
        // field, including the uri, which shows as null when no photo is set.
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
