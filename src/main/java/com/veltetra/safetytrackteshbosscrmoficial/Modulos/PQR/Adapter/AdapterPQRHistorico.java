/*
 * Binds PojoPQRHistorico items to item_layout_pqr_historico rows in a RecyclerView. It takes no
 * listener, so each ViewHolderPQRHistorico is built from the inflated view alone. The list is held
 * by reference, not copied, and a null list would make getItemCount throw.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Holder.ViewHolderPQRHistorico;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Pojo.PojoPQRHistorico;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterPQRHistorico extends RecyclerView.Adapter {
    private List<PojoPQRHistorico> formularioList = new ArrayList<>();
    private LayoutInflater inflater;

    public AdapterPQRHistorico(LayoutInflater inflater, List<PojoPQRHistorico> formularioList) {
        this.formularioList = formularioList;
        this.inflater = inflater;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_layout_pqr_historico, parent, false);
        return new ViewHolderPQRHistorico(view);
    }

    /**
     * The cast matches because onCreateViewHolder creates only ViewHolderPQRHistorico; setItem
     * receives the item together with its position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolderPQRHistorico) holder).setItem(formularioList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return formularioList.size();
    }
}
