/*
 * Maps numeric question-type codes to row holders for the form list. identifyViewHolderType checks
 * a code. resolveViewHolder inflates the layout that belongs to the code and wraps it in the
 * matching holder. bindViewHolder forwards the question and position to that holder's bind.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.InterfacePreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.R;

public final class ViewHolderResolver {

    public static int identifyViewHolderType(int needed) {
        // A known code comes back unchanged and any other code yields -1; for example, 13 gives 13
        // and 99 gives -1.
        ViewHolderTypes type = ViewHolderTypes.get(needed);
        return type != null ? type.getType() : -1;
    }

    public static BaseViewHolder resolveViewHolder(InterfacePreguntas listener, LayoutInflater inflater,
                                                   ViewGroup parent, int viewType) {
        View view;
        // viewType must be a known code: the switch runs on the looked-up constant, and each of
        // the fifteen constants has its own case.
        ViewHolderTypes type = ViewHolderTypes.get(viewType);
        switch (type) {
            case TOGGLE_BUTTON:
                // Each layout is inflated against parent for its layout params but not attached,
                // because the list attaches each row itself.
                view = inflater.inflate(R.layout.item_layout_togglebutton, parent, false);
                return new ViewHolderToggleButton(view, listener);
            case SELECT:
                view = inflater.inflate(R.layout.item_layout_select, parent, false);
                return new ViewHolderSelect(view, listener);
            case PICTURE_:
                view = inflater.inflate(R.layout.item_layout_picture, parent, false);
                return new ViewHolderPicture(view, listener);
            case ITEM_:
                view = inflater.inflate(R.layout.item_layout_item, parent, false);
                return new ViewHolderItem(view, listener);
            case MULTI_SELECT:
                view = inflater.inflate(R.layout.item_layout_multiselect, parent, false);
                return new ViewHolderMultiSelect(view, listener);
            case CHECKBOX:
                view = inflater.inflate(R.layout.item_layout_checkbox, parent, false);
                return new ViewHolderCheckBox(view, listener);
            case EDITEXT_NUMBER:
            case EDITTEXT_TEXT:
            case EDITTEXT_TEXTNUMBER:
                // The three text-entry codes share one layout and one holder class.
                view = inflater.inflate(R.layout.item_layout_edittext, parent, false);
                return new ViewHolderEditText(view, listener);
            case CALENDARIO:
                view = inflater.inflate(R.layout.item_layout_calendar, parent, false);
                return new ViewHolderCalendar(view, listener);
            case RADIOBUTTON:
                view = inflater.inflate(R.layout.item_layout_radiobutton, parent, false);
                return new ViewHolderRadioGroup(view, listener);
            case FIRMA:
                view = inflater.inflate(R.layout.item_layout_firma, parent, false);
                return new ViewHolderFirma(view, listener);
            case LABEL:
                view = inflater.inflate(R.layout.item_layout_label, parent, false);
                return new ViewHolderLabel(view, listener);
            case CORREO:
                view = inflater.inflate(R.layout.item_layout_correo, parent, false);
                return new ViewHolderCorreo(view, listener);
            case IMAGEN:
                view = inflater.inflate(R.layout.item_layout_imagen, parent, false);
                return new ViewHolderImagen(view, listener);

            default:
                return null;
        }
    }

    public static void bindViewHolder(BaseViewHolder holder, PojoPreguntas item, int position) {
        // Binding is fully delegated, so each holder class decides how its question is shown and
        // answered.
        holder.bind(item, position);
    }
}
