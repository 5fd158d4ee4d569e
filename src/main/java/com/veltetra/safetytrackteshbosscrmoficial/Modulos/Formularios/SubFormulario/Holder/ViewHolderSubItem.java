/*
 * Binds one question group card. On each bind it copies the group's questions into its own list
 * and attaches a fresh vertical answers list that the group object builds.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.SubFormulario.Holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.SubFormulario.Pojo.PojoSubFormulario;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class ViewHolderSubItem extends RecyclerView.ViewHolder {

    private final RecyclerView rvPreguntas;
    /**
     * Owned by this holder and reused across binds; the nested answers adapter reads this list,
     * not the group's own list.
     */
    private final List<PojoPreguntas> preguntas = new ArrayList<>();
    private final CardView cvInspeccion;
    PojoSubFormulario item;
    int Pocision;
    ListenerHolder listener;
    private Context context;

    public ViewHolderSubItem(View itemView, ListenerHolder listener) {
        super(itemView);
        this.context = itemView.getContext();
        this.rvPreguntas = itemView.findViewById(R.id.idRecyclerViewrespuestas);
        this.cvInspeccion = itemView.findViewById(R.id.idCardViewItem);
        this.listener = listener;
    }

    public void setItem(PojoSubFormulario item, int position) {
        this.item = item;
        Pocision = position;
        // Refilled on every bind, so a recycled holder shows the bound group's questions.
        preguntas.clear();
        preguntas.addAll(item.getPreguntas());

        // The item view's context must be an Activity, because its layout inflater is needed for
        // the nested adapter; any other context type throws ClassCastException here.
        Activity activity = (Activity) context;
        rvPreguntas.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPreguntas.setLayoutManager(layoutManager);
        // A new AdapterRespuestas is built on every bind, with no listener, stored in the group
        // and then set on the nested list.
        item.setAdapterPreguntas(activity.getLayoutInflater(), null, preguntas);
        rvPreguntas.setAdapter(item.getAdapterPreguntas());


    }

    /**
     * Empty interface, only passed from AdapterSubItem into this holder.
     */
    public interface ListenerHolder {

    }

}
