/*
 * Replaces the spinner's own dropdown with an AlertDialog. performClick copies the text of every
 * adapter item, shows it in a ListView under an EditText, and filters the list as the user types.
 * posiciones maps each row left after filtering back to its adapter position, so a tap selects the
 * right item whatever the filter. isSpinnerDialogOpen is set while the dialog is up and cleared on
 * dismiss, and setTitle and setPositiveButton only affect dialogs opened after they are called.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Spinner whose tap opens a dialog listing the adapter items with a search box; picking one
 * selects its position.
 */
public class CustomSearchableSpinner extends Spinner {

    public boolean isSpinnerDialogOpen = false;
    private String titulo = "";
    private String textoCerrar = "";

    public CustomSearchableSpinner(Context context) {
        super(context);
    }

    public CustomSearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String titulo) {
        this.titulo = titulo;
    }

    public void setPositiveButton(String textoCerrar) {
        this.textoCerrar = textoCerrar;
    }

    @Override
    public boolean performClick() {
        SpinnerAdapter adapter = getAdapter();
        // A second tap while the dialog is showing, or a tap with no adapter, is swallowed;
        // super.performClick is never called, so the standard dropdown never appears.
        if (isSpinnerDialogOpen || adapter == null) {
            return true;
        }
        isSpinnerDialogOpen = true;
        final List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // String.valueOf uses each item's toString, and gives "null" for a null item.
            items.add(String.valueOf(adapter.getItem(i)));
        }
        final List<Integer> posiciones = new ArrayList<>();
        final ArrayAdapter<String> adapterLista = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        final EditText etBuscar = new EditText(getContext());
        etBuscar.setHint(android.R.string.search_go);
        ListView lista = new ListView(getContext());
        lista.setAdapter(adapterLista);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(etBuscar);
        layout.addView(lista);
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(titulo)
                .setView(layout)
                .setPositiveButton(textoCerrar, null)
                .setOnDismissListener(d -> isSpinnerDialogOpen = false)
                .create();
        etBuscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Case-insensitive substring match in the default locale; an empty query matches
                // every item.
                String buscar = s.toString().toLowerCase(Locale.getDefault());
                posiciones.clear();
                adapterLista.clear();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).toLowerCase(Locale.getDefault()).contains(buscar)) {
                        posiciones.add(i);
                        adapterLista.add(items.get(i));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Running the watcher on empty text fills the list with every item before the dialog
        // shows.
        etBuscar.setText("");
        lista.setOnItemClickListener((parent, view, position, id) -> {
            // E.g. typing "ca" over [Bogota, Cali, Cartagena] leaves the rows Cali and Cartagena
            // with posiciones [1, 2], so tapping row 0 selects adapter item 1.
            setSelection(posiciones.get(position));
            dialog.dismiss();
        });
        dialog.show();
        return true;
    }
}
