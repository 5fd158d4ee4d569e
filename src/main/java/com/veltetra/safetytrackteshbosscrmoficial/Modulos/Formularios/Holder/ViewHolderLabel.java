/*
 * Displays one form question as plain text: bind only copies the question into the row's text
 * view. It never appends the required marker and writes nothing back to the item, so a label row
 * carries no answer.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.InterfacePreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.R;

public class ViewHolderLabel extends BaseViewHolder {
    TextView tvItem;

    String Obligatoria = "";

    Context context;

    int Pocision;

    InterfacePreguntas listener;

    public ViewHolderLabel(@NonNull View itemView, InterfacePreguntas listener) {
        super(itemView);
        context = itemView.getContext();
        tvItem = itemView.findViewById(R.id.idTextViewItem);
        this.listener = listener;
    }

    @Override
    public void bind(PojoPreguntas item, int position) {
        // The position from the latest bind is kept in the holder.
        Pocision = position;
        tvItem.setText(item.getPregunta());
    }


}
