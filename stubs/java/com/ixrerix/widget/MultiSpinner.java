// Stand-in for the MultiSpinner widget (com.ixrerix.widget), written for this project.
package com.ixrerix.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.Arrays;

public class MultiSpinner extends TextView {

    public interface MultiSpinnerListener {
        void onItemsSelected(boolean[] selected);
    }

    private SpinnerAdapter adapter;
    private boolean[] selected;
    private MultiSpinnerListener listener;
    private CharSequence title;

    public MultiSpinner(Context context) {
        this(context, null);
    }

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        setOnClickListener(v -> open());
    }

    public void setAdapter(SpinnerAdapter adapter, boolean allSelected, MultiSpinnerListener listener) {
        this.adapter = adapter;
        this.listener = listener;
        title = getHint();
        selected = new boolean[adapter.getCount()];
        Arrays.fill(selected, allSelected);
        showSelection();
    }

    private void open() {
        CharSequence[] labels = new CharSequence[selected.length];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(adapter.getItem(i));
        new AlertDialog.Builder(getContext()).setTitle(title)
                .setMultiChoiceItems(labels, selected, (d, which, isChecked) -> selected[which] = isChecked)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(d -> {
                    showSelection();
                    listener.onItemsSelected(selected.clone());
                })
                .show();
    }

    private void showSelection() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) text.append(text.length() > 0 ? ", " : "").append(adapter.getItem(i));
        }
        setText(text);
    }
}
