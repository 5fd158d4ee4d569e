/*
 * Binds one yes/no question to a card with a three-option toggle, an observations field and a
 * checkbox, and writes each user change straight back into the bound PojoPreguntasSiNo. setItem
 * shows the question, removes the listeners left from the previous bind, restores the saved
 * answer, observations and checkbox state, and then attaches new listeners that capture the new
 * item. Toggle positions and stored answer codes are linked through calificacionValue: position 0
 * is "Si" and code 6, position 1 is "No" and code 7, and position 2 is "N/A" and code 8. The
 * context must be an Activity, because picking an option casts it to clear focus.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Holder;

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

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Pojo.PojoPreguntasSiNo;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;
import org.honorato.multistatetogglebutton.ToggleButton;

public class ViewHolderElementos extends RecyclerView.ViewHolder {


    //Atributos del item
    Context context;
    MultiStateToggleButton mstbCalificacion;
    LinearLayout linearLayoutCalificacion;
    AppCompatEditText editTextObservacion;
    CardView cvItem;

    TextView etTitulo;

    ImageView imageViewCalificacion;
    ListenerHolder listener;
    /**
     * Labels indexed by the toggle position that the rating listener receives; reordering them
     * changes which answer code each position stores.
     */
    CharSequence[] calificacionValue = {"Si","No","N/A"};
    CheckBox convertPqr;
    /**
     * Kept so the next setItem can remove this exact watcher; otherwise it would stay on the
     * recycled field and keep writing into an earlier item.
     */
    private TextWatcher observacionWatcher;

    public ViewHolderElementos(View itemView, ListenerHolder listener) {
        super(itemView);

        context = itemView.getContext();


        //Multi toggle de la calificacion
        this.mstbCalificacion = itemView.findViewById(R.id.idMultiToggleCalificacion);
        this.linearLayoutCalificacion = itemView.findViewById(R.id.idLinearLayoutCalificacion);

        //Edit Text de observaciones del item
        this.editTextObservacion = itemView.findViewById(R.id.idEditTextObservaciones);

        //Card View del item
        this.cvItem = itemView.findViewById(R.id.idCardViewItem);

        //Textview con la pregunta a responder
        this.etTitulo = itemView.findViewById(R.id.idTextViewPregunta);

        //Imagen donde se coloca la calificacion
        this.imageViewCalificacion = itemView.findViewById(R.id.idImageViewFoto);
        this.convertPqr = itemView.findViewById(R.id.idCheckboxConverPqr);
        //Llamada del listener
        this.listener = listener;

    }

    public interface ListenerHolder {
        void tomarFoto(int Posicion);
    }


    /**
     * Restores observations and the toggle only for an answered item, leaving the checkbox and
     * listeners untouched. Its codes 0, 1 and 2 select positions 1, 0 and 2, so code 0 selects
     * position 1.
     */
    public void ValidarItem(PojoPreguntasSiNo item, int pocision) {



        if (item.isRespondida()==true){
            editTextObservacion.setText(item.getObservaciones());

            if (item.getRespuesta()==0){
                mstbCalificacion.setValue(1);
            }else if(item.getRespuesta()==1){
                mstbCalificacion.setValue(0);
            }else if (item.getRespuesta()==2){
                mstbCalificacion.setValue(2);
            }
        }



    }

    /**
     * Restores saved state before attaching listeners; the listeners from the previous item are
     * detached first, so the restored values do not pass through them.
     */
    public void setItem(final PojoPreguntasSiNo item, final int pocision) {

        //----------------------COLOCAR LA PREGUNTA------------------------//
        etTitulo.setText(item.getPregunta());

        // The old listeners' closures hold the previous item, so without removing them the
        // setText, setChecked and setValue calls below would copy this item's values into that
        // earlier item.
        mstbCalificacion.setOnValueChangedListener(null);
        convertPqr.setOnCheckedChangeListener(null);
        if (observacionWatcher != null) {
            editTextObservacion.removeTextChangedListener(observacionWatcher);
        }

        if (item.isRespondida()==true){
            editTextObservacion.setText(item.getObservaciones());
            convertPqr.setChecked(item.getConvertPqr()==1);

            // Maps stored codes back to positions, the reverse of the listener; for example, code
            // 7 ("No") selects position 1. A code other than 6, 7 or 8 leaves the toggle as the
            // previous bind set it.
            if (item.getRespuesta()==7){
                mstbCalificacion.setValue(1);
            }else if(item.getRespuesta()==6){
                mstbCalificacion.setValue(0);
            }else if (item.getRespuesta()==8){
                mstbCalificacion.setValue(2);
            }
        }else{
            // An unanswered item still shows its stored observations and checkbox flag, and the
            // toggle gets -1, which matches none of the three positions.
            editTextObservacion.setText(item.getObservaciones());
            convertPqr.setChecked(item.getConvertPqr()==1);
            mstbCalificacion.setValue(-1);
        }


        //-----------MULTIBUTTON DE LA CALIFICACIÓN -----------

        mstbCalificacion.setOnValueChangedListener(new ToggleButton.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                // Any pick marks the item answered, even when observations stay empty. The cast
                // that follows throws ClassCastException unless the context is an Activity.
                item.setRespondida(true);

                ((Activity)context).getWindow().getDecorView().findViewById(android.R.id.content).clearFocus();




                // Worked example: value 2 reads "N/A" and stores 8, value 0 reads "Si" and stores
                // 6, and value 1 reads "No" and stores 7.
                if (calificacionValue[value].toString().equals("N/A")){
                    item.setRespuesta(8);
                }else if (calificacionValue[value].toString().equals("Si")){
                    item.setRespuesta(6);
                }else if (calificacionValue[value].toString().equals("No")){
                    item.setRespuesta(7);


                }

                // Both branches make the rating layout visible, so it is shown after any pick.
                if (value==1){
                    linearLayoutCalificacion.setVisibility(View.VISIBLE);
                }else{
                    linearLayoutCalificacion.setVisibility(View.VISIBLE);
                }



            }
        });

        //------EDIT TEXT DE LAS OBSERVACIONES----------------

        observacionWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Copies the field's full current text into the item on every change, so the item
                // matches what is displayed.
                item.setObservaciones(editTextObservacion.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        editTextObservacion.addTextChangedListener(observacionWatcher);

        // Stores the checkbox as 1 or 0, the same encoding that setItem reads back with
        // getConvertPqr()==1.
        convertPqr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (convertPqr.isChecked()){
                    item.setConvertPqr(1);
                }else{
                    item.setConvertPqr(0);
                }
            }
        });




    }
}
