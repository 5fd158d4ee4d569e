/*
 * Shows a signature question: a list of stored signatures (PojoDetalleFirma) in an
 * AdapterFirmaForm list, plus a button that opens LayoutDialogFirma to capture a new one. The
 * dialog calls guardarDatos on this holder, which appends the signature and writes the count and
 * the list back to the bound PojoPreguntas. bind loads the list from the item's detail and sets
 * the answered state from how many signatures are stored. The adapter calls onClickRefrescar
 * through the ListenerHolder interface to push the shared list back into the item.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Holder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Adapter.AdapterFirmaForm;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.InterfacePreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoDetalleFirma;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.View.LayoutDialogFirma;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ViewHolderFirma extends BaseViewHolder implements AdapterFirmaForm.ListenerHolder, LayoutDialogFirma.ListenerFirma {
    AppCompatTextView tvItem;
    RecyclerView rvItem;
    ImageButton btnItem;
    Context context;
    PojoPreguntas item;
    AdapterFirmaForm adapterFotosForm;
    InterfacePreguntas listener;
    String Obligatoria = "";
    int Pocision;
    /**
     * Working copy of the item's signatures; the same instance is handed to AdapterFirmaForm.
     */
    List<PojoDetalleFirma> pojoDetalleFirmaList = new ArrayList<>();
    AdapterFirmaForm.ListenerHolder listenerViewHolder = this;
    LayoutDialogFirma.ListenerFirma listenerFirma = this;

    public ViewHolderFirma(@NonNull View itemView, InterfacePreguntas listener) {
        super(itemView);
        context = itemView.getContext();
        tvItem = itemView.findViewById(R.id.idTextViewItem);
        rvItem = itemView.findViewById(R.id.idRecyclerViewItem);
        btnItem = itemView.findViewById(R.id.idBtnItemFirma);
        this.listener = listener;
    }

    @Override
    public void bind(PojoPreguntas item, int posicion) {
        this.item = item;
        Pocision = posicion;
        Obligatoria = "";
        if (item.isObligatoria()) {
            Obligatoria = "*";
        }
        tvItem.setText(item.getPregunta() + Obligatoria);
        // Clearing before the copy keeps entries from an earlier bind of this holder out of the
        // list.
        pojoDetalleFirmaList.clear();
        // The raw cast copies whatever getDetalle holds, and AdapterFirmaForm and guardarDatos
        // treat the entries as PojoDetalleFirma.
        pojoDetalleFirmaList.addAll((Collection) item.getDetalle());

        rvItem.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvItem.setLayoutManager(layoutManager);
        adapterFotosForm = new AdapterFirmaForm(pojoDetalleFirmaList, listenerViewHolder);
        rvItem.setAdapter(adapterFotosForm);

        btnItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets the host activity from the question listener, and its result
                // comes back through listenerFirma.guardarDatos.
                new LayoutDialogFirma(context, listener.getActivityPrincipal(), listenerFirma).showDialog();
            }
        });

        // For example, two stored signatures give respondido true and the value "2"; none gives
        // false and "0".
        if(pojoDetalleFirmaList.size() > 0){
            item.setRespondido(true);
            item.setValorRespuesta(pojoDetalleFirmaList.size() + "");
        }else {
            item.setRespondido(false);
            item.setValorRespuesta(pojoDetalleFirmaList.size() + "");
        }
    }

    @Override
    public void onClickRefrescar() {
        item.setDetalleAll(pojoDetalleFirmaList);
        item.setRespondido(pojoDetalleFirmaList.size() > 0);
        item.setValorRespuesta(pojoDetalleFirmaList.size() + "");
    }

    @Override
    public void guardarDatos(File fileFirma, Uri uriFirma, String nombreFirma, String apellidoFirma) {
        item.setRespondido(true);
        pojoDetalleFirmaList.add(new PojoDetalleFirma(uriFirma, fileFirma, nombreFirma, apellidoFirma));
        adapterFotosForm.notifyDataSetChanged();
        item.setValorRespuesta(pojoDetalleFirmaList.size() + "");
        item.setDetalleAll(pojoDetalleFirmaList);
    }
}
