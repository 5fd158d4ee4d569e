/*
 * Shows a question whose answer is a list of repeated sub-forms. The item's response values
 * describe the sub-form, and the button opens a LayoutDialogItem dialog built from that
 * description. When the dialog is saved it calls gaurdardata, which appends a numbered
 * PojoSubFormulario, refreshes the nested AdapterSubItem list, and writes the list, its count and
 * the answered flag into the bound PojoPreguntas. Question lookups from the sub-form holders go
 * through this holder to the outer InterfacePreguntas listener.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Holder;

import android.app.FragmentManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.FormulariosDInamicos.JsonValores;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.InterfacePreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.SubFormulario.Adapter.AdapterSubItem;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.SubFormulario.Holder.ViewHolderSubItem;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.SubFormulario.Pojo.PojoSubFormulario;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.View.LayoutDialogItem;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ViewHolderItem extends BaseViewHolder implements LayoutDialogItem.Listener,
        ViewHolderSubItem.ListenerHolder
{
    AppCompatTextView tvItem;
    RecyclerView rvItem;
    ImageButton btnItem;
    Context context;
    PojoPreguntas item;
    AdapterSubItem adapterSubItem;
    /**
     * Working list of saved sub-forms, copied from the item's detail on bind and shared with
     * AdapterSubItem.
     */
    List<PojoSubFormulario> pojoFormularioList = new ArrayList<>();
    InterfacePreguntas listener;
    int Pocision;
    /**
     * Wrapper over the item's response values, rebuilt on each bind. The button uses it to get the
     * sub-form definition.
     */
    JsonValores Valores;
    LayoutDialogItem.Listener listenerItem = this;
    ViewHolderSubItem.ListenerHolder listenerHolder = this;

    public ViewHolderItem(@NonNull View itemView, InterfacePreguntas listener)
    {
        super(itemView);
        context = itemView.getContext();
        tvItem = itemView.findViewById(R.id.idTextViewItem);
        rvItem = itemView.findViewById(R.id.idRecyclerViewItem);
        btnItem = itemView.findViewById(R.id.idBtnItem);
        this.listener = listener;
    }

    @Override
    public void bind(PojoPreguntas item, int posicion)
    {
        this.item = item;
        Pocision = posicion;
        tvItem.setText(item.getPregunta());
        // The response values must be a JSON array: Gson's getAsJsonArray throws
        // IllegalStateException for any other element.
        Valores = new JsonValores(item.getValoresRespuestas().getAsJsonArray());
        pojoFormularioList.clear();
        // Clearing first keeps entries from an earlier bind out of the list. The raw cast copies
        // the detail entries as they are.
        pojoFormularioList.addAll((Collection) item.getDetalle());

        rvItem.setHasFixedSize(true);
        rvItem.setNestedScrollingEnabled(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvItem.setLayoutManager(layoutManager);
        adapterSubItem = new AdapterSubItem(listener.getActivityPrincipal().getLayoutInflater(), listenerHolder, pojoFormularioList);
        rvItem.setAdapter(adapterSubItem);

        btnItem.setOnClickListener(view -> {
            // Uses the framework FragmentManager from the host activity to show the dialog with
            // the tag "fragment_edit_name".
            FragmentManager fragmentManager = listener.getActivityPrincipal().getFragmentManager();
            LayoutDialogItem newFragment = LayoutDialogItem.newInstance(Valores.ObtenerSubFormulario(),
                    listenerItem);
            newFragment.show(fragmentManager, "fragment_edit_name");
        });
    }

    @Override
    public void gaurdardata(List<PojoPreguntas> pojoFormularios) {
        // Numbers come from the current size: with two saved sub-forms the new one gets the id "3"
        // and the title "Formulario 3".
        int numero = pojoFormularioList.size() + 1;
        pojoFormularioList.add(new PojoSubFormulario(numero + "","Formulario " + numero, pojoFormularios));
        adapterSubItem.notifyDataSetChanged();
        item.setDetalleAll(pojoFormularioList);
        item.setValorRespuesta(pojoFormularioList.size() + "");
        // A save always leaves the question answered, with the count as its value.
        item.setRespondido(true);
    }

    @Override
    public JsonValores onObtenerPregunta(JsonElement Jpregunta) {
        // Lets the sub-form holders look up questions through the outer listener.
        return listener.onObtenerPregunta(Jpregunta);
    }
}
