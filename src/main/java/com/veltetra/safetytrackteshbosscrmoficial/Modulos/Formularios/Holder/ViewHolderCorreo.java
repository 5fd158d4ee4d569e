/*
 * Shows an email-list question: the user types an address, presses the button, and the address is
 * checked and appended to a list shown in a nested AdapterCorreos list. Every add or remove writes
 * the count and the list back to the bound PojoPreguntas, so the question counts as answered while
 * at least one address is stored. A text watcher keeps sEmail in step with the field, and the
 * button handler reads sEmail, not the field. Removal comes back from the adapter through
 * onRemoveItem, because this holder passes itself as the adapter's ListenerHolder.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Holder;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Adapter.AdapterCorreos;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.InterfacePreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import de.mateware.snacky.Snacky;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewHolderCorreo extends BaseViewHolder implements AdapterCorreos.ListenerHolder
{
    TextInputLayout etItem;
    RecyclerView rvItem;
    ImageButton btnItem;
    Context context;
    PojoPreguntas item;
    AdapterCorreos adapterSubItem;
    InterfacePreguntas listener;
    /**
     * Suffix added to the hint for required questions: "*" when isObligatoria() is true, otherwise
     * empty.
     */
    String Obligatoria = "";
    /**
     * Last text typed into the field, refreshed on every keystroke by the watcher set in bind.
     */
    String sEmail = "";
    int Pocision;
    /**
     * Backing list shared with AdapterCorreos; this class changes it in place and then notifies
     * the adapter, so the adapter must keep this same instance.
     */
    List<String> listCorreos = new ArrayList<>();
    /**
     * Passed to AdapterCorreos so that a row's remove action calls onRemoveItem here.
     */
    AdapterCorreos.ListenerHolder listenerHolder = this;
    View parentLayout;

    public ViewHolderCorreo(@NonNull View itemView, InterfacePreguntas listener)
    {
        super(itemView);
        parentLayout = itemView;
        context = itemView.getContext();
        etItem = itemView.findViewById(R.id.idEditTextItem);
        rvItem = itemView.findViewById(R.id.idRecyclerViewItem);
        btnItem = itemView.findViewById(R.id.idBtnItem);
        this.listener = listener;
    }

    @Override
    public void bind(PojoPreguntas item, int posicion)
    {
        this.item = item;
        Pocision = posicion;

        if (item.isObligatoria()) {
            Obligatoria = "*";
        } else {
            Obligatoria = "";
        }

        // For example, the question "Correo" on a required item gives the hint "Correo*".
        etItem.setHint(item.getPregunta() + Obligatoria);

        //--------RV CORREOS
        rvItem.setHasFixedSize(true);
        // Turning off nested scrolling keeps the inner list from taking scroll gestures from the
        // form list that contains it.
        rvItem.setNestedScrollingEnabled(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvItem.setLayoutManager(layoutManager);
        // A new adapter is built on every bind over a copy of the item's stored addresses.
        listCorreos = new ArrayList<>((List<String>) item.getDetalle());
        adapterSubItem = new AdapterCorreos(listCorreos, listenerHolder);
        rvItem.setAdapter(adapterSubItem);

        //--------Eventos
        etItem.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // Show soft keyboard
                    Log.v("OKAY", "FOCUS");
                    // Only on gaining focus (b true) is the soft keyboard asked for, as an
                    // implicit request.
                    InputMethodManager imm = (InputMethodManager)
                            context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        etItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etItem.setFocusable(true);
                etItem.setFocusableInTouchMode(true);
            }
        });

        etItem.getEditText().addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                sEmail = etItem.getEditText().getText().toString();
            }
        });


        btnItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: blank, then format, then duplicate. The first one that
                // fails shows a snackbar and leaves the list and the item unchanged.
                if (!sEmail.equals("")) {
                    if (isValidEmailAddress(sEmail)) {
                        if (!isRepetido(sEmail)) {
                            listCorreos.add(sEmail);

                            // Right after the add the size is at least 1, so this path marks the
                            // question answered.
                            if (listCorreos.size() > 0) {
                                item.setRespondido(true);
                            }else
                            {
                                item.setRespondido(false);
                            }

                            // The answer value is the count as text: three stored addresses give
                            // "3". The full list goes into the item's detail.
                            item.setValorRespuesta(listCorreos.size() + "");
                            item.setDetalleAll(listCorreos);
                            adapterSubItem.notifyDataSetChanged();
                            // Clearing the field fires the watcher, which also sets sEmail back to
                            // the empty string.
                            etItem.getEditText().setText("");
                            sEmail = "";
                        } else {
                            Snacky.builder()
                                    .setView(parentLayout)
                                    .setBackgroundColor(context.getResources().getColor(R.color.primaryColor))
                                    .info()
                                    .setText("Correo ya registrado")
                                    .show();
                        }
                    } else {
                        Snacky.builder()
                                .setView(parentLayout)
                                .setBackgroundColor(context.getResources().getColor(R.color.primaryColor))
                                .info()
                                .setText("Correo no válido")
                                .show();
                    }
                } else {
                    Snacky.builder()
                            .setView(parentLayout)
                            .setBackgroundColor(context.getResources().getColor(R.color.primaryColor))
                            .info()
                            .setText("Correo Esta en Blanco")
                            .show();
                }
            }
        });
    }

    public boolean isValidEmailAddress(String email) {
        boolean result = true;

        Pattern pattern = Pattern
                .compile("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}"
                        + "\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+"
                        + "\\.)+[a-zA-Z]{2,}))$");
        Matcher matcher = pattern.matcher(email);
        result = matcher.matches();

        return result;
    }

    public boolean isRepetido(String sEmail) {
        Boolean repetido = false;

        for (String correoGuardado : listCorreos) {
            if (correoGuardado.equals(sEmail)) {
                repetido = true;
            }
        }

        return repetido;
    }

    @Override
    public void onRemoveItem(int posicion)
    {
        listCorreos.remove(posicion);
        adapterSubItem.notifyDataSetChanged();

        if (listCorreos.size() > 0) {
            item.setRespondido(true);
        } else {
            item.setRespondido(false);
        }

        item.setValorRespuesta(listCorreos.size() + "");
        item.setDetalleAll(listCorreos);
    }
}
