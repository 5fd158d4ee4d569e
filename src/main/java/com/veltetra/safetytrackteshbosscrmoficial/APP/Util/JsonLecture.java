package com.veltetra.safetytrackteshbosscrmoficial.APP.Util;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import java.io.FileReader;

/**
 * Reads a JSON array file saved in the app folder by the table download; false when missing or unreadable.
 */
public class JsonLecture {

    Context context;
    JsonArray jsonArray = new JsonArray();

    public JsonLecture(Context context) {
        this.context = context;
    }

    public boolean decodificarJsonFile(String nombreArchivo) {
        try (FileReader reader = new FileReader(Utilidad.Strins.INSTANCE.getDIR_APP() + nombreArchivo)) {
            jsonArray = new JsonParser().parse(reader).getAsJsonArray();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public JsonArray getJsonArray() {
        return jsonArray;
    }
}
