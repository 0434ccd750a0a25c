/*
 * Places a screen's toolbar under the status bar and reports its height. a() pads the toolbar's
 * top by the status-bar inset and tells the listener the toolbar's full height whenever a layout
 * changes it. b() first installs the toolbar as the action bar with a navigation callback, then
 * does the same. Screens without a toolbar view are left alone.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.coloros.phonemanager.R;

/**
 * Toolbar helper: the screen's toolbar sits over its content below the status bar, and the
 * listener hears the height the two take at the top, for the content's top padding.
 */
public class xh {

    public interface e {
        void a(int padding);
    }

    public static void a(Activity activity, e listener) {
        View toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, (v, insets) -> {
            int top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            v.setPadding(v.getPaddingLeft(), top, v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });
        toolbar.addOnLayoutChangeListener((v, left, t, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Only a change in height calls the listener: going from 0 to 80 px reports 80, and a
            // later layout still 80 tall reports nothing.
            if (bottom - t != oldBottom - oldTop) {
                listener.a(bottom - t);
            }
        });
        // Asking for insets makes the padding listener run even when insets were dispatched before
        // it was set.
        ViewCompat.requestApplyInsets(toolbar);
    }

    public interface f {
        void a(View view);
    }

    /** Also makes the toolbar the screen's action bar, whose up button calls [back]. */
    public static void b(AppCompatActivity activity, e listener, f back) {
        View toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar) {
            activity.setSupportActionBar((Toolbar) toolbar);
            ((Toolbar) toolbar).setNavigationOnClickListener(back::a);
        }
        a(activity, listener);
    }
}
