/*
 * Plain holder for one agenda entry, with its id, start and end date and time, title, client and
 * site ids, observation and visit type, all kept as strings. The constructor sets every field, and
 * each getter and setter reads or writes one field with no checks or conversion.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.AgendaComercial.Model;

public class AgendaModel {

    /**
     * Fields are package-private strings. Dates and times are kept as received and never parsed or
     * validated.
     */
    String Id;
    String Start_date;
    String Start_time;
    String end_date;
    String End_Time;
    String Titulo;
    String id_Cliente;
    String id_sede;
    String Observacion;
    String Tipo_visita;
    /**
     * Every parameter is a String, so the order matters. End date comes before end time, and the
     * client id before the site id; swapping two arguments still compiles and silently fills the
     * wrong fields.
     */
    public AgendaModel(String id, String start_date, String start_time, String end_date, String end_time, String titulo, String id_cliente,String id_sede,  String observacion, String tipo_visita) {
        Id = id;
        Start_date = start_date;
        Start_time = start_time;
        this.end_date = end_date;
        End_Time = end_time;
        Titulo = titulo;
        id_Cliente = id_cliente;
        this.id_sede = id_sede;
        Observacion = observacion;
        Tipo_visita = tipo_visita;
    }
    /**
     * Returns the id exactly as given; it may be null if null was passed in.
     */
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getStart_date() {
        return Start_date;
    }

    public void setStart_date(String start_date) {
        Start_date = start_date;
    }

    public String getStart_time() {
        return Start_time;
    }

    public void setStart_time(String start_time) {
        Start_time = start_time;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getEnd_Time() {
        return End_Time;
    }

    public void setEnd_Time(String end_Time) {
        End_Time = end_Time;
    }

    public String getTitulo() {
        return Titulo;
    }

    public void setTitulo(String titulo) {
        Titulo = titulo;
    }

    public String getId_Cliente() {
        return id_Cliente;
    }

    public void setId_Cliente(String id_Cliente) {
        this.id_Cliente = id_Cliente;
    }

    public String getObservacion() {
        return Observacion;
    }

    public void setObservacion(String observacion) {
        Observacion = observacion;
    }

    public String getTipo_visita() {
        return Tipo_visita;
    }

    public void setTipo_visita(String tipo_visita) {
        Tipo_visita = tipo_visita;
    }

    /**
     * Unlike the other getters, this one sits after Tipo_visita, while in the constructor id_sede
     * follows id_cliente.
     */
    public String getId_sede() {
        return id_sede;
    }

    public void setId_sede(String id_sede) {
        this.id_sede = id_sede;
    }
}
