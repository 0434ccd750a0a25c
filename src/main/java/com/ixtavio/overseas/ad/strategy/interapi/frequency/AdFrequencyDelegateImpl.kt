/*
 * Enforces a local cap on how many times each ad position may be shown per hour, day or month.
 * Each position's AdFrequencyCache lives in a ConcurrentHashMap and is mirrored as a JSON string
 * in an MMKV store, keyed by position ID. Reads check memory first and fall back to MMKV.
 * canRequestAd creates an entry the first time a capped position is seen, then compares the stored
 * count for the current period with the limit. recordAdExpTime only counts an exposure once an
 * entry exists, and updateAdFrequencyFromStg resets, clears or wipes entries when the strategy
 * settings change.
 */
package com.ixtavio.overseas.ad.strategy.interapi.frequency

import android.content.Context
import android.util.ArrayMap
import com.avast.android.sdk.antivirus.partner.obfuscated.MainThreadPoster
import com.avast.android.sdk.antivirus.partner.obfuscated.MmkvIdUtils
import com.google.gson.Gson
import com.ixtavio.ad.overseas.base.utils.AppContextProvider
import com.ixtavio.overseas.ad.api.delegate.IAdFrequencyDelegate
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData
import com.ixtavio.overseas.ad.strategy.interapi.frequency.cache.AdExposeTime
import com.ixtavio.overseas.ad.strategy.interapi.frequency.cache.AdFrequencyCache
import com.tencent.mmkv.MMKV
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap

/**
 * 本地频次控制：按小时/天/月限制广告位的展示次数
 */
object AdFrequencyDelegateImpl : IAdFrequencyDelegate {
    private const val TAG = "AdFrequencyDelegateImpl"
    /**
     * Serializes AdFrequencyCache to and from the JSON strings stored under each position ID.
     */
    private val mGson: Gson = Gson()

    /**
     * 频次缓存仓库
     */
    private val mFrequencyMMKV: MMKV =
        MMKV.mmkvWithID(MmkvIdUtils.getIdPrefix(AppContextProvider.getContext()) + "ad_frequency_mmkv_id")

    /**
     * posID:AdFrequencyCache
     */
    private var mAdFrequencyMemoryCache: MutableMap<String, AdFrequencyCache> = ConcurrentHashMap()

    /**
     * 更新频次缓存
     */
    @Synchronized
    private fun updateCache(posID: String, adFrequencyCache: AdFrequencyCache) {
        // The memory entry is set before serializing, so a failed JSON or MMKV write leaves memory
        // updated and only logs the error.
        try {
            mAdFrequencyMemoryCache[posID] = adFrequencyCache
            val json = mGson.toJson(adFrequencyCache)
            AdLogUtils.delayAsyncLog { AdLogUtils.d(TAG, "updateCach json = $json") }
            mFrequencyMMKV.putString(posID, json)
        } catch (e: Exception) {
            AdLogUtils.delayAsyncLog { AdLogUtils.e(TAG, "updateCache error: ${e.message}", e) }
        }
    }

    /**
     * 获取频次缓存
     */
    @Synchronized
    private fun getADFrequency(posID: String): AdFrequencyCache? {
        // Memory is checked first, and MMKV is read only on a miss.
        var adFrequencyCache = mAdFrequencyMemoryCache[posID]
        if (adFrequencyCache == null) {
            // A missing key, or one blanked by updateAdFrequencyFromStg, yields an empty string,
            // which Gson parses to null.
            val adFrequencyCacheStr = mFrequencyMMKV.getString(posID, "")
            AdLogUtils.d(TAG, "getFromMMKV:  posId = $posID  json = $adFrequencyCacheStr")
            adFrequencyCache = mGson.fromJson(adFrequencyCacheStr, AdFrequencyCache::class.java)
            // Only a parsed, non-null entry is promoted into the memory cache.
            adFrequencyCache?.also {
                mAdFrequencyMemoryCache[posID] = it
            }
        }
        return adFrequencyCache
    }

    /**
     * 判断当前时间段是否有效
     */
    private fun sameTimePeriod(frequencyType: Int, adFrequencyCache: AdFrequencyCache, recordFlag: Boolean): Boolean {
        val year = Calendar.getInstance()[Calendar.YEAR]
        // Calendar months are zero-based, so 1 is added to store months as 1–12 in local time.
        val month = Calendar.getInstance()[Calendar.MONTH] + 1
        val day = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        AdLogUtils.d(TAG, "current time ==> year:$year, month:$month, day:$day, hour:$hour")

        // Example: stored day 5 hour 9, now day 5 hour 14 in the same year and month. Type 1 gives
        // false and type 2 gives true. Any type other than 1–3 never matches.
        val isTimePeriod = when (frequencyType) {
            // 按小时
            1 -> {
                adFrequencyCache.adExposeTime.run {
                    this.year == year &&
                            this.month == month &&
                            this.day == day &&
                            this.hour == hour
                }

            }
            // 按天
            2 -> {
                adFrequencyCache.adExposeTime.run {
                    this.year == year &&
                            this.month == month &&
                            this.day == day
                }
            }
            // 按月
            3 -> {
                adFrequencyCache.adExposeTime.run {
                    this.year == year &&
                            this.month == month
                }
            }
            else -> false
        }

        // Only recordAdExpTime passes true. With false this is a pure check, and with true the
        // cache object is changed in place and the caller must persist it.
        if (recordFlag) {
            if (isTimePeriod) {
                //如果在同一个时间段,将次数加1
                adFrequencyCache.adExposeCount += 1
            } else {
                //如果不在同一个时间段,替换adExposeTime\将次数置1
                adFrequencyCache.adExposeTime = AdExposeTime(
                    year = year,
                    month = month,
                    day = day,
                    hour = hour
                )
                // The count restarts at 1, not 0, because this call is itself recording an
                // exposure in the new period.
                adFrequencyCache.adExposeCount = 1
            }
        }

        // Reports whether the stored time matched the period before any update was made.
        return isTimePeriod
    }

    /**
     * 该方法用于判断广告是否可请求
     * @param posIdInfoData 广告位信息
     * @return Boolean 是否可请求
     */
    override fun canRequestAd(
        context: Context,
        posIdInfoData: PosIdInfoData?
    ): Boolean {
        try {
            // Without slot configuration the request is refused.
            if (posIdInfoData == null) {
                AdLogUtils.d(TAG, "posIdInfoData == null, can not request ad!")
                return false
            }
            val frequencyCount = posIdInfoData.frequencyCount
            val frequencyType = posIdInfoData.frequencyType
            AdLogUtils.d(
                TAG,
                "canRequestAd posId:${posIdInfoData.adPosId}, " +
                        "frequencyCount:$frequencyCount, " +
                        "frequencyType:$frequencyType"
            )
            // A zero count or zero type means no cap, so the request is allowed without touching
            // any cache.
            if (frequencyCount == 0 || frequencyType == 0) {
                return true
            }

            val adPosId = posIdInfoData.adPosId
            // 判断adFrequency是否存在
            val adFrequencyCache = getADFrequency(adPosId)
            if (adFrequencyCache == null) {
                AdLogUtils.d(TAG, "canRequestAd adFrequencyCache == null, set default adFrequency to memory cache!")
                //如果无缓存,设置默认adFrequency到内存中
                val adFrequencyCache = AdFrequencyCache(
                    frequencyCount = frequencyCount,
                    frequencyType = frequencyType
                )
                mAdFrequencyMemoryCache[posIdInfoData.adPosId ?: ""] = adFrequencyCache
                // Persisting the new entry lets a later recordAdExpTime find it and start
                // counting. The first request for a position is always allowed.
                updateCache(adPosId, adFrequencyCache = adFrequencyCache)
                return true
            } else {
                AdLogUtils.d(TAG, "canRequestAd adFrequencyCache = $adFrequencyCache")
                //如果存在判断上一次的展示时间与当前时间是否满足频次限制
                //如果满足,则表示可请求
                //如果不满足,则表示不可请求
                val isPeriod = adFrequencyCache.frequencyType == frequencyType &&
                        sameTimePeriod(frequencyType, adFrequencyCache, false)
                // The request is refused only if the stored type equals the configured type, the
                // last exposure is in the current period, and the count has reached the limit.
                // Example: daily cap 3 with three exposures today gives 3 >= 3, so the request is
                // refused; tomorrow the period no longer matches, so it is allowed.
                val isExceedCount = adFrequencyCache.adExposeCount >= frequencyCount

                return if (isPeriod && isExceedCount) {
                    false
                } else {
                    true
                }
            }
        } catch (e: Exception) {
            // Exceptions are logged and execution falls through to allowing the request.
            AdLogUtils.e(TAG, "canRequestAd error! e:", e)
        }
        return true
    }

    /**
     * 记录广告展示时间
     */
    override fun recordAdExpTime(context: Context, posId: String?) {
        try {
            if (posId.isNullOrEmpty()) {
                AdLogUtils.w(TAG, "posId == null, unable to record impression frequency!")
                return
            }
            // 判断adFrequency是否存在，没有就什么也不用做
            val adFrequencyCache = getADFrequency(posId)
            // Without an entry nothing is recorded. Entries are only created by canRequestAd or a
            // strategy update.
            if (adFrequencyCache != null) {
                AdLogUtils.delayAsyncLog({
                    AdLogUtils.d(TAG, "recordAdExpTime before ==> posId = $posId, adFrequencyCache = $adFrequencyCache")
                })
                // Uses the entry's stored frequencyType, not the current configuration, and
                // ignores the returned boolean. Only the count and time change.
                sameTimePeriod(adFrequencyCache.frequencyType, adFrequencyCache, true)
                // Writes the mutated object back to memory and MMKV.
                updateCache(posId, adFrequencyCache)
            } else AdLogUtils.d(TAG, "recordAdExpTime posId = $posId, adFrequencyCache == null!")
        } catch (e: Exception) {
            AdLogUtils.e(TAG, "recordAdExpTime posId = $posId, error:$e")
        }
    }

    /**
     * 更新频次
     * @param posIdInfoDataMap Map<String, PosIdInfoData>? posId 与频次设置信息的映射，为null时清空策略内频次缓存仓库
     */
    @Synchronized
    override fun updateAdFrequencyFromStg(posIdInfoDataMap: ArrayMap<String, PosIdInfoData>?) {
        try {
            // A non-null map is diffed per position, and a null map falls to the wipe below.
            posIdInfoDataMap?.run {
                //需要更新缓存(posID)集合
                val needUpdatePosIDList = ArrayList<String>()
                val needClearPosIDList = ArrayList<String>()
                entries.forEach {
                    val posID = it.key
                    val posIdInfoData = it.value
                    val strategyFrequencyCount = posIdInfoData.frequencyCount
                    val strategyFrequencyType = posIdInfoData.frequencyType
                    AdLogUtils.d(
                        TAG,
                        "frequency from strategy! posId = $posID frequencyCount = $strategyFrequencyCount frequencyType = $strategyFrequencyType"
                    )

                    // Positions whose strategy no longer caps them are queued for removal.
                    if (strategyFrequencyCount == 0 || strategyFrequencyType == 0) {
                        needClearPosIDList.add(posID)
                    } else {
                        // The memory cache is consulted first, then MMKV. A slot with no stored
                        // entry starts from a fresh AdFrequencyCache and is treated as changed.
                        val adFrequencyCache = getADFrequency(posID ?: "") ?: AdFrequencyCache()
                        AdLogUtils.delayAsyncLog {
                            AdLogUtils.d(TAG, "frequency from cache ==> posId = $posID, adFrequencyCache = $adFrequencyCache")
                        }

                        // Unchanged settings keep the accumulated count and exposure time.
                        if (strategyFrequencyCount == adFrequencyCache.frequencyCount && strategyFrequencyType == adFrequencyCache.frequencyType) {
                            //和上次策略一样,不予理会
                        } else {
                            // Changed settings discard the old period and count. Example: a cap
                            // raised from 3 to 5 starts again from 0 exposures.
                            adFrequencyCache.apply {
                                frequencyCount = strategyFrequencyCount
                                frequencyType = strategyFrequencyType
                                adExposeTime = AdExposeTime()
                                adExposeCount = 0
                            }
                            // Memory is updated immediately while the lock is held, and MMKV is
                            // written later.
                            mAdFrequencyMemoryCache[posID] = adFrequencyCache
                            needUpdatePosIDList.add(posID)
                        }
                    }
                }

                // The MMKV writes run on the main thread after this method returns and the lock is
                // released.
                MainThreadPoster.post {
                    needClearPosIDList.forEach { posID ->
                        mAdFrequencyMemoryCache.remove(posID ?: "")
                        // Blanking with an empty string rather than removing the key makes
                        // getADFrequency read it back as null.
                        mFrequencyMMKV.putString(posID, "")
                    }

                    //将更新后的频次写入MMKV
                    needUpdatePosIDList.forEach { posID ->
                        try {
                            // Serializes whatever the memory cache holds when the posted block
                            // runs, which may be newer than the value set in the loop.
                            val adFrequencyCache = mAdFrequencyMemoryCache[posID]
                            val json = mGson.toJson(adFrequencyCache)
                            AdLogUtils.delayAsyncLog {
                                AdLogUtils.d(
                                    TAG,
                                    "put mmkv: posId = $posID adFrequencyCache json = $json "
                                )
                            }
                            mFrequencyMMKV.putString(posID, json)
                        } catch (e: Exception) {
                            AdLogUtils.delayAsyncLog {
                                AdLogUtils.e(
                                    TAG,
                                    "update failed msg = ${e.message} \n posID = $posID",
                                    e
                                )
                            }
                        }
                    }
                }
            } ?: run {
                //频控参数等于空,执行清空操作
                mAdFrequencyMemoryCache.clear()
                // A null map clears every position in both the memory cache and the whole MMKV
                // store.
                mFrequencyMMKV.clear()
            }
        } catch (e: Exception) {
            AdLogUtils.e(TAG, "updateAdFrequencyFromStg ===> error:$e")
        }
    }

}
