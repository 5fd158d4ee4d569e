package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo;

import android.net.Uri;

import java.io.File;

/**
 * One photo answered in a picture question: its content uri, file and file name.
 */
public class PojoDetallePicture {

    Uri uri;
    File file;
    String nombre;

    public PojoDetallePicture(Uri uri, File file, String nombre) {
        this.uri = uri;
        this.file = file;
        this.nombre = nombre;
    }

    public Uri getUri() {
        return uri;
    }

    public String getNombre() {
        return nombre;
    }
}
