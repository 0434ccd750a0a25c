/*
 * Adds up the byte lengths of the files at the URIs' paths; a missing file adds 0, since
 * File.length returns 0 for it, and an empty list gives 0.
 */
package com.coloros.phonemanager.clear.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.List;

/**
 * The total size of the files behind a list of file URIs.
 */
public final class FileSizeCalculator {
    private FileSizeCalculator() {
    }

    public static long calculateSize(Context context, List<Uri> uris) {
        long size = 0;
        for (Uri uri : uris) {
            size += new File(uri.getPath()).length();
        }
        return size;
    }
}
