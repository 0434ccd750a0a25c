/*
 * Sums, per uid, the bytes received and sent over Wi-Fi and mobile between two times, from the
 * system's network summary. It turns them into rows tagged with the period start, the window and
 * the current time. Uid rows keep first-seen order, Wi-Fi first, and an "all" row with the total
 * comes last.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.net.ConnectivityManager

/**
 * Reads the system's network statistics of one bucket: the bytes (received and sent, Wi-Fi and
 * mobile) per uid, plus an "all" row with their sum.
 */
object w05 {
    private const val TAG = "w05"
    private val NETWORK_TYPES = intArrayOf(ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE)

    /** Null when the statistics cannot be read. */
    @JvmStatic
    fun b(context: Context, beginTimeMillis: Long, endTimeMillis: Long, now: Long, timeWindow: Long): List<v05>? {
        // With no stats service the result is null, the same as for a failed query.
        val manager = context.getSystemService(NetworkStatsManager::class.java) ?: return null
        val perUid = LinkedHashMap<Int, Long>()
        try {
            for (type in NETWORK_TYPES) {
                val stats = manager.querySummary(type, null, beginTimeMillis, endTimeMillis) ?: continue
                try {
                    val bucket = NetworkStats.Bucket()
                    while (stats.hasNextBucket()) {
                        stats.getNextBucket(bucket)
                        val bytes = bucket.rxBytes + bucket.txBytes
                        // Zero-byte buckets are skipped, so a uid with no traffic gets no row.
                        if (bytes > 0) {
                            // A uid seen on both networks gets one sum: 300 Wi-Fi bytes plus 200
                            // mobile gives 500.
                            perUid[bucket.uid] = (perUid[bucket.uid] ?: 0L) + bytes
                        }
                    }
                } finally {
                    stats.close()
                }
            }
        } catch (e: Exception) {
            u85.g(TAG, "query network stats failed: $e")
            return null
        }
        val rows = perUid.map { (uid, bytes) -> v05(beginTimeMillis, uid.toString(), timeWindow, now, bytes) }.toMutableList()
        rows.add(v05(beginTimeMillis, "all", timeWindow, now, perUid.values.sum()))
        return rows
    }
}
