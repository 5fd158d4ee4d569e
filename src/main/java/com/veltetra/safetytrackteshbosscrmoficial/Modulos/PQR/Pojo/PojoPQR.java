/*
 * Carries one request record as a mutable bean with numeric ids for department, client, site,
 * type, priority, state and city, a text body, an insert date kept as a string, and two nested
 * lists for its history entries and attachments. It implements Serializable, so serializing it
 * also walks into whatever the two lists hold, and those elements must be serializable as well.
 * The fields are package-private, so code in the same package can read or write them without the
 * accessors.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Pojo;

import java.io.Serializable;
import java.util.List;

public class PojoPQR implements Serializable {

    /**
     * The int fields read 0 until a setter runs. Nothing here checks that an id is positive or
     * refers to an existing record.
     */
    int idRequerimiento;
    String Requerimiento;
    int Departamento_idDepartamento;
    /**
     * The date is stored as raw text with no parsing or format check, so writers and readers must
     * agree on its format.
     */
    String Fecha_insert_requerimiento;
    int clienteid;
    int sedeid;
    int IDTipo_requerimiento;
    int Prioridad;
    int Estado_IdEstado;
    int Ciudad_idCiudad;

    /**
     * This list and Anexos start null. The getters return the stored reference itself, so changes
     * made through a returned list change this object.
     */
    List<PojoPQRHistorico> Historico; //historico

    List<PojoPQRAnexos> Anexos; //anexos

    public int getIdRequerimiento() {
        return idRequerimiento;
    }

    public void setIdRequerimiento(int idRequerimiento) {
        this.idRequerimiento = idRequerimiento;
    }

    public String getRequerimiento() {
        return Requerimiento;
    }

    public void setRequerimiento(String requerimiento) {
        Requerimiento = requerimiento;
    }

    public int getDepartamento_idDepartamento() {
        return Departamento_idDepartamento;
    }

    public void setDepartamento_idDepartamento(int departamento_idDepartamento) {
        Departamento_idDepartamento = departamento_idDepartamento;
    }

    public String getFecha_insert_requerimiento() {
        return Fecha_insert_requerimiento;
    }

    public void setFecha_insert_requerimiento(String fecha_insert_requerimiento) {
        Fecha_insert_requerimiento = fecha_insert_requerimiento;
    }

    public int getClienteid() {
        return clienteid;
    }

    public void setClienteid(int clienteid) {
        this.clienteid = clienteid;
    }

    public int getSedeid() {
        return sedeid;
    }

    public void setSedeid(int sedeid) {
        this.sedeid = sedeid;
    }

    public int getIDTipo_requerimiento() {
        return IDTipo_requerimiento;
    }

    public void setIDTipo_requerimiento(int IDTipo_requerimiento) {
        this.IDTipo_requerimiento = IDTipo_requerimiento;
    }

    public int getPrioridad() {
        return Prioridad;
    }

    public void setPrioridad(int prioridad) {
        Prioridad = prioridad;
    }

    public int getEstado_IdEstado() {
        return Estado_IdEstado;
    }

    public void setEstado_IdEstado(int estado_IdEstado) {
        Estado_IdEstado = estado_IdEstado;
    }

    public int getCiudad_idCiudad() {
        return Ciudad_idCiudad;
    }

    public void setCiudad_idCiudad(int ciudad_idCiudad) {
        Ciudad_idCiudad = ciudad_idCiudad;
    }

    /**
     * The given list is stored as is, not copied, so the caller and this object share it
     * afterwards.
     */
    public void setHistorico(List<PojoPQRHistorico> historico) {
        Historico = historico;
    }

    public List<PojoPQRHistorico> getHistorico() {
        return Historico;
    }

    public List<PojoPQRAnexos> getAnexos() {
        return Anexos;
    }

    public void setAnexos(List<PojoPQRAnexos> anexos) {
        Anexos = anexos;
    }
}
