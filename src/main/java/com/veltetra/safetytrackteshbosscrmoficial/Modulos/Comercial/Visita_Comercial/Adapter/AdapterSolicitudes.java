/*
 * Shows request items, each row inflated from item_layout_solicitudes into a ViewHolderSolicitudes
 * that gets the shared listener. Binding only hands the item and its position to the holder's
 * setItem, so display and click handling stay in the holder.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Holder.ViewHolderSolicitudes;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Pojo.PojoSolicitudes;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterSolicitudes extends RecyclerView.Adapter {

    private List<PojoSolicitudes> pojoSolicitudes = new ArrayList<>();
    private ViewHolderSolicitudes.ListenerHolder listener;
    private LayoutInflater inflater;


    //Variables
    private Activity activity;
    private Context context;

    /**
     * The list is kept by reference, not copied, so rows reflect the caller's list; this adapter
     * has no method to replace that list or to announce changes to it.
     */
    public AdapterSolicitudes(LayoutInflater inflater, ViewHolderSolicitudes.ListenerHolder listener, List<PojoSolicitudes> pojoSolicitudes) {
        this.pojoSolicitudes = pojoSolicitudes;
        this.listener = listener;
        this.inflater = inflater;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_layout_solicitudes, parent, false);
        return new ViewHolderSolicitudes(view, listener);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolderSolicitudes) holder).setItem(pojoSolicitudes.get(position), position);
    }

    @Override
    public int getItemCount() {
        // The row count follows the current size of the shared list.
        return pojoSolicitudes.size();
    }



}
