package com.coloros.phonemanager.clear.utils;

import android.content.Context;
import android.text.format.Formatter;

/** Sizes as the clean screens show them. */
public class SizeFormatter {
    public static String format(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }
}
