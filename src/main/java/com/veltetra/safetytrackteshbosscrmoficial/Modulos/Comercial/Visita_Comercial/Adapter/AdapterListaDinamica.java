/*
 * Shows a list of dynamic-list question items, each row inflated from item_layout_lista_dinamica
 * and held by a ViewHolderListaDinamica that shares one listener. It keeps the constructor's list
 * by reference, so the caller's later edits show on the next bind. ActualzarVista records a single
 * position and turns on a flag that is never turned off. After that, each bind of the row at that
 * position runs ValidarItem after setItem, and other rows just get setItem.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Holder.ViewHolderListaDinamica;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Pojo.PojoPreguntaListaDinamicaComercial;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterListaDinamica extends RecyclerView.Adapter {

    private List<PojoPreguntaListaDinamicaComercial> pojoContactosList = new ArrayList<>();
    private List<RecyclerView.ViewHolder> viewHodler = new ArrayList<>();

    private ViewHolderListaDinamica.ListenerHolder listener;
    private LayoutInflater inflater;

    /**
     * Position from the latest ActualzarVista call; each call replaces it, so only one row
     * validates at a time.
     */
    int PosActualizar;
    boolean actualizar = false;


    public AdapterListaDinamica(LayoutInflater inflater, ViewHolderListaDinamica.ListenerHolder listener, List<PojoPreguntaListaDinamicaComercial> pojoContactosList) {
        this.pojoContactosList = pojoContactosList;
        this.listener = listener;
        this.inflater = inflater;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_layout_lista_dinamica, parent, false);
        return new ViewHolderListaDinamica(view, listener);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // After the first ActualzarVista call, a bind of the row at PosActualizar also validates
        // it; other positions are bound as usual.
        if (actualizar && PosActualizar == position) {
                ViewHolderListaDinamica holerok = ((ViewHolderListaDinamica) holder);

                holerok.setItem(pojoContactosList.get(position), position);
                holerok.ValidarItem(pojoContactosList.get(position), position);
        } else {
            ViewHolderListaDinamica holerok = ((ViewHolderListaDinamica) holder);
            holerok.setItem(pojoContactosList.get(position), position);
            // Rows bound this way are kept out of the recycled pool; the validating branch leaves
            // the holder's recyclable setting as it was.
            holerok.setIsRecyclable(false);
        }
    }

    @Override
    public int getItemCount() {
        return pojoContactosList.size();
    }


    public void ActualzarVista(int PosActualizar) {
        this.PosActualizar = PosActualizar;
        // The rebind requested here happens on a later layout pass, after actualizar below is
        // already true.
        notifyItemChanged(PosActualizar);
        actualizar = true;
    }

}
