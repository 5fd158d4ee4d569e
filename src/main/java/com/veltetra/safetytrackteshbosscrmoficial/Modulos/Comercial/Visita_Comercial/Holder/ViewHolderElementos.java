/*
 * Binds one Si/No/N-A question to its card: the question text, a three-state toggle, an
 * observations field and the convertPqr checkbox. Each user edit writes straight into the bound
 * PojoPreguntasSiNoComercial, so the item list rather than the views holds the answers. setItem
 * detaches the previous listeners, restores the stored state, and then attaches new listeners.
 * Because of this order, recycling a holder does not fire callbacks during the restore or write
 * into the item it showed before. Answers are stored as codes 6 (Si), 7 (No) and 8 (N/A), and
 * choosing No reveals the extra rating section.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Holder;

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

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Pojo.PojoPreguntasSiNoComercial;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;
import org.honorato.multistatetogglebutton.ToggleButton;

public class ViewHolderElementos extends RecyclerView.ViewHolder {

    ListenerHolder listener;

    MultiStateToggleButton mstbCalificacion;
    LinearLayout linearLayoutCalificacion;
    AppCompatEditText editTextObservacion;
    TextView etTitulo;
    CardView cvItem;
    Context context;
    ImageView imageViewCalificacion;
    /**
     * Toggle labels by index: 0 is Si, 1 is No and 2 is N/A. The toggle listener turns a tapped
     * index into a stored code through these strings.
     */
    CharSequence[] calificacionValue = new CharSequence[]{"Si","No","N/A"};
    CheckBox convertPqr;
    TextWatcher observacionWatcher;

    public ViewHolderElementos(View itemView, ListenerHolder listener) {

        super(itemView);
        context = itemView.getContext();
        mstbCalificacion = itemView.findViewById(R.id.idMultiToggleCalificacion);
        linearLayoutCalificacion = itemView.findViewById(R.id.idLinearLayoutCalificacion);
        editTextObservacion = itemView.findViewById(R.id.idEditTextObservaciones);
        cvItem = itemView.findViewById(R.id.idCardViewItem);

        etTitulo =  itemView.findViewById(R.id.idTextViewPregunta);
        imageViewCalificacion = itemView.findViewById(R.id.idImageViewFoto);
        convertPqr = itemView.findViewById(R.id.idCheckboxConverPqr);
        this.listener = listener;
    }
    /**
     * Restores only the observations and toggle of an answered item, mapping stored answer 0 to
     * toggle index 1, 1 to index 0 and 2 to index 2. Any other code leaves the toggle as it is,
     * and an unanswered item changes nothing.
     */
    public void ValidarItem( PojoPreguntasSiNoComercial item, int pocicion){
        if(item.isRespondida()){
            editTextObservacion.setText(item.getObservaciones());
            if(item.getRespuesta() == 0){
                mstbCalificacion.setValue(1);
            }else if (item.getRespuesta() == 1){
                mstbCalificacion.setValue(0);

            }else if (item.getRespuesta() == 2){
                mstbCalificacion.setValue(2);
            }
        }
    }
    public void setItem(final PojoPreguntasSiNoComercial item, int pocicion){

        etTitulo.setText(item.getPregunta());

        // Listeners come off before the setValue, setChecked and setText calls below, so restoring
        // this item's state does not write back into it or into the previously bound item.
        mstbCalificacion.setOnValueChangedListener(null);
        convertPqr.setOnCheckedChangeListener(null);
        if (observacionWatcher != null) {
            editTextObservacion.removeTextChangedListener(observacionWatcher);
        }

        if(item.isRespondida()){

            editTextObservacion.setText(item.getObservaciones());

            // The checkbox is stored as an int flag where 1 means checked.
            convertPqr.setChecked(item.getConvertPqr() == 1);

            // Code 7 (No) selects index 1, 6 (Si) selects index 0 and 8 (N/A) selects index 2; for
            // example, a stored 6 shows Si selected.
            if(item.getRespuesta() == 7){
                mstbCalificacion.setValue(1);
            }else if (item.getRespuesta() == 6){
                mstbCalificacion.setValue(0);
            }else if (item.getRespuesta() == 8){
                mstbCalificacion.setValue(2);
            }
            // The extra section is shown only for a stored No, the same rule the toggle listener
            // applies to a live change.
            linearLayoutCalificacion.setVisibility(item.getRespuesta() == 7 ? View.VISIBLE : View.GONE);
        }else{
            editTextObservacion.setText("");
            convertPqr.setChecked(false);
            // Uses -1 as the no-selection value, so a recycled holder shows no answer for an
            // unanswered question.
            mstbCalificacion.setValue(-1);
            linearLayoutCalificacion.setVisibility(View.GONE);
        }
        mstbCalificacion.setOnValueChangedListener(new ToggleButton.OnValueChangedListener() {
            @Override
            public void onValueChanged(int i) {


                // Any tap marks the item answered. Focus is then cleared from the activity content
                // so that a focused observations field stops editing.
                item.setRespondida(true);
                ((Activity)context).getWindow().getDecorView().findViewById(android.R.id.content).clearFocus();

                // The tapped index maps to a stored code through its label: index 0 (Si) gives 6,
                // index 1 (No) gives 7 and index 2 (N/A) gives 8.
                if(calificacionValue[i].toString().equals("N/A")){
                    item.setRespuesta(8);
                }else if(calificacionValue[i].toString().equals("Si")){
                    item.setRespuesta(6);
                }else if(calificacionValue[i].toString().equals("No")){
                    item.setRespuesta(7);
                }

                // Index 1 is No, the only choice that shows the extra section.
                if (i == 1){
                    linearLayoutCalificacion.setVisibility(View.VISIBLE);
                }else {
                    linearLayoutCalificacion.setVisibility(View.GONE);
                }
            }
        });

        // The watcher from the previous binding is removed above, so a recycled holder writes only
        // into its current item.
        observacionWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the whole field on every change, so the item holds the field's current
                // text while this row is bound.
                item.setObservaciones(editTextObservacion.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editTextObservacion.addTextChangedListener(observacionWatcher);

        convertPqr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the same 1/0 flag that setItem reads back when it restores the checkbox.
                if (convertPqr.isChecked()){
                    item.setConvertPqr(1);
                }else{
                    item.setConvertPqr(0);
                }

            }
        });

    }



    /**
     * Callback the owner passes to the constructor for photo requests, taking an int argument.
     */
    public interface ListenerHolder{
        void tomarFoto(int solicitud);
    }




}
