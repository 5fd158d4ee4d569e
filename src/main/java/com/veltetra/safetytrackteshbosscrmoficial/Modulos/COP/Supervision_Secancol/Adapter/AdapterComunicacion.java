package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Holder.ViewHolderComunicacion;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Pojo.PojoPreguntasActa;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List of questions where only the row marked by ActualzarVista is redrawn after the first full
 * bind.
 */
public class AdapterComunicacion extends RecyclerView.Adapter{
    private List<PojoPreguntasActa> pojoContactosList = new ArrayList<>();
    private List<RecyclerView.ViewHolder> viewHodler = new ArrayList<>();
    private LayoutInflater inflater;
    private ViewHolderComunicacion.ListenerHolder listener;
    boolean actualizar = false;
    int PosActualizar;

    ///Adapter de los items de la lista de preguntas
    public AdapterComunicacion(LayoutInflater inflater, ViewHolderComunicacion.ListenerHolder listener, List<PojoPreguntasActa> pojoContactosList) {
        this.pojoContactosList = pojoContactosList;
        this.listener = listener;
        this.inflater = inflater;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Instanciamos la vista encargada de pintar nuestro item
        View view = inflater.inflate(R.layout.item_layout_comunicacion, parent, false);
        //Le pasamos nuestra vista creada al view holder
        return new ViewHolderComunicacion(view, listener);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // While actualizar is set, every bind except the marked row is skipped; the flag is cleared
        // once the marked row has been redrawn.
        if(actualizar){
            //Solo se vuelve a pintar el item marcado para actualizar
            if(PosActualizar == position){
                ViewHolderComunicacion itemHolder = (ViewHolderComunicacion) holder;
                itemHolder.setItem(pojoContactosList.get(position), position);
                // ValidarItem runs only on the targeted redraw, never on the first bind.
                itemHolder.ValidarItem(pojoContactosList.get(position),position);
                actualizar = false;
            }
        }else{
            ViewHolderComunicacion itemHolder = (ViewHolderComunicacion) holder;
            itemHolder.setItem(pojoContactosList.get(position), position);
            // Holders are not recycled, so each row keeps its own views and what was entered in
            // them.
            itemHolder.setIsRecyclable(false);
        }
    }
    @Override
    public int getItemCount() { return pojoContactosList.size(); }

    /**
     * PosActualizar must be a valid index; notifyItemChanged only schedules the redraw, so setting
     * the flag right after still happens before the bind.
     */
    public void ActualzarVista(int position){
        PosActualizar = position;
        notifyItemChanged(position);
        actualizar = true;
    }

}
