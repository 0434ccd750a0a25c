/*
 * Walks every installed package except this app and sums the files in that package's cache folder
 * under the shared storage's Android/data tree. It keeps a list of the folders that held any
 * bytes, and their total. startScan clears the previous list and tells the listener it began, then
 * reports a copy of the list at the end. getRemainingSize measures the listed folders again, so
 * after files are deleted it gives what is left, and getCleanedSize is the recorded total less
 * that.
 */
package com.coloros.phonemanager.clear.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.coloros.phonemanager.clear.listener.MemoryScanListener;
import com.coloros.phonemanager.clear.model.MemoryItem;
import com.coloros.phonemanager.clear.utils.SizeFormatter;

import java.io.File;
import java.util.ArrayList;

/**
 * Finds the caches the other installed apps keep in the phone's memory (their cache folder on the
 * shared storage). A scan runs on the caller's thread; the cleaned and remaining sizes are looked
 * at again each time they are asked for, so they show what a clean has left.
 */
public class CacheScanManager {
    private static CacheScanManager instance;

    private final ArrayList<MemoryItem> cacheList = new ArrayList<>();
    private MemoryScanListener listener;
    private long memorySize;

    public static synchronized CacheScanManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheScanManager();
        }
        return instance;
    }

    public void reset() {
        cacheList.clear();
        memorySize = 0;
    }

    public void setListener(MemoryScanListener listener) {
        this.listener = listener;
    }

    public void startScan(Context context) {
        reset();
        if (listener != null) {
            listener.onScanMemoryStart();
        }
        File dataRoot = new File(Environment.getExternalStorageDirectory(), "Android/data");
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (info.packageName.equals(context.getPackageName())) {
                continue;
            }
            File cacheDir = new File(new File(dataRoot, info.packageName), "cache");
            long size = sizeOf(cacheDir);
            // Empty or missing cache folders are not listed, so they never count toward the
            // remaining or cleaned sizes.
            if (size > 0) {
                cacheList.add(new MemoryItem(info.packageName, cacheDir, size));
                memorySize += size;
            }
        }
        if (listener != null) {
            listener.onScanMemoryFinish(new ArrayList<>(cacheList),
                    SizeFormatter.formatSize(context, memorySize), memorySize);
        }
    }

    public long getMemorySize() {
        return memorySize;
    }

    public long getRemainingSize() {
        long remaining = 0;
        for (MemoryItem item : cacheList) {
            remaining += sizeOf(item.cacheDir);
        }
        return remaining;
    }

    public long getCleanedSize() {
        // Clamped at zero because a folder can grow after the scan; for example, a 50 MB scan
        // whose folders now hold 60 MB reports 0 rather than minus 10 MB.
        return Math.max(0, memorySize - getRemainingSize());
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, or for a folder that can't be read or doesn't
        // exist; a plain file counts its length and anything else counts zero.
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
