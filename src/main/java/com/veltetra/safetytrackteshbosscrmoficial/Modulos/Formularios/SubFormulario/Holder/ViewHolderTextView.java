/*
 * Shows one question and its answer as two text fields, preferring the answer's text and falling
 * back to its value.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.SubFormulario.Holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.InterfacePreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.R;

public class ViewHolderTextView extends BaseViewSubHolder {

    Context context;
    TextView tvPregunta;
    TextView tvRespuesta;
    InterfacePreguntas listener;

    public ViewHolderTextView(View itemView, InterfacePreguntas listener) {
        super(itemView);
        this.context = itemView.getContext();
        this.tvPregunta = itemView.findViewById(R.id.idTextViewPregunta);
        this.tvRespuesta = itemView.findViewById(R.id.idTextviewRespuesta);
        this.listener = listener;
    }


    @Override
    public void bind(PojoPreguntas preguntas, int position) {
        // The question text always goes in the first field, whichever answer value is shown.
        tvPregunta.setText(preguntas.getPregunta());
        // Example: an answer text of "" shows getValorRespuesta instead, while any other text,
        // even a single space, is shown as it is.
        if (preguntas.getTextoRespuesta().equals("")) {
            tvRespuesta.setText(preguntas.getValorRespuesta());
        } else {
            tvRespuesta.setText(preguntas.getTextoRespuesta());
        }
    }
}
