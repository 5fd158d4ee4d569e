package com.veltetra.safetytrackteshbosscrmoficial.API.Response;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills resultado from the JSON key "results". Renaming the field is harmless while the
 * annotation stays. If the key is absent, the list is null rather than empty.
 */
public class GeocodeResponse {
    @SerializedName("results")
    List<JsonElement> resultado;

    public List<JsonElement> getResultado() {
        return resultado;
    }

    public void setResultado(List<JsonElement> resultado) {
        this.resultado = resultado;
    }
}
