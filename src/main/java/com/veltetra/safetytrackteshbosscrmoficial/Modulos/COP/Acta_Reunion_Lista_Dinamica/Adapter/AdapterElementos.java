package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Holder.ViewHolderElementos;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Pojo.PojoPreguntasSiNo;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Once ActualzarVista has been called, later binds validate the position that changed and only set
 * the item on every other row.
 */
public class AdapterElementos extends RecyclerView.Adapter {
    private List<PojoPreguntasSiNo> pojoContactosList = new ArrayList<>();
    /**
     * viewHodler is never filled or read.
     */
    private List<RecyclerView.ViewHolder> viewHodler = new ArrayList<>();
    private ViewHolderElementos.ListenerHolder listener;
    private LayoutInflater inflater;
    boolean actualizar = false;
    int PosActualizar;

    public AdapterElementos(LayoutInflater inflater,
                            ViewHolderElementos.ListenerHolder listener,
                            List<PojoPreguntasSiNo> pojoContactosList) {
        this.pojoContactosList = pojoContactosList;
        this.listener = listener;
        this.inflater = inflater;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_layout_temas_revisados, parent, false);
        return new ViewHolderElementos(itemView, listener);
    }

    //establecemos los valores sobre la posicion de la lista en el ViewHolderElementos
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // After the first update a holder for any other position is bound without validation;
        // recycling stays off for every bound holder.
        if(actualizar){
            if(PosActualizar==position){
                ((ViewHolderElementos) holder).setItem(pojoContactosList.get(position), position);
                ((ViewHolderElementos) holder).ValidarItem(pojoContactosList.get(position), position);
            }else{
                ((ViewHolderElementos) holder).setItem(pojoContactosList.get(position), position);
                ((ViewHolderElementos) holder).setIsRecyclable(false);
            }
        }else{
            ((ViewHolderElementos) holder).setItem(pojoContactosList.get(position), position);
            ((ViewHolderElementos) holder).setIsRecyclable(false);
        }
    }

    @Override
    public int getItemCount() {
        return pojoContactosList.size();
    }

    /**
     * PosActualizar is set before notifyItemChanged, so the bind it triggers already sees the
     * target position.
     */
    public void  ActualzarVista(int position){
        PosActualizar=position;
        notifyItemChanged(position);
        // The flag is never reset, so every bind after the first update follows the update
        // path.
        actualizar = true;
    }
}
