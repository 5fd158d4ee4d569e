/*
 * Holds a table name paired with a timestamp, and the constructor turns the text form of that
 * timestamp into a Date.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActualizacionesTablaModel {
    String Tabla;
    Date Fecha;

    /**
     * Parses fecha with the fixed pattern yyyy-MM-dd HH:mm:ss in the US locale. If parsing throws,
     * the trace is printed and Fecha stays null, so callers of getFecha must handle null.
     */
    public ActualizacionesTablaModel(String tabla, String fecha) {
        Tabla = tabla;
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Fecha = sdf2.parse(fecha);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getTabla() {
        return Tabla;
    }

    public void setTabla(String tabla) {
        Tabla = tabla;
    }

    public Date getFecha() {
        return Fecha;
    }

    public void setFecha(Date fecha) {
        Fecha = fecha;
    }
}
