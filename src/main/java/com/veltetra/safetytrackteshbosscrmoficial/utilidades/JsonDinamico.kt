/*
 * Collects key–value pairs in one org.json object through the overloaded agregar calls, then hands
 * the result out as text or as a Gson JsonObject. Adding a key that already exists replaces its
 * earlier value.
 */
package com.veltetra.safetytrackteshbosscrmoficial.utilidades

import com.google.gson.JsonObject
import com.google.gson.JsonParser

import org.json.JSONArray
import org.json.JSONObject

class JsonDinamico() {

    private val jsonBody = JSONObject()

    fun agregar(clave: String, dato: String) {
        try {
            jsonBody.put(clave, dato)
        } catch (e: Exception) {
            jsonBody.put(clave, dato.toString())
        }
    }

    fun agregar(clave: String, dato: JSONArray) {
        try {
            jsonBody.put(clave, dato)
        } catch (e: Exception) {
            jsonBody.put(clave, dato.toString())
        }
    }

    fun agregar(clave: String, dato: JSONObject) {
        try {
            jsonBody.put(clave, dato)
        } catch (e: Exception) {
            jsonBody.put(clave, dato.toString())
        }
    }

    /**
     * Converts by writing the object out as text and parsing it again with Gson, so each call
     * returns a new, separate object.
     */
    fun getJson(): JsonObject {
        return JsonParser().parse(jsonBody.toString()) as JsonObject
    }

    override fun toString(): String {
        return jsonBody.toString()
    }
}
