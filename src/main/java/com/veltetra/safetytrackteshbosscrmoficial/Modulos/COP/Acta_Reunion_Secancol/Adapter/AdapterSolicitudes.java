/*
 * Binds a list of request items to RecyclerView rows. Each row is inflated from
 * item_layout_solicitudes and wrapped in a ViewHolderSolicitudes that gets the shared listener.
 * onBindViewHolder then hands each holder its item and its index.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Holder.ViewHolderSolicitudes;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Pojo.PojoSolicitudes;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterSolicitudes extends RecyclerView.Adapter {
    private Context context;
    private Activity activity;
    private List<PojoSolicitudes> pojoSolicitudes = new ArrayList<>();
    private ViewHolderSolicitudes.ListenerHolder listener;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list by reference, so item count and binding follow whatever that list
     * holds when the RecyclerView next asks.
     */
    public AdapterSolicitudes(LayoutInflater inflater1, ViewHolderSolicitudes.ListenerHolder listener, List<PojoSolicitudes> pojoSolicitudes) {
        this.pojoSolicitudes = pojoSolicitudes;
        this.listener = listener;
        inflater = inflater1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_layout_solicitudes, parent, false);
        return new ViewHolderSolicitudes(v, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a ViewHolderSolicitudes.
        ViewHolderSolicitudes viewHolderSolicitudes = (ViewHolderSolicitudes) holder;
        viewHolderSolicitudes.setItem(pojoSolicitudes.get(position), position);
    }

    @Override
    public int getItemCount() {
        return pojoSolicitudes.size();
    }
}
