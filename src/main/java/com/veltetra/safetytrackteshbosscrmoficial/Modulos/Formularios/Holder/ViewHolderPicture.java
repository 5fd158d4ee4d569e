/*
 * Shows a photo question as a vertical list of the photos attached to the item, plus a button that
 * asks the listener to take a new one for this row's position. bind copies the item's detail
 * entries into the holder's list and hands that list to a fresh photo adapter, with this holder as
 * its callback. It then derives the answered state from the photo count. onClickRefrescar writes
 * the holder's list back into the item and recomputes that state.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Adapter.AdapterFotosForm;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.InterfacePreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoDetallePicture;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ViewHolderPicture extends BaseViewHolder implements AdapterFotosForm.ListenerHolder {
    AppCompatTextView tvItem;
    RecyclerView rvItem;
    ImageButton btnItem;

    String Obligatoria = "";

    Context context;

    AdapterFotosForm adapterFotosForm;

    int Pocision;

    List<PojoDetallePicture> pojoPreguntasList = new ArrayList<>();

    PojoPreguntas item;

    InterfacePreguntas listener;
    AdapterFotosForm.ListenerHolder listenerViewHolder = this;

    public ViewHolderPicture(@NonNull View itemView, InterfacePreguntas listener) {
        super(itemView);
        context = itemView.getContext();

        tvItem = itemView.findViewById(R.id.idTextViewItem);
        rvItem = itemView.findViewById(R.id.idRecyclerViewItem);
        btnItem = itemView.findViewById(R.id.idBtnItemFoto);

        this.listener = listener;
    }


    @Override
    public void bind(PojoPreguntas item, int position) {
        this.item = item;
        Pocision = position;
        if (item.isObligatoria()) {
            Obligatoria = "*";
        } else {
            Obligatoria = "";
        }

        tvItem.setText(item.getPregunta() + Obligatoria);

        pojoPreguntasList.clear();
        // The raw cast lets the item's detail collection be added to a list of picture entries;
        // the holder's list is a separate list, so changes in it reach the item when
        // onClickRefrescar writes it back.
        pojoPreguntasList.addAll((Collection) item.getDetalle());


        rvItem.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(context);
        horizontalLayoutManager.setOrientation(RecyclerView.VERTICAL);

        rvItem.setLayoutManager(horizontalLayoutManager);

        adapterFotosForm = new AdapterFotosForm(pojoPreguntasList, listenerViewHolder);

        rvItem.setAdapter(adapterFotosForm);

        btnItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request carries the position stored by the latest bind.
                listener.TomarFoto(Pocision);
            }
        });


        // The question counts as answered exactly when at least one photo is present, and both
        // branches store the photo count. For example, three photos give true and "3"; none give
        // false and "0".
        if (pojoPreguntasList.size() > 0) {
            item.setRespondido(true);
            item.setValorRespuesta("" + pojoPreguntasList.size());
        } else {
            item.setRespondido(false);
            item.setValorRespuesta("" + pojoPreguntasList.size());
        }


    }


    @Override
    public void onClickRefrescar() {
        // Applies the same rule as bind after the photo adapter's callback: the current list
        // becomes the item's detail and its size becomes the answer value.
        item.setDetalleAll(pojoPreguntasList);
        item.setRespondido(pojoPreguntasList.size() > 0);
        item.setValorRespuesta("" + pojoPreguntasList.size());
    }
}
