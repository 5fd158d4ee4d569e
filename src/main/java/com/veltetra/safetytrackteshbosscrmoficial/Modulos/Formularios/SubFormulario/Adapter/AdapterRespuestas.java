/*
 * Lists one group's questions with their answers in a RecyclerView. Creating, binding and typing
 * each row is handed to ViewHolderSubResolver, which works from the question's getTipo value.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.SubFormulario.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.InterfacePreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.SubFormulario.Holder.BaseViewSubHolder;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.SubFormulario.Holder.ViewHolderSubResolver;

import java.util.ArrayList;
import java.util.List;

public class AdapterRespuestas extends RecyclerView.Adapter<BaseViewSubHolder> {

    private Context context;
    private Activity activity;
    private List<PojoPreguntas> preguntasList = new ArrayList<>();
    private InterfacePreguntas listener;
    private LayoutInflater inflater;

    public AdapterRespuestas(LayoutInflater inflater, InterfacePreguntas listener, List<PojoPreguntas> preguntasList) {
        super();
        // The caller's list is kept by reference, not copied, so counts and rows come from
        // whatever that list holds when RecyclerView asks for them.
        this.preguntasList = preguntasList;
        this.listener = listener;
        this.inflater = inflater;

    }


    @Override
    public BaseViewSubHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is the value returned by getItemViewType, including -1 for an unknown tipo; the
        // resolver inflates a text row for any value.
        return ViewHolderSubResolver.resolveViewHolder(listener, inflater, parent, viewType);
    }


    @Override
    public void onBindViewHolder(BaseViewSubHolder baseholder, int position) {
        PojoPreguntas preguntasPojo = preguntasList.get(position);
        ViewHolderSubResolver.bindViewHolder(baseholder, preguntasPojo, position);
    }

    @Override
    public int getItemViewType(int position) {

        // Maps the question's tipo through ViewHolderTypes; a tipo with no match gives -1 instead
        // of failing.
        return ViewHolderSubResolver.identifyViewHolderType(preguntasList.get(position).getTipo());
    }

    @Override
    public int getItemCount() {
        return preguntasList.size();
    }


}
