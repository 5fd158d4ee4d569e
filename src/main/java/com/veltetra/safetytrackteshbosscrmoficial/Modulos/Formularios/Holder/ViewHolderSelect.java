/*
 * Shows a single-choice question in a searchable spinner whose first row is a prompt built from
 * the question text. bind picks the option source, rebuilds the adapter, installs the selection
 * callback and restores a stored answer. Picking a real option records its label and looked-up ID
 * on the item. When ModificaA is set, it also loads dependent values from the local database and
 * passes them to the listener. Picking the prompt row marks the question unanswered.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Holder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.CustomSearchableSpinner;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.FormulariosDInamicos.JsonValores;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.InterfacePreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class ViewHolderSelect extends BaseViewHolder {

    TextView tvPregunta;
    CustomSearchableSpinner spItem;
    String Obligatoria = "";
    JsonValores Valores;

    List<String> listSpinner = new ArrayList<>();
    private final List<PojoPreguntas> preguntas = new ArrayList<>();

    JsonArray listSpinnerHijo = new JsonArray();

    ArrayAdapter<String> adapterSpinner;


    Context context;

    InterfacePreguntas listener;

    int Pocision;

    public ViewHolderSelect(@NonNull View itemView, InterfacePreguntas listener) {
        super(itemView);
        context = itemView.getContext();
        spItem = (CustomSearchableSpinner) itemView.findViewById(R.id.idSpinnerItem);
        tvPregunta = itemView.findViewById(R.id.idTextViewItem);
        this.listener = listener;

    }

    @Override
    public void bind(PojoPreguntas item, int position) {
        Pocision = position;
        if (item.isObligatoria()) {
            Obligatoria = "*";
        } else {
            Obligatoria = "";
        }

        tvPregunta.setText(item.getPregunta() + Obligatoria);

        // Values are read directly when the question carries a JSON array and resolved by the
        // listener otherwise; if the values are null, Valores is left with no options.
        if (item.getValoresRespuestas() != null) {
            if (item.getValoresRespuestas().isJsonArray()) {
                Valores = new JsonValores(item.getValoresRespuestas().getAsJsonArray());
            } else {
                Valores = listener.onObtenerPregunta(item.getValoresRespuestas());
            }
        } else {
            Valores = new JsonValores(new JsonArray());
        }

        listSpinner.clear();
        spItem.setTitle(context.getResources().getString(R.string.hintspinner) + " " + item.getPregunta());
        spItem.setPositiveButton("Cerrar");

        // The prompt occupies index 0, so option labels start at index 1 and every real choice has
        // a position above zero.
        listSpinner.add(context.getResources().getString(R.string.hintspinner) + " " + item.getPregunta());
        listSpinner.addAll(Valores.obtenerListaValores());

        adapterSpinner = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, listSpinner);
        adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spItem.setAdapter(adapterSpinner);


        spItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The searchable spinner's flag is reset whenever either selection callback runs.
                spItem.isSpinnerDialogOpen = false;

                if (position != 0) {
                    spItem.setFocusable(true);
                    spItem.setFocusableInTouchMode(true);
                    spItem.requestFocus();
                    item.setRespondido(true);
                    // The value is the ID that Valores maps to the selected label, stored as a
                    // string, and the text is the label itself.
                    item.setValorRespuesta(String.valueOf(Valores.ObtenerID(spItem.getSelectedItem().toString())));
                    item.setTextoRespuesta(spItem.getSelectedItem().toString());

                    // Any ModificaA other than "0" is parsed as an integer key. The database then
                    // returns the values tied to that key and this answer's value, plus a position
                    // for that key, and the listener gets both to update another spinner.
                    if (!item.getModificaA().equals("0")) {
                        int postGuardar = Integer.parseInt(item.getModificaA());
                        try {
                            BDPreguntas bdPreguntas = new BDPreguntas(context);
                            listSpinnerHijo = bdPreguntas.ValorPreguntaHijo(postGuardar, item.getValorRespuesta());
                            int post = bdPreguntas.ValorPreguntaHijo(postGuardar);
                            listener.actualizarSpinnerHijo(post, listSpinnerHijo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Choosing the prompt row clears the answered flag but leaves the stored value
                    // and text as they were.
                    item.setRespondido(false);
                    view.clearFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                spItem.isSpinnerDialogOpen = false;
            }
        });

        // A new adapter starts at the prompt row; an answered question gets its stored option back,
        // so rebinding the row does not mark it unanswered.
        int posicionGuardada = listSpinner.indexOf(item.getTextoRespuesta());
        if (item.isRespondido() && posicionGuardada > 0) {
            spItem.setSelection(posicionGuardada);
        }
    }
}
