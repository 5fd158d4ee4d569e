/*
 * Binds a list of PojoPQR items to item_layout_pqr rows in a RecyclerView, giving each
 * ViewHolderPQR the shared listener. The list passed in is kept by reference. The caller's later
 * changes show up only after a notify call made outside this class.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Holder.ViewHolderPQR;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Pojo.PojoPQR;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterPQR extends RecyclerView.Adapter{
    private List<PojoPQR> formularioList = new ArrayList<>();
    private ViewHolderPQR.ListenerHolder listener;
    private LayoutInflater inflater;
    private Activity activity;
    private Context context;

    public AdapterPQR(LayoutInflater inflater,ViewHolderPQR.ListenerHolder listener, List<PojoPQR> formularioList) {
        this.formularioList = formularioList;
        this.listener = listener;
        this.inflater = inflater;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
        // attachToRoot false leaves attaching the row to RecyclerView.
        View view = inflater.inflate(R.layout.item_layout_pqr, parent, false);
        return new ViewHolderPQR(view,listener);
    }

    /**
     * onCreateViewHolder creates only ViewHolderPQR, so this cast always matches; the position is
     * passed on with the item.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolderPQR) holder).setItem(formularioList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return formularioList.size();
    }
}
