/*
 * Shows a list of PojoContactos in a RecyclerView, one item_layout_contactos row per entry. The
 * adapter keeps the caller's list itself, not a copy, and each created holder gets the shared
 * listener.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Holder.ViewHolderContacto;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Pojo.PojoContactos;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterContactos extends RecyclerView.Adapter {
    private List<PojoContactos> pojoContactosList = new ArrayList<>();
    private ViewHolderContacto.ListenerHolder listener;
    private LayoutInflater inflater;

    public AdapterContactos(LayoutInflater inflater, ViewHolderContacto.ListenerHolder listener, List<PojoContactos> pojoContactosList) {
        // Replaces the empty initial list; a null argument would make getItemCount throw.
        this.pojoContactosList = pojoContactosList;
        this.listener = listener;
        this.inflater = inflater;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.item_layout_contactos, parent, false);
        return new ViewHolderContacto(view,listener);
    }

    /**
     * The cast holds because onCreateViewHolder builds only ViewHolderContacto; setItem receives
     * the item and its position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolderContacto) holder).setItem(pojoContactosList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return pojoContactosList.size();
    }
}
