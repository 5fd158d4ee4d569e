/*
 * Lists attendees for signing, one card per PojoAsistentes, using ViewHolderFirmas. Each holder
 * receives the shared listener, which supplies the context and activity for the signature dialog
 * and is asked to refresh a row after a signature is stored on its pojo.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Holder.ViewHolderFirmas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Pojo.PojoAsistentes;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterFirmas extends RecyclerView.Adapter{

    /**
     * Holds the caller's list by reference. A signature saved by a holder lands on the same pojo
     * objects this adapter reads.
     */
    private List<PojoAsistentes> listFirmas = new ArrayList<>();
    private LayoutInflater inflater;
    private ViewHolderFirmas.ListenerHolder listener;
    private Context context;
    private Activity activity;

    //5-Defir constructor
    public AdapterFirmas(LayoutInflater inflater, ViewHolderFirmas.ListenerHolder listener,
                         List<PojoAsistentes> listFirmas) {
        this.listFirmas = listFirmas;
        this.listener = listener;
        this.inflater = inflater;
    }

    //Metodo para inflar el layout de cada item
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is inflated from the signature item layout and given the shared listener so it
        // can request a refresh of its own position.
        View v = inflater.inflate(R.layout.item_layout_firma_asistente, parent, false);
        return new ViewHolderFirmas(v, listener);
    }
    //8-Sobrecargamos el metodo onBindViewHolder
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //Simplemente pasamos el objeto de pojo al metodo setItem del viewHolder
        ((ViewHolderFirmas) holder).setItem(listFirmas.get(position),position);
    }
    //9- Sobrecarga getItemCount
    @Override
    public int getItemCount() {
        return listFirmas.size();
    }
}
