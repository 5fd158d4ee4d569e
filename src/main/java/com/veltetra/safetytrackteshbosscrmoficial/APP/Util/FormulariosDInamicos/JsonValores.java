/*
 * Wraps a Gson JsonArray of value objects and answers questions about it: how it is shaped, its
 * display strings, the ID behind a display string, and a nested sub-form. The constructor
 * classifies the array once through ValidarTipo. The other methods read valores directly, and
 * getTabla and getColumnaTabla also overwrite jovalor with the first element.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Util.FormulariosDInamicos;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringConfig;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoFormulario;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;

import java.util.ArrayList;
import java.util.List;

public class JsonValores {
    JsonArray valores = new JsonArray();
    int TipoArray = 0;
    JsonObject jovalor;

    public JsonValores(JsonArray valores) {
        this.valores = valores;
        ValidarTipo();
    }

    /**
     * Any size other than one, including an empty array, gives 2. A single element whose ID_Array
     * is 0 gives 1, and a single element with any other ID keeps 0. An exception, such as a
     * missing field or a non-object element, is swallowed and also leaves 0.
     */
    public void ValidarTipo() {
        try {
            if (valores.size() == 1) {
                jovalor = valores.get(0).getAsJsonObject();
                if (jovalor.get(StringConfig.ID_Array).getAsInt() == 0) {
                    TipoArray = 1;
                }
            } else {
                TipoArray = 2;
            }
        } catch (Exception e) {

        }
    }

    public int getTipoArray() {
        return TipoArray;
    }

    public String getTabla() {
        jovalor = valores.get(0).getAsJsonObject();
        // replace removes every tb_ occurrence, e.g. tb_clientes becomes clientes; valores must
        // hold at least one object, or get(0) throws.
        return jovalor.get(StringConfig.DatoMostrar_Array).getAsString().replace("tb_", "");
    }

    public String getColumnaTabla() {
        jovalor = valores.get(0).getAsJsonObject();
        return jovalor.get(StringConfig.Filtro_Array).getAsString();
    }

    public JsonArray getValores() {
        return valores;
    }

    public List<String> obtenerListaValores() {
        List<String> ListaValores = new ArrayList<>();
        for (int j = 0; j < valores.size(); j++) {
            JsonObject datos = valores.get(j).getAsJsonObject();
            String dato = datos.get("DatoMostrar").getAsString();
            ListaValores.add(dato);
        }
        return ListaValores;
    }

    public int ObtenerID(String palabra) {

        // Scans the whole array, so with duplicate display strings the ID of the last match wins,
        // and a word that is absent returns 0.
        int id = 0;
        for (int j = 0; j < valores.size(); j++) {
            JsonObject datos = valores.get(j).getAsJsonObject();
            String dato = datos.get("DatoMostrar").getAsString();
            if (dato.equals(palabra)) {
                id = datos.get("ID").getAsInt();
            }
        }
        return id;
    }

    public List<PojoFormulario> ObtenerSubFormulario() {
        List<PojoFormulario> pojoFormularios = new ArrayList<>();
        List<PojoPreguntas> pojoPreguntas = new ArrayList<>();
        // Expects the first element to be an array of question objects. Every question joins one
        // PojoFormulario, whose name and group come from the last question read, or stay empty
        // strings if that array is empty.
        if (valores.size() > 0) {
            JsonArray arrayFormulario = valores.get(0).getAsJsonArray();
            String nombreformulario = "";
            String grupoformulario = "";
            for (int j = 0; j < arrayFormulario.size(); j++) {
                JsonObject datos = arrayFormulario.get(j).getAsJsonObject();
                boolean Obligatorio = false;
                int Obli = datos.get("Obligatorio").getAsInt();
                grupoformulario = datos.get("idFORM_DINAMICOS_GRUPOS").getAsString();
                nombreformulario = datos.get("idFORM_DINAMICOS_Nombre_Formulario").getAsString();
                if (Obli == 1)
                    Obligatorio = true;
                pojoPreguntas.add(new PojoPreguntas(
                        datos.get("idFORM_DINAMICOS_Tipos_campos").getAsInt(),
                        datos.get("Pregunta").getAsString(),
                        datos.get("idFORM_DINAMICOS_Preguntas").getAsString(),
                        Obligatorio,
                        "0",
                        datos.get("Valor")));
            }
            pojoFormularios.add(new PojoFormulario(nombreformulario, grupoformulario, pojoPreguntas));
        }

        return pojoFormularios;
    }
}
