/*
 * Preloads ad-server ads for every position that the strategy manager marks for preloading,
 * downloads each ad's resources and writes the usable ads into a per-position disk cache.
 * doPreloadRequest is the entry point: it gathers the positions, fills a ChannelReqContext's ext
 * map with the URL, the HTTP DNS flag and two maps keyed by adPosId, then hands the context to the
 * base loader's requestAd. The overridden steps share state only through that ext map.
 * buildRequest must run before parseData because it stores the MixAdRequest that parseData
 * unwraps, and filterAd stores the filtered ads that getReportShowData reads. NoneMultiAd is a
 * placeholder result, since a preload yields nothing to show.
 */
package com.ixtavio.overseas.ad.biz.mix.api.pro

import android.text.TextUtils
import com.ixtavio.ad.net.api.HttpRequest
import com.ixtavio.ad.net.api.HttpResponse
import com.ixtavio.ad.overseas.base.utils.AppContextProvider
import com.ixtavio.ad.overseas.base.utils.ListUtils
import com.ixtavio.overseas.ad.api.AdObtainType
import com.ixtavio.overseas.ad.api.AdRequestType
import com.ixtavio.overseas.ad.api.IAdListener
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.pro.BaseChannelLoaderPro
import com.ixtavio.overseas.ad.api.pro.context.ChannelReqContext
import com.ixtavio.overseas.ad.api.pro.response.ResultInfo
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.biz.mix.api.MixAdDiskCacheManager
import com.ixtavio.overseas.ad.biz.mix.api.MixAdRequest
import com.ixtavio.overseas.ad.biz.mix.interapi.cache.AdCacheKeyHelper
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdPosData
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.MixAdData
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.strategy.api.AdSourceUtils
import com.ixtavio.overseas.ad.strategy.api.AdStrategyManager
import com.ixtavio.overseas.ad.strategy.api.response.ChannelInfo
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

/**
 * The object keeps no per-request fields; each overridden step reads what earlier steps put into
 * the context's ext map.
 */
object MixPreloadResourceLoader :
    BaseChannelLoaderPro<HttpRequest, HttpResponse, MixAdData>(Channel.ADSERVER.value) {

    /**
     * Keys for channelReqContext.ext, grouped by the type that readers cast the value to with as?;
     * a value of the wrong type reads as absent and falls back to each reader's default.
     */
    object ReqExt {

        object STRING {
            /**
             * Filled by doPreloadRequest from adSourcePreloadUrl; buildRequest uses an empty
             * string when it is missing.
             */
            const val KEY_URL = "key_url"
        }

        object BOOLEAN {
            /**
             * buildRequest treats a missing value as true, but doPreloadRequest always stores an
             * explicit value, false unless some position turns it on.
             */
            const val KEY_USE_HTTP_DNS = "key_use_http_dns"
        }

        object OBJECT {

            /**
             * 混排广告的Request
             * 类型为[MixAdRequest]
             */
            const val KEY_MIX_AD_REQUEST = "key_mix_ad_request"
        }

        object MAP {

            /**
             * 需要预加载的广告位信息
             * key: PosIdInfoData.adPosId
             * value: [PosIdInfoData]
             * 一个广告位对应一个[PosIdInfoData]
             */
            const val KEY_POS_ID_INFOS = "key_pos_id_infos"

            /**
             * 广告位对应的自有广告源广告位id
             * key: PosIdInfoData.adPosId
             * value: placementId
             * 一个广告位对应一个channelPlacement
             */
            const val KEY_PLACEMENT_IDS = "key_placement_ids"

            /**
             * 预过滤的广告数据
             */
            const val KEY_FILTER_ADS = "key_filter_ads"
        }
    }

    private const val TAG = "MixPreloadResourceLoader"

    /**
     * Deletes every cached ad of the positions in needPreloadAdList, using the same
     * AdCacheKeyHelper key that loadAdResource saves under.
     */
    @JvmStatic
    fun cleanCache(){
        val list = AdStrategyManager.getInstance().needPreloadAdList
        for(posInfo in list){
            val cacheKey = AdCacheKeyHelper.getCacheKey(posInfo.adPosId)

            // The id list is read once before the removal loop, so the loop does not walk a list
            // it is shrinking.
            val adIdList = MixAdDiskCacheManager.getAdIDList(cacheKey)

            for(adId in adIdList){
                MixAdDiskCacheManager.removeAdData(cacheKey,adId)
            }

        }
    }

    /**
     * Returns the first channel entry whose channel equals this loader's ADSERVER channel; if none
     * matches, it builds one with unknown type and style and the ADSERVER position id, which may
     * be empty.
     */
    private fun findChannelInfo(posIdInfoData: PosIdInfoData): ChannelInfo {
        for (channelInfo in posIdInfoData.channelList) {
            if (channelInfo.channel == channel) {
                return channelInfo
            }
        }
        return ChannelInfo(
            ChannelPlacement.PosType.UNKNOWN_TYPE.value,
            ChannelPlacement.PosStyle.UNKNOWN_STYLE.value,
            Channel.ADSERVER.value,
            getPosIdForChannel(posIdInfoData, Channel.ADSERVER.value)
        )
    }

    /**
     * A null result becomes an empty string, so callers test for "no ADSERVER position" with
     * TextUtils.isEmpty.
     */
    private fun getPosIdForChannel(posIdInfoData: PosIdInfoData, channel: Int): String {
        return AdSourceUtils.getAdPosId(posIdInfoData, channel) ?: ""
    }

    override fun buildRequest(channelReqContext: ChannelReqContext): HttpRequest {
        val url =
            (channelReqContext.ext[ReqExt.STRING.KEY_URL] as? String) ?: ""
        val useHttpDns = (channelReqContext.ext[ReqExt.BOOLEAN.KEY_USE_HTTP_DNS] as? Boolean) ?: true
        val ids =
            (channelReqContext.ext[ReqExt.MAP.KEY_PLACEMENT_IDS] as? Map<String, String>) ?: emptyMap()
        // Keys and values come from the same map in the same order; for example {"a" to "p1", "b"
        // to "p2"} gives ["a", "b"] and ["p1", "p2"], and the keys are then joined into one posId
        // string by ListUtils.join.
        val adPosIdList = ids.keys.toList()
        val placementIdList = ids.values.toList()
        val adPosList = ListUtils.join(adPosIdList)
        if (AdLogUtils.isAdLogOpen()) {
            OverseasAdLoaderLogger.d(tag, "buildRequest.adPosIdList:$adPosList,placementIdList:$placementIdList")
        }

        val request = MixAdRequest.Builder()
             .setAdRequestType(AdRequestType.SDK_INTERNAL_REQUEST_PRELOAD_AD_RES)
            .setPosId(adPosList)
            .setPlacementIdList(placementIdList)
            .setStgId("")
            .build()
        // Kept for parseData, which needs the same MixAdRequest to decode the response.
        channelReqContext.putExt(ReqExt.OBJECT.KEY_MIX_AD_REQUEST, request)

        val context = AppContextProvider.getAppContext()

        return MixChannelNetRequestHelper.buildRequest(context, url, useHttpDns, request)
    }

    override fun requestAd(
        channelReqContext: ChannelReqContext,
        request: HttpRequest
    ): HttpResponse {
        return MixChannelNetRequestHelper.doRequest(request)
    }

    /**
     * Decodes the response against the placement ids in map order, the same order that
     * buildRequest sent them in.
     */
    override fun parseData(
        channelReqContext: ChannelReqContext,
        response: HttpResponse
    ): MixAdData {
        val request =
            (channelReqContext.ext[ReqExt.OBJECT.KEY_MIX_AD_REQUEST] as? MixAdRequest)!!
        val placementIds =
            (channelReqContext.ext[ReqExt.MAP.KEY_PLACEMENT_IDS] as? Map<String, String>) ?: emptyMap()
        val placementIdList = placementIds.values.toList()
        return MixChannelNetRequestHelper.parseData(request, response, placementIdList)
    }

    /**
     * Returns early without any request when the preload URL is empty, the preload list is empty,
     * or no listed position has an ADSERVER position id.
     */
    fun doPreloadRequest() {
        val commonInfoNew = AdStrategyManager.getInstance().commonStrategyInfoNew
        val url = commonInfoNew.adSourcePreloadUrl
        if (TextUtils.isEmpty(url)) {
            OverseasAdLoaderLogger.w(tag, "doPreloadRequest.adSourcePreloadUrl is empty")
            return
        }

        val needPreloadAdList = AdStrategyManager.getInstance().needPreloadAdListNew
        if (needPreloadAdList.isEmpty()) {
            OverseasAdLoaderLogger.d(tag, "doPreloadRequest.needPreloadAdList is empty")
            return
        }

        val preloadAds = LinkedHashMap<String, String>() /**需要预加载的广告位信息, key: adPosId; value: 三方或自有广告位id**/
        var useHttpDns = false /**是否需要使用httpdns 默认不使用**/
        val adPosIdInfos = LinkedHashMap<String, PosIdInfoData>()

        // A position with no ADSERVER id gets no entry in either map. A repeated adPosId
        // overwrites the earlier values but keeps the slot of its first insertion.
        for (posIdInfoData: PosIdInfoData in needPreloadAdList) {
            val adPosId = getPosIdForChannel(posIdInfoData, Channel.ADSERVER.value)
            if (TextUtils.isEmpty(adPosId)) {
                /**过滤非自有广告源的广告位**/
                continue
            }
            // The flag turns true as soon as one kept position has needPreload set and is never
            // turned back to false.
            if (posIdInfoData.needPreload) {
                /**只要有一个广告位使用了httpdns 就使用httpdns**/
                useHttpDns = true
            }
            preloadAds[posIdInfoData.adPosId] = adPosId
            adPosIdInfos[posIdInfoData.adPosId] = posIdInfoData
        }

        if (preloadAds.isEmpty()) {
            OverseasAdLoaderLogger.w(tag, "doPreloadRequest.preloadAds is empty")
            return
        }

        // The context's own position, channel info and request params come from the first listed
        // entry; statShow later builds a separate context for each position from the ext maps.
        val posIdInfo = needPreloadAdList[0]
        val channelInfo = findChannelInfo(posIdInfo)

        val requestParams = ReqNativeAdParams.Builder()
            .setPosId(posIdInfo.adPosId)
            .setAdRequestType(AdRequestType.SDK_INTERNAL_REQUEST_PRELOAD_AD_RES)
            .build()

        // One context carries all positions; the per-position data lives in the two ext maps
        // stored below.
        val channelReqContext = ChannelReqContext(
            "preloadRes", channelInfo, requestParams, posIdInfo
        )
        channelReqContext.putExt(ReqExt.STRING.KEY_URL, url ?: "")
        channelReqContext.putExt(ReqExt.BOOLEAN.KEY_USE_HTTP_DNS, useHttpDns)
        channelReqContext.putExt(ReqExt.MAP.KEY_POS_ID_INFOS, adPosIdInfos)
        channelReqContext.putExt(ReqExt.MAP.KEY_PLACEMENT_IDS, preloadAds)
        // This is the base loader's single-argument requestAd, not the two-argument override
        // above, so every ext entry must be stored before this call.
        requestAd(channelReqContext)
    }

    /**
     * Looks up the placement id for the context's own position (empty if it has none) and passes
     * it, with the ad and filterAd's result, to MixChannelAdInfoHelper.
     */
    override fun getReportShowData(
        channelReqContext: ChannelReqContext,
        ad: MixAdData
    ): Pair<IMultipleAd, String> {
        val placementIds =
            (channelReqContext.ext[ReqExt.MAP.KEY_PLACEMENT_IDS] as? Map<String, String>) ?: emptyMap()
        val th = placementIds[channelReqContext.posIdInfoData.adPosId] ?: ""
        val filterAds = (channelReqContext.ext[ReqExt.MAP.KEY_FILTER_ADS] as? Map<String, AdData?>) ?: emptyMap()
        return MixChannelAdInfoHelper.getShowReportData(th, ad, filterAds)
    }

    override fun fillInfoIntoAd(
        channelReqContext: ChannelReqContext,
        request: HttpRequest,
        ad: MixAdData
    ) {
        MixChannelAdInfoHelper.fillInfoIntoAd(channelReqContext, ad)
    }

    override val tag: String
        get() = TAG

    /**
     * Nothing is stored here; loadAdResource writes the disk cache instead, one entry per
     * position.
     */
    override fun dataPersistence(
        channelReqContext: ChannelReqContext,
        response: HttpResponse,
        ad: MixAdData
    ) {
        //do nothing
    }

    /**
     * Returns without doing anything when there is no app context. For each position, only the ads
     * whose resources load synchronously are kept; for example, if one of three ads returns false
     * or throws ResourceException, two are kept and saved. Other exception types are not caught
     * here.
     */
    override fun loadAdResource(channelReqContext: ChannelReqContext, ad: MixAdData) {
        val context = AppContextProvider.getAppContext() ?: return

        val ids =
            (channelReqContext.ext[ReqExt.MAP.KEY_PLACEMENT_IDS] as? Map<String, String>) ?: emptyMap()
        for (entry in ids.entries) {
            val th = entry.key
            val placementId = entry.value

            // Positions whose placement id is absent from the response are skipped, and their
            // existing cache entries are left as they are.
            val adPosData = ad.posMap[placementId] ?: continue
            val adDatas = ArrayList<AdData>()
            for (adData in adPosData.ads) {
                try {
                    if (MixChannelResourceHelper.checkAndLoadResourceSync(context, adData)) {
                        AdLogUtils.d(tag, "loadAdResource.success:$th,$placementId,${adData.id}")
                        adDatas.add(adData)
                    }
                } catch (e: MixChannelResourceHelper.ResourceException) {
                    AdLogUtils.d(tag, "loadAdResource.err:$th,$placementId,${adData.id},${e.message}")
                }
            }
            // The response's own ad list is replaced in place, so any later step that reads this
            // MixAdData sees only the ads that loaded.
            adPosData.ads.clear()
            adPosData.ads.addAll(adDatas)

            // When no ad loaded, nothing is saved for this position.
            if (adDatas.isNotEmpty()) {
                // Copies the position into a fresh MixAdData holding only this placement, so each
                // position's cache key stores just its own ads.
                val realAdPosData = AdPosData().apply {
                    templateId = adPosData.templateId
                    posType = adPosData.posType
                    posStyle = adPosData.posStyle
                    rankDataList = adPosData.rankDataList
                    ads = adDatas
                }

                val realAdData = MixAdData().apply {
                    id = ad.id
                    expireTimeMillis = ad.expireTimeMillis
                    this.posMap = mutableMapOf(placementId to realAdPosData)
                }

                val cacheKey = AdCacheKeyHelper.getCacheKey(th)
                MixAdDiskCacheManager.saveAdData(realAdData, cacheKey)
            }
        }
    }

    override fun initChannel(channelReqContext: ChannelReqContext) {
        // do nothing
    }

    /**
     * Always returns the NoneMultiAd placeholder.
     */
    override fun transformAd(channelReqContext: ChannelReqContext, ad: MixAdData): IMultipleAd {
        return NoneMultiAd
    }

    /**
     * Re-keys the position info from adPosId to placement id and skips empty ids; for example {"a"
     * to "p1"} with info for "a" gives {"p1" to info}. The helper still receives every placement
     * id, empty ones included, and its result is stored for getReportShowData.
     */
    override fun filterAd(channelReqContext: ChannelReqContext, ad: MixAdData) {
        val posInfos =
            (channelReqContext.ext[ReqExt.MAP.KEY_POS_ID_INFOS] as? Map<String, PosIdInfoData>) ?: emptyMap()
        val placementIds =
            (channelReqContext.ext[ReqExt.MAP.KEY_PLACEMENT_IDS] as? Map<String, String>) ?: emptyMap()
        val realPosList = LinkedHashMap<String, PosIdInfoData>()
        for ((key, value) in placementIds) {
            if (TextUtils.isEmpty(value)) {
                continue
            }
            val posInfo = posInfos[key] ?: continue
            realPosList[value] = posInfo
        }
        val filterAds =
            MixChannelFilterHelper.filterAd(realPosList, placementIds.values.toList(), ad)
        channelReqContext.putExt(ReqExt.MAP.KEY_FILTER_ADS, filterAds)
    }

    /**
     * With no ad, it makes one base report on the shared context; otherwise it makes one report
     * per position, each with a MixAdData holding only that position's placement.
     */
    override fun statShow(
        channelReqContext: ChannelReqContext,
        record: MutableList<LoaderRecord>,
        ad: MixAdData?,
        resultInfo: ResultInfo,
        dur: Long
    ) {
        if (ad == null) {
            super.statShow(channelReqContext, record, null, resultInfo, dur)
        } else {
            val posInfos =
                (channelReqContext.ext[ReqExt.MAP.KEY_POS_ID_INFOS] as? Map<String, PosIdInfoData>) ?: emptyMap()
            val ids =
                (channelReqContext.ext[ReqExt.MAP.KEY_PLACEMENT_IDS] as? Map<String, String>) ?: emptyMap()
            for (entry in ids.entries) {
                val th = entry.key
                val placementId = entry.value

                val adPosData = ad.posMap[placementId]
                val realAd = if (adPosData != null) {
                    val posData = AdPosData().apply {
                        templateId = adPosData.templateId
                        posType = adPosData.posType
                        posStyle = adPosData.posStyle
                        rankDataList = adPosData.rankDataList
                        // The new AdPosData shares the response's ad list rather than copying it.
                        ads = adPosData.ads
                    }
                    MixAdData().apply {
                        id = ad.id
                        expireTimeMillis = ad.expireTimeMillis
                        this.posMap = mutableMapOf(placementId to posData)
                    }
                } else {
                    // A placement missing from the response is reported with an empty ad list and
                    // no template or type values.
                    val posData = AdPosData().apply {
                        this.ads = mutableListOf()
                    }
                    MixAdData().apply {
                        id = ad.id
                        expireTimeMillis = ad.expireTimeMillis
                        this.posMap = mutableMapOf(placementId to posData)
                    }
                }

                // The !! relies on both ext maps having the same keys; a context filled another
                // way would throw here.
                val posInfo = posInfos[th]!!
                val channelInfo = findChannelInfo(posInfo)
                // Each position's report gets its own request id but keeps the chain id of the
                // shared request.
                val requestParams = channelReqContext.requestAdParams.newBuilderWithReqId()
                    .setChainId(channelReqContext.requestAdParams.chainId)
                   .setPosId(posInfo.adPosId).build()
                val preloadChannelReqContext =
                    channelReqContext.copyWith(
                        channelInfo = channelInfo,
                        requestAdParams = requestParams,
                        posIdInfoData = posInfo
                    )
                super.statShow(preloadChannelReqContext, record, realAd, resultInfo, dur)
            }
        }
    }

    /**
     * Stands in where an IMultipleAd is required. Every interface member calls checkInitialized
     * first, so outside debug mode any use throws IllegalAccessException; in debug mode it returns
     * fixed empty or unknown values.
     */
    data object NoneMultiAd : IMultipleAd {

        /**
         * Despite its name, it checks only AppManager's debug flag.
         */
        private fun checkInitialized() {
            if (!AppManager.getInstance().isDebugEnabled) {
                throw IllegalAccessException("illegal call in NoneMultiAd.")
            }
        }

        override fun setObtainType(adObtainType: AdObtainType?) = checkInitialized()

        override fun destroy() = checkInitialized()

        override fun getAdId(): String {
            checkInitialized()
            return ""
        }

        override fun getAdReqId(): String {
            checkInitialized()
            return ""
        }

        override fun getAdType(): Int {
            checkInitialized()
            return ChannelPlacement.PosType.UNKNOWN_TYPE.value
        }

        override fun getChainId(): String {
            checkInitialized()
            return ""
        }

        override fun getChannel(): Int {
            checkInitialized()
            return Channel.ADSERVER.value
        }

        override fun getCostTime(): Long {
            checkInitialized()
            return 0L
        }

        override fun getCreative(): Int {
            checkInitialized()
            return 0
        }

        override fun getCustomReqId(): String {
            checkInitialized()
            return ""
        }

        override fun getEcpm(): Int {
            checkInitialized()
            return 0
        }

        override fun getStoreType(): Int {
            checkInitialized()
            return 1
        }

        override fun getAdSource(): String {
            checkInitialized()
            return "adServer"
        }

        override fun getAdRequestType(): AdRequestType {
            checkInitialized()
            return AdRequestType.UNKNOW
        }

        override fun getMediaReqId(): String {
            checkInitialized()
            return ""
        }

        override fun getMediaTransparency(): String {
            checkInitialized()
            return ""
        }

        override fun getObtainType(): Int {
            checkInitialized()
            return AdObtainType.UNKNOW.value
        }

        override fun getPlacementId(): String {
            checkInitialized()
            return ""
        }

        override fun getPosId(): String {
            checkInitialized()
            return ""
        }

        override fun getPosStyle(): Int {
            checkInitialized()
            return ChannelPlacement.PosStyle.UNKNOWN_STYLE.value
        }

        override fun getPosType(): Int {
            checkInitialized()
            return ChannelPlacement.PosType.UNKNOWN_TYPE.value
        }

        override fun getRankId(): String {
            checkInitialized()
            return ""
        }

        override fun getRawData(): Any {
            checkInitialized()
            return ""
        }

        override fun getReqId(): String {
            checkInitialized()
            return ""
        }

        override fun getTraceId(): String {
            checkInitialized()
            return ""
        }

        override fun isAdEffective(): Boolean {
            checkInitialized()
            return false
        }

        override fun isAdValid(): Boolean {
            checkInitialized()
            return false
        }

        override fun isDestroyed(): Boolean {
            checkInitialized()
            return false
        }

        override fun isEarnedReward(): Boolean {
            checkInitialized()
            return false
        }

        override fun isVideo(): Boolean {
            checkInitialized()
            return false
        }

        override fun registerAdListener(adListener: IAdListener?) = checkInitialized()

        override fun setAdRequestType(requestType: AdRequestType?) = checkInitialized()

        override fun setAsDestroyed() = checkInitialized()

        override fun setMediaReqId(mediaReqId: String?) = checkInitialized()

        override fun setMediaTransparency(mediaTransparency: String?) = checkInitialized()

        override fun setReqId(reqId: String?) = checkInitialized()

        override fun setTraceId(traceId: String?) = checkInitialized()

        override fun unregisterAdListener() = checkInitialized()

        /**
         * Does not call checkInitialized, so printing or logging the object never throws.
         */
        override fun toString() = "NoneMultiAd"
    }
}
