/*
 * Holds one photo entry: its path string, File, Uri, drawable resource id and name. It converts to
 * and from a JSONObject with the keys path, url, imagen and nombreFoto so an entry can be stored
 * as JSON and rebuilt.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model;

import android.net.Uri;
import android.util.Log;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class GaleryModel {

    File file;
    Uri url;
    int imagen;
    String nombreFoto;
    String path;


    public GaleryModel(String path, File file, Uri url, int imagen, String nombreFoto) {
        this.path = path;
        this.file = file;
        this.url = url;
        this.imagen = imagen;
        this.nombreFoto = nombreFoto;
    }

    /**
     * Reads the keys in order. If one is missing, the JSONException is logged and every later
     * field stays null or 0; for example, a missing "imagen" leaves url and nombreFoto null while
     * path and file are already set.
     */
    public GaleryModel(JSONObject object) {

        try {
            this.path = object.getString("path");
            // The File is rebuilt from the stored path string, not read from JSON.
            file = new File(path);
            this.imagen = object.getInt("imagen");
            this.url = Uri.parse(object.getString("url"));
            this.nombreFoto = object.getString("nombreFoto");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public Uri getUrl() {
        return url;
    }

    public void setUrl(Uri url) {
        this.url = url;
    }

    public int getImagen() {
        return imagen;
    }

    public void setImagen(int imagen) {
        this.imagen = imagen;
    }

    public String getNombreFoto() {
        return nombreFoto;
    }

    public JSONObject getJsonObject() {
        Log.v("ACTA GALERY",toString());
        JSONObject jsonBody = new JSONObject();
        try {
            // The path is written from the File's absolute path, so a relative path becomes
            // absolute after a JSON round trip.
            jsonBody.put("path", file.getAbsolutePath());
            jsonBody.put("url", url.toString());
            jsonBody.put("imagen", imagen);
            jsonBody.put("nombreFoto", nombreFoto);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonBody;
    }

    /**
     * Used by the log line in getJsonObject.
     */
    @Override
    public String toString() {
        return "GaleryModel{" +
                "path='" + path + '\'' +
                ", file=" + file +
                ", url=" + url +
                ", imagen=" + imagen +
                ", nombreFoto='" + nombreFoto + '\'' +
                '}';
    }
}
