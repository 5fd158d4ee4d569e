/*
 * Binds one PojoContactos record into a read-only contact card. setItem fills the name, phone and
 * email fields and disables them, and hides the add button and the group title. The holder keeps
 * the item view's context and the listener passed in by its creator.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Holder;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Pojo.PojoContactos;
import com.veltetra.safetytrackteshbosscrmoficial.R;

public class ViewHolderContacto extends RecyclerView.ViewHolder {


    Context context;
    TextInputLayout etNombre;

    TextInputLayout etTelefono;

    TextInputLayout etCorreo;

    CardView cvItem;

    Button btnAgregar;

    AppCompatTextView etTitulo;

    ListenerHolder listener;

    public ViewHolderContacto(@NonNull View itemView, ListenerHolder listener) {
        super(itemView);
        this.context = itemView.getContext();
        etNombre = itemView.findViewById(R.id.idEditTextNombre);
        etTelefono = itemView.findViewById(R.id.idEditTextTelefono);
        etCorreo = itemView.findViewById(R.id.idEditTextCorreo);
        cvItem = itemView.findViewById(R.id.idCardViewItem);
        btnAgregar = itemView.findViewById(R.id.idBtnAgregar);
        etTitulo = itemView.findViewById(R.id.idTextViewGrupo);
        this.listener = listener;
    }

    /**
     * Every bind hides the button and the title and disables the inputs again, so a reused holder
     * always shows a read-only card; pos is not read.
     */
    public void setItem(PojoContactos contactos, int pos) {
        btnAgregar.setVisibility(View.GONE);
        etTitulo.setVisibility(View.GONE);
        etNombre.getEditText().setText(contactos.getNombre());
        etTelefono.getEditText().setText(contactos.getTelefono());
        etCorreo.getEditText().setText(contactos.getCorreo());
        etNombre.getEditText().setEnabled(false);
        etTelefono.getEditText().setEnabled(false);
        etCorreo.getEditText().setEnabled(false);
    }

    /**
     * Declares no methods; it only gives a type to the listener handed to the constructor.
     */
    public interface ListenerHolder {
    }



}
