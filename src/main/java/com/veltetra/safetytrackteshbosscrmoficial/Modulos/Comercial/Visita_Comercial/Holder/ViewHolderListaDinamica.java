/*
 * Binds one rating question to its card: the question text, a six-state toggle (1 to 5 and N/A),
 * an observations field and an optional photo. Edits write directly into the bound
 * PojoPreguntaListaDinamicaComercial. The photo is taken outside this holder: the camera button
 * reports the bind position to ListenerHolder.tomarFoto. Once the item has a Uri, binding decodes
 * that file into the thumbnail and hides the capture section. setItem removes the old listeners
 * before restoring state, so a recycled holder neither fires callbacks nor writes into its
 * previous item. Ratings 1 to 3 open the extra section, while 4, 5 and N/A clear the item's photo
 * and observations.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Pojo.PojoPreguntaListaDinamicaComercial;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;
import org.honorato.multistatetogglebutton.ToggleButton;

public class ViewHolderListaDinamica extends RecyclerView.ViewHolder {

    ListenerHolder listener;

    MultiStateToggleButton mstbCalificacion;
    LinearLayout linearLayoutCalificacion;
    AppCompatEditText editTextObservacion;
    AppCompatTextView etTitulo;
    CardView cvItem;
    Context context;
    AppCompatImageButton btnFoto;
    ImageView imageViewCalificacion;
    LinearLayout linearLayoutFoto;
    TextWatcher watcherObservacion;
    /**
     * Toggle labels by index: index i holds rating i+1 for indices 0 to 4, and index 5 is N/A.
     */
    CharSequence[] calificacionValue = new CharSequence[]{"1", "2", "3", "4", "5", "N/A"};

    public ViewHolderListaDinamica(View itemView, ListenerHolder listener) {

        super(itemView);
        context = itemView.getContext();
        mstbCalificacion = itemView.findViewById(R.id.idMultiToggleCalificacion);
        linearLayoutCalificacion = itemView.findViewById(R.id.idLinearLayoutCalificacion);
        editTextObservacion = itemView.findViewById(R.id.idEditTextObservaciones);
        cvItem = itemView.findViewById(R.id.idCardViewItem);
        btnFoto = itemView.findViewById(R.id.idButtonFoto);
        etTitulo = itemView.findViewById(R.id.idTextViewPregunta);
        imageViewCalificacion = itemView.findViewById(R.id.idImageViewFoto);
        linearLayoutFoto = itemView.findViewById(R.id.idLinearLayoutFoto);
        this.listener = listener;
    }

    /**
     * Refreshes an already bound row without touching listeners by restoring the answer and, if a
     * Uri is set, the photo. Unlike setItem, it never resets views for an unanswered or photo-less
     * item.
     */
    public void ValidarItem(PojoPreguntaListaDinamicaComercial item, int pocicion) {
        if (item.isRespondida()) {
            editTextObservacion.setText(item.getObservaciones());
            // Stored 0 means N/A (index 5); any other rating r selects index r-1, so a stored 4
            // selects index 3.
            if (item.getRespuesta() == 0) {
                mstbCalificacion.setValue(5);
            } else {
                mstbCalificacion.setValue(item.getRespuesta() - 1);

            }

        }
        if (item.getUri() != null) {
            linearLayoutFoto.setVisibility(View.GONE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of the width and height, which is 1/16 of the pixels; for
            // example, a 4000x3000 photo becomes 1000x750.
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(item.getUri().getPath(), options);
            imageViewCalificacion.setImageBitmap(bitmap);
        }
    }

    public void setItem(final PojoPreguntaListaDinamicaComercial item, final int posicion) {

        etTitulo.setText(item.getPregunta());

        // Detached before the setValue and setText calls below, so restoring state neither marks
        // the item answered nor overwrites its observations.
        mstbCalificacion.setOnValueChangedListener(null);
        if (watcherObservacion != null) {
            editTextObservacion.removeTextChangedListener(watcherObservacion);
        }

        if (item.isRespondida()) {

            editTextObservacion.setText(item.getObservaciones());
            if (item.getRespuesta() == 0) {
                mstbCalificacion.setValue(5);
            } else {
                mstbCalificacion.setValue(item.getRespuesta() - 1);

            }

        } else {
            editTextObservacion.setText("");
            // -1 leaves no rating selected for an unanswered question.
            mstbCalificacion.setValue(-1);
        }

        if (item.getUri() != null) {
            linearLayoutFoto.setVisibility(View.GONE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(item.getUri().getPath(), options);
            imageViewCalificacion.setImageBitmap(bitmap);
        } else {
            linearLayoutFoto.setVisibility(View.VISIBLE);
            imageViewCalificacion.setImageBitmap(null);
        }


        mstbCalificacion.setOnValueChangedListener(new ToggleButton.OnValueChangedListener() {
            @Override
            public void onValueChanged(int i) {

                ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content).clearFocus();

                item.setRespondida(true);

                // N/A is stored as 0, and the other labels parse to their number; for example,
                // index 2 stores 3.
                if (calificacionValue[i].toString().equals("N/A")) {
                    item.setRespuesta(0);
                } else {
                    item.setRespuesta(Integer.parseInt(calificacionValue[i].toString()));
                }
                // Indices 0 to 2 are ratings 1 to 3 and show the extra section. Ratings 4 and 5
                // and N/A hide it and reset the item's photo name to "sinfoto.jpg", its Uri to
                // null and its observations to empty.
                if (i < 3) {
                    linearLayoutCalificacion.setVisibility(View.VISIBLE);

                } else {
                    linearLayoutCalificacion.setVisibility(View.GONE);
                    item.setNombreFoto("sinfoto.jpg");
                    item.setUri(null);
                    item.setObservaciones("");
                }
            }
        });

        watcherObservacion = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setObservaciones(editTextObservacion.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editTextObservacion.addTextChangedListener(watcherObservacion);


        btnFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this row was bound, not the holder's current
                // adapter position.
                listener.tomarFoto(posicion);
            }
        });
    }


    /**
     * Callback the owner passes to the constructor; the camera button calls it with the row
     * position.
     */
    public interface ListenerHolder {
        void tomarFoto(int posision);
    }


}
