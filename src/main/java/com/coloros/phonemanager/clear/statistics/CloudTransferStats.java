/*
 * Writes cloud-transfer and clean-screen events as info lines to the app log; nothing is sent
 * anywhere else, and the context parameters are not read. Stats is filled in field by field during
 * one visit, and report writes all five values in one line.
 */
package com.coloros.phonemanager.clear.statistics;

import android.content.Context;

import com.coloros.phonemanager.common.log.AppLogger;

/**
 * The cloud-transfer and clean-screen events the app records: they go to the app's log.
 */
public final class CloudTransferStats {
    private static final String TAG = "CloudTransferStats";

    private CloudTransferStats() {
    }

    public static final class Events {
        private Events() {
        }

        public static void reportCategoryClick(Context context, String category) {
            AppLogger.info(TAG, "category_click " + category);
        }
    }

    public static final class CloudTransferStatistics {
        private CloudTransferStatistics() {
        }

        public static void reportUploadClick(Context context) {
            AppLogger.info(TAG, "upload_click");
        }

        public static void reportBatchResult(Context context, String batch, int total, int success) {
            AppLogger.info(TAG, "batch_result " + batch + " total " + total + " success " + success);
        }
    }

    /** What one visit of the clean-advice screen did, reported when it closes. */
    public static class Stats {
        /**
         * Plain counters that start at 0; whoever holds the object raises them.
         */
        public int backCount;
        public int homeCount;
        public int cleanCount;
        public long clearedSize;
        public long initialSize;

        /**
         * Logs the current values and resets nothing, so calling it twice logs the same visit
         * twice.
         */
        public void report(Context context) {
            AppLogger.info(TAG, "clear advice: back " + backCount + ", home " + homeCount
                    + ", cleans " + cleanCount + ", cleared " + clearedSize + " of " + initialSize);
        }
    }
}
