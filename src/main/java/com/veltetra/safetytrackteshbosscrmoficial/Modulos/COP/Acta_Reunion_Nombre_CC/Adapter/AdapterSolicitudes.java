/*
 * Shows a list of PojoSolicitudes in rows inflated from item_layout_solicitudes, letting
 * ViewHolderSolicitudes fill each row and report interactions to the listener passed in. The
 * adapter keeps the caller's list reference, so the caller must notify the adapter before changes
 * to that list appear.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Holder.ViewHolderSolicitudes;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Pojo.PojoSolicitudes;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterSolicitudes extends RecyclerView.Adapter {
    private List<PojoSolicitudes> pojoSolicitudes = new ArrayList<>();
    private ViewHolderSolicitudes.ListenerHolder listener;
    private LayoutInflater inflater;
    private Activity activity;
    private Context context;


    /**
     * Stores the given list itself rather than a copy, replacing the empty list the field starts
     * with; a null list would fail in getItemCount.
     */
    public AdapterSolicitudes(LayoutInflater inflater, ViewHolderSolicitudes.ListenerHolder _Listener, List<PojoSolicitudes> pojoSolicitudes) {
        this.pojoSolicitudes = pojoSolicitudes;
        this.listener = _Listener;
        this.inflater = inflater;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_layout_solicitudes, parent, false);
        return new ViewHolderSolicitudes(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolderSolicitudes) holder).setItem(pojoSolicitudes.get(position), position);
    }

    @Override
    public int getItemCount() {
        return pojoSolicitudes.size();
    }
}
