/*
 * Supplies client-type names for PQR from the bundled tipoClientePqr.json array, decoded once by
 * JsonLecture in the constructor, either as plain strings or as spinner Model objects. If decoding
 * fails, the array stays empty, so both lists come back empty and the count is 0.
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

public class DataProdTipoClientePqr {

    Context context;
    JsonArray dataProdTipoClientePqr = new JsonArray();
    Configuration conf = Configuration.builder()
            .jsonProvider(new GsonJsonProvider())
            .build();
    JsonLecture jsonLecture;

    public DataProdTipoClientePqr(Context context) {
        this.context = context;
        jsonLecture = new JsonLecture(context);
        if (jsonLecture.decodificarJsonFile("tipoClientePqr.json")) {
            dataProdTipoClientePqr = jsonLecture.getJsonArray();
        }
    }

    public List<String> ObtenerTipoClientePqr() {
        List<String> vTipoClientePqrs = new ArrayList<>();
        Gson gson = new Gson();
        Type collectionType = new TypeToken<List<String>>() {
        }.getType();
        // The path gathers the NombreTipo field of each array element, in array order, and Gson
        // reads that JSON array into a list of strings.
        vTipoClientePqrs.addAll(gson.fromJson(JsonPath.using(conf).parse(dataProdTipoClientePqr).read("$.[*].NombreTipo   ").toString(), collectionType));
        return vTipoClientePqrs;
    }

    public List<Model> obtenerObjetosTipoClientePqr() {
        List<Model> vTipoClientePqrs = new ArrayList<>();

        Gson gson = new Gson();
        Type collectionType = new TypeToken<List<String>>() {
        }.getType();
        List<String> list = gson.fromJson(JsonPath.using(conf).parse(dataProdTipoClientePqr).read("$.[*].NombreTipo   ").toString(), collectionType);

        // Each Model gets its list position as id rather than a value from the file: names
        // ["X","Y","Z"] become ids 0, 1 and 2.
        for (int i = 0; i < list.size(); i++) {
            vTipoClientePqrs.add(new Model(i, list.get(i)));
        }

        return vTipoClientePqrs;
    }

    public int obtenerNumeroRegistros() {
        // Counts the elements of the decoded array directly, without any path query.
        int numero = dataProdTipoClientePqr.size();
        return numero;
    }

}
