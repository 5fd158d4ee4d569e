// Stand-in for the MultiStateToggleButton library (org.honorato.multistatetogglebutton), written for this project.
package org.honorato.multistatetogglebutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.List;

public class MultiStateToggleButton extends ToggleButton {

    private int value = -1;

    public MultiStateToggleButton(Context context) {
        this(context, null);
    }

    public MultiStateToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int attr = context.getResources().getIdentifier("values", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            CharSequence[] values = a.getTextArray(0);
            a.recycle();
            if (values != null) setElements(values);
        }
    }

    public void setElements(CharSequence[] elements) {
        removeAllViews();
        value = -1;
        for (int i = 0; i < elements.length; i++) {
            final int index = i;
            Button button = new Button(getContext());
            button.setText(elements[i]);
            button.setAllCaps(false);
            button.setOnClickListener(v -> setValue(index));
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        refresh();
    }

    public void setElements(List<?> elements) {
        CharSequence[] texts = new CharSequence[elements.size()];
        for (int i = 0; i < texts.length; i++) texts[i] = String.valueOf(elements.get(i));
        setElements(texts);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        refresh();
        if (listener != null && value >= 0 && value < getChildCount()) listener.onValueChanged(value);
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            Button button = (Button) getChildAt(i);
            button.setSelected(i == value);
            button.setBackgroundColor(i == value ? Color.parseColor("#1976D2") : Color.parseColor("#E0E0E0"));
            button.setTextColor(i == value ? Color.WHITE : Color.BLACK);
        }
    }
}
