/*
 * Static helpers that turn a question's tipo into a view type, create the row holder for a view
 * type and bind a question to that holder.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.SubFormulario.Holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Holder.ViewHolderTypes;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.InterfacePreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.R;

public final class ViewHolderSubResolver {

    /**
     * Returns the type of the matching ViewHolderTypes entry, or -1 when the value has no match.
     */
    public static int identifyViewHolderType(int value) {
        ViewHolderTypes types = ViewHolderTypes.get(value);
        if (types != null) {
            return types.getType();
        } else {
            return -1;
        }
    }

    public static BaseViewSubHolder resolveViewHolder(InterfacePreguntas listener, LayoutInflater layoutInflater, ViewGroup parent, int value) {
        ViewHolderTypes.get(value);
        // Every answer type is shown as plain text
        View view = layoutInflater.inflate(R.layout.item_layout_respuesta_text, parent, false);
        return new ViewHolderTextView(view, listener);
    }

    /**
     * Delegates to the holder's own bind, so each row kind decides how it shows the question.
     */
    public static void bindViewHolder(BaseViewSubHolder holder, PojoPreguntas element, int number) {
        holder.bind(element, number);
    }

}
