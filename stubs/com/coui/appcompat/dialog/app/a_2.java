// Stand-in for the vendor UI kit's alert dialog and its builder a_3 (not served): the AppCompat
// alert dialog.
package com.coui.appcompat.dialog.app;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class a_2 extends AlertDialog {
    protected a_2(Context context) {
        super(context);
    }

    public static class a_3 {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnKeyListener keyListener;

        public a_3(Context context) {
            this.context = context;
        }

        /** The dialog's style; the AppCompat dialog has one. */
        public a_3 f(int style) {
            return this;
        }

        public a_3 a(CharSequence title) {
            this.title = title;
            return this;
        }

        public a_3 b(CharSequence message) {
            this.message = message;
            return this;
        }

        public a_3 c(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public a_3 b(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public a_3 a(DialogInterface.OnKeyListener listener) {
            keyListener = listener;
            return this;
        }

        public a_2 a() {
            a_2 dialog = new a_2(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            dialog.setOnKeyListener(keyListener);
            return dialog;
        }
    }
}
