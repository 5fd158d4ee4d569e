/*
 * Shows a question whose options are the states of a multi-state toggle button, labeled from the
 * values the listener resolves. When the user changes state, the callback clears focus in the
 * activity's content. It then records the chosen label, its looked-up ID and the answered flag on
 * the item.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.FormulariosDInamicos.JsonValores;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.InterfacePreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;
import org.honorato.multistatetogglebutton.ToggleButton;

public class ViewHolderToggleButton extends BaseViewHolder {

    TextView tvPregunta;
    MultiStateToggleButton tbItem;
    String Obligatoria = "";

    JsonValores Valores;

    Context context;

    List<String> stringList = new ArrayList<>();

    int Pocision;

    InterfacePreguntas listener;

    public ViewHolderToggleButton(@NonNull View itemView, InterfacePreguntas listener) {
        super(itemView);
        context = itemView.getContext();
        tvPregunta = itemView.findViewById(R.id.idTextViewItem);
        tbItem = itemView.findViewById(R.id.idMultiToggleItem);
        this.listener = listener;
    }

    @Override
    public void bind(PojoPreguntas item, int position) {
        Pocision = position;
        Obligatoria = "";
        if (item.isObligatoria()) {
            Obligatoria = "*";
        }

        tvPregunta.setText(item.getPregunta() + Obligatoria);


        // The returned JsonValores supplies both the labels and, later, the ID for a chosen label.
        Valores = listener.onObtenerPregunta(item.getValoresRespuestas());

        // The list is cleared first, so binding the same holder again does not append the
        // elements a second time.
        stringList.clear();
        stringList.addAll(Valores.obtenerListaValores());

        tbItem.setElements(stringList);

        tbItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int i = v.getId();
                int t = tbItem.getId();

            }
        });

        tbItem.setOnValueChangedListener(new ToggleButton.OnValueChangedListener() {
            @Override
            public void onValueChanged(int position) {
                ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content).clearFocus();

                item.setRespondido(true);
                // position indexes stringList in the order given to setElements; for example, the
                // second state stores stringList.get(1) and that label's ID.
                item.setTextoRespuesta(stringList.get(position));
                item.setValorRespuesta(String.valueOf(Valores.ObtenerID(stringList.get(position))));
            }
        });

    }
}
