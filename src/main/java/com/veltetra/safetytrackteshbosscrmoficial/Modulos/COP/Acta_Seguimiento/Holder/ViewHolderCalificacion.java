/*
 * Binds one rating question in a RecyclerView row to a PojoCalificacion item, showing its
 * question, a six-state toggle, an observation field and an optional photo. setItem first detaches
 * the listeners left by the previous bind, then restores the item's saved state into the views,
 * then attaches new listeners that write user changes back into the item. The item is therefore
 * where the answer lives, not the views. Toggle indexes 0–4 stand for scores 1–5 and index 5 for
 * "N/A", which is stored as 0. Photo taking is handed to the ListenerHolder with the bound
 * position.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Holder;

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

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Pojo.PojoCalificacion;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;
import org.honorato.multistatetogglebutton.ToggleButton;

public class ViewHolderCalificacion extends RecyclerView.ViewHolder{

    AppCompatTextView etTitulo;
    MultiStateToggleButton mstbCalificacion;
    ListenerHolder listener;
    /**
     * Indexed by the toggle value; the reverse mapping in setItem and ValidarItem uses respuesta -
     * 1, with respuesta 0 going to index 5.
     */
    CharSequence[] calificacionValue = {"1", "2", "3", "4", "5", "N/A"};
    AppCompatEditText editTextObservacion;
    AppCompatImageButton btnFoto;
    CardView cvItem;
    LinearLayout linearLayoutCalificacion;
    LinearLayout linearLayoutFoto;
    ImageView imageViewCalificacion;
    Context context;
    /**
     * Kept in a field so the next setItem can remove it; otherwise a recycled row would keep
     * writing its text into an item bound earlier.
     */
    private TextWatcher textWatcherObservacion;
    public ViewHolderCalificacion(View itemView, ListenerHolder listener) {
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
     * Restores the answer and photo the way setItem does, but only touches views when the item is
     * answered or has a photo, and attaches no listeners.
     */
    public void ValidarItem(PojoCalificacion item, int position){
        if (item.isRespondida()){
            editTextObservacion.setText(item.getObservaciones());
            // Respuesta 0 means "N/A", shown at toggle index 5; any other score moves down one
            // index, e.g. score 3 becomes index 2.
            if (item.getRespuesta() == 0){
                mstbCalificacion.setValue(5);
            }else {
                mstbCalificacion.setValue(item.getRespuesta()-1);
            }
        }

        if (item.getUri() != null){
            linearLayoutFoto.setVisibility(View.VISIBLE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 4 decodes a quarter of the width and height, so a 4000x3000 photo
            // loads as 1000x750.
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(item.getUri().getPath(), options);
            imageViewCalificacion.setImageBitmap(bitmap);
        }
    }

    public void setItem(PojoCalificacion item, int position){
        etTitulo.setText(item.getPregunta());
        // Detached before values are restored so that setting them cannot reach listeners still
        // bound to the previous item.
        mstbCalificacion.setOnValueChangedListener(null);
        editTextObservacion.removeTextChangedListener(textWatcherObservacion);
        if (item.isRespondida()){
            editTextObservacion.setText(item.getObservaciones());
            if (item.getRespuesta() == 0){
                mstbCalificacion.setValue(5);
            }else {
                mstbCalificacion.setValue(item.getRespuesta()-1);
            }
        }else {
            // A recycled row may still show another item's answer, so unanswered items get an
            // empty observation and toggle value -1.
            editTextObservacion.setText("");
            mstbCalificacion.setValue(-1);
        }

        if (item.getUri() != null){
            linearLayoutFoto.setVisibility(View.VISIBLE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(item.getUri().getPath(), options);
            imageViewCalificacion.setImageBitmap(bitmap);
        }else {
            // Hidden and cleared for the same reason: the row may have shown a photo for an
            // earlier item.
            linearLayoutFoto.setVisibility(View.GONE);
            imageViewCalificacion.setImageBitmap(null);
        }

        mstbCalificacion.setOnValueChangedListener(new ToggleButton.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content).clearFocus();
                item.setRespondida(true);
                if (calificacionValue[value].toString().equals("N/A")){
                    item.setRespuesta(0);
                }else{
                    item.setRespuesta(Integer.parseInt(calificacionValue[value].toString()));
                }
                // Indexes 0–2 (scores 1–3) show the observation and photo section. Indexes 3–5
                // (scores 4, 5, N/A) hide it and reset the item's photo name, uri and
                // observations. For example, picking 4 gives index 3, which hides the section and
                // sets the photo name to "sinfoto.jpg".
                if (value < 3){
                    linearLayoutCalificacion.setVisibility(View.VISIBLE);
                }else {
                    linearLayoutCalificacion.setVisibility(View.GONE);
                    item.setNombreFoto("sinfoto.jpg");
                    item.setUri(null);
                    item.setObservaciones("");
                }
            }
        });

        // The previous bind's watcher is removed above and a new one is added, so the field
        // carries only one watcher.
        textWatcherObservacion = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the field's whole text on each change, so observaciones always matches
                // what is shown.
                item.setObservaciones(editTextObservacion.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editTextObservacion.addTextChangedListener(textWatcherObservacion);

        btnFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position given to setItem so the host knows which item the photo
                // belongs to.
                listener.tomarFoto(position);
            }
        });
    }

    /**
     * Implemented by the host that owns the list to start taking a photo for a row.
     */
    public interface ListenerHolder {
        void tomarFoto(int posicion);
    }
}
