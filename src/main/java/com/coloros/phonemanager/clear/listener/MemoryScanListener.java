/*
 * Told when CacheScanManager's scan starts and ends; the end brings a copy of the caches found and
 * their total, both as text and in bytes.
 */
package com.coloros.phonemanager.clear.listener;

import com.coloros.phonemanager.clear.model.MemoryItem;

import java.util.ArrayList;

public interface MemoryScanListener {
    void onScanMemoryStart();

    void onScanMemoryFinish(ArrayList<MemoryItem> cacheList, String memoryDesc, long scanMemorySize);
}
