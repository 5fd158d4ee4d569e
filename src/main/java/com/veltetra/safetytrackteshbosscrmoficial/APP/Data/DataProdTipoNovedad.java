/*
 * Loads tipoNovedad.json through JsonLecture when the object is built, and exposes the TipoNovedad
 * value of every element in that array. The values come either as plain strings or as Model
 * objects numbered by position. Both list methods run the same JsonPath query with a Gson-backed
 * configuration. The JsonPath result is turned into JSON text and then parsed by Gson into a
 * List<String>. obtenerNumeroRegistros counts the loaded array elements directly.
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

public class DataProdTipoNovedad {
    /**
     * Starts as an empty array and is replaced only on a successful decode, so a missing or
     * unreadable file leaves zero records.
     */
    JsonArray dataProdTipoNovedad = new JsonArray();
    JsonLecture jsonLecture;
    /**
     * Using the Gson provider lets JsonPath parse the Gson JsonArray directly.
     */
    Configuration conf = Configuration.builder().jsonProvider(new GsonJsonProvider()).build();
    Context context;

    public DataProdTipoNovedad(Context context) {
        this.context = context;
        jsonLecture = new JsonLecture(context);

        // When decodificarJsonFile returns false, getJsonArray is never read, and
        // obtenerNumeroRegistros returns 0.
        if (jsonLecture.decodificarJsonFile("tipoNovedad.json"))
            dataProdTipoNovedad = jsonLecture.getJsonArray();
    }

    public List<String> ObtenerTipoNovedad(){
        List<String> tipoNovedadList = new ArrayList<>();
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {}.getType();

        // The JsonPath result is serialised with toString and re-parsed by Gson, so each element's
        // TipoNovedad value becomes one string in document order.
        tipoNovedadList.addAll(gson.fromJson(
                JsonPath.using(conf)
                        .parse(dataProdTipoNovedad)
                        .read("$.[*].TipoNovedad   ").toString()
                , type));

        return tipoNovedadList;
    }

    public List<Model> obtenerObjetosTipoNovedad() {
        List<Model> tipoNovedadList = new ArrayList<>();
        Gson gson = new Gson();

        Type type = new TypeToken<List<String>>() {}.getType();
        List<String> novedadList = gson.fromJson(
                JsonPath.using(conf)
                        .parse(dataProdTipoNovedad)
                        .read("$.[*].TipoNovedad   ").toString()
                , type);

        // Each Model's id is the item's position in the list, so three entries get ids 0, 1 and 2
        // with their matching names.
        for (int i = 0; i < novedadList.size(); i++) {
            tipoNovedadList.add(new Model(i, novedadList.get(i)));
        }

        return tipoNovedadList;
    }

    public int obtenerNumeroRegistros() {
        return dataProdTipoNovedad.size();
    }
}
