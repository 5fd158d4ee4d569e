/*
 * Holds one notification history entry as six strings: an id, a date kept as text, a title, a
 * message body, and the sender's id and display name. Nothing is parsed or checked, so nulls and
 * any date format pass through unchanged to whoever reads the getters.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Configuracion.Notificaciones.Model;

public class HistoricoNotificacionModel {
    /**
     * These fields have no access modifier, so classes in this package can also read and write
     * them without the accessors.
     */
    String idHis_Notificacion, Fecha_Historico, Titulo, mensaje, id_emisor, name_emisor;

    /**
     * Arguments are stored in declaration order, and because all six are String the compiler
     * cannot catch callers that pass them in the wrong order.
     */
    public HistoricoNotificacionModel(String idHis_Notificacion, String Fecha_Historico, String Titulo, String mensaje, String id_emisor, String name_emisor) {
        this.idHis_Notificacion = idHis_Notificacion;
        this.Fecha_Historico = Fecha_Historico;
        this.Titulo = Titulo;
        this.mensaje = mensaje;
        this.id_emisor = id_emisor;
        this.name_emisor = name_emisor;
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
