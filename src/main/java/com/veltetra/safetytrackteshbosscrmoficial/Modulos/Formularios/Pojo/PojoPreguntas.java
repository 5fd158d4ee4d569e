/*
 * Holds one question of a dynamic form: its id, numeric type, text, whether it is required, the
 * answer value and text, the ModificaA and DatoModificador strings, and a detalle value. A new
 * question starts unanswered, with respondido false and both answer strings empty. detalle is an
 * Object: setDetalle treats it as a list of strings and merges into it, while setDetalleAll
 * replaces it with any value.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Adapter.AdapterGrupos;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PojoPreguntas {
    String idPregunta;
    int Tipo;
    String Pregunta;
    boolean respondido = false;
    String ValorRespuesta ="";
    String TextoRespuesta ="";

    /**
     * The single constructor always overwrites this "0" default with ModificaAinicial, which may
     * be null.
     */
    String ModificaA = "0";

    String DatoModificador="";

    private AdapterGrupos adapterGrupo;

    boolean obligatoria;

    JsonElement valoresRespuestas;

    /**
     * Starts as an empty ArrayList, so the first setDetalle call can cast it to a Collection and
     * merge into it.
     */
    Object detalle = new ArrayList<>();










    public PojoPreguntas(int tipo, String pregunta, String idPregunta,boolean obligatoria,String ModificaAinicial,JsonElement valores
    ) {
        Tipo = tipo;
        Pregunta = pregunta;
        this.idPregunta = idPregunta;
        this.obligatoria = obligatoria;
        ModificaA = ModificaAinicial;
        valoresRespuestas = valores;
    }

    public String getModificaA() {
        return ModificaA;
    }

    public void setModificaA(String modificaA) {
        ModificaA = modificaA;
    }

    public AdapterGrupos getAdapterGrupo() {
        return adapterGrupo;
    }

    public void setAdapterGrupo(AdapterGrupos adapterGrupo) {
        this.adapterGrupo = adapterGrupo;
    }

    public boolean isObligatoria() {
        return obligatoria;
    }

    public void setObligatoria(boolean obligatoria) {
        this.obligatoria = obligatoria;
    }

    public int getTipo() {
        return Tipo;
    }

    public void setTipo(int tipo) {
        Tipo = tipo;
    }

    public String getPregunta() {
        return Pregunta;
    }

    public void setPregunta(String pregunta) {
        Pregunta = pregunta;
    }

    public boolean isRespondido() {
        return respondido;
    }

    public void setRespondido(boolean respondido) {
        this.respondido = respondido;
    }

    public String getValorRespuesta() {
        return ValorRespuesta;
    }

    public void setValorRespuesta(String valorRespuesta) {
        ValorRespuesta = valorRespuesta;
    }

    public String getTextoRespuesta() {
        return TextoRespuesta;
    }

    public void setTextoRespuesta(String textoRespuesta) {
        TextoRespuesta = textoRespuesta;
    }

    public Object getDetalle() {
        return detalle;
    }

    /**
     * Merges instead of replacing. A new list gets the argument's items first and then the current
     * ones; for example, current [a] and argument [b, c] give [b, c, a]. Both values must be
     * Collections, or a ClassCastException follows, and a null on either side throws
     * NullPointerException.
     */
    public void setDetalle(Object detalle) {
        List<String> nuevo = new ArrayList<>();
        nuevo.addAll((Collection<String>) detalle);
        nuevo.addAll((Collection<String>)this.detalle);
        this.detalle = nuevo;
    }

    /**
     * Replaces detalle with the given value as it is, of any type and including null. A later
     * setDetalle call then needs that value to be a Collection.
     */
    public void setDetalleAll(Object detalle){
        this.detalle = null;
        this.detalle = detalle;
    }

    public String getIdPregunta() {
        return idPregunta;
    }

    public void setIdPregunta(String idPregunta) {
        this.idPregunta = idPregunta;
    }

    public String getDatoModificador() {
        return DatoModificador;
    }

    public void setDatoModificador(String datoModificador) {
        DatoModificador = datoModificador;
    }

    public JsonElement getValoresRespuestas() {
        return valoresRespuestas;
    }

    /**
     * The field ends up referring to the passed array itself, not a copy. getValoresRespuestas
     * returns that same array typed as a JsonElement.
     */
    public void setValoresRespuestas(JsonArray valoresRespuestas) {
        this.valoresRespuestas = new JsonArray();
        this.valoresRespuestas = valoresRespuestas;
    }

    @Override
    public String toString() {
        return "PojoPreguntas{" +
                "idPregunta='" + idPregunta + '\'' +
                ", Tipo=" + Tipo +
                ", Pregunta='" + Pregunta + '\'' +
                ", respondido=" + respondido +
                ", ValorRespuesta='" + ValorRespuesta + '\'' +
                ", TextoRespuesta='" + TextoRespuesta + '\'' +
                ", ModificaA='" + ModificaA + '\'' +
                ", DatoModificador='" + DatoModificador + '\'' +
                ", adapterGrupo=" + adapterGrupo +
                ", obligatoria=" + obligatoria +
                ", valoresRespuestas=" + valoresRespuestas +
                ", detalle=" + detalle +
                '}';
    }
}
