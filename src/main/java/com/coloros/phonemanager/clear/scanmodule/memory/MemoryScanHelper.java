/*
 * Turns a byte count into a score from 0 to 10; for example, 250 MB gives 1 + 2 = 3, and anything
 * from 900 MB up reaches the cap of 10.
 */
package com.coloros.phonemanager.clear.scanmodule.memory;

import android.content.Context;

/** The score a size to clean costs the one-tap check. */
public class MemoryScanHelper {
    private static final int MAX_SCORE = 10;
    private static final long SCORE_STEP = 100L * 1024 * 1024;

    /** Nothing to clean costs nothing; anything costs a point, and a point more each 100 MB. */
    public static int computeScore(Context context, long size) {
        // Zero and negative sizes both give 0.
        if (size <= 0) {
            return 0;
        }
        return (int) Math.min(MAX_SCORE, 1 + size / SCORE_STEP);
    }
}
