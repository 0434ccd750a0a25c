/*
 * Turns byte counts into text with the platform Formatter, which picks the unit from the size and
 * the context's locale; format and formatSize give the same result. toDisplayString wraps an
 * already formatted size for text of either direction.
 */
package com.coloros.phonemanager.clear.utils;

import android.content.Context;
import android.text.BidiFormatter;
import android.text.format.Formatter;

/**
 * A size in bytes as the user reads it, in the device's units (for example "12 MB").
 */
public final class SizeFormatter {
    private SizeFormatter() {
    }

    public static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    public static String format(Context context, long size) {
        return formatSize(context, size);
    }

    /** Keeps a size in the right order inside text of either direction. */
    public static String toDisplayString(String size) {
        // Adds direction marks only where the text needs them, based on the default locale's
        // direction.
        return BidiFormatter.getInstance().unicodeWrap(size);
    }
}
