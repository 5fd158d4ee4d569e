/*
 * Carries one calendar entry as plain strings: start and end date and time, a title, a client id,
 * an observation, a type and a sede id. Gson fills it from JSON and by default uses the field
 * names as keys, except where @SerializedName sets another key. It is Java-serializable, so it can
 * be stored or passed as a whole.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CalendarioModel implements Serializable {
    @SerializedName("idcalendario_visitas_clientes")
    @Expose
    String Id;
    /**
     * Dates and times are kept as unparsed strings, so any format check or comparison must be done
     * by the caller.
     */
    String Start_date;
    String Start_time;
    String end_date;
    String End_Time;
    String Titulo;
    String id_Cliente;
    String Observacion;
    /**
     * Mapped to the JSON key tipoCalendario, not Tipo_visita. The names of the getter and setter
     * do not change that key.
     */
    @SerializedName("tipoCalendario")
    String Tipo_visita;
    String id_sede;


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

    public String getId_sede() {
        return id_sede;
    }

    public void setId_sede(String id_sede) {
        this.id_sede = id_sede;
    }
}
