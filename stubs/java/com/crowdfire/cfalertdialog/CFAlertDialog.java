// Stand-in for the CFAlertDialog library (com.crowdfire.cfalertdialog), written for this project.
package com.crowdfire.cfalertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class CFAlertDialog {

    public enum CFAlertStyle { ALERT, NOTIFICATION, BOTTOM_SHEET }

    public enum CFAlertActionStyle { NEGATIVE, POSITIVE, DEFAULT }

    public enum CFAlertActionAlignment { END, CENTER, JUSTIFIED, START }

    public static class Builder {
        private final AlertDialog.Builder builder;
        private CFAlertStyle style = CFAlertStyle.ALERT;
        private final List<int[]> colors = new ArrayList<>();

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setDialogStyle(CFAlertStyle style) {
            this.style = style;
            return this;
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        /**
         * Unlike CFAlertDialog, which lists every added button, this stub maps each action style
         * onto one of the three AlertDialog buttons, so a second button of the same style replaces
         * the first, and the alignment argument is ignored.
         */
        public Builder addButton(String text, int textColor, int backgroundColor, CFAlertActionStyle type,
                                 CFAlertActionAlignment alignment, DialogInterface.OnClickListener listener) {
            int which = type == CFAlertActionStyle.POSITIVE ? DialogInterface.BUTTON_POSITIVE
                    : type == CFAlertActionStyle.NEGATIVE ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
            if (which == DialogInterface.BUTTON_POSITIVE) builder.setPositiveButton(text, listener);
            else if (which == DialogInterface.BUTTON_NEGATIVE) builder.setNegativeButton(text, listener);
            else builder.setNeutralButton(text, listener);
            colors.add(new int[]{which, textColor, backgroundColor});
            return this;
        }

        public AlertDialog show() {
            AlertDialog dialog = builder.create();
            if (style != CFAlertStyle.ALERT) {
                dialog.getWindow().setGravity(style == CFAlertStyle.NOTIFICATION ? Gravity.TOP : Gravity.BOTTOM);
            }
            dialog.show();
            for (int[] c : colors) {
                Button button = dialog.getButton(c[0]);
                button.setTextColor(c[1]);
                button.setBackgroundColor(c[2]);
            }
            return dialog;
        }
    }
}
