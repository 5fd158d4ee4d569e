/*
 * Describes one table or route in a download list: the real name used for the request, a display
 * name, a saved flag, an event code that the adapter maps to an icon, a record count and a
 * database type. Instances are passed unchanged between the presenter, the model and the adapter,
 * and the nested comparator orders them by the saved flag.
 */
package com.veltetra.safetytrackteshbosscrmoficial.DescargaData.Model;

import java.util.Comparator;

public class DescargaDatosModel {
    String Tabla;     //Nombre real de la tabla  o ruta

    String Nombre;    //nombre de la tabla para visualizar
    boolean estado;   //Estado de Guardado
    int Evento;       //Desarrollo del Proceso eventos(Mensaje)
    /**
     * Starts at -1 and the constructor leaves it there, so any other value means setRegistros has
     * been called.
     */
    int Registros = -1;   //cantidad de registros descargados

    int nTipoBD;

    public DescargaDatosModel(String Tabla, String Nombre, boolean estado, int evento, int nTipoBD){
        this.Tabla = Tabla;
        this.Nombre = Nombre;
        this.estado = estado;
        this.Evento = evento;
        this.nTipoBD = nTipoBD;
    }

    public String getTabla() {
        return Tabla;
    }

    public String getNombre() {
        return Nombre;
    }

    public boolean isEstado() {
        return estado;
    }

    public int getEvento() {
        return Evento;
    }

    public void setTabla(String tabla) {
        Tabla = tabla;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }

    public void setEstado(boolean estado) {
        this.estado = estado;
    }

    public void setEvento(int evento) {
        Evento = evento;
    }

    public int getRegistros() {
        return Registros;
    }

    public void setRegistros(int registros) {
        Registros = registros;
    }

    public int getnTipoBD() {
        return nTipoBD;
    }

    public void setnTipoBD(int nTipoBD) {
        this.nTipoBD = nTipoBD;
    }

    @Override
    public String toString() {
        return "DescargaDatosModel{" +
                "Tabla='" + Tabla + '\'' +
                ", Nombre='" + Nombre + '\'' +
                ", estado=" + estado +
                ", Evento=" + Evento +
                ", Registros=" + Registros +
                ", nTipoBD=" + nTipoBD +
                '}';
    }

    public static class ComparadorEstado implements Comparator<DescargaDatosModel> {
        @Override
        public int compare(DescargaDatosModel lista1, DescargaDatosModel lista2) {
            // Compares the strings "false" and "true", and since 'f' sorts before 't', entries not
            // yet saved come first; two equal flags give 0.
            return String.valueOf(lista1.isEstado()).compareTo(String.valueOf(lista2.isEstado()));
        }
    }
}
