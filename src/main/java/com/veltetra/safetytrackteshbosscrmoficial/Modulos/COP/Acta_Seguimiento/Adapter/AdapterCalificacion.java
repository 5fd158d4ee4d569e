package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Holder.ViewHolderCalificacion;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Pojo.PojoCalificacion;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists rating items. After ActualzarVista is first called, the updated row is rebound and
 * validated; other rows get a normal bind.
 */
public class AdapterCalificacion extends RecyclerView.Adapter {

    private List<PojoCalificacion> pojoContactosList = new ArrayList<>();
    private List<RecyclerView.ViewHolder> viewHodler = new ArrayList<>();
    private ViewHolderCalificacion.ListenerHolder listener;
    private LayoutInflater inflater;
    boolean actualizar=false;
    int PosActualizar;
    public AdapterCalificacion(LayoutInflater inflater, ViewHolderCalificacion.ListenerHolder listener,
                               List<PojoCalificacion> pojoContactosList) {
        this.pojoContactosList = pojoContactosList;
        this.listener = listener;
        this.inflater = inflater;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_layout_calificacion_dina, parent, false);
        return new ViewHolderCalificacion(view, listener);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Once ActualzarVista was called, the updated position is rebound and validated
        if(actualizar && PosActualizar== position) {
            ViewHolderCalificacion cViewHolderCalificacion = (ViewHolderCalificacion) holder;
            cViewHolderCalificacion.setItem(pojoContactosList.get(position), position);
            cViewHolderCalificacion.ValidarItem(pojoContactosList.get(position), position);
        }else{
            ViewHolderCalificacion cViewHolderCalificacion = (ViewHolderCalificacion) holder;
            cViewHolderCalificacion.setItem(pojoContactosList.get(position), position);
            // The holder is never recycled, so each row keeps the view state set by its first
            // bind.
            cViewHolderCalificacion.setIsRecyclable(false);
        }
    }
    @Override
    public int getItemCount() {
        return  pojoContactosList.size();
    }
    /**
     * The position is stored before notifyItemChanged. The rebind runs in a later layout pass, so
     * by then both PosActualizar and actualizar are set.
     */
    public  void ActualzarVista(int Position){
        PosActualizar=Position;
        notifyItemChanged(Position);
        // From here on, onBindViewHolder also validates PosActualizar when it is rebound.
        actualizar=true;
    }
}
