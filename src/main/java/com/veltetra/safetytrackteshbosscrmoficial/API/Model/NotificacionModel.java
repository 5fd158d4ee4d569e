/*
 * Holds one stored notification: an id, a timestamp, a title, a message body and the id and name
 * of its sender. Every value is a plain string, so it maps directly from JSON keys equal to the
 * field names and can be Java-serialized whole.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.io.Serializable;

public class NotificacionModel implements Serializable {

    String idHis_Notificacion;
    /**
     * The timestamp stays as the raw string with no parsing here, so any comparison of it as a
     * String is by text, not by time.
     */
    String Fecha_Historico;
    String Titulo;
    String mensaje;
    /**
     * The sender's id and name are stored separately, so the name is not looked up from the id.
     */
    String id_emisor;
    String name_emisor;

    public NotificacionModel() {
    }

    public String getIdHis_Notificacion() {
        return idHis_Notificacion;
    }

    public void setIdHis_Notificacion(String idHis_Notificacion) {
        this.idHis_Notificacion = idHis_Notificacion;
    }

    public String getFecha_Historico() {
        return Fecha_Historico;
    }

    public void setFecha_Historico(String fecha_Historico) {
        Fecha_Historico = fecha_Historico;
    }

    public String getTitulo() {
        return Titulo;
    }

    public void setTitulo(String titulo) {
        Titulo = titulo;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public String getId_emisor() {
        return id_emisor;
    }

    public void setId_emisor(String id_emisor) {
        this.id_emisor = id_emisor;
    }

    public String getName_emisor() {
        return name_emisor;
    }

    public void setName_emisor(String name_emisor) {
        this.name_emisor = name_emisor;
    }
}
