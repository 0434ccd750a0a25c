/*
 * Makes a screen's status bar transparent and picks its icon color from the current night mode.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;

import androidx.core.view.WindowCompat;

/** Status bar style of the app's screens: transparent, with icons that read on the theme. */
public class yx6 {

    public static void b(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Outside night mode the bar is marked light, so it gets dark icons; in night mode it gets
        // light icons.
        int night = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(night != Configuration.UI_MODE_NIGHT_YES);
    }
}
