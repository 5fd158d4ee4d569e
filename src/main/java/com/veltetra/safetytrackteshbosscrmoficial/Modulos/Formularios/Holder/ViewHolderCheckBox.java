/*
 * Checkbox question row: shows the question text, with an asterisk when it is mandatory, and
 * records value "1" when checked and "0" when not. The question is always marked answered and its
 * answer text stays empty.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.InterfacePreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.R;

public class ViewHolderCheckBox extends BaseViewHolder {

    Context context;
    TextView tvPregunta;
    InterfacePreguntas listener;
    int Pocision;
    CheckBox cbItem;
    String Obligatoria = "";

    public ViewHolderCheckBox(@NonNull View itemView, InterfacePreguntas listener) {
        super(itemView);
        context = itemView.getContext();
        cbItem = itemView.findViewById(R.id.LinearLayoutItem);
        tvPregunta = itemView.findViewById(R.id.idTextViewItem);
        this.listener = listener;
    }

    public void bind(PojoPreguntas pojoPreguntas, int pocision){

        Pocision = pocision;
        if (pojoPreguntas.isObligatoria())
             Obligatoria = "*";
        else
             Obligatoria = "";

        tvPregunta.setText(pojoPreguntas.getPregunta() + Obligatoria);

        // An unchecked box already counts as answered with value "0"
        pojoPreguntas.setRespondido(true);
        pojoPreguntas.setTextoRespuesta("");
        // Binding shows the stored value in the checkbox view and stores it back.
        cbItem.setOnCheckedChangeListener(null);
        cbItem.setChecked("1".equals(pojoPreguntas.getValorRespuesta()));
        pojoPreguntas.setValorRespuesta(cbItem.isChecked() ? "1" : "0");

        // Each change overwrites the stored value, so the last toggle wins; answered stays true
        // either way, so this holder never leaves the question unanswered.
        cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                pojoPreguntas.setRespondido(true);
                pojoPreguntas.setTextoRespuesta("");
                if (b)
                    pojoPreguntas.setValorRespuesta("1");
                else
                    pojoPreguntas.setValorRespuesta("0");
            }
        });

    }
}
