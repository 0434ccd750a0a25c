/*
 * Measures how tall a text view's wrapped text is at a given width.
 */
package com.coloros.phonemanager.common.util;

import android.view.View;
import android.widget.TextView;

/** Measures of text views. */
public class TextViewUtils {
    /** The height the text view takes at the given width and width mode. */
    public static int measureHeight(TextView textView, int mode, int width) {
        // mode is a MeasureSpec mode such as EXACTLY or AT_MOST; the height is left unbounded so
        // that every wrapped line counts.
        textView.measure(View.MeasureSpec.makeMeasureSpec(width, mode),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredHeight();
    }
}
