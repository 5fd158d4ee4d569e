/*
 * Binds one rated question to a card with a six-position toggle, an observations field, a photo
 * button and a photo preview, writing user changes back into the bound PojoPreguntaListaDinamica.
 * Toggle positions 0 to 4 stand for ratings 1 to 5, and position 5 stands for "N/A", which is
 * stored as answer 0. setItem removes the listeners left from the previous bind, restores the
 * answer, observations and photo, and then attaches listeners that capture the new item and its
 * position. Ratings 1 to 3 show the detail layout; higher ratings and "N/A" hide it and reset the
 * item's photo and observations.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Holder;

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

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Pojo.PojoPreguntaListaDinamica;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;
import org.honorato.multistatetogglebutton.ToggleButton;

public class ViewHolderListaDinamica extends RecyclerView.ViewHolder {


    //Atributos del item
    Context context;
    MultiStateToggleButton mstbCalificacion;
    LinearLayout linearLayoutCalificacion;
    AppCompatEditText editTextObservacion;
    CardView cvItem;
    AppCompatImageButton btnFoto;
    AppCompatTextView etTitulo;
    LinearLayout linearLayoutFoto;
    ImageView imageViewCalificacion;
    ListenerHolder listener;
    /**
     * Held so the next bind can remove this exact watcher from the recycled field before it
     * restores text.
     */
    TextWatcher textWatcherObservacion;
    /**
     * Labels indexed by toggle position. Every entry except "N/A" is parsed as the rating number,
     * so these must stay numeric strings.
     */
    CharSequence[] calificacionValue = {"1","2","3","4","5","N/A"};

    public ViewHolderListaDinamica(View itemView, ListenerHolder listener) {
        super(itemView);

        context = itemView.getContext();


        //Multi toggle de la calificacion
        this.mstbCalificacion = itemView.findViewById(R.id.idMultiToggleCalificacion);
        this.linearLayoutCalificacion = itemView.findViewById(R.id.idLinearLayoutCalificacion);
        //Edit Text de observaciones del item
        this.editTextObservacion = itemView.findViewById(R.id.idEditTextObservaciones);

        //Card View del item
        this.cvItem = itemView.findViewById(R.id.idCardViewItem);
        //Boton de la foto del item
        this.btnFoto = itemView.findViewById(R.id.idButtonFoto);
        //Textview con la pregunta a responder
        this.etTitulo = itemView.findViewById(R.id.idTextViewPregunta);
        //Imagen donde se coloca la calificacion
        this.imageViewCalificacion = itemView.findViewById(R.id.idImageViewFoto);
        //Linearlayout de la foto y el boton
        linearLayoutFoto = itemView.findViewById(R.id.idLinearLayoutFoto);

        //Llamada del listener
        this.listener = listener;

    }

    /**
     * Asks the owner to take a photo for the item at the given position; the holder only forwards
     * the button click.
     */
    public interface ListenerHolder {
        void tomarFoto(int Posicion);
    }


    /**
     * Restores observations and rating for an answered item, and loads its photo when a Uri
     * exists, without touching listeners. Answer 0 selects position 5; any other answer n selects
     * n-1, so answer 4 selects position 3.
     */
    public void ValidarItem(PojoPreguntaListaDinamica item, int pocision) {



        if (item.isRespondida()==true){
            editTextObservacion.setText(item.getObservaciones());

            if (item.getRespuesta()==0){
                mstbCalificacion.setValue(5);
            }else{
                mstbCalificacion.setValue(item.getRespuesta()-1);
            }
        }

        if (item.getUri()!=null){
            linearLayoutFoto.setVisibility(View.GONE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of the width and height, which is a sixteenth of the pixels,
            // keeping the preview bitmap small. decodeFile returns null when it cannot decode the
            // file, which leaves the image empty.
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(item.getUri().getPath(), options);
            imageViewCalificacion.setImageBitmap(bitmap);
        }



    }

    public void setItem(final PojoPreguntaListaDinamica item, final int pocision) {

        //----------------------COLOCAR LA PREGUNTA------------------------//
        etTitulo.setText(item.getPregunta());
        // Detached before values are restored, because the previous listeners' closures would
        // otherwise write this item's values into the earlier item.
        mstbCalificacion.setOnValueChangedListener(null);
        if (textWatcherObservacion != null) {
            editTextObservacion.removeTextChangedListener(textWatcherObservacion);
        }

        if (item.isRespondida()==true){
            editTextObservacion.setText(item.getObservaciones());

            // Answer 0 means "N/A" at position 5; ratings 1 to 5 sit one position lower, so rating
            // 2 selects position 1.
            if (item.getRespuesta()==0){
                mstbCalificacion.setValue(5);
            }else{
                mstbCalificacion.setValue(item.getRespuesta()-1);
            }
        }else{
            editTextObservacion.setText(item.getObservaciones());
            // -1 matches none of the six positions.
            mstbCalificacion.setValue(-1);
        }

        // The photo area is hidden when a Uri exists; otherwise it is shown again and the preview
        // is cleared for a recycled holder.
        if (item.getUri()!=null){
            linearLayoutFoto.setVisibility(View.GONE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(item.getUri().getPath(), options);
            imageViewCalificacion.setImageBitmap(bitmap);
        }else{
            linearLayoutFoto.setVisibility(View.VISIBLE);
            // Clearing the bitmap keeps a recycled holder from showing the previous item's photo.
            imageViewCalificacion.setImageBitmap(null);
        }



        //-----------MULTIBUTTON DE LA CALIFICACIÓN -----------

        mstbCalificacion.setOnValueChangedListener(new ToggleButton.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {

                ((Activity)context).getWindow().getDecorView().findViewById(android.R.id.content).clearFocus();
                // Any pick marks the item answered. The cast above requires the context to be an
                // Activity.
                item.setRespondida(true);

                // Example: value 5 reads "N/A" and stores 0, while value 3 reads "4" and stores 4.
                if (calificacionValue[value].toString().equals("N/A")){
                    item.setRespuesta(0);
                }else{
                    item.setRespuesta(Integer.parseInt(calificacionValue[value].toString()));
                }

                // Positions 0 to 2 (ratings 1 to 3) show the detail layout. Positions 3 to 5 hide
                // it and clear the item's photo name, Uri and observations; the field and preview
                // on screen are not changed here.
                if (value<3){
                    linearLayoutCalificacion.setVisibility(View.VISIBLE);
                }else{
                    linearLayoutCalificacion.setVisibility(View.GONE);
                    item.setNombreFoto("sinfoto.jpg");
                    item.setUri(null);
                    item.setObservaciones("");

                }



            }
        });

        //------EDIT TEXT DE LAS OBSERVACIONES----------------

        textWatcherObservacion = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Writes the full current field text into the item on every change.
                item.setObservaciones(editTextObservacion.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        editTextObservacion.addTextChangedListener(textWatcherObservacion);

        btnFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position passed to this bind rather than reading the holder's
                // position when the button is clicked.
                listener.tomarFoto(pocision);
            }
        });

    }
}
