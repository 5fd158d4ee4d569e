/*
 * Groups questions under an id and a name, with an optional question adapter and a hidden flag.
 * The constructor copies the initial questions into its own list, while setPreguntas later stores
 * the caller's list itself.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo;

import android.view.LayoutInflater;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Adapter.AdapterPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.InterfacePreguntas;

import java.util.ArrayList;
import java.util.List;

public class PojoFormulario {
    String idGrupo,NombreGrupo;
    List<PojoPreguntas> preguntas = new ArrayList<>();
    AdapterPreguntas adapterPreguntas;
    /**
     * Starts as true, so a new group reports itself hidden until setOcultado(false) is called.
     */
    boolean ocultado = true;

    public PojoFormulario(String idGrupo, String nombreGrupo, List<PojoPreguntas> preguntasIniciales) {
        this.idGrupo = idGrupo;
        this.preguntas.addAll(preguntasIniciales);
        NombreGrupo = nombreGrupo;
    }




    public boolean isOcultado() {
        return ocultado;
    }

    public void setOcultado(boolean ocultado) {
        this.ocultado = ocultado;
    }

    public String getIdGrupo() {
        return idGrupo;
    }

    public void setIdGrupo(String idGrupo) {
        this.idGrupo = idGrupo;
    }

    public String getNombreGrupo() {
        return NombreGrupo;
    }

    public void setNombreGrupo(String nombreGrupo) {
        NombreGrupo = nombreGrupo;
    }

    public List<PojoPreguntas> getPreguntas() {
        return preguntas;
    }

    public void setPreguntas(List<PojoPreguntas> preguntas) {
        this.preguntas = preguntas;
    }

    public AdapterPreguntas getAdapterPreguntas() {
        return adapterPreguntas;
    }

    /**
     * Builds a new AdapterPreguntas on each call from the list given, which need not be this
     * group's preguntas. getAdapterPreguntas returns null until this has been called.
     */
    public void setAdapterPreguntas(android.view.LayoutInflater mLayoutInflater, InterfacePreguntas interFacePreguntas,List<PojoPreguntas> preguntas) {
        adapterPreguntas = new AdapterPreguntas(mLayoutInflater,interFacePreguntas,preguntas);
    }
}
