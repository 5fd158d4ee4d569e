/*
 * Holds one question of a dynamic form. It stores ids that link it to its form entry, form name,
 * group, its own question row and a field type. It also stores its text, a Modifica_A_ID value, an
 * Obligatorio flag and a raw JSON value. Ids and flags are strings, while Valor keeps the JSON
 * tree so its content is left unconverted.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.Serializable;

public class PreguntasModel implements Serializable {
    /**
     * The form name id and group id here share their names with the ids in FormularioModel and
     * GruposModel, so questions can be filtered by them.
     */
    String idFORM_DINAMICOS_Formulario;
    String idFORM_DINAMICOS_Nombre_Formulario;
    String idFORM_DINAMICOS_GRUPOS;
    String idFORM_DINAMICOS_Preguntas;
    String idFORM_DINAMICOS_Tipos_campos;
    String Pregunta;
    /**
     * Holds another id as a string; nothing in this class resolves it.
     */
    String Modifica_A_ID;
    /**
     * Kept as a string, not a boolean, so callers compare the text form sent in the JSON.
     */
    String Obligatorio;
    /**
     * Gson fills this field directly, so it may hold any kind of JsonElement (array, object,
     * primitive or JsonNull), even though setValor only accepts a JsonArray. Check the kind before
     * casting the result of getValor.
     */
    JsonElement Valor;

    public JsonElement getValor() {
        return Valor;
    }

    /**
     * Only arrays can be set through this method; the getter still returns the wider JsonElement
     * type.
     */
    public void setValor(JsonArray valor) {
        Valor = valor;
    }

    public String getIdFORM_DINAMICOS_Formulario() {
        return idFORM_DINAMICOS_Formulario;
    }

    public void setIdFORM_DINAMICOS_Formulario(String idFORM_DINAMICOS_Formulario) {
        this.idFORM_DINAMICOS_Formulario = idFORM_DINAMICOS_Formulario;
    }

    public String getIdFORM_DINAMICOS_Nombre_Formulario() {
        return idFORM_DINAMICOS_Nombre_Formulario;
    }

    public void setIdFORM_DINAMICOS_Nombre_Formulario(String idFORM_DINAMICOS_Nombre_Formulario) {
        this.idFORM_DINAMICOS_Nombre_Formulario = idFORM_DINAMICOS_Nombre_Formulario;
    }

    public String getIdFORM_DINAMICOS_GRUPOS() {
        return idFORM_DINAMICOS_GRUPOS;
    }

    public void setIdFORM_DINAMICOS_GRUPOS(String idFORM_DINAMICOS_GRUPOS) {
        this.idFORM_DINAMICOS_GRUPOS = idFORM_DINAMICOS_GRUPOS;
    }

    public String getIdFORM_DINAMICOS_Preguntas() {
        return idFORM_DINAMICOS_Preguntas;
    }

    public void setIdFORM_DINAMICOS_Preguntas(String idFORM_DINAMICOS_Preguntas) {
        this.idFORM_DINAMICOS_Preguntas = idFORM_DINAMICOS_Preguntas;
    }

    public String getPregunta() {
        return Pregunta;
    }

    public void setPregunta(String pregunta) {
        Pregunta = pregunta;
    }

    public String getModifica_A_ID() {
        return Modifica_A_ID;
    }

    public void setModifica_A_ID(String modifica_A_ID) {
        Modifica_A_ID = modifica_A_ID;
    }

    public String getIdFORM_DINAMICOS_Tipos_campos() {
        return idFORM_DINAMICOS_Tipos_campos;
    }

    public void setIdFORM_DINAMICOS_Tipos_campos(String idFORM_DINAMICOS_Tipos_campos) {
        this.idFORM_DINAMICOS_Tipos_campos = idFORM_DINAMICOS_Tipos_campos;
    }

    public String getObligatorio() {
        return Obligatorio;
    }

    public void setObligatorio(String obligatorio) {
        Obligatorio = obligatorio;
    }
}
