/*
 * Base for memory scan items. An item starts flagged as needing optimisation, subclasses remeasure
 * in refreshResult, and addScore adds to the current score rather than replacing it.
 */
package com.coloros.phonemanager.clear.scanmodule.memory;

import android.content.Context;

import com.coloros.phonemanager.common.scanprotocol.item.ScanItem;

/**
 * The memory item of a scan, which looks again at what a clean left. It needs optimising until a
 * clean leaves nothing.
 */
public abstract class MemoryScanResult extends ScanItem {

    public MemoryScanResult() {
        setNeedOptimize(true);
    }

    public abstract void refreshResult(Context context);

    public void addScore(int score) {
        setScore(getScore() + score);
    }
}
