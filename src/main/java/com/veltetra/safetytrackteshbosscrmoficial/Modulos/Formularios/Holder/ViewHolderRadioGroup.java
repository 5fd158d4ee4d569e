/*
 * Shows a single-choice question as radio buttons built at bind time from the option labels the
 * listener resolves. The button whose label equals the stored answer text is pre-checked. Checking
 * a button writes its label, its looked-up ID and the answered flag into the item.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Holder;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.FormulariosDInamicos.JsonValores;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.InterfacePreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class ViewHolderRadioGroup extends BaseViewHolder {

    RadioGroup llItem;
    TextView tvPregunta;

    String Obligatoria = "";
    List<String> listValores = new ArrayList<>();
    JsonValores Valores;

    int Pocision;

    Context context;

    InterfacePreguntas listener;

    public ViewHolderRadioGroup(@NonNull View itemView, InterfacePreguntas listener) {
        super(itemView);

        context = itemView.getContext();
        llItem = itemView.findViewById(R.id.LinearLayoutItem);
        tvPregunta = itemView.findViewById(R.id.idTextViewItem);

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
        Valores = listener.onObtenerPregunta(item.getValoresRespuestas());

        // The list and the buttons are reset first, so binding the same holder again shows only
        // this question's options, with its stored answer checked.
        llItem.setOnCheckedChangeListener(null);
        llItem.clearCheck();
        llItem.removeAllViews();
        listValores.clear();
        listValores.addAll(Valores.obtenerListaValores());

        for (int i = 0; i < listValores.size(); i++) {
            RadioButton radioButton = new RadioButton(context);
            // Ids run consecutively from a fixed base, one per option, so the change callback can
            // find the checked button inside the group by its id.
            radioButton.setId(16240 + i);
            radioButton.setText(listValores.get(i).toString());
            // Matching is on label text, so a stored answer whose text is not among the current
            // options leaves every button unchecked.
            radioButton.setChecked(listValores.get(i).equals(item.getTextoRespuesta()));

            llItem.addView(radioButton);
        }

        // The change listener is attached only after the buttons are built, so pre-checking the
        // stored answer does not write it back to the item.
        llItem.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                String option = rb.getText().toString();
                // The answer value is the option's ID converted to a string; the answer text keeps
                // the label.
                item.setValorRespuesta(String.valueOf(Valores.ObtenerID(option)));
                item.setTextoRespuesta(option);
                item.setRespondido(true);
            }
        });
    }
}
