/*
 * A fixed record of one package's cache folder and the byte size measured at scan time; the size
 * is not measured again later.
 */
package com.coloros.phonemanager.clear.model;

import java.io.File;

/** The cache one app keeps in the phone's memory. */
public class MemoryItem {
    public final String packageName;
    public final File cacheDir;
    public final long size;

    public MemoryItem(String packageName, File cacheDir, long size) {
        this.packageName = packageName;
        this.cacheDir = cacheDir;
        this.size = size;
    }
}
