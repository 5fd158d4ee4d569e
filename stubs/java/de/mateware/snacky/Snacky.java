// Stand-in for the Snacky library (de.mateware.snacky), written for this project.
package de.mateware.snacky;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

public class Snacky {

    public static final int LENGTH_INDEFINITE = Snackbar.LENGTH_INDEFINITE;
    public static final int LENGTH_LONG = Snackbar.LENGTH_LONG;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private View view;
        private CharSequence text = "";
        private int duration = Snackbar.LENGTH_SHORT;
        private int actionText;
        private boolean centerText;
        private Integer backgroundColor;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setActivty(Activity activity) {
            this.view = activity.findViewById(android.R.id.content);
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setActionText(int actionText) {
            this.actionText = actionText;
            return this;
        }

        public Builder centerText() {
            this.centerText = true;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Snackbar info() {
            return build(Color.parseColor("#1976D2"));
        }

        public Snackbar error() {
            return build(Color.parseColor("#D32F2F"));
        }

        private Snackbar build(int color) {
            Snackbar snackbar = Snackbar.make(view, text, duration);
            snackbar.setBackgroundTint(backgroundColor != null ? backgroundColor : color);
            snackbar.setTextColor(Color.WHITE);
            if (actionText != 0) {
                snackbar.setActionTextColor(Color.WHITE);
                snackbar.setAction(actionText, v -> { });
            }
            if (centerText) {
                TextView tv = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
                tv.setGravity(Gravity.CENTER_HORIZONTAL);
                tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            return snackbar;
        }
    }
}
