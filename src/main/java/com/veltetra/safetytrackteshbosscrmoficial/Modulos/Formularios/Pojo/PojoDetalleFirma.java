package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo;

import android.net.Uri;

import java.io.File;

/**
 * One signature answered in a signature question: its content uri, file, file name and the person
 * who signed.
 */
public class PojoDetalleFirma {

    Uri uri;
    File file;
    String nombre;
    String persona;

    public PojoDetalleFirma(Uri uri, File file, String nombre, String persona) {
        this.uri = uri;
        this.file = file;
        this.nombre = nombre;
        this.persona = persona;
    }

    public Uri getUri() {
        return uri;
    }

    public String getNombre() {
        return nombre;
    }

    public String getPersona() {
        return persona;
    }
}
