/*
 * Keeps everything in one MMKV instance under prefixed keys. For each cache key, ids:<key> holds a
 * JSON id list, ad:<key>:<id> holds each ad's JSON, and mix:<key> holds a whole answer;
 * err:<posId> holds a position's last error. The writers that touch several entries are
 * synchronized, and reads are not.
 */
package com.ixtavio.overseas.ad.biz.mix.api

import com.google.gson.Gson
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.biz.mix.interapi.cache.AdErrorInfo
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.MixAdData
import com.tencent.mmkv.MMKV

/**
 * The own ad server's ads kept on disk (MMKV as JSON): each ad under its position and id, the
 * position's id list, whole answers of list positions, and the last errors.
 */
object MixAdDiskCacheManager {
    private const val TAG = "MixAdDiskCacheManager"
    private val gson = Gson()
    /**
     * Opened on first use, so MMKV must already be initialized by then.
     */
    private val store: MMKV by lazy { MMKV.mmkvWithID("ovas-mix-ad-disk-cache") }

    /**
     * For example, key p1 and ad a9 give ids:p1 and ad:p1:a9.
     */
    private fun idsKey(key: String) = "ids:$key"
    private fun adKey(key: String, adId: String) = "ad:$key:$adId"
    private fun mixKey(key: String) = "mix:$key"

    @Synchronized
    fun saveAdData(mixAdData: MixAdData, key: String) {
        // Merges with the stored list: known ids keep their place, new ones are appended, and a
        // re-saved ad overwrites its JSON without adding a duplicate id.
        val ids = getAdIDList(key).toMutableList()
        for (posData in mixAdData.posMap.values) for (ad in posData.ads) {
            store.putString(adKey(key, ad.id), gson.toJson(ad))
            if (!ids.contains(ad.id)) ids.add(ad.id)
        }
        // The id list is written only after all of its ads.
        store.putString(idsKey(key), gson.toJson(ids))
    }

    @Synchronized
    fun saveMixData(mixAdData: MixAdData, key: String) {
        store.putString(mixKey(key), gson.toJson(mixAdData))
    }

    fun getMixAdData(key: String): MixAdData? = store.getString(mixKey(key), null)?.let { gson.fromJson(it, MixAdData::class.java) }

    /**
     * Only checks that a whole answer is stored for the key, without parsing it.
     */
    fun isMultiIconAd(key: String): Boolean = store.getString(mixKey(key), null) != null

    /**
     * The flag is set on the freshly parsed copy, which marks it as read from disk.
     */
    fun getAdData(key: String, adId: String): AdData? =
        store.getString(adKey(key, adId), null)?.let { gson.fromJson(it, AdData::class.java) }?.apply { isDiskCacheAd = true }

    /**
     * When no list is stored, this gives an empty list.
     */
    fun getAdIDList(key: String): List<String> =
        store.getString(idsKey(key), null)?.let { gson.fromJson(it, Array<String>::class.java).toList() } ?: emptyList()

    @Synchronized
    fun removeAdData(key: String, adId: String) {
        // The id leaves the list before its ad entry is cleared.
        store.putString(idsKey(key), gson.toJson(getAdIDList(key) - adId))
        store.putString(adKey(key, adId), null)
    }

    fun saveErrorInfo(posId: String, errorInfo: AdErrorInfo) {
        AdLogUtils.d(TAG, "saveErrorInfo:$posId,$errorInfo")
        // Only the latest error for each position is kept.
        store.putString("err:$posId", gson.toJson(errorInfo))
    }

    /**
     * Wipes every key in this store, including the errors.
     */
    fun clearAllCache() = store.clear()
}
