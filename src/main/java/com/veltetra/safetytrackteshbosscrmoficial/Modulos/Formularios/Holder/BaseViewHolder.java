/*
 * Common base for question row holders: the abstract bind receives the question object and its
 * position, so one adapter can bind every question type the same way.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(PojoPreguntas pojoPreguntas, int pocision);
}
