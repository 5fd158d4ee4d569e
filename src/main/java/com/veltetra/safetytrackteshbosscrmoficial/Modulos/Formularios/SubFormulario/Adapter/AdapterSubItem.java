/*
 * Shows a list of question groups, one card per PojoSubFormulario. Each card is inflated from
 * item_layout_subitem and filled by ViewHolderSubItem, which nests its own list of that group's
 * answers.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.SubFormulario.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.SubFormulario.Holder.ViewHolderSubItem;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.SubFormulario.Pojo.PojoSubFormulario;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterSubItem extends RecyclerView.Adapter {

    private Context context;
    private Activity activity;
    private List<PojoSubFormulario> formularioList = new ArrayList<>();
    private ViewHolderSubItem.ListenerHolder listener;
    private LayoutInflater inflater;


    public AdapterSubItem(LayoutInflater inflater, ViewHolderSubItem.ListenerHolder listener, List<PojoSubFormulario> formularioList) {
        super();
        // Kept by reference, so the row count and contents follow the caller's list.
        this.formularioList = formularioList;
        this.listener = listener;
        this.inflater = inflater;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_layout_subitem, parent, false);
        // There is only one row type, so every holder this adapter creates is a ViewHolderSubItem.
        return new ViewHolderSubItem(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The adapter is declared with the raw holder type, so this cast is needed; it holds
        // because onCreateViewHolder only builds ViewHolderSubItem.
        ViewHolderSubItem itemsub = (ViewHolderSubItem) holder;
        itemsub.setItem(formularioList.get(position), position);

    }

    @Override
    public int getItemCount() {
        return formularioList.size();
    }


}
