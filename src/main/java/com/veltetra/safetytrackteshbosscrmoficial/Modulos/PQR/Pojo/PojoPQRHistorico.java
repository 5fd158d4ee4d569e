/*
 * Holds one history entry of a request as six string fields: comment, department id, action, user
 * id, attachments and date. Ids and the date are kept as text rather than as numbers or dates, and
 * every field stays null until its setter is called.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Pojo;

public class PojoPQRHistorico implements java.io.Serializable {
    /**
     * Anexos here is a single string per entry, unlike the list of attachment objects that PojoPQR
     * keeps.
     */
    String Comentario,DepartamentoID
            ,Accion, sec_users_ID,  Anexos
            ,Fecha;

    public String getComentario() {
        return Comentario;
    }

    public void setComentario(String comentario) {
        Comentario = comentario;
    }

    public String getDepartamentoID() {
        return DepartamentoID;
    }

    public void setDepartamentoID(String departamentoID) {
        DepartamentoID = departamentoID;
    }

    public String getAccion() {
        return Accion;
    }

    public void setAccion(String accion) {
        Accion = accion;
    }

    public String getSec_users_ID() {
        return sec_users_ID;
    }

    public void setSec_users_ID(String sec_users_ID) {
        this.sec_users_ID = sec_users_ID;
    }

    public String getAnexos() {
        return Anexos;
    }

    public void setAnexos(String anexos) {
        Anexos = anexos;
    }

    public String getFecha() {
        return Fecha;
    }

    public void setFecha(String fecha) {
        Fecha = fecha;
    }
}
