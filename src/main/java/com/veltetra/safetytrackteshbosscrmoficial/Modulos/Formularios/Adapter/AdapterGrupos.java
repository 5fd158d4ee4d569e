/*
 * Shows a list of PojoFormulario items as group rows built by ViewHolderGrupo. The caller supplies
 * the inflater, the listener and the list. Each holder gets the listener when it is created and,
 * on every bind, the item and its position through setItem, so the holder handles all row
 * interaction.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Holder.ViewHolderGrupo;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoFormulario;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterGrupos extends RecyclerView.Adapter {

    private Context context;
    private Activity activity;
    private List<PojoFormulario> formularioList = new ArrayList<>();
    private ViewHolderGrupo.ListenerHolder listener;
    private LayoutInflater inflater;

    public AdapterGrupos(LayoutInflater inflater, ViewHolderGrupo.ListenerHolder listener, List<PojoFormulario> formularioList) {
        this.formularioList = formularioList;
        this.listener = listener;
        this.inflater = inflater;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the caller's inflater and does not attach to the parent, because
        // RecyclerView attaches rows itself.
        View view = inflater.inflate(R.layout.item_layout_grupos, viewGroup, false);

        return new ViewHolderGrupo(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder recyclerViewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates ViewHolderGrupo.
        ViewHolderGrupo viewHolderGrupo = (ViewHolderGrupo) recyclerViewHolder;
        viewHolderGrupo.setItem(formularioList.get(i), i);
    }

    @Override
    public int getItemCount() {
        return formularioList.size();
    }

}
