package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo;

/**
 * One option picked in a multi-select question: its value id and text.
 */
public class PojoDetalleRespuestas {

    int id;
    String respuesta;

    public PojoDetalleRespuestas(int id, String respuesta) {
        this.id = id;
        this.respuesta = respuesta;
    }

    public int getId() {
        return id;
    }

    public String getRespuesta() {
        return respuesta;
    }
}
