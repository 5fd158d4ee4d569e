/*
 * Date question row. Focusing the empty field or tapping the delete icon opens a date picker set
 * to today; a chosen date is written as year-month-day text, and the input layout is then
 * disabled. A text watcher copies the field's text into the question object and marks it answered
 * only when the text isn't empty. The picker's dismiss listener reopens it while the field stays
 * empty, and the cancel listener ends that loop through the onCancel flag.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Holder;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.InterfacePreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.Calendar;

public class ViewHolderCalendar extends BaseViewHolder{

    Context context;
    TextInputLayout etItem;
    ImageView ivItem;
    InterfacePreguntas listener;
    DatePickerDialog datePickerDialog;
    Calendar calendar;
    int year;
    int month;
    int dayOfMonth;
    PojoPreguntas item;
    int Pocision;
    String Obligatoria = "";
    /**
     * Set by the cancel listener and read and reset by the dismiss listener; it tells a cancel
     * apart from other dismissals.
     */
    boolean onCancel = false;
    TextWatcher watcher;

    public ViewHolderCalendar(@NonNull View itemView, InterfacePreguntas listener) {
        super(itemView);
        context = itemView.getContext();
        etItem = itemView.findViewById(R.id.idEditTextItem);
        ivItem = itemView.findViewById(R.id.idImageViewDelete);
        this.listener = listener;
    }

    public void bind(PojoPreguntas pojoPreguntas, int pocision){
        item = pojoPreguntas;
        Pocision = pocision;
        Obligatoria = pojoPreguntas.isObligatoria() ? "*" : "";

        etItem.setHint(pojoPreguntas.getPregunta() + Obligatoria);

        // Gaining focus on an empty field opens the picker; losing focus re-enables the layout.
        etItem.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    etItem.setEnabled(true);
                } else {
                    if (etItem.getEditText().getText().toString().equals("")) {
                        cargarFecha();
                    }
                }
            }
        });

        ivItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-enables first because choosing a date disabled the layout, then clears the
                // text, which the watcher records as unanswered, and opens a fresh picker.
                etItem.setEnabled(true);
                etItem.getEditText().setText("");
                cargarFecha();
            }
        });

        if (watcher != null)
            etItem.getEditText().removeTextChangedListener(watcher);
        // The field shows this item's stored date, not the one of the question bound before; a
        // shown date keeps the layout disabled, as a chosen one does.
        etItem.getEditText().setText(pojoPreguntas.getTextoRespuesta());
        etItem.setEnabled(etItem.getEditText().getText().toString().equals(""));
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text marks the question unanswered and stores the empty string; any other
                // text marks it answered and stores that text.
                if (etItem.getEditText().getText().toString().equals("")){
                    pojoPreguntas.setRespondido(false);
                    pojoPreguntas.setTextoRespuesta(etItem.getEditText().getText().toString());
                }else{
                    pojoPreguntas.setRespondido(true);
                    pojoPreguntas.setTextoRespuesta(etItem.getEditText().getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        etItem.getEditText().addTextChangedListener(watcher);
    }

    private void cargarFecha() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int month, int d) {
                // Date written as yyyy-MM-dd
                String m = "";
                // month is zero-based, so one is added and values below 10 get a leading zero:
                // index 2 gives "03" and index 10 gives "11". Days are padded the same way, so 7
                // becomes "07".
                if ((month+1)>9){
                    m = String.valueOf(month+1);
                }else{
                    m = (month+1) != 10 ? "0"+String.valueOf(month+1) : String.valueOf(month+1);
                }

                String da = "";
                da = d>9 ? String.valueOf(d) : "0"+String.valueOf(d);

                etItem.getEditText().setText(y+"-"+m+"-"+da);
                etItem.setEnabled(false);
            }
        }, year, month, dayOfMonth);

        // Reopens the picker while no date was chosen, unless the user cancelled
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Android runs the cancel listener before dismissal, so a cancel is visible here;
                // the flag is cleared and the keyboard hidden instead of reopening the picker.
                if (onCancel){
                    onCancel = false;
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etItem.getEditText().getWindowToken(), 0);
                }else{
                    if (etItem.getEditText().getText().toString().equals("")) {
                        cargarFecha();
                    }
                }
            }
        });

        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Clearing focus fires the focus listener with false, which re-enables the layout;
                // the answer is reset to unanswered and empty.
                onCancel = true;
                etItem.getEditText().clearFocus();
                item.setRespondido(false);
                item.setTextoRespuesta("");
            }
        });

        datePickerDialog.show();

    }
}
