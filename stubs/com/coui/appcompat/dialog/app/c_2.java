// Stand-in for the vendor UI kit's rotating progress dialog (not served): an AppCompat alert
// dialog showing its title over a spinning progress bar.
package com.coui.appcompat.dialog.app;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

public class c_2 extends AlertDialog {
    public c_2(Context context) {
        super(context);
        setView(new ProgressBar(context));
    }
}
