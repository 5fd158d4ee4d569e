/*
 * Holds one attendee and converts it to and from JSON under the keys path, uri, image, nombre and
 * nameAsistente. Passing getJsonObject output to the JSON constructor rebuilds the same fields,
 * with the File recreated from path.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model;

import android.net.Uri;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Meeting attendee with the signature file; can be written to and read from JSON so the draft form
 * keeps its attendees between sessions.
 */
public class Asistentes {

    String nombre;
    int image;
    String path;
    File file;
    Uri uri;
    String nameAsistente;

    public Asistentes(String nombre, int image, String path, File file, Uri uri, String nameAsistente) {
        this.nombre = nombre;
        this.image = image;
        this.path = path;
        this.file = file;
        this.uri = uri;
        this.nameAsistente = nameAsistente;
    }

    /**
     * Keys are read in order, and the first missing or mistyped key stops reading. Earlier fields
     * keep their values and later ones stay null or 0: without "uri", path, file and image are
     * set, but uri, nombre and nameAsistente stay null.
     */
    public Asistentes(JSONObject object) {

        try {
            this.path = object.getString("path");
            file = new File(path);
            this.image = object.getInt("image");
            this.uri = Uri.parse(object.getString("uri"));
            this.nombre = object.getString("nombre");
            this.nameAsistente = object.getString("nameAsistente");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public String getNombre() {
        return nombre;
    }

    public int getImage() {
        return image;
    }

    public Uri getUri() {
        return uri;
    }

    public String getNameAsistente() {
        return nameAsistente;
    }

    public JSONObject getJsonObject() {
        JSONObject jsonBody = new JSONObject();
        try {
            // path is written from the file's absolute path, not from the path field, so a
            // relative path comes back absolute. file and uri must be non-null here.
            jsonBody.put("path", file.getAbsolutePath());
            jsonBody.put("uri", uri.toString());
            jsonBody.put("image", image);
            jsonBody.put("nombre", nombre);
            jsonBody.put("nameAsistente", nameAsistente);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonBody;
    }
}
