/*
 * Answers display text for configuration variables from the bundled equivalencias.json array,
 * which JsonLecture decodes once in the constructor. If decoding fails, the array stays empty and
 * every lookup falls back to its default.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.spi.json.GsonJsonProvider;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.JsonLecture;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DataEquivalencias {

    Context context;
    JsonArray dataEquivalencias = new JsonArray();
    Configuration conf = Configuration.builder()
            .jsonProvider(new GsonJsonProvider())
            .build();
    Gson gson = new Gson();
    Type collectionType;
    JsonLecture jsonLecture;

    public DataEquivalencias(Context context) {
        this.context = context;
        jsonLecture = new JsonLecture(context);
        if (jsonLecture.decodificarJsonFile("equivalencias.json")) {
            dataEquivalencias = jsonLecture.getJsonArray();
        }
    }

    public String ObtenerValor(String variable, String valorDefecto) {
        String Valor;
        List<String> vValor = new ArrayList<>();
        Gson gson = new Gson();
        collectionType = new TypeToken<List<String>>() {
        }.getType();
        // The JsonPath filter returns a JSON array with the titulo of every element whose variable
        // equals the argument, and Gson turns it into a list; the argument is spliced into the
        // filter text between single quotes.
        vValor.addAll(gson.fromJson(JsonPath.using(conf).parse(dataEquivalencias).read("$.[?(@.variable=='" + variable + "')].titulo").toString(), collectionType));

        // The default is used when nothing matched or the first titulo is empty; for example, no
        // element for variable gives [] and returns valorDefecto. Only the first match counts.
        if (!(vValor.size() > 0 && vValor.get(0).toString() != null && !vValor.get(0).equals("")))
            Valor = valorDefecto;
        else
            Valor = vValor.get(0);

        return Valor;
    }

    public int obtenerNumeroRegistros() {
        int numero = dataEquivalencias.size();
        return numero;
    }
}
