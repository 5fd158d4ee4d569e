/*
 * Supplies activity-time names from the bundled tiempoActividad.json array, decoded once by
 * JsonLecture in the constructor, either as plain strings or as spinner Model objects. An array
 * that fails to decode stays empty, giving empty lists and a count of 0.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.spi.json.GsonJsonProvider;
import com.fenroren.spinner.Model;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.JsonLecture;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DataProdTiempoActividad{

    Context context;
    JsonArray dataProdTiempoActividad = new JsonArray();
    Configuration conf = Configuration.builder()
            .jsonProvider(new GsonJsonProvider())
            .build();
    JsonLecture jsonLecture;

    public DataProdTiempoActividad(Context context) {
        this.context = context;
        jsonLecture = new JsonLecture(context);
        if (jsonLecture.decodificarJsonFile("tiempoActividad.json")) {
            dataProdTiempoActividad = jsonLecture.getJsonArray();
        }
    }

    public List<String> ObtenerTiempoActividad() {
        List<String> vTiempoActividades = new ArrayList<>();
        Gson gson = new Gson();
        Type collectionType = new TypeToken<List<String>>() {
        }.getType();
        // The path collects the Nombre field of each array element, in array order, as a JSON
        // array that Gson reads into a list of strings.
        vTiempoActividades.addAll(gson.fromJson(JsonPath.using(conf).parse(dataProdTiempoActividad).read("$.[*].Nombre   ").toString(), collectionType));
        return vTiempoActividades;
    }

    public List<Model> obtenerObjetosTiempoActividad() {
        List<Model> vTiempoActividades = new ArrayList<>();

        Gson gson = new Gson();
        Type collectionType = new TypeToken<List<String>>() {
        }.getType();
        List<String> list =gson.fromJson(JsonPath.using(conf).parse(dataProdTiempoActividad).read("$.[*].Nombre   ").toString(), collectionType);

        // Ids are positions in the name list, not values from the file: names ["A","B"] become
        // Model(0,"A") and Model(1,"B").
        for(int i=0;i<list.size();i++){
            vTiempoActividades.add(new Model(i,list.get(i)));
        }

        return vTiempoActividades;
    }

    public int obtenerNumeroRegistros() {
        // Counts the elements of the decoded array directly, without any path query.
        int numero = dataProdTiempoActividad.size();
        return numero;
    }
}
