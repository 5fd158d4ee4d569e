/*
 * RecyclerView adapter that inflates item_layout_elementos rows and binds each PojoPreguntasActa
 * to a ViewHolderElementos along with its position. Every holder gets the same listener.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Holder.ViewHolderElementos;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Pojo.PojoPreguntasActa;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterElementos extends RecyclerView.Adapter {
    private List<PojoPreguntasActa> pojoContactosList = new ArrayList<>();
    private List<RecyclerView.ViewHolder> viewHodler = new ArrayList<>();
    private LayoutInflater inflater;
    private ViewHolderElementos.ListenerHolder listener;

    public AdapterElementos(LayoutInflater inflater, ViewHolderElementos.ListenerHolder listener, List<PojoPreguntasActa> pojoContactosList) {
        // Keeps the caller's list by reference rather than copying it, replacing the initial empty
        // ArrayList, so later edits to that list show after a notify call.
        this.pojoContactosList = pojoContactosList;
        this.listener = listener;
        this.inflater = inflater;
    }

    /**
     * viewType is ignored, so all rows share one layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Instanciamos la vista encargada de pintar nuestro item
        View view = inflater.inflate(R.layout.item_layout_elementos, parent, false);
        //Le pasamos nuestra vista creada al view holder
        return new ViewHolderElementos(view, listener);
    }

    /**
     * Unlike AdapterComunicacion, every bind redraws its row, with no skipped positions and no
     * recycling flag set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderElementos itemHolder = (ViewHolderElementos) holder;
        itemHolder.setItem(pojoContactosList.get(position), position);
    }

    /**
     * The row count follows the list size, so an empty list shows no rows.
     */
    @Override
    public int getItemCount() { return pojoContactosList.size(); }
}
