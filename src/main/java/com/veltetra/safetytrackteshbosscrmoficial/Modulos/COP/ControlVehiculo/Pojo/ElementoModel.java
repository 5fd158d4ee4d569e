/*
 * Holds the state of one inspected part during a check. It carries the part's id and name, the
 * user's answer and observation, and optional photo data: file name, path, Uri, File, and whether
 * a photo was taken.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.Pojo;

import android.net.Uri;

import java.io.File;

public class ElementoModel {

    String idParte;
    String nombreParte;
    String Respuesta="";
    /**
     * Stays "sinfoto.jpg" until a real photo name is set, so the field is never null by default.
     */
    String fotoNombre="sinfoto.jpg";
    String Path="";
    /**
     * Starts null, as FotoFile does. Code that reads either one must handle the case where no
     * photo was attached.
     */
    Uri uri=null;
    String Observacion="";
    /**
     * False until a photo is marked as taken. The Uri and File fields are not tied to this flag.
     */
    boolean TomaFotografia=false;
    File FotoFile=null;

    /**
     * Sets only the id and name. Answer, observation and path start empty, and the photo fields
     * keep the defaults above.
     */
    public ElementoModel(String idParte, String nombreParte) {
        this.idParte = idParte;
        this.nombreParte = nombreParte;
    }

    public String getIdParte() {
        return idParte;
    }

    public void setIdParte(String idParte) {
        this.idParte = idParte;
    }

    public String getNombreParte() {
        return nombreParte;
    }

    public void setNombreParte(String nombreParte) {
        this.nombreParte = nombreParte;
    }

    public String getRespuesta() {
        return Respuesta;
    }

    public void setRespuesta(String respuesta) {
        Respuesta = respuesta;
    }

    public String getFotoNombre() {
        return fotoNombre;
    }

    public void setFotoNombre(String fotoNombre) {
        this.fotoNombre = fotoNombre;
    }

    public String getObservacion() {
        return Observacion;
    }

    public void setObservacion(String observacion) {
        Observacion = observacion;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public boolean isTomaFotografia() {
        return TomaFotografia;
    }

    public void setTomaFotografia(boolean tomaFotografia) {
        TomaFotografia = tomaFotografia;
    }

    public File getFotoFile() {
        return FotoFile;
    }

    public void setFotoFile(File fotoFile) {
        FotoFile = fotoFile;
    }
}
