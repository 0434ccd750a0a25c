/*
 * Keeps one list per position. Every read and write locks that list, and getOrPut hands all
 * callers the same list instance, so ranking, polling and counting never interleave on one
 * position.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi.cache

import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.pro.context.ReqContext
import com.ixtavio.overseas.ad.api.pro.exception.PoolException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.cmn.base.delegate.AdInfoProvider
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData
import java.util.concurrent.ConcurrentHashMap

/** The pool of loaded ads per position, the highest eCPM first; spent ads are dropped. */
object AdCacheManager {
    private val pool = ConcurrentHashMap<String, MutableList<IMultipleAd>>()

    private fun adsOf(posId: String) = pool.getOrPut(posId) { mutableListOf() }

    @JvmStatic
    fun addAds(posIdInfoData: PosIdInfoData, ads: List<IMultipleAd>) = rankAndUpdatePool(posIdInfoData, ads)

    @JvmStatic
    fun rankAndUpdatePool(posIdInfoData: PosIdInfoData, ads: List<IMultipleAd>) {
        val list = adsOf(posIdInfoData.posId)
        synchronized(list) {
            // Ads already pooled, judged by equals, are skipped so a re-sent ad is not doubled.
            ads.filterNot { list.contains(it) }.forEach { list.add(it) }
            // The sort is stable, so ads with equal eCPM keep their arrival order. For example,
            // adding ads of eCPM 8 and 5 to a pool holding 6 gives 8, 6, 5.
            list.sortByDescending { it.ecpm }
        }
    }

    @JvmStatic
    @Throws(PoolException::class)
    fun pollAd(posId: String): Pair<IMultipleAd, String> {
        val list = adsOf(posId)
        synchronized(list) {
            // Destroyed or invalid ads are purged before taking the head, so the returned ad is
            // the highest-eCPM one still usable.
            list.removeAll { it.isDestroyed || !it.isAdValid }
            val ad = list.removeFirstOrNull()
                ?: throw PoolException(ResponseErr.Res.L2.Pool.GET_CACHE_POOL_EMPTY, "posId:$posId")
            return Pair(ad, AdInfoProvider.getAdInfo(ad))
        }
    }

    @JvmStatic
    internal fun hasEnoughCache(posId: String?, reqContext: ReqContext): Boolean {
        // A null position counts as having enough cache. Otherwise only valid, live ads are
        // counted against MIN_CACHE_SIZE.
        val list = adsOf(posId ?: return true)
        synchronized(list) {
            return list.count { !it.isDestroyed && it.isAdValid } >= CachePoolConfig.MIN_CACHE_SIZE
        }
    }
}
