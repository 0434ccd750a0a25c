/*
 * Loads ads that were cached on disk for an ad position into the in-memory ad pool, and records an
 * error entry whenever an ad is filtered out, fails to load or fails to convert.
 * initDiskCacheIntoPool is the entry point: it runs at most once per position id, builds a
 * ChannelReqContext, attaches the placement id and hands (posId, obtain type) pairs to
 * addDiskCacheIntoPool. That method either clears every cache when MixAdUtils reports an update is
 * needed, loads multi-icon ad data as one batch, or walks each cached ad id through
 * getDiskCacheAd. getDiskCacheAd filters each ad, checks or reloads its image, and passes
 * survivors to transformAndAddToPool. Errors are written through
 * MixAdDiskCacheManager.saveErrorInfo rather than thrown, except the placement-id failure, which
 * the callers catch.
 */
package com.ixtavio.overseas.ad.biz.mix.api.pro

import android.text.TextUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.ContextUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.DispatcherProvider
import com.ixtavio.ad.overseas.base.utils.AppContextProvider
import com.ixtavio.overseas.ad.api.AdObtainType
import com.ixtavio.overseas.ad.api.RankType
import com.ixtavio.overseas.ad.api.pro.context.ChannelReqContext
import com.ixtavio.overseas.ad.api.pro.exception.PoolException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr.Res.L2.Pool
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr.Show.AdServer.L3.Filter
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.ComplianceInfoCheckHelper
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.api.utils.RankRuleUtil
import com.ixtavio.overseas.ad.biz.mix.api.MixAdDiskCacheManager
import com.ixtavio.overseas.ad.biz.mix.interapi.cache.AdErrorInfo
import com.ixtavio.overseas.ad.biz.mix.interapi.cache.CacheIdHelper
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdUtils
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.cmn.base.delegate.InitDelegate
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.strategy.api.AdSourceUtils
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 磁盘缓存相关辅助方法
 *
 */
object MixChannelDiskCacheHelper {

    /**
     * One flag per position id, set once the disk-cache load for that id has run, whether it
     * succeeded or not. The map is only read or written while holding its own monitor, and each
     * flag doubles as the lock that serialises loads for its id. The shown code never removes
     * entries, so a position is loaded at most once for the life of the process.
     */
    private val posInitFlags = mutableMapOf<String, AtomicBoolean>()

    /**
     * Reads the ADSERVER channel's placement id from posIdInfoData and stores it in the context
     * under "key_placement_id", where addMultiIconAdFromDisk later reads it.
     */
    internal fun attachPlacementId(channelReqContext: ChannelReqContext) {
        val placementId =
            AdSourceUtils.getPlacementId(
                channelReqContext.posIdInfoData,
                Channel.ADSERVER.value
            ) ?: ""
        // A null id is turned into "" above, so both a missing and a blank id end up here and
        // abort with INIT_NULL_PLACEMENT_ID. initDiskCacheIntoPool catches this exception and
        // stores its code as the position's error.
        if (TextUtils.isEmpty(placementId)) {
            throw PoolException(Pool.INIT_NULL_PLACEMENT_ID)
        }
        channelReqContext.putExt("key_placement_id", placementId)
    }

    /**
     * Handles positions whose cache holds multi-icon data, which is filtered and pooled as one
     * batch instead of ad by ad. addDiskCacheIntoPool passes the derived disk-cache id as posId,
     * so for prefetch entries both the read and any error record use the prefetch id.
     */
    private fun addMultiIconAdFromDisk(
        channelReqContext: ChannelReqContext,
        posId: String,
        obtainType: AdObtainType
    ) {
        val start = System.currentTimeMillis()
        // Returns null when nothing is cached, and in that case the method records nothing.
        val multiIconAds = MixAdDiskCacheManager.getMixAdData(posId)
        AdLogUtils.d(
            "MixChannelDiskCacheHelper",
            "MixAdDiskCacheManager.getMixAdData cost " + (System.currentTimeMillis() - start)
        )
        if (multiIconAds != null) {
            try {
                // The placement id attached by attachPlacementId serves both as the map key and as
                // the single entry in the provider list given to the filter. If it is absent, ""
                // is used for both.
                val adProvider =
                    channelReqContext.ext["key_placement_id"] as? String
                        ?: ""
                MixChannelFilterHelper.filterAd(
                    mapOf(
                        Pair(
                            adProvider,
                            channelReqContext.posIdInfoData
                        )
                    ),
                    listOf(adProvider), multiIconAds, true
                )
            } catch (e: Exception) {
                // A failed filter is only logged. The data is still checked below, so an exception
                // here does not stop unfiltered ads from reaching the pool.
                AdLogUtils.e("MixChannelDiskCacheHelper", e)
            }
            // posMap is read after filtering. If it is empty, every icon ad was dropped, which is
            // recorded as ICON_ADS_FILTER_ALL and nothing is pooled.
            if (multiIconAds.posMap.isEmpty()) {
                MixAdDiskCacheManager.saveErrorInfo(
                    posId,
                    AdErrorInfo(
                        posId,
                        obtainType,
                        Pool.ICON_ADS_FILTER_ALL
                    )
                )
            } else {
                // Uses the two-argument transformAd that takes the request context. Single ads go
                // through the one-argument overload in transformAndAddToPool instead.
                val newAdData =
                    MixChannelLoaderPro.transformAd(
                        channelReqContext,
                        multiIconAds
                    )
                MixChannelLoaderPro.addToPool(
                    channelReqContext.posIdInfoData,
                    newAdData,
                    obtainType
                )
            }

        }
    }

    /**
     * Loads one cached ad and decides its fate: it is filtered out (removed from disk and given an
     * error record), its image is reloaded asynchronously, or it is pooled right away. Any
     * exception is caught at the end and recorded as FILTER_EXCEPTION, so one bad ad does not stop
     * the caller's loop over the remaining ids.
     */
    private fun getDiskCacheAd(
        channelReqContext: ChannelReqContext,
        posId: String,
        adId: String,
        obtainType: AdObtainType
    ) {
        OverseasAdLoaderLogger.d("MixChannelDiskCacheHelper", "getDiskCacheAd.getDiskCacheAd:$posId")
        // Prefetched ads live under a separate id from CacheIdHelper. Only this read uses the
        // derived id; the removal and error records below are keyed by the plain posId.
        val diskCacheId =
            if (AdObtainType.AD_OBTAIN_TYPE_DISK_PREFETCH == obtainType) {
                //预缓存
                CacheIdHelper.toPrefetchPosId(posId)
            } else {
                posId
            }
        try {
            var start = System.currentTimeMillis()
            val adData = MixAdDiskCacheManager.getAdData(diskCacheId, adId)
            OverseasAdLoaderLogger.d(
                "MixChannelDiskCacheHelper",
                "MixAdDiskCacheManager.getAdData cost=" + (System.currentTimeMillis() - start)
            )
            start = System.currentTimeMillis()
            // A null result means the id had no stored data. Nothing is pooled or recorded in that
            // case.
            if (null != adData) {
                var startTime = System.currentTimeMillis()
                // The result is written onto adData.filter so the verdict travels with the object.
                // Any value other than FILTER_NONE rejects the ad.
                val filterType =
                    MixChannelFilterHelper.getFilterType(
                        channelReqContext.posIdInfoData,
                        ComplianceInfoCheckHelper.needCheckComplianceInfo(),
                        false,
                        adData
                    )
                adData.filter = filterType.value
                OverseasAdLoaderLogger.d(
                    "MixChannelDiskCacheHelper",
                    "Filter ad cost=" + (System.currentTimeMillis() - startTime) + "," + filterType
                )

                if (filterType != Filter.FILTER_NONE) {
                    // Deleting the ad and its image download flag runs on the IO dispatcher
                    // without waiting. The error record and the return below therefore happen
                    // before the deletion has necessarily finished.
                    CoroutineScope(DispatcherProvider.io()).launch {
                        MixAdDiskCacheManager.removeAdData(posId, adId)
                        MixChannelResourceHelper.removeImageDownloadFlag(adData.picUrl)
                    }
                    // Maps each known filter reason to the Pool code with the same name. Any
                    // filter type not listed here, for example one added later, falls back to
                    // FILTER_BY_UNDEFINE.
                    val errorInfo = when (filterType) {
                        Filter.FILTER_BY_STYLE ->
                            AdErrorInfo(
                                adId,
                                obtainType,
                                Pool.FILTER_BY_STYLE
                            )

                        Filter.FILTER_BY_EXPIRED ->
                            AdErrorInfo(
                                adId,
                                obtainType,
                                Pool.FILTER_BY_EXPIRED
                            )

                        Filter.FILTER_BY_COMPLIANCE ->
                            AdErrorInfo(
                                adId,
                                obtainType,
                                Pool.FILTER_BY_COMPLIANCE
                            )

                        Filter.FILTER_BY_INSTALL ->
                            AdErrorInfo(
                                adId,
                                obtainType,
                                Pool.FILTER_BY_INSTALL
                            )

                        Filter.FILTER_BY_ILLEGAL_PIC_URL ->
                            AdErrorInfo(
                                adId,
                                obtainType,
                                Pool.FILTER_BY_ILLEGAL_PIC_URL
                            )

                        else ->
                            AdErrorInfo(
                                adId,
                                obtainType,
                                Pool.FILTER_BY_UNDEFINE
                            )
                    }
                    MixAdDiskCacheManager.saveErrorInfo(
                        posId,
                        errorInfo
                    )
                    // A rejected ad is never pooled.
                    return
                }
                startTime = System.currentTimeMillis()

                // When the check is skipped, the ad goes straight to transformAndAddToPool with
                // its stored resource state.
                val skipResourceCheck = MixAdUtils.isSkipResourceCheck(adData)
                if (AdLogUtils.isAdLogOpen()) {
                    OverseasAdLoaderLogger.d(
                        "MixChannelDiskCacheHelper",
                        "getDiskCacheAdAndAddToPool.skipCheckAdResource:${adData.id},$skipResourceCheck"
                    )
                }
                // A true result from checkAndUpdateStoreUriWhenResourceReady means the image is
                // already usable, so the ad falls through to be pooled now. A false result starts
                // an asynchronous load, and the ad can only enter the pool later from its
                // onSuccess callback.
                if (!skipResourceCheck) {
                    //异步在线更新缓存里面的广告图片
                    val checkAndUpdateStoreUriWhenResourceReady =
                        MixChannelResourceHelper.checkAndUpdateStoreUriWhenResourceReady(adData)
                    if (AdLogUtils.isAdLogOpen()) {
                        OverseasAdLoaderLogger.d(
                            "MixChannelDiskCacheHelper",
                            "getDiskCacheAdAndAddToPool.checkAndUpdateStoreUriWhenResourceReady:${adData.id},$checkAndUpdateStoreUriWhenResourceReady"
                        )
                    }
                    if (!checkAndUpdateStoreUriWhenResourceReady) {
                        // This is a Boolean that only records, for the log line, whether an
                        // application context exists.
                        val context = AppContextProvider.context != null
                        val adDataId = adData.id
                        OverseasAdLoaderLogger.d(
                            "MixChannelDiskCacheHelper", "loadResourceAsync:" +
                                    "$context,$posId,$adId,$obtainType,$adDataId"
                        )
                        // With no application context, no load is started. The ad then only gets
                        // the PIC_FAILED record below and never reaches the pool.
                        AppContextProvider.context?.let { application ->
                            MixChannelResourceHelper.loadResourceAsync(
                                application,
                                adData,
                                object : MixChannelResourceHelper.GlideListener {
                                    // Runs when the asynchronous load fails. Only a
                                    // ResourceSizeException adds a more specific size-error record
                                    // on top of the PIC_FAILED record already saved; other
                                    // failures are only logged.
                                    override fun onFailed(exception: MixChannelResourceHelper.ResourceException) {
                                        val adDataFailId = adData.id
                                        val msg = exception.message
                                        OverseasAdLoaderLogger.d(
                                            "MixChannelDiskCacheHelper",
                                            "loadResourceAsync.onFailed:" +
                                                    "$posId,$adId,$obtainType,$adDataFailId,$msg"
                                        )
                                        if (exception is MixChannelResourceHelper.ResourceSizeException) {
                                            MixAdDiskCacheManager.saveErrorInfo(
                                                posId,
                                                AdErrorInfo(
                                                    adId,
                                                    obtainType,
                                                    Pool.FILTER_BY_NOT_BRAND_AD_LOAD_PIC_SIZE_ERROR
                                                )
                                            )
                                        }
                                    }

                                    // newAd, not the original adData, is pooled, so whatever the
                                    // loader returns is what ends up in memory. The callback runs
                                    // after getDiskCacheAd has returned, using the captured
                                    // channelReqContext.
                                    override fun onSuccess(newAd: AdData) {
                                        val adDataSuccessId = adData.id
                                        OverseasAdLoaderLogger.d(
                                            "MixChannelDiskCacheHelper",
                                            "loadResourceAsync.onSuccess:" +
                                                    "$posId,$adId,$obtainType,$adDataSuccessId"
                                        )
                                        transformAndAddToPool(
                                            channelReqContext,
                                            posId,
                                            adId,
                                            obtainType,
                                            newAd
                                        )
                                    }
                                })
                        }
                        // This record is saved at once for every ad that needed a reload, before
                        // the asynchronous load reports back. A later onSuccess still pools the
                        // ad, but this record is not withdrawn by the shown code.
                        MixAdDiskCacheManager.saveErrorInfo(
                            posId,
                            AdErrorInfo(
                                adId,
                                obtainType,
                                Pool.FILTER_BY_NOT_BRAND_AD_LOAD_PIC_FAILED
                            )
                        )
                        OverseasAdLoaderLogger.d(
                            "MixChannelDiskCacheHelper",
                            "transformAd cost=" + (System.currentTimeMillis() - startTime)
                        )
                        // The ad is not pooled synchronously in this branch; only the callback can
                        // add it.
                        return
                    }
                }
                //资源没有改变或者资源被加入
                transformAndAddToPool(
                    channelReqContext,
                    posId,
                    adId,
                    obtainType,
                    adData
                )
                OverseasAdLoaderLogger.d(
                    "MixChannelDiskCacheHelper",
                    "transformAd cost=" + (System.currentTimeMillis() - startTime)
                )
            }
        } catch (t: Exception) {
            OverseasAdLoaderLogger.w(
                "MixChannelDiskCacheHelper",
                "getDiskCacheAd.err:" + t.message
            )
            MixAdDiskCacheManager.saveErrorInfo(
                posId,
                AdErrorInfo(
                    adId,
                    obtainType,
                    Pool.FILTER_EXCEPTION
                )
            )
        }
    }

    /**
     * Converts a stored AdData into its pool form and adds it under the context's posIdInfoData,
     * tagged with the obtain type. It is called directly for ready ads and from the image-load
     * success callback. Any failure is swallowed and recorded as TRANSFORM_AD_ERROR against posId
     * and adId, so callers never see an exception from here.
     */
    internal fun transformAndAddToPool(
        channelReqContext: ChannelReqContext,
        posId: String,
        adId: String,
        obtainType: AdObtainType,
        adData: AdData
    ) {
        val adDataId = adData.id
        OverseasAdLoaderLogger.d(
            "MixChannelDiskCacheHelper",
            "transformAndAddToPool:$posId,$adId,$obtainType,$adDataId"
        )
        try {
            val newAdData = MixChannelLoaderPro.transformAd(adData)
            MixChannelLoaderPro.addToPool(
                channelReqContext.posIdInfoData,
                newAdData,
                obtainType
            )
        } catch (e: Exception) {
            MixAdDiskCacheManager.saveErrorInfo(
                posId,
                AdErrorInfo(
                    adId,
                    obtainType,
                    Pool.TRANSFORM_AD_ERROR
                )
            )
        }
    }

    /**
     * Processes each (posId, obtain type) pair in list order. Pairs are independent: an exception
     * in one is recorded and the loop moves on. The exception is the needUpdate branch, which ends
     * the whole call.
     */
    internal fun addDiskCacheIntoPool(
        channelReqContext: ChannelReqContext,
        posIds: List<Pair<String, AdObtainType>>
    ) {
        if (AdLogUtils.isAdLogOpen()) {
            var newPosId = channelReqContext.posIdInfoData.posId
            OverseasAdLoaderLogger.i(
                "MixChannelDiskCacheHelper",
                "addDiskCacheIntoPool:$newPosId,$posIds"
            )
        }
        // Declared outside the loop, so it keeps the last ad id handed to getDiskCacheAd, even
        // from an earlier pair. Error records in the catch use it, or "" if no ad was reached yet.
        var adId: String? = null
        posIds.forEach { posIdPair ->
            try {
                val start = System.currentTimeMillis()
                val posId = posIdPair.first
                val obtainType = posIdPair.second
                val diskCacheId =
                    if (AdObtainType.AD_OBTAIN_TYPE_DISK_PREFETCH == obtainType) {
                        //预缓存
                        CacheIdHelper.toPrefetchPosId(posId)
                    } else {
                        posId
                    }
                // When an update is required, every disk cache and image flag is wiped on the IO
                // dispatcher. The plain return inside the inline forEach leaves
                // addDiskCacheIntoPool itself, so later pairs in the list are not processed
                // either. For example, a [DISK, PREFETCH] list stops after the first pair.
                if (MixAdUtils.needUpdate(AppContextProvider.context)) {
                    OverseasAdLoaderLogger.w(
                        "MixChannelDiskCacheHelper",
                        "getDiskCacheAd.byNeedUpdate,clear:$posId"
                    )
                    //清除缓存
                    CoroutineScope(DispatcherProvider.io()).launch {
                        // The clear notice is keyed by the derived disk-cache id, while its
                        // AdErrorInfo carries the plain posId. It is saved before clearAllCache
                        // runs in the same coroutine.
                        MixAdDiskCacheManager.saveErrorInfo(
                            diskCacheId,
                            AdErrorInfo(
                                posId,
                                obtainType,
                                Pool.AD_DATA_CACHE_CLEARED
                            )
                        )
                        MixAdDiskCacheManager.clearAllCache()
                        MixChannelResourceHelper.clearAllImageDownloadFlag()
                    }
                    return
                }
                // Multi-icon positions are handled as one batch, and return@forEach moves on to
                // the next pair without reading individual ad ids.
                val isMultiIconAd = MixAdDiskCacheManager.isMultiIconAd(posId)
                if (isMultiIconAd) {
                    addMultiIconAdFromDisk(
                        channelReqContext,
                        diskCacheId,
                        obtainType
                    )
                    return@forEach
                }
                // Derived the same way as diskCacheId, prefixing prefetch entries through
                // CacheIdHelper.
                val adDiskCacheId =
                    if (AdObtainType.AD_OBTAIN_TYPE_DISK_PREFETCH == posIdPair.second) {
                        CacheIdHelper.toPrefetchPosId(posId)
                    } else {
                        posId
                    }
                val adIds =
                    MixAdDiskCacheManager.getAdIDList(adDiskCacheId)
                if (AdLogUtils.isAdLogOpen()) {
                    OverseasAdLoaderLogger.d(
                        "MixChannelDiskCacheHelper",
                        "getAdList  posID:${posId},$adDiskCacheId, cost=${(System.currentTimeMillis() - start)},$adIds"
                    )
                }

                // Each id is loaded in stored order. getDiskCacheAd catches its own exceptions, so
                // the catch below mainly sees failures from the id lookup, the multi-icon path or
                // the update check.
                adIds.forEach { adIdItem ->
                    adId = adIdItem
                    getDiskCacheAd(channelReqContext, posId, adIdItem, obtainType)
                }
            } catch (e: Exception) {
                // A PoolException keeps its own code. Anything else is recorded as
                // ADD_TO_MEMORY_POOL_EXCEPTION, keyed by the plain posId of the failing pair.
                if (e is PoolException) {
                    MixAdDiskCacheManager.saveErrorInfo(
                        posIdPair.first,
                        AdErrorInfo(adId ?: "", posIdPair.second, (e).code)
                    )
                } else {
                    MixAdDiskCacheManager.saveErrorInfo(
                        posIdPair.first,
                        AdErrorInfo(
                            adId ?: "", posIdPair.second, Pool.ADD_TO_MEMORY_POOL_EXCEPTION
                        )
                    )
                }
                OverseasAdLoaderLogger.e(
                    "MixChannelDiskCacheHelper",
                    "addDiskCacheIntoPool.err:",
                    e
                )
            }

        }


    }

    /**
     * Returns false only when this position's flag is already set. True means a load was run or
     * scheduled, not that it succeeded. With sync false, it returns before the coroutine runs.
     */
    fun initDiskCacheIntoPool(
        posIdInfoData: PosIdInfoData,
        sync: Boolean = true
    ): Boolean {
        OverseasAdLoaderLogger.i(
            "MixChannelDiskCacheHelper",
            "initDiskCacheIntoPool.call:${posIdInfoData.posId}"
        )
        val posId = posIdInfoData.posId
        // The first check happens under the map lock and also creates the flag, so the non-null
        // assertion in the local function below always finds an entry.
        synchronized(posInitFlags) {
            if (!posInitFlags.containsKey(posId)) {
                posInitFlags[posId] = AtomicBoolean(false)
            }
            val atomicBoolean = posInitFlags[posId]
            if (atomicBoolean?.get() == true) {
                OverseasAdLoaderLogger.i(
                    "MixChannelDiskCacheHelper",
                    "initDiskCacheIntoPool.alreadyInit:${posIdInfoData.posId}"
                )
                return false
            }
        }

        // Runs the actual load. Two callers can both pass the first check while the flag is still
        // false, for example a sync=false call whose coroutine has not finished yet. Locking on
        // posFlag makes them run one at a time, and the re-check lets the second one exit without
        // loading again.
        fun initDiskCacheIntoPool() {
            val posFlag = synchronized(posInitFlags) { posInitFlags[posId]!! }
            synchronized(posFlag) {
                if (posFlag.get()) {
                    OverseasAdLoaderLogger.i(
                        "MixChannelDiskCacheHelper",
                        "initDiskCacheIntoPool.finish,return:${posIdInfoData.posId}"
                    )
                    return
                }
                try {
                    // InitDelegate decides from the context, the value 5 and the region from
                    // ContextUtils whether loading may start. A refusal is only logged, yet the
                    // finally block still marks the position as done.
                    if (InitDelegate.canInit(
                            AppContextProvider.context,
                            5,
                            ContextUtils.getRegion(AppContextProvider.context)
                        )
                    ) {
                        OverseasAdLoaderLogger.i(
                            "MixChannelDiskCacheHelper",
                            "initDiskCacheIntoPool.start:${posId}"
                        )
                        val start = System.currentTimeMillis()
                        // Only the first channel info whose channelType equals 5 is used. If none
                        // matches, nothing is loaded, but the end log and the done flag still
                        // apply.
                        val adServerChannelInfos =
                            posIdInfoData.channelInfoList.filter { channelInfo -> channelInfo.channelType == 5 }
                        if (adServerChannelInfos.isNotEmpty()) {
                            val adServerChannelInfo = adServerChannelInfos[0]
                            val reqParams = ReqNativeAdParams.Builder().setPosId(posId).build()
                            val channelReqContext =
                                ChannelReqContext("", adServerChannelInfo, reqParams, posIdInfoData)
                            // Throws PoolException when no placement id exists. The catch below
                            // stores that exception's err as the position's error, and no ads are
                            // loaded.
                            attachPlacementId(channelReqContext)
                            // If the client ranks, a split rank rule decides the order of the disk
                            // and prefetch passes. For example, if getRankOrders yields the
                            // prefetch value before the disk value, prefetched ads enter the pool
                            // first. Each pass is a separate call, so a needUpdate stop in one
                            // does not skip the other.
                            if (posIdInfoData.rankByClient) {
                                OverseasAdLoaderLogger.i(
                                    "MixChannelDiskCacheHelper",
                                    "initDiskCacheIntoPool.start:${posId}.rank by client"
                                )
                                val verifiedRankRule = RankRuleUtil.verifyRankRule(posIdInfoData.rankRule)
                                if (verifiedRankRule.rankType == RankType.RANK_TYPE_SPLIT.value) {
                                    // A null result loads nothing. Values matching neither obtain
                                    // type are ignored by the when.
                                    val rankOrders = RankRuleUtil.getRankOrders(verifiedRankRule.rankOrder)
                                    rankOrders?.forEach {
                                        when (it) {
                                            AdObtainType.AD_OBTAIN_TYPE_DISK.value ->
                                                addDiskCacheIntoPool(
                                                    channelReqContext,
                                                    listOf(
                                                        Pair(
                                                            posId,
                                                            AdObtainType.AD_OBTAIN_TYPE_DISK
                                                        )
                                                    )
                                                )

                                            AdObtainType.AD_OBTAIN_TYPE_DISK_PREFETCH.value ->
                                                addDiskCacheIntoPool(
                                                    channelReqContext,
                                                    listOf(
                                                        Pair(
                                                            posId,
                                                            AdObtainType.AD_OBTAIN_TYPE_DISK_PREFETCH
                                                        )
                                                    )
                                                )
                                        }


                                    }
                                } else {
                                    // Without a split rule, one call handles the disk entry and
                                    // then the prefetch entry in that order, so a needUpdate clear
                                    // during the first also skips the second.
                                    addDiskCacheIntoPool(
                                        channelReqContext, mutableListOf(
                                            Pair(
                                                posId,
                                                AdObtainType.AD_OBTAIN_TYPE_DISK
                                            ),
                                            Pair(
                                                posId,
                                                AdObtainType.AD_OBTAIN_TYPE_DISK_PREFETCH
                                            )
                                        )
                                    )
                                }
                            } else {
                                OverseasAdLoaderLogger.i(
                                    "MixChannelDiskCacheHelper",
                                    "initDiskCacheIntoPool.start:${posId}.rank by server"
                                )
                                addDiskCacheIntoPool(
                                    channelReqContext, mutableListOf(
                                        Pair(
                                            posId,
                                            AdObtainType.AD_OBTAIN_TYPE_DISK
                                        ),
                                        Pair(
                                            posId,
                                            AdObtainType.AD_OBTAIN_TYPE_DISK_PREFETCH
                                        )
                                    )
                                )
                            }
                        }
                        OverseasAdLoaderLogger.i(
                            "MixChannelDiskCacheHelper",
                            "initDiskCacheIntoPool.end:${posId},${(System.currentTimeMillis() - start)}ms"
                        )
                    } else {
                        OverseasAdLoaderLogger.i(
                            "MixChannelDiskCacheHelper",
                            "initDiskCacheIntoPool.cannotInit:${posId}"
                        )
                    }
                } catch (e: Exception) {
                    OverseasAdLoaderLogger.w(
                        "MixChannelDiskCacheHelper",
                        "initDiskCacheIntoPool.err:${posId},${e.message}"
                    )
                    // Errors from PoolException, such as the missing placement id, keep their own
                    // code. Everything else becomes INIT_POS_CACHE_EXCEPTION, recorded with an
                    // empty ad id under the DISK obtain type.
                    val errorCode = if (e is PoolException) e.err else Pool.INIT_POS_CACHE_EXCEPTION
                    MixAdDiskCacheManager.saveErrorInfo(
                        posId,
                        AdErrorInfo("", AdObtainType.AD_OBTAIN_TYPE_DISK, errorCode)
                    )
                } finally {
                    // The flag is set after every outcome, including refusal and failure, so later
                    // calls return false and the position is never retried by the shown code.
                    posFlag.set(true)
                }

            }
        }
        if (sync) {
            initDiskCacheIntoPool()
        } else {
            // The asynchronous path launches on the IO dispatcher in a new scope that the caller
            // does not track.
            CoroutineScope(DispatcherProvider.io()).launch {
                initDiskCacheIntoPool()
            }
        }
        return true
    }
}
