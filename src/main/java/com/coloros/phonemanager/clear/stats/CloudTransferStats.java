package com.coloros.phonemanager.clear.stats;

import android.content.Context;

import com.coloros.phonemanager.common.log.AppLogger;

/** Statistics of the clean screens. */
public class CloudTransferStats {

    /** What one visit of the clean-advice screen did, reported when it closes. */
    public static class Stats {
        public int backCount;
        public int homeCount;
        public int cleanCount;
        public long clearedSize;
        public long initialSize;

        public void report(Context context) {
            AppLogger.info("CloudTransferStats", "clear advice: back " + backCount + ", home " + homeCount
                    + ", cleans " + cleanCount + ", cleared " + clearedSize + " of " + initialSize);
        }
    }
}
