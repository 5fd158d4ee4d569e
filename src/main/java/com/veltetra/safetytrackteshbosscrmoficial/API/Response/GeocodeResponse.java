/*
 * Wraps a geocoding reply whose "results" array Gson maps into resultado. It also provides a
 * helper that picks one named value out of an address-component array.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeocodeResponse {
    @SerializedName("results")
    List<JsonElement> resultado;

    public List<JsonElement> getResultado() {
        return resultado;
    }

    public void setResultado(List<JsonElement> resultado) {
        this.resultado = resultado;
    }

    /**
     * The long_name of the first address component typed tipo that has one, or "" when none has.
     */
    public static String nombreComponente(JsonArray componentes, String tipo) {
        // Components are walked in order, so the first match wins. For example, with
        // [{long_name:"Centro", types:["sublocality"]}] and tipo "sublocality", the result is
        // "Centro".
        for (JsonElement elemento : componentes) {
            JsonObject componente = elemento.getAsJsonObject();
            JsonArray tipos = componente.getAsJsonArray("types");
            // Skips components that lack a types array instead of failing.
            if (tipos == null) continue;
            for (JsonElement t : tipos) {
                // A match with no long_name does not end the search, so later components are still
                // checked. tipo must be non-null, because equals is called on it.
                if (tipo.equals(t.getAsString()) && componente.has("long_name"))
                    return componente.get("long_name").getAsString();
            }
        }
        return "";
    }
}
