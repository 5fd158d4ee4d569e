/*
 * Holds one question of a checklist together with its answer state: the id, the text, a detail
 * value, a PQR flag, the answer, observations and a photo. A new object starts unanswered, with
 * empty observations, a default photo name of "sinfoto.jpg" and a null Uri until the setters fill
 * them in.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Pojo;

import android.net.Uri;

public class PojoPreguntasActa {
    int idPregunta;
    String Pregunta;
    int detalle;
    /**
     * Starts at 0 and changes only through setConvertPqr.
     */
    int convertPqr = 0;
    boolean Respondida=false;
    /**
     * Defaults to 0 and is separate from Respondida. Setting one does not change the other.
     */
    int Respuesta;
    String Observaciones="";
    /**
     * Stands for "no photo taken" until setNombreFoto replaces it.
     */
    String NombreFoto ="sinfoto.jpg";
    Uri uri = null;
    /**
     * Only the id, the text and the detail are set here; every other field keeps its default shown
     * above.
     */
    public PojoPreguntasActa(int itemPregunta, String pregunta, int Detalle) {
        this.idPregunta = itemPregunta;
        this.Pregunta = pregunta;
        this.detalle = Detalle;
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
