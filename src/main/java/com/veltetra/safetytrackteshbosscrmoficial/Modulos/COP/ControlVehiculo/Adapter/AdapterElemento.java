/*
 * Shows a list of ElementoModel items in a RecyclerView, one ViewHolderElemento per row inflated
 * from item_partes. Each holder gets the same Listener passed in here, and binding hands the
 * holder its model together with its position.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.Pojo.ElementoModel;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterElemento extends RecyclerView.Adapter {


    private LayoutInflater inflater;
    List<ElementoModel> listElementos = new ArrayList<>();
    ViewHolderElemento.Listener listener;

    /**
     * Keeps the caller's list itself rather than a copy, so changes the caller makes to it are
     * seen on the next bind or count.
     */
    public AdapterElemento(LayoutInflater layoutInflater, ViewHolderElemento.Listener listener, List<ElementoModel> listElementos) {
        this.listElementos = listElementos;
        this.listener = listener;
        this.inflater = layoutInflater;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_partes, parent, false);

        return new ViewHolderElemento(view, listener);
    }

    /**
     * Casts every holder to ViewHolderElemento, which holds because onCreateViewHolder only
     * creates that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        ((ViewHolderElemento) holder).setItem(listElementos.get(position),position);

    }

    @Override
    public int getItemCount() {
        return listElementos.size();
    }


    /**
     * Copies newList into a fresh ArrayList, so from here on the adapter no longer shares the list
     * given to the constructor, then rebinds every row.
     */
    public void setFilter(List<ElementoModel> newList) {

        listElementos = new ArrayList<>();
        listElementos.addAll(newList);
        notifyDataSetChanged();
    }
}
