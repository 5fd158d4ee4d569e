/*
 * Binds dynamic-list questions to rows inflated from item_layout_lista_dinamica and gives every
 * holder the same listener. ActualzarVista marks one position for a redraw; after that, a rebind
 * of that position also runs ValidarItem. Other rows are only bound and marked non-recyclable. The
 * list is kept by reference, so the caller's changes appear once the adapter is notified.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Holder.ViewHolderListaDinamica;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Pojo.PojoPreguntaListaDinamica;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterListaDinamica extends RecyclerView.Adapter {
    /**
     * The caller's list, not a copy; getItemCount follows its current size.
     */
    private List<PojoPreguntaListaDinamica> pojoContactosList = new ArrayList<>();
    private List<RecyclerView.ViewHolder> viewHodler = new ArrayList<>();
    private ViewHolderListaDinamica.ListenerHolder listener;
    private LayoutInflater inflater;
    /**
     * Turns true on the first ActualzarVista call and is never reset; PosActualizar holds the last
     * position passed.
     */
    boolean actualizar = false;
    int PosActualizar;

    public AdapterListaDinamica(LayoutInflater inflater,
                                ViewHolderListaDinamica.ListenerHolder listener,
                                List<PojoPreguntaListaDinamica> pojoContactosList) {
        this.pojoContactosList = pojoContactosList;
        this.listener = listener;
        this.inflater = inflater;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_layout_lista_dinamica, parent, false);
        return new ViewHolderListaDinamica(itemView, listener);
    }

    //establecemos los valores sobre la posicion de la lista en el ViewHolderListaDinamica
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // After the first update PosActualizar is bound and validated; other positions are bound
        // as usual.
        if(actualizar && PosActualizar==position){
                ((ViewHolderListaDinamica)holder).setItem(pojoContactosList.get(position),position);
                ((ViewHolderListaDinamica)holder).ValidarItem(pojoContactosList.get(position),position);
        }else{
            ((ViewHolderListaDinamica)holder).setItem(pojoContactosList.get(position),position);
            ((ViewHolderListaDinamica)holder).setIsRecyclable(false);
        }
    }

    @Override
    public int getItemCount() {
        return pojoContactosList.size();
    }

    /**
     * For example, ActualzarVista(2) sets PosActualizar to 2 and queues a rebind of row 2. The
     * rebind runs on a later layout pass, so setting actualizar after notifying still sends row 2
     * through ValidarItem.
     */
    public void  ActualzarVista(int position){
        PosActualizar=position;
        notifyItemChanged(position);
        actualizar = true;
    }
}
