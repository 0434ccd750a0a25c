/*
 * Deletes the files behind a list of URIs, using each URI's path, and logs how many were deleted.
 * A file that is already gone or cannot be deleted is simply not counted; the context is not read.
 */
package com.coloros.phonemanager.clear.util;

import android.content.Context;
import android.net.Uri;

import com.coloros.phonemanager.common.log.AppLogger;

import java.io.File;
import java.util.List;

/**
 * Deletes the local copies of files that have reached the cloud drive.
 */
public final class CloudFileCleaner {
    private static final String TAG = "CloudFileCleaner";

    private CloudFileCleaner() {
    }

    public static void clean(Context context, List<Uri> uris) {
        int deleted = 0;
        for (Uri uri : uris) {
            // For example, 3 URIs with one failed delete log "deleted 2 of 3".
            if (new File(uri.getPath()).delete()) {
                deleted++;
            }
        }
        AppLogger.debug(TAG, "clean: deleted " + deleted + " of " + uris.size());
    }
}
