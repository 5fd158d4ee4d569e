/*
 * Renders a form's questions, each with a holder that matches its kind of question. RecyclerView
 * first calls getItemViewType, which maps the question's getTipo through ViewHolderResolver to a
 * view type. That type reaches onCreateViewHolder as i, where the resolver builds the matching
 * BaseViewHolder with the shared listener and inflater, and bindViewHolder then hands the question
 * and its position to that holder.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Holder.BaseViewHolder;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Holder.ViewHolderResolver;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.InterfacePreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;

import java.util.ArrayList;
import java.util.List;

public class AdapterPreguntas extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private Activity activity;
    private List<PojoPreguntas> preguntasList  = new ArrayList<>();
    private InterfacePreguntas listener;
    private LayoutInflater inflater;

    public AdapterPreguntas(LayoutInflater inflater, InterfacePreguntas listener, List<PojoPreguntas> preguntasList) {
        this.preguntasList = preguntasList;
        this.listener = listener;
        this.inflater = inflater;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Here i is the view type produced by getItemViewType, not a position.
        return ViewHolderResolver.resolveViewHolder(listener, inflater, viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int i) {
        ViewHolderResolver.bindViewHolder(baseViewHolder, preguntasList.get(i), i);
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the types resolveViewHolder understands, since this value is the only
        // thing onCreateViewHolder receives to pick a holder.
        return ViewHolderResolver.identifyViewHolderType(preguntasList.get(position).getTipo());
    }

    @Override
    public int getItemCount() {
        return preguntasList.size();
    }
}
