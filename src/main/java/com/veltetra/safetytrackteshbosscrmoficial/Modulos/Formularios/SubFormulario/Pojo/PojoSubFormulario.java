/*
 * Holds one question group: its id, its name, the questions it contains, a hidden flag, and the
 * answers adapter built for it. ViewHolderSubItem creates that adapter and reads it when the group
 * is shown.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.SubFormulario.Pojo;

import android.view.LayoutInflater;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.InterfacePreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.SubFormulario.Adapter.AdapterRespuestas;

import java.util.ArrayList;
import java.util.List;

public class PojoSubFormulario {

    String idGrupo;
    String NombreGrupo;
    List<PojoPreguntas> preguntas = new ArrayList<>();
    AdapterRespuestas adapterPreguntas;
    /**
     * Starts true and stays so until setOcultado changes it.
     */
    boolean Ocultado = true;

    public PojoSubFormulario(String IDGrupo, String grupoNombre, List<PojoPreguntas> preguntas) {
        this.idGrupo = IDGrupo;
        // The constructor copies the given questions into this object's own list, so later adds or
        // removes on the caller's list do not reach it; setPreguntas, by contrast, keeps the
        // passed list itself.
        this.preguntas.addAll(preguntas);
        this.NombreGrupo = grupoNombre;
    }

    public boolean isOcultado() {
        return Ocultado;
    }

    public void setOcultado(boolean ocultado) {
        Ocultado = ocultado;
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


    /**
     * Null until setAdapterPreguntas has run.
     */
    public AdapterRespuestas getAdapterPreguntas() {
        return adapterPreguntas;
    }

    public void setAdapterPreguntas(LayoutInflater layoutInflater, InterfacePreguntas listener, List<PojoPreguntas> listaPreguntas) {
        // Each call replaces the stored adapter with a new one over the given list.
        this.adapterPreguntas = new AdapterRespuestas(layoutInflater, listener, listaPreguntas);
    }

    @Override
    public String toString() {
        // Includes the adapter and the question list through their own toString output.
        return "PojoSubFormulario{" +
                "idGrupo='" + idGrupo + '\'' +
                ", NombreGrupo='" + NombreGrupo + '\'' +
                ", adapterPreguntas=" + adapterPreguntas +
                ", preguntas=" + preguntas +
                ", ocultado=" + Ocultado +
                '}';
    }
}
