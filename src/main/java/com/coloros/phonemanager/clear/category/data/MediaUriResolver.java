/*
 * Turns a path into a file URI, so one path always yields an equal URI, which CloudTransferManager
 * uses as a map key.
 */
package com.coloros.phonemanager.clear.category.data;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The URI under which a file is handed to other apps; a file is known by its path.
 */
public final class MediaUriResolver {
    private MediaUriResolver() {
    }

    public static Uri getUri(Context context, String fileId) {
        return Uri.fromFile(new File(fileId));
    }
}
