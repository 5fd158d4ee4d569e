/*
 * Common parent for answer rows, so the resolver can return any row kind and the adapter binds
 * each one through bind with the question and its position.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.SubFormulario.Holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;

public abstract class BaseViewSubHolder extends RecyclerView.ViewHolder {
    public BaseViewSubHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(PojoPreguntas preguntas, int position);
}
