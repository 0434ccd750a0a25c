package com.coloros.phonemanager.common.utils;

import android.app.Activity;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.function.IntConsumer;

/**
 * Hands a screen the top inset of the system bars, as often as the window's insets change, so that
 * its content can start below them.
 */
public final class ViewMeasureHelper {
    private ViewMeasureHelper() {
    }

    public static void applyWindowInsets(Activity activity, IntConsumer onTopInset) {
        View content = activity.findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(content, (view, insets) -> {
            onTopInset.accept(insets.getInsets(WindowInsetsCompat.Type.systemBars()).top);
            return insets;
        });
        ViewCompat.requestApplyInsets(content);
    }

    public static void requestTopPadding(Activity activity, IntConsumer onTopPadding) {
        applyWindowInsets(activity, onTopPadding);
    }
}
