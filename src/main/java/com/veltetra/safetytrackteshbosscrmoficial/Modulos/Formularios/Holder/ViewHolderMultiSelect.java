/*
 * Shows a question whose answer may be several options from a multi-choice spinner. bind gets the
 * option labels from the listener and gives them to the spinner. When the user confirms a
 * selection, the callback turns each checked flag into a detail entry holding the option's ID and
 * label. It then writes the count, the entries and the answered flag into the question item. The
 * callback reads the item and Valores fields, so it acts on the question most recently bound to
 * this holder.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Holder;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.FormulariosDInamicos.JsonValores;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.InterfacePreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoDetalleRespuestas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.ixrerix.widget.MultiSpinner;

import java.util.ArrayList;
import java.util.List;

public class ViewHolderMultiSelect extends BaseViewHolder {

    MultiSpinner spItem;
    TextView tvPregunta;

    ArrayAdapter<String> adapterSpinner;
    String Obligatoria = "";

    Context context;

    JsonValores Valores;

    PojoPreguntas item;

    List<String> stringList = new ArrayList<>();

    List<PojoDetalleRespuestas> pojoDetalleRespuestasList = new ArrayList<>();

    int Pocision;

    InterfacePreguntas listener;

    public ViewHolderMultiSelect(@NonNull View itemView, InterfacePreguntas listener) {
        super(itemView);
        context = itemView.getContext();
        spItem = (MultiSpinner) itemView.findViewById(R.id.idMultiSpinnerItem);
        tvPregunta = itemView.findViewById(R.id.idTextViewItem);

        this.listener = listener;

    }


    @Override
    public void bind(PojoPreguntas item, int position) {
        this.item = item;
        Pocision = position;

        Obligatoria = "";
        if (item.isObligatoria()) {
            Obligatoria = "*";
        }

        tvPregunta.setText(item.getPregunta() + Obligatoria);

        Valores = listener.onObtenerPregunta(item.getValoresRespuestas());
        // Options are cleared before appending, so binding the same holder again does not repeat
        // the labels.
        stringList.clear();
        stringList.addAll(Valores.obtenerListaValores());

        // The adapter is rebuilt on each bind over stringList, so index i of the selected flags
        // matches stringList index i.
        adapterSpinner = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, stringList);

        spItem.setHint(context.getResources().getString(R.string.hintspinner) + " " + item.getPregunta());
        spItem.setAdapter(adapterSpinner, false, onSelectedListener);
    }

    private MultiSpinner.MultiSpinnerListener onSelectedListener = new MultiSpinner.MultiSpinnerListener() {
        public void onItemsSelected(boolean[] selected) {

            pojoDetalleRespuestasList.clear();

            String datos = "";

            for (int i = 0; i < selected.length; i++) {
                if (selected[i]) {
                    // Each checked option becomes a detail pair of its ID, looked up by label, and
                    // the label itself; datos collects the labels, each followed by a comma.
                    pojoDetalleRespuestasList.add(new PojoDetalleRespuestas(Valores.ObtenerID(adapterSpinner.getItem(i).toString()), adapterSpinner.getItem(i).toString()));
                    datos = datos + adapterSpinner.getItem(i).toString() + ",";
                }

            }

            // The stored answer value is the number of checked options, for example "2" for two;
            // an empty selection still marks the question answered, with "0".
            item.setValorRespuesta(pojoDetalleRespuestasList.size()+"");
            item.setRespondido(true);
            item.setDetalleAll(pojoDetalleRespuestasList);

            if (datos.equals("")) {
                spItem.setHint(context.getResources().getString(R.string.hintspinner) + " " + item.getPregunta());
            } else {
                // The trailing comma is cut, so "A,B," shows as "A,B"; with nothing checked the
                // prompt hint is shown again.
                spItem.setHint(datos.substring(0, datos.length() - 1));
            }

        }
    };

}
