/*
 * Shows visit commitments in a RecyclerView, one card per PojoCompromisos. Binding is delegated to
 * ViewHolderCompromisoos, which writes the commitment and its responsible person into the row, and
 * the adapter only inflates rows, binds by index and reports the list size.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Holder.ViewHolderCompromisoos;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Pojo.PojoCompromisos;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

//4- definir el Addapter
public class AdapterCompromisos extends RecyclerView.Adapter
{
    /**
     * Replaced in the constructor by the caller's list itself. Changes the caller makes to it show
     * up in getItemCount once the RecyclerView is notified.
     */
    private List<PojoCompromisos> pojoContactosList = new ArrayList<>();
    private LayoutInflater inflater;
    private ViewHolderCompromisoos.ListenerHolder listener;

    //5-Defir constructor
    public AdapterCompromisos(LayoutInflater inflater,
                              ViewHolderCompromisoos.ListenerHolder listener,
                              List<PojoCompromisos> listaItems) {
        this.pojoContactosList = listaItems;
        this.listener = listener;
        this.inflater = inflater;
    }

    //Metodo para inflar el layout de cada item
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, so the RecyclerView adds the row. Every holder gets the same
        // listener instance.
        View v = inflater.inflate(R.layout.item_layout_contactos_compromisos, parent, false);
        return new ViewHolderCompromisoos(v, listener);
    }
    //8-Sobrecargamos el metodo onBindViewHolder
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //Simplemente pasamos el objeto de pojo al metodo setItem del viewHolder
        ((ViewHolderCompromisoos) holder).setItem(pojoContactosList.get(position),position);
    }
    //9- Sobrecarga getItemCount
    @Override
    public int getItemCount() {
        return pojoContactosList.size();
    }
}
