/*
 * Shows a list of PojoSolicitudes, inflating item_layout_solicitudes for each row and giving every
 * ViewHolderSolicitudes the same listener. Binding only calls setItem with the item and its
 * position, so holders are recycled normally.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Holder.ViewHolderSolicitudes;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Pojo.PojoSolicitudes;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

/*Adapter para el listado de las solicitudes*/
public class AdapterSolicitudes extends RecyclerView.Adapter {
    private List<PojoSolicitudes> pojoSolicitudes = new ArrayList<>();
    private ViewHolderSolicitudes.ListenerHolder listener;
    private LayoutInflater inflater;

    private Context context;
    private Activity activity;

    /**
     * The list is stored by reference, so items the caller adds appear after a notify call, and
     * getItemCount reads its current size.
     */
    public AdapterSolicitudes(LayoutInflater inflater,
                              ViewHolderSolicitudes.ListenerHolder listener,
                              List<PojoSolicitudes> pojoSolicitudes) {
        this.pojoSolicitudes = pojoSolicitudes;
        this.listener = listener;
        this.inflater = inflater;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.item_layout_solicitudes, parent, false);
        return new ViewHolderSolicitudes(itemView, listener);
    }

    //establecemos los valores sobre la posicion de la lista en el ViewHolderSolicitudes
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolderSolicitudes) holder).setItem(pojoSolicitudes.get(position), position);
    }

    @Override
    public int getItemCount() {
        return pojoSolicitudes.size();
    }

}
