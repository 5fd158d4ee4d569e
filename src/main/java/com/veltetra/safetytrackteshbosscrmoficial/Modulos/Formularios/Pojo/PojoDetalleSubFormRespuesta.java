/*
 * Pairs a question text with an answer held as Object, so the answer can be of any type and
 * readers must check or cast it.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo;

public class PojoDetalleSubFormRespuesta {

    String Pregunta;
    Object Respuesta;


    public PojoDetalleSubFormRespuesta(String pregunta, Object respuesta) {
        Pregunta = pregunta;
        Respuesta = respuesta;
    }

    public String getPregunta() {
        return Pregunta;
    }

    public void setPregunta(String pregunta) {
        Pregunta = pregunta;
    }

    public Object getRespuesta() {
        return Respuesta;
    }

    public void setRespuesta(Object respuesta) {
        Respuesta = respuesta;
    }
}
