/*
 * Shows meeting attendees in a RecyclerView, one card per PojoAsistentes. Every row gets a
 * ViewHolderAsistentes built with the same listener, so edits and delete requests made from any
 * row's dialog are reported to whoever supplied that listener and owns the list.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Holder.ViewHolderAsistentes;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Pojo.PojoAsistentes;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

//4- definir el Addapter
public class AdapterAsistentes extends RecyclerView.Adapter
{
    /**
     * Replaced in the constructor by the caller's own list, not a copy. Items the caller adds or
     * removes change getItemCount, and the RecyclerView has to be notified to redraw.
     */
    private List<PojoAsistentes> pojoContactosList = new ArrayList<>();
    private LayoutInflater inflater;
    private ViewHolderAsistentes.ListenerHolder listener;

    //5-Defir constructor
    public AdapterAsistentes(LayoutInflater inflater,
                             ViewHolderAsistentes.ListenerHolder listener,
                             List<PojoAsistentes> listaItems) {
        this.pojoContactosList = listaItems;
        this.listener = listener;
        this.inflater = inflater;
    }

    //Metodo para inflar el layout de cada item
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false the RecyclerView attaches the row itself. Each new holder
        // receives the shared listener.
        View v = inflater.inflate(R.layout.item_layout_contactos_asistentes, parent, false);
        return new ViewHolderAsistentes(v, listener);
    }
    //8-Sobrecargamos el metodo onBindViewHolder
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //Simplemente pasamos el objeto de pojo al metodo setItem del viewHolder
        ((ViewHolderAsistentes) holder).setItem(pojoContactosList.get(position),position);
    }
    //9- Sobrecarga getItemCount
    @Override
    public int getItemCount() {
        return pojoContactosList.size();
    }
}
