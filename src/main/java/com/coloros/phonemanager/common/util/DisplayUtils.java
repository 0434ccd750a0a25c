package com.coloros.phonemanager.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowInsets;

/** Sizes of the screen and its bars. */
public class DisplayUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The navigation bar's height, 0 while the window is not attached. */
    public static int getNavigationBarHeight(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? 0 : insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
    }
}
