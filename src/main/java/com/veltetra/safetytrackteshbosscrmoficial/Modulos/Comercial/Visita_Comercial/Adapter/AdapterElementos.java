/*
 * Shows a list of yes/no question items, each row inflated from item_layout_temas_revisados and
 * held by a ViewHolderElementos that gets the shared listener. The adapter keeps the list
 * reference given to its constructor, so changes the caller makes to that list appear on the next
 * bind. ActualzarVista stores one row position and sets a flag that is never cleared. From then
 * on, binding that row also runs ValidarItem on it, while every other row only gets setItem.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Holder.ViewHolderElementos;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Pojo.PojoPreguntasSiNoComercial;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterElementos extends RecyclerView.Adapter {

    private List<PojoPreguntasSiNoComercial> pojoContactosList = new ArrayList<>();
    private List<RecyclerView.ViewHolder> viewHodler = new ArrayList<>();

    private ViewHolderElementos.ListenerHolder listener;
    private LayoutInflater inflater;

    /**
     * Last position passed to ActualzarVista; each call replaces it, so only one row at a time
     * takes the validating bind.
     */
    int PosActualizar;
    boolean actualizar = false;


    public AdapterElementos(LayoutInflater inflater, ViewHolderElementos.ListenerHolder listener, List<PojoPreguntasSiNoComercial> pojoContactosList) {
        this.pojoContactosList = pojoContactosList;
        this.listener = listener;
        this.inflater = inflater;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_layout_temas_revisados, parent, false);
        return new ViewHolderElementos(view, listener);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // Once ActualzarVista has run, later binds of the row at PosActualizar also validate it;
        // every other position is bound as on its first bind.
        if (actualizar && PosActualizar == position) {
            if (PosActualizar == position) {
                ViewHolderElementos holerok = ((ViewHolderElementos) holder);

                holerok.setItem(pojoContactosList.get(position), position);
                holerok.ValidarItem(pojoContactosList.get(position), position);
            }
        } else {
            ViewHolderElementos holerok = ((ViewHolderElementos) holder);
            holerok.setItem(pojoContactosList.get(position), position);
            // Only this branch marks the holder non-recyclable; a holder bound for the validating
            // row keeps whatever recyclable setting it already had.
            holerok.setIsRecyclable(false);
        }
    }

    @Override
    public int getItemCount() {
        return pojoContactosList.size();
    }


    public void ActualzarVista(int PosActualizar) {
        this.PosActualizar = PosActualizar;
        // notifyItemChanged only requests a rebind, which runs on a later layout pass, so setting
        // actualizar after it still takes effect for that bind.
        notifyItemChanged(PosActualizar);
        actualizar = true;
    }

}
