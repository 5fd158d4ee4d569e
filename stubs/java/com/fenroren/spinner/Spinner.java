// Stand-in for the com.fenroren.spinner library, written for this project.
package com.fenroren.spinner;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class Spinner extends TextView {

    public interface OnItemClickListener {
        void onItemClick(int position, Model item);
    }

    public interface OnSelectMultipleListener {
        void onSelectMultiple(List<Integer> positions);
    }

    private List<Model> items = new ArrayList<>();
    private final TreeSet<Integer> checked = new TreeSet<>();
    private String title;
    private OnItemClickListener itemClickListener;
    private OnSelectMultipleListener selectMultipleListener;

    public Spinner(Context context) {
        this(context, null);
    }

    public Spinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        setOnClickListener(v -> open());
    }

    public void setItems(List<Model> items) {
        this.items = items;
        checked.clear();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnSelectMultipleListener(OnSelectMultipleListener listener) {
        this.selectMultipleListener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
        if (getHint() == null) setHint(title);
    }

    public void clear() {
        items = new ArrayList<>();
        checked.clear();
        setText("");
    }

    public void select(int position) {
        Model item = items.get(position);
        setText(item.getValue());
        if (itemClickListener != null) itemClickListener.onItemClick(position, item);
    }

    public void setSelection(int position) {
        post(() -> select(position));
    }

    private void open() {
        Context context = getContext();
        boolean multiple = selectMultipleListener != null;
        EditText search = new EditText(context);
        search.setSingleLine(true);
        search.setHint("Buscar");
        ListView list = new ListView(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(search);
        layout.addView(list);
        List<Integer> shown = new ArrayList<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, multiple
                ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        if (multiple) list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        Runnable filter = () -> {
            String query = search.getText().toString().toLowerCase();
            shown.clear();
            adapter.clear();
            for (int i = 0; i < items.size(); i++) {
                String value = String.valueOf(items.get(i).getValue());
                if (value.toLowerCase().contains(query)) {
                    shown.add(i);
                    adapter.add(value);
                }
            }
            for (int j = 0; j < shown.size(); j++) list.setItemChecked(j, checked.contains(shown.get(j)));
        };
        filter.run();
        search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            public void afterTextChanged(Editable s) {
                filter.run();
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(layout)
                .setNegativeButton("Cerrar", null).create();
        list.setOnItemClickListener((parent, view, position, id) -> {
            int index = shown.get(position);
            if (!multiple) {
                dialog.dismiss();
                select(index);
            } else if (!checked.remove(index)) {
                checked.add(index);
            }
        });
        if (multiple) dialog.setOnDismissListener(d -> {
            StringBuilder text = new StringBuilder();
            for (int i : checked) text.append(text.length() > 0 ? "," : "").append(items.get(i).getValue());
            setText(text);
            selectMultipleListener.onSelectMultiple(new ArrayList<>(checked));
        });
        dialog.show();
    }
}
