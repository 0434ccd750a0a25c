// Stand-in for the vendor UI kit's alert dialog and its builder a_3 (not served): an AppCompat alert
// dialog. The builder's style (f) has one look here.
package com.coui.appcompat.dialog.app;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class a_2 extends AlertDialog {
    public a_2(Context context) {
        super(context);
    }

    public static class a_3 {
        private final a_2 dialog;

        public a_3(Context context) {
            dialog = new a_2(context);
        }

        public a_3 f(int style) {
            return this;
        }

        public a_3 a(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public a_3 b(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public a_3 b(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public a_3 c(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public a_3 a(DialogInterface.OnKeyListener listener) {
            dialog.setOnKeyListener(listener);
            return this;
        }

        public a_2 a() {
            return dialog;
        }
    }
}
