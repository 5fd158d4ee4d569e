/*
 * Binds one question of a PojoPreguntasActa list to a RecyclerView row and writes edits back into
 * the item. It works like ViewHolderComunicacion except for how the answer toggle behaves. setItem
 * restores the saved answer, observations, PQR flag and a downscaled photo, then attaches
 * listeners tied to that item and its bind position; ValidarItem only re-applies state. Here the
 * observation section stays visible once a question has any answer, and changing the answer keeps
 * the photo and observations. Photo capture goes to the owner through ListenerHolder.tomarFoto2.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Pojo.PojoPreguntasActa;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;
import org.honorato.multistatetogglebutton.ToggleButton;

public class ViewHolderElementos extends RecyclerView.ViewHolder {

    Context context;
    CheckBox convertPqr;
    LinearLayout linearLayoutFoto;
    AppCompatImageButton btnFoto;
    MultiStateToggleButton mstbCalificacion;
    AppCompatEditText editTextObservacion;
    LinearLayout linearLayoutCalificacion;
    /**
     * Labels in toggle order; the index the toggle reports selects the label, so reordering them
     * changes which code is stored.
     */
    CharSequence[] calificacionValue={"Si","No","N/A"};
    CardView cvItem;
    TextView etTitulo;
    ImageView imageViewCalificacion;
    ListenerHolder listener;
    private TextWatcher observacionWatcher;

    public ViewHolderElementos(View itemView, ListenerHolder listenerHolder) {
        super(itemView);
        // Later cast to Activity to clear focus, so the row must come from an Activity context.
        context=itemView.getContext();
        mstbCalificacion =(MultiStateToggleButton) itemView.findViewById(R.id.idMultiToggleCalificacion);
        linearLayoutCalificacion=(LinearLayout)itemView.findViewById(R.id.idLinearLayoutCalificacion);
        editTextObservacion=(AppCompatEditText)itemView.findViewById(R.id.idEditTextObservaciones);
        cvItem=(CardView)itemView.findViewById(R.id.idCardViewItem);
        btnFoto=(AppCompatImageButton)itemView.findViewById(R.id.idButtonFoto);
        etTitulo=(TextView)itemView.findViewById(R.id.idTextViewPregunta);
        imageViewCalificacion=(ImageView)itemView.findViewById(R.id.idImageViewFoto);
        convertPqr=(CheckBox)itemView.findViewById(R.id.idCheckboxConverPqr);
        linearLayoutFoto=(LinearLayout)itemView.findViewById(R.id.idLinearLayoutFoto);
        this.listener=listenerHolder;
    }

    /**
     * Re-applies saved state only. Example: respuesta 1 (Si) selects toggle index 0. The photo
     * branch does not depend on whether the item is answered.
     */
    public void ValidarItem(PojoPreguntasActa item,int pos){
        if (item.isRespondida()) {
            editTextObservacion.setText(item.getObservaciones());
            if(item.getRespuesta()== 0){
                mstbCalificacion.setValue(1);
            }
            else if (item.getRespuesta()== 1) {
                mstbCalificacion.setValue(0);
            }
            else if (item.getRespuesta()== 2) {
                mstbCalificacion.setValue(2);
            }

        }
        if (item.getUri() != null) {
            linearLayoutFoto.setVisibility(View.VISIBLE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of each dimension to keep the row's bitmap small.
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(item.getUri().getPath(), options);
            imageViewCalificacion.setImageBitmap(bitmap);
            editTextObservacion.setText(item.getObservaciones());
            convertPqr.setChecked(item.getConvertPqr() == 1);
        }

    }

    public void setItem(PojoPreguntasActa item,int position) {
        mstbCalificacion.setOnValueChangedListener(null);
        convertPqr.setOnCheckedChangeListener(null);
        if (observacionWatcher != null) {
            editTextObservacion.removeTextChangedListener(observacionWatcher);
        }
        etTitulo.setText(item.getPregunta());
        if (item.isRespondida()) {
            // Any saved answer shows the observation section, where ViewHolderComunicacion does
            // this only for "No".
            linearLayoutCalificacion.setVisibility(View.VISIBLE);
            if (item.getUri() != null) {
                linearLayoutFoto.setVisibility(View.VISIBLE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                Bitmap bitmap = BitmapFactory.decodeFile(item.getUri().getPath(), options);
                imageViewCalificacion.setImageBitmap(bitmap);
            } else {
                linearLayoutFoto.setVisibility(View.GONE);
                imageViewCalificacion.setImageBitmap(null);
            }
            editTextObservacion.setText(item.getObservaciones());
            convertPqr.setChecked(item.getConvertPqr() == 1);

            if(item.getRespuesta()== 0){
                mstbCalificacion.setValue(1);
            }
            else if (item.getRespuesta()== 1) {
                mstbCalificacion.setValue(0);
            }
            else if (item.getRespuesta()== 2) {
                mstbCalificacion.setValue(2);
            }

        } else {
            linearLayoutCalificacion.setVisibility(View.GONE);
            linearLayoutFoto.setVisibility(View.GONE);
            imageViewCalificacion.setImageBitmap(null);
            editTextObservacion.setText(item.getObservaciones());
            convertPqr.setChecked(item.getConvertPqr() == 1);
            mstbCalificacion.setValue(-1);
        }
        mstbCalificacion.setOnValueChangedListener(new ToggleButton.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content).clearFocus();
                // The section is shown for every choice and is never hidden here, and nothing is
                // cleared, so switching from No to Si keeps an earlier photo and text.
                linearLayoutCalificacion.setVisibility(View.VISIBLE);
                // Example: value 1 looks up "No" and stores 0; "Si" stores 1 and "N/A" stores 2.
                if(calificacionValue[value].toString().equals("N/A")){
                    item.setRespuesta(2);
                }
                else if(calificacionValue[value].toString().equals("Si")){
                    item.setRespuesta(1);
                }
                else if(calificacionValue[value].toString().equals("No")){
                    item.setRespuesta(0);
                }
                item.setRespondida(true);
            }
        });

        editTextObservacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editTextObservacion.setFocusable(true);
            }
        });

        observacionWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Copies the full field on every keystroke, so the item always mirrors the visible
                // text.
                item.setObservaciones(editTextObservacion.getText().toString());

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        editTextObservacion.addTextChangedListener(observacionWatcher);

        btnFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when setItem was called for this row.
                listener.tomarFoto2(position);
            }
        });

        convertPqr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Stored as 1 or 0, matching the comparison used when the checkbox is restored.
                if(convertPqr.isChecked()){
                    item.setConvertPqr(1);
                }
                else{
                    item.setConvertPqr(0);
                }
            }
        });

    }

    /**
     * Implemented by the list's owner to begin a photo capture for the given row position.
     */
    public interface ListenerHolder{
        public void tomarFoto2(int pos);
    }
}
