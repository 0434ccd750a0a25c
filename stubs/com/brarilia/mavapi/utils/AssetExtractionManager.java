// Stands in for the mavapi engine's asset extractor (vendor SDK, not served).
package com.brarilia.mavapi.utils;

import android.content.SharedPreferences;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the bundled files of an asset folder into the install path, skipping the ones already
 * there (so installed updates are kept); the names copied are remembered in the preferences.
 */
public class AssetExtractionManager {
    public static void extract(AssetManager assets, String folder, String installPath,
            SharedPreferences prefs) throws IOException {
        String[] names = assets.list(folder);
        if (names == null || names.length == 0) {
            return;
        }
        File dir = new File(installPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + installPath);
        }
        for (String name : names) {
            File target = new File(dir, name);
            if (target.exists()) {
                continue;
            }
            try (InputStream in = assets.open(folder + "/" + name);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            prefs.edit().putBoolean("extracted_" + name, true).apply();
        }
    }
}
