/*
 * Delegates to CacheIdHelper, e.g. position "p1" is cached under "p1_prefetch".
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.cache

/** The disk-cache key of the ads fetched ahead for a position: its prefetch id. */
object AdCacheKeyHelper {
    @JvmStatic
    fun getCacheKey(posId: String): String = CacheIdHelper.toPrefetchPosId(posId)
}
