/*
 * Binds one question row: the question text, a three-way Si/No/N/A toggle, a remarks field and a
 * PQR checkbox, writing user changes straight into the PojoPreguntasNombreCc item. setItem first
 * detaches the listeners left by the previous bind, then loads the item's stored state into the
 * widgets, and only then attaches new listeners. This way, restoring the widgets does not go
 * through the new listeners, and a recycled holder does not write into its former item. Answers
 * are stored as codes 6 for Si, 7 for No and 8 for N/A.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Holder;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Pojo.PojoPreguntasNombreCc;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;
import org.honorato.multistatetogglebutton.ToggleButton;

public class ViewHolderElementos extends RecyclerView.ViewHolder {

    CardView cvItem;
    TextView etTitulo;
    ImageView imageViewCalificacion;
    MultiStateToggleButton mstbCalificacion;
    CheckBox convertPqr;
    AppCompatEditText editTextObservacion;
    LinearLayout linearLayoutCalificacion;
    Context context;
    /**
     * Indexed by the toggle value in onValueChanged, so 0 reads as Si, 1 as No and 2 as N/A.
     */
    CharSequence[] calificacionValue = { "Si", "No","N/A"};
    ListenerHolder listener;
    TextWatcher watcherObservacion;

    public interface ListenerHolder{
        void tomarFoto(int currentItem);
    }

    public ViewHolderElementos(@NonNull View itemView, ListenerHolder listener) {
        super(itemView);
        context = itemView.getContext();
        mstbCalificacion = itemView.findViewById(R.id.idMultiToggleCalificacion);
        linearLayoutCalificacion = itemView.findViewById(R.id.idLinearLayoutCalificacion);
        editTextObservacion = itemView.findViewById(R.id.idEditTextObservaciones);
        cvItem = itemView.findViewById(R.id.idCardViewItem);
        etTitulo = itemView.findViewById(R.id.idTextViewPregunta);
        imageViewCalificacion = itemView.findViewById(R.id.idImageViewFoto);
        convertPqr = itemView.findViewById(R.id.idCheckboxConverPqr);

        this.listener = listener;

    }

    /**
     * Restores an answered item using a different code set from setItem: answer 0 selects toggle
     * 1, 1 selects toggle 0 and 2 selects toggle 2, while unanswered items are left untouched.
     * Listeners are not detached here first.
     */
    public void ValidarItem(final PojoPreguntasNombreCc item, final int position) {

        if (item.isRespondida()) {
            editTextObservacion.setText(item.getObservaciones());
            if (item.getRespuesta() == 0) {
                mstbCalificacion.setValue(1);
            } else if (item.getRespuesta() == 1) {
                mstbCalificacion.setValue(0);
            } else if (item.getRespuesta() == 2) {
                mstbCalificacion.setValue(2);
            }
        }
    }

    public void setItem(final PojoPreguntasNombreCc item, final int position) {

        etTitulo.setText(item.getPregunta());
        // Detaching first keeps the setText, setChecked and setValue calls below from reaching a
        // listener bound to this or the previous item.
        mstbCalificacion.setOnValueChangedListener(null);
        convertPqr.setOnCheckedChangeListener(null);
        if (watcherObservacion != null) {
            editTextObservacion.removeTextChangedListener(watcherObservacion);
        }
        // Remark and checkbox always come from the item; unanswered items show no toggle
        // selection.
        editTextObservacion.setText(item.getObservaciones());
        convertPqr.setChecked(item.getConvertPqr()==1);
        if (item.isRespondida()) {
            // Stored codes map back to toggle indices: 7 (No) to 1, 6 (Si) to 0, 8 (N/A) to 2. Any
            // other code leaves the toggle as it was.
            if (item.getRespuesta() == 7) {
                mstbCalificacion.setValue(1);
            } else if (item.getRespuesta() == 6) {
                mstbCalificacion.setValue(0);
            } else if (item.getRespuesta() == 8) {
                mstbCalificacion.setValue(2);
            }
        } else {
            mstbCalificacion.setValue(-1);
        }

        mstbCalificacion.setOnValueChangedListener(new ToggleButton.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                // Any selection marks the item answered. Clearing the content view's focus takes
                // focus off whichever field inside it had it.
                item.setRespondida(true);
                ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content).clearFocus();

                // Example: value 2 looks up "N/A" and stores 8, value 0 stores 6 and value 1
                // stores 7.
                if (calificacionValue[value].toString().equals("N/A")) {
                    item.setRespuesta(8);
                }else{
                    if (calificacionValue[value].toString().equals("Si")) {
                        item.setRespuesta(6);
                    }else {
                        if (calificacionValue[value].toString().equals("No")) {
                            item.setRespuesta(7);
                        }
                    }
                }
                    if (value == 1) {
                        linearLayoutCalificacion.setVisibility(View.VISIBLE);
                    } else {
                        linearLayoutCalificacion.setVisibility(View.VISIBLE);
                    }
                }
        });


        // The watcher from the previous bind is removed above, so only this item receives
        // text typed here.
        watcherObservacion = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the whole field text on every change, so the item always holds the
                // current remark.
                item.setObservaciones(editTextObservacion.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editTextObservacion.addTextChangedListener(watcherObservacion);
        convertPqr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores 1 when checked and 0 otherwise, the same encoding setItem reads back with
                // getConvertPqr()==1.
                if(convertPqr.isChecked()){
                    item.setConvertPqr(1);
                }else{
                    item.setConvertPqr(0);
                }
            }
        });

    }
}
