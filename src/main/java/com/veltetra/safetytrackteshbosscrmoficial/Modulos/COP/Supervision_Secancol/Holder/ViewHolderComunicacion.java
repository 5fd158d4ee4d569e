/*
 * Binds one question of an inspection record (PojoPreguntasActa) to a RecyclerView row and writes
 * every user edit straight back into that same item. setItem fills the title and restores a saved
 * answer, observations, PQR flag and a downscaled photo, then attaches listeners that capture the
 * item and its position. ValidarItem only re-applies saved state. The toggle and the stored answer
 * number things differently: toggle index 0/1/2 is Si/No/N/A, while respuesta stores Si=1, No=0,
 * N/A=2. Photo capture is handed to the owner through ListenerHolder.tomarFoto3.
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

public class ViewHolderComunicacion extends RecyclerView.ViewHolder {

    /**
     * Taken from the row view; the value listener casts it to Activity, so the row must be
     * inflated with an Activity context or a ClassCastException follows.
     */
    Context context;
    CheckBox convertPqr;
    LinearLayout linearLayoutFoto;
    AppCompatImageButton btnFoto;
    MultiStateToggleButton mstbCalificacion;
    AppCompatEditText editTextObservacion;
    LinearLayout linearLayoutCalificacion;
    /**
     * The order must match the toggle's button order, because onValueChanged uses the toggle index
     * to look up the label; index 1 is "No".
     */
    CharSequence[] calificacionValue={"Si","No","N/A"};
    CardView cvItem;
    TextView etTitulo;
    ImageView imageViewCalificacion;
    ListenerHolder listener;
    private TextWatcher observacionWatcher;

    /**
     * Each cast assumes the row layout holds these ids with these widget types; a missing id
     * leaves the field null and a different type throws ClassCastException.
     */
    public ViewHolderComunicacion(View itemView, ListenerHolder listenerHolder) {
        super(itemView);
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
     * Restores saved state without touching listeners. The photo block runs even for unanswered
     * items, and it also restores observations and the PQR flag. Example: respuesta 0 (No) selects
     * toggle index 1. Any other respuesta value leaves the toggle as it was.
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
            // A sample size of 4 decodes at a quarter of the width and height, one sixteenth of
            // the pixels, which keeps row bitmaps small.
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(item.getUri().getPath(), options);
            imageViewCalificacion.setImageBitmap(bitmap);
            editTextObservacion.setText(item.getObservaciones());
            convertPqr.setChecked(item.getConvertPqr() == 1);
        }

    }

    /**
     * Restores the view from the item, then attaches listeners bound to this item and position.
     * Here the observation section is shown only for a saved "No" (respuesta 0); otherwise it is
     * hidden.
     */
    public void setItem(PojoPreguntasActa item,int position) {
        etTitulo.setText(item.getPregunta());
        mstbCalificacion.setOnValueChangedListener(null);
        convertPqr.setOnCheckedChangeListener(null);
        if (observacionWatcher != null) {
            editTextObservacion.removeTextChangedListener(observacionWatcher);
        }
        linearLayoutCalificacion.setVisibility(View.GONE);
        linearLayoutFoto.setVisibility(View.GONE);
        imageViewCalificacion.setImageBitmap(null);
        editTextObservacion.setText("");
        convertPqr.setChecked(false);
        mstbCalificacion.setValue(-1);
        if (item.isRespondida()) {
             if (item.getUri() != null) {
                linearLayoutFoto.setVisibility(View.VISIBLE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                Bitmap bitmap = BitmapFactory.decodeFile(item.getUri().getPath(), options);
                imageViewCalificacion.setImageBitmap(bitmap);
             }
            editTextObservacion.setText(item.getObservaciones());
            convertPqr.setChecked(item.getConvertPqr() == 1);

            if(item.getRespuesta()== 0){
                linearLayoutCalificacion.setVisibility(View.VISIBLE);
                mstbCalificacion.setValue(1);
            }
            else if (item.getRespuesta()== 1) {
                mstbCalificacion.setValue(0);
            }
            else if (item.getRespuesta()== 2) {
                mstbCalificacion.setValue(2);
            }

        }
        mstbCalificacion.setOnValueChangedListener(new ToggleButton.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content).clearFocus();
                item.setRespondida(true);
                // Turns the toggle index into the stored code: value 0 looks up "Si" and stores 1,
                // and value 2 stores 2.
                if(calificacionValue[value].toString().equals("N/A")){
                   item.setRespuesta(2);
                }
                else if(calificacionValue[value].toString().equals("Si")){
                   item.setRespuesta(1);
                }
                else if(calificacionValue[value].toString().equals("No")){
                   item.setRespuesta(0);
                }


                // "No" shows the observation section; any other answer clears and hides it
                if (value== 1){
                    linearLayoutCalificacion.setVisibility(View.VISIBLE);
                    // Any new answer, even a fresh "No", drops the attached photo by resetting its
                    // name and clearing the uri.
                    item.setNombreFoto("sinfoto.jpg");
                    item.setUri(null);
                }
                else{
                    linearLayoutCalificacion.setVisibility(View.GONE);
                    item.setNombreFoto("sinfoto.jpg");
                    item.setUri(null);
                    item.setObservaciones("");
                    // Emptying the field also fires the text watcher, which writes the same empty
                    // string back to the item.
                    editTextObservacion.setText("");

                }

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
                // Copies the whole field on every keystroke, so the item always holds the latest
                // text without a separate save step.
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
                // Passes the position captured when this row was bound.
                listener.tomarFoto3(position);
            }
        });

        convertPqr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The item stores the flag as 1 for checked and 0 for unchecked, the same encoding
                // the restore code compares against.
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
     * Implemented by the list's owner to start a photo capture for the row at the given position.
     */
    public interface ListenerHolder{
        public void tomarFoto3(int pos);
    }
}
