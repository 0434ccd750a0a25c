package com.coloros.phonemanager.common.util;

import android.content.Context;
import android.text.BidiFormatter;
import android.text.format.Formatter;

/** Sizes as the app shows them. */
public class FileSizeFormatter {

    public static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    /** Keeps a size in the right order inside text of either direction. */
    public static String toDisplayString(String size) {
        return BidiFormatter.getInstance().unicodeWrap(size);
    }
}
