/*
 * Shows a free-text question in a TextInputLayout and copies every change straight into the bound
 * PojoPreguntas as its text answer. Type 7 questions take digits only. The question counts as
 * answered whenever the field is not empty. Focus handling asks for the soft keyboard when the
 * field gains focus.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Holder;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.InterfacePreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.R;

public class ViewHolderEditText extends BaseViewHolder {
    TextInputLayout etItem;
    Context context;
    InterfacePreguntas listener;
    String Obligatoria = "";
    int Pocision;
    int tipoEntradaInicial;
    TextWatcher watcher;

    public ViewHolderEditText(@NonNull View itemView, InterfacePreguntas listener) {
        super(itemView);
        context = itemView.getContext();
        etItem = itemView.findViewById(R.id.idEditTextItem);
        tipoEntradaInicial = etItem.getEditText().getInputType();
        this.listener = listener;
    }

    @Override
    public void bind(PojoPreguntas item, int posicion) {
        Pocision = posicion;
        if (watcher != null) {
            etItem.getEditText().removeTextChangedListener(watcher);
        }
        // The field shows this item's stored answer, not the text of the question bound before.
        etItem.getEditText().setText(item.getTextoRespuesta());

        // Type 7 switches the field to numeric input. The no-argument DigitsKeyListener accepts
        // only the digits 0 to 9, with no sign and no decimal point.
        if (item.getTipo() == 7) {
            etItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
            etItem.getEditText().setKeyListener(new DigitsKeyListener());
        } else {
            etItem.getEditText().setInputType(tipoEntradaInicial);
        }

        // Required questions get a "*" appended to their hint.
        Obligatoria = "";
        if (item.isObligatoria()) {
            Obligatoria = "*";
        }

        etItem.setHint(item.getPregunta() + Obligatoria);

        //--------Eventos
        etItem.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // Show soft keyboard
                    Log.v("OKAY", "FOCUS");
                    InputMethodManager imm = (InputMethodManager)
                            context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        // A click on the layout makes it focusable, including in touch mode.
        etItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etItem.setFocusable(true);
                etItem.setFocusableInTouchMode(true);
            }
        });

        // The watcher writes to the item passed to this bind call.
        watcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Empty text stores "" and marks the item unanswered. Any other text, even a
                // single space, marks it answered. For example, typing "5" and then deleting it
                // ends with respondido false and the text "".
                if (etItem.getEditText().getText().toString().equals("")) {
                    item.setRespondido(false);
                    item.setTextoRespuesta(etItem.getEditText().getText().toString());
                } else {
                    item.setRespondido(true);
                    item.setTextoRespuesta(etItem.getEditText().getText().toString());
                }

            }
        };
        etItem.getEditText().addTextChangedListener(watcher);
    }
}
