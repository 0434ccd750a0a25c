/*
 * Appends "_prefetch" to a position id, e.g. "p1" becomes "p1_prefetch".
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.cache

/** The disk-cache id of a position's prefetched ads, beside its own. */
object CacheIdHelper {
    @JvmStatic
    fun toPrefetchPosId(posId: String): String = "${posId}_prefetch"
}
