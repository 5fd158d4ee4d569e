/*
 * Callbacks that a question adapter uses to reach its host screen: refresh a row by position, turn
 * a question's JsonElement into JsonValores, update a spinner from a JSON array, take a photo for
 * a position, and get the Activity.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.FormulariosDInamicos.JsonValores;

public interface InterfacePreguntas {
    void refrescarPregunta(int posicion,String id);
    JsonValores onObtenerPregunta(JsonElement pregunta);
    void actualizarSpinnerHijo(int posicion,JsonArray jsonPregunta);
    void TomarFoto(int posicion);
    Activity getActivityPrincipal();
    void resfresh(int posicion);
}
