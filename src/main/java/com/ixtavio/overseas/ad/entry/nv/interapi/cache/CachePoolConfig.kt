/*
 * Holds the latest strategy for each position. A later update for the same posId replaces the
 * earlier, and get returns null for positions never updated.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi.cache

import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData
import java.util.concurrent.ConcurrentHashMap

/** The pool's settings per position, taken from each strategy that passes its checks. */
object CachePoolConfig {
    /** Ads a position keeps ready: one for the next load. */
    const val MIN_CACHE_SIZE = 1
    private val strategies = ConcurrentHashMap<String, PosIdInfoData>()

    @JvmStatic
    fun update(posIdInfoData: PosIdInfoData) {
        strategies[posIdInfoData.posId] = posIdInfoData
    }

    @JvmStatic
    fun get(posId: String): PosIdInfoData? = strategies[posId]
}
