/*
 * Binds a list of PojoPreguntasNombreCc items into rows inflated from item_layout_temas_revisados,
 * each driven by a ViewHolderElementos that reports user actions to the listener given at
 * construction. The adapter has two modes: until ActualzarVista is first called every row is bound
 * normally, and after that the row it named is also validated when rebound.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Holder.ViewHolderElementos;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Pojo.PojoPreguntasNombreCc;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterElementos extends RecyclerView.Adapter {

    private List<PojoPreguntasNombreCc> pojoContactosList = new ArrayList<>();

    private List<RecyclerView.ViewHolder> viewHodler = new ArrayList<>();
    private ViewHolderElementos.ListenerHolder listener;
    private LayoutInflater inflater;
    /**
     * Row targeted by the next rebind; it is only read once actualizar is true.
     */
    int PosActualizar;
    boolean actualizar = false;

    public AdapterElementos(LayoutInflater inflater, ViewHolderElementos.ListenerHolder _Listener, List<PojoPreguntasNombreCc> elementosList) {
        this.pojoContactosList = elementosList;
        this.listener = _Listener;
        this.inflater = inflater;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_layout_temas_revisados, parent, false);
        return new ViewHolderElementos(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Once actualizar is true it is never set back in this class; after that the targeted
        // position is also validated and any other position is bound as in the normal branch. In
        // the normal branch holders are marked non-recyclable, so each row keeps its own holder.
        if (actualizar) {
            if (PosActualizar == position) {
                ((ViewHolderElementos) holder).setItem(pojoContactosList.get(position), position);
                ((ViewHolderElementos) holder).ValidarItem(pojoContactosList.get(position), position);
            } else {
                ((ViewHolderElementos) holder).setItem(pojoContactosList.get(position), position);
                ((ViewHolderElementos) holder).setIsRecyclable(false);
            }

        } else {
                ((ViewHolderElementos) holder).setItem(pojoContactosList.get(position), position);
                ((ViewHolderElementos) holder).setIsRecyclable(false);
        }
    }

    @Override
    public int getItemCount() {

        return pojoContactosList.size();
    }
    /**
     * Records the position, asks RecyclerView to rebind that row and switches to update mode; for
     * example, ActualzarVista(3) makes the next bind of row 3 call setItem and then ValidarItem on
     * its holder.
     */
    public void ActualzarVista(int position) {
        PosActualizar = position;
        notifyItemChanged(position);
        actualizar = true;
    }

}
