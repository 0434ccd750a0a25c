/*
 * Loads ads from the ad-server channel in stages: it reads the request URL and placement id,
 * builds and sends a mix ad request, then parses, filters, preloads resources, caches to disk and
 * turns the result into IMultipleAd objects. The stage methods share state only through the
 * ChannelReqContext ext map under ChannelReqExt keys. initChannel must store the URL and placement
 * id before buildRequest runs. buildRequest must store the MixAdRequest before parseData, filterAd
 * and dataPersistence, which force-unwrap it. Leftover ads are converted and pooled on
 * IO-dispatcher coroutines, so they may reach the pool after the main ad is returned.
 */
package com.ixtavio.overseas.ad.biz.mix.api.pro

import android.text.TextUtils

import com.ixtavio.ad.net.api.HttpRequest
import com.ixtavio.ad.net.api.HttpResponse
import com.ixtavio.ad.overseas.base.utils.AppContextProvider
import com.ixtavio.overseas.ad.api.AdObtainType
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.pro.BaseChannelLoaderPro
import com.ixtavio.overseas.ad.api.pro.context.ChannelReqContext
import com.ixtavio.overseas.ad.api.pro.exception.ChannelException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.OvAdStyleUtil
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.biz.mix.api.MixAdDiskCacheManager
import com.ixtavio.overseas.ad.biz.mix.api.MixAdRequest
import com.ixtavio.overseas.ad.biz.mix.api.ivt.IVTSDKInitializer
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixAdsListAd
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixAppOpenAd
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixBannerAd
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixFloaterAd
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixInterstitialAd
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixNativeAd
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixRewardVideoAd
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdPosData
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.MixAdData
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdDataUtils
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.cmn.base.delegate.AdPoolDelegate
import com.ixtavio.overseas.ad.strategy.api.AdStrategyManager
import com.ixtavio.overseas.ad.strategy.api.AdSourceUtils
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Singleton bound to the ADSERVER channel value passed to the base class; it holds no mutable
 * fields, so all per-request data lives in the context's ext map.
 */
object MixChannelLoaderPro : BaseChannelLoaderPro<HttpRequest, HttpResponse, MixAdData>(Channel.ADSERVER.value) {
    override val tag: String
        get() = TAG

    /**
     * Starts a coroutine that loads disk-cached ads into the pool and does not wait for it, so
     * those ads may arrive after this returns, even if a check below throws. It then validates and
     * stores the URL and placement id.
     */
    override fun initChannel(channelReqContext: ChannelReqContext) {
        //先将磁盘缓存的广告加入广告池
        CoroutineScope(Dispatchers.IO).launch {
            MixChannelDiskCacheHelper.initDiskCacheIntoPool(channelReqContext.posIdInfoData)
        }

        //从策略获取请求url
        val requestUrl = AdStrategyManager.getInstance().getStrategyConfig().getRequestUrl()
        // TextUtils.isEmpty is true for both null and "", so the !! when storing the URL cannot
        // fail once this check passes; an empty URL ends the request with CHANNEL_INIT_FAIL.
        if (TextUtils.isEmpty(requestUrl)) {
            throw ChannelException(ResponseErr.Show.AdServer.L2.CHANNEL_INIT_FAIL, "unknown url:$requestUrl",
                ResponseErr.Show.AdServer.L3.Init.GET_NULL_URL_FROM_STG)
        }
        //保存请求url至请求上下文
        channelReqContext.putExt(ChannelReqExt.STRING.KEY_URL, requestUrl!!)

        //获取广告位id并检查
        val placementId = AdSourceUtils.getPlacementId(channelReqContext.posIdInfoData,
            Channel.ADSERVER.value)
        // An empty or null placement id is reported as a request-parameter error, not an init
        // error, even though it is caught during initialisation.
        if (TextUtils.isEmpty(placementId)) {
            throw ChannelException(ResponseErr.Show.AdServer.L2.ERROR_REQUEST_PARAMS, "placement id is null:$placementId",
                ResponseErr.Show.AdServer.L3.Build.NULL_PLACEMENT_ID)
        }
        //保存placementId至请求上下文
        channelReqContext.putExt(ChannelReqExt.STRING.KEY_PLACEMENT_ID, placementId!!)
    }

    /**
     * Keeps the built MixAdRequest in ext because parsing, filtering and persistence all read it
     * back later. A missing URL or placement id falls back to "" here instead of throwing. A null
     * app context makes the !! throw.
     */
    override fun buildRequest(channelReqContext: ChannelReqContext): HttpRequest {
        //创建mix广告请求对象
        val mixAdRequest = MixAdRequest.Builder()
            .setPosId(channelReqContext.posIdInfoData.adPosId) //广告位id
            .setPlacementIdList(listOf(channelReqContext.ext[ChannelReqExt.STRING.KEY_PLACEMENT_ID] as? String ?: "")) //广告位id
            .setLocation(channelReqContext.requestAdParams.lat, channelReqContext.requestAdParams.lon) //经纬度
            .setDataMap(channelReqContext.requestAdParams.dataMap) //扩展信息
            .setChainId(channelReqContext.requestAdParams.chainId) //广告链id
            .setStgId(channelReqContext.posIdInfoData.stgId ?: "") //策略id
            .setPosSize(channelReqContext.requestAdParams.posSize) //广告位尺寸
            .setAdCallbackThreadOn(channelReqContext.requestAdParams.adCallbackThreadOn) //辅助线程
            .setAdRequestType(channelReqContext.requestAdParams.adRequestType) //请求广告类型
            .setPage(channelReqContext.requestAdParams.reqPage) //页面唯一标识
            .setMediaReqId(channelReqContext.requestAdParams.mediaReqId) //聚合请求标识
            .setReqId(channelReqContext.requestAdParams.reqId) //子req标识
            .setMediaTransparency(channelReqContext.requestAdParams.mediaTransparencyString) //透传参数
            .build()

        //mix原始广告请求放入请求上下文
        channelReqContext.putExt(ChannelReqExt.OBJECT.KEY_MIX_REQUEST, mixAdRequest)
        //转换成网络请求类
        return MixChannelNetRequestHelper.buildRequest(
            AppContextProvider.getAppContext()!!,
            channelReqContext.ext[ChannelReqExt.STRING.KEY_URL] as? String ?: "",
            channelReqContext.posIdInfoData.requestConfig,
            mixAdRequest
        )
    }

    /**
     * Initialises the IVT SDK for this ad position just before the network call, then delegates
     * the call with the position id and request parameters.
     */
    override fun requestAd(channelReqContext: ChannelReqContext, request: HttpRequest): HttpResponse {
        //请求并获取网络响应
        IVTSDKInitializer.initInMixAdAPIRequest(channelReqContext.posIdInfoData.adPosId)
        return MixChannelNetRequestHelper.doRequest(request, channelReqContext.posIdInfoData.adPosId, channelReqContext.requestAdParams)
    }

    /**
     * Force-unwraps the stored MixAdRequest, so this throws NullPointerException if buildRequest
     * did not run first. The single placement id is passed as a one-element list.
     */
    override fun parseData(channelReqContext: ChannelReqContext, response: HttpResponse): MixAdData {
        //解析响应
        return MixChannelNetRequestHelper.parseData(
            (channelReqContext.ext[ChannelReqExt.OBJECT.KEY_MIX_REQUEST] as? MixAdRequest)!!,
            response,
            listOf(channelReqContext.ext[ChannelReqExt.STRING.KEY_PLACEMENT_ID] as? String ?: ""))
    }

    /**
     * Filters with a one-entry map from the placement id to this position's info. The result is
     * stored under KEY_FILTER_ADS, where getReportShowData reads it back.
     */
    override fun filterAd(channelReqContext: ChannelReqContext, ad: MixAdData) {
        val placementId = channelReqContext.ext[ChannelReqExt.STRING.KEY_PLACEMENT_ID] as? String ?: ""
        //对广告进行过滤
        val filterAdMap = MixChannelFilterHelper.filterAd(mapOf(placementId to channelReqContext.posIdInfoData), listOf(placementId),
            ad, bidSwitch = (channelReqContext.ext[ChannelReqExt.OBJECT.KEY_MIX_REQUEST] as? MixAdRequest)!!.bidSwitch)
        //过滤结果保存至请求上下文
        channelReqContext.putExt(ChannelReqExt.MAP.KEY_FILTER_ADS, filterAdMap)
    }

    /**
     * Walks positions in posMap order and keeps only valid ads. It tries each ad's resources
     * synchronously until one is ready, then stops everything. Example: ads A and B where A throws
     * a size exception and B returns false leaves no ready ad, so the last error, the size
     * exception, chooses ERROR_AD_WRONG_IMAGE_SIZE. If no position has any valid ad, nothing is
     * thrown or stored.
     */
    override fun loadAdResource(channelReqContext: ChannelReqContext, ad: MixAdData) {
        //尝试拉取资源
        var hasVisitResource = false
        var resourceException: MixChannelResourceHelper.ResourceException? = null
        var loadResourceAd: AdData? = null
        for ((_, value) in ad.posMap) { //按广告位遍历
            if (loadResourceAd != null) { //已找到资源准备好的广告，直接返回
                break
            }
            //过滤不符合条件的广告
            val visitResourceAds = mutableListOf<AdData>()
            for (adData in value.ads) {
                if (!MixAdDataUtils.isInvalidAd(adData)) {
                    //广告合法，收集起来
                    visitResourceAds.add(adData)
                }
            }
            //遍历广告，依次尝试拉取资源，直至有一个广告的资源准备就绪
            if (visitResourceAds.isNotEmpty()) {
                // Set before the context check, so a null app context still ends in the failure
                // throw below, with the download-fail point since no exception was recorded.
                hasVisitResource = true
                val context = AppContextProvider.getAppContext() ?: continue
                for (visitResourceAd in visitResourceAds) {
                    try {
                        if (MixChannelResourceHelper.checkAndLoadResourceSync(context, visitResourceAd)) {
                            loadResourceAd = visitResourceAd
                            break
                        }
                    } catch (e: MixChannelResourceHelper.ResourceException) {
                        // Only ResourceException is caught and each one overwrites the previous,
                        // so only the last failure decides the reported error; other exception
                        // types propagate.
                        resourceException = e
                    }
                }
            }
        }

        //如果存在需要拉取资源的广告，需要对拉取结果进行检测
        if (hasVisitResource) {
            if (loadResourceAd == null) { //所有广告的资源都未准备就绪
                //通过最后一个失败结果决定上报错误点
                val errPoint = if (resourceException is MixChannelResourceHelper.ResourceSizeException) {
                    ResponseErr.Show.AdServer.L3.Resource.ERROR_AD_WRONG_IMAGE_SIZE
                } else {
                    ResponseErr.Show.AdServer.L3.Resource.ERROR_AD_RESOURCE_DOWNLOAD_FAIL
                }
                throw ChannelException(ResponseErr.Show.AdServer.L2.ERROR_LOAD_RESOURCE, errPoint)
            } else {
                // transformAd checks this key first to return the resource-ready ad.
                channelReqContext.putExt(ChannelReqExt.OBJECT.KEY_LOAD_RESOURCE_AD, loadResourceAd)
            }
        }
    }

    /**
     * 广告加工处理
     */
    override fun fillInfoIntoAd(channelReqContext: ChannelReqContext, request: HttpRequest, ad: MixAdData) {
        // Delegates enrichment of the parsed data to MixChannelAdInfoHelper, using the request
        // context.
        MixChannelAdInfoHelper.fillInfoIntoAd(channelReqContext, ad)
    }

    /**
     * Persists only when bidSwitch is off; force-unwraps the stored request. If the last position
     * is an ads list, it saves the whole mix data, otherwise ad data, keyed by the position id.
     * keys.last() throws NoSuchElementException on an empty posMap.
     */
    override fun dataPersistence(channelReqContext: ChannelReqContext, response: HttpResponse, ad: MixAdData) {
        //bidSwitch关闭时才保存至磁盘
        val mixAdRequest = channelReqContext.ext[ChannelReqExt.OBJECT.KEY_MIX_REQUEST] as? MixAdRequest
        if (!mixAdRequest!!.bidSwitch) {
            //数据落地
            MixAdDataUtils.init(AppContextProvider.getAppContext())
            val lastPosId = ad.posMap.keys.last()
            if (MixAdDataUtils.isAdsList(ad, lastPosId)) {
                MixAdDiskCacheManager.saveMixData(ad, channelReqContext.posIdInfoData.adPosId)
            } else {
                MixAdDiskCacheManager.saveAdData(ad, channelReqContext.posIdInfoData.adPosId)
            }
        }
    }

    /**
     * The filter map is read with an unchecked cast; if it is absent, an empty map is used.
     */
    override fun getReportShowData(channelReqContext: ChannelReqContext, ad: MixAdData): Pair<IMultipleAd, String> {
        //获取上报展示的广告数据
        return MixChannelAdInfoHelper.getShowReportData(channelReqContext.ext[ChannelReqExt.STRING.KEY_PLACEMENT_ID] as? String ?: "",
            ad, channelReqContext.ext[ChannelReqExt.MAP.KEY_FILTER_ADS] as? Map<String, FilterResult> ?: emptyMap())
    }

    /**
     * With a resource-ready ad, returns it converted and pools the others after their own resource
     * check. Otherwise, an ads-list last position becomes one MixAdsListAd and nothing is pooled.
     * Failing that, the first ad of the first position is returned and the rest are pooled without
     * a resource check.
     */
    override fun transformAd(channelReqContext: ChannelReqContext, ad: MixAdData): IMultipleAd {
        return when {
            (channelReqContext.ext[ChannelReqExt.OBJECT.KEY_LOAD_RESOURCE_AD] as? AdData) != null -> {
                val loadResourceAd = (channelReqContext.ext[ChannelReqExt.OBJECT.KEY_LOAD_RESOURCE_AD] as? AdData)!!
                val multipleAd = transformAd(loadResourceAd)
                //将其他广告也进行转化添加至池内
                transformAndAddToPool(channelReqContext, ad.posMap, loadResourceAd, true)
                multipleAd
            }
            else -> {
                //获取最后一个广告位
                val lastPosId = ad.posMap.keys.last()
                if (MixAdDataUtils.isAdsList(ad, lastPosId)) {
                    MixAdsListAd(ad, lastPosId)
                } else {
                    // Throws IndexOutOfBoundsException if posMap is empty or its first position
                    // has no ads.
                    val firstAd = ad.posMap.values.toList()[0].ads[0]
                    //将其他广告也进行转化添加至池内
                    transformAndAddToPool(channelReqContext, ad.posMap, firstAd)
                    transformAd(firstAd)
                }
            }
        }
    }

    /**
     * 广告转化
     */
    fun transformAd(adData: AdData): IMultipleAd {
        // The first matching check wins, so an ad that matches several styles becomes the earliest
        // type in this order. Banner and floater need a non-null app context. Unmatched styles
        // throw ERROR_TRANSFORM.
        return when {
            OvAdStyleUtil.isAppOpenAd(adData) -> {
                MixAppOpenAd(adData)
            }
            MixAdDataUtils.isRewardVideoAd(adData) -> {
                MixRewardVideoAd(adData)
            }
            MixAdDataUtils.isInterstitialAd(adData) -> {
                MixInterstitialAd(adData)
            }
            OvAdStyleUtil.isNativeAd(adData) -> {
                MixNativeAd(adData)
            }
            OvAdStyleUtil.isBannerAd(adData) -> {
                MixBannerAd(AppContextProvider.getAppContext()!!, adData)
            }
            OvAdStyleUtil.isFloaterAd(adData) -> {
                MixFloaterAd(AppContextProvider.getAppContext()!!, adData)
            }
            else -> {
                throw ChannelException(ResponseErr.Show.AdServer.L2.ERROR_TRANSFORM, "transform to multiple ad fail by unknown type.",
                    ResponseErr.Show.AdServer.L3.Transform.ERROR_TRANSFORM_TO_MULTIPLE)
            }
        }
    }

    /**
     * 广告转化并添加至池内
     *
     * @param channelReqContext 请求上下文对象
     * @param ads               广告数据
     * @param skip              跳过转化，用于跳过转化某条不希望转化的广告
     * @param isFilter          是否先拉取资源，资源就绪后才添加至池内
     */
    private fun transformAndAddToPool(channelReqContext: ChannelReqContext, ads: MutableMap<String, AdPosData>, skip: AdData, isFilter: Boolean = false) {
        // Runs asynchronously and is not awaited. Each position's ads are copied, `skip` is
        // removed (first equal element only) so the returned ad isn't pooled twice, and the rest
        // are converted; with isFilter, only ads whose resources load are pooled.
        CoroutineScope(Dispatchers.IO).launch {
            for ((_, adPosData) in ads) {
                val mutableList = adPosData.ads.toMutableList()
                if (mutableList.remove(skip)) {
                    OverseasAdLoaderLogger.d(TAG, "transformAdAndAddToPool.remove:${skip.id}")
                }
                for (adData in mutableList) {
                    try {
                        if (isFilter) {
                            // `?: continue` skips just this ad when there is no app context.
                            if (MixChannelResourceHelper.checkAndLoadResourceSync(AppContextProvider.getAppContext() ?: continue, adData)) {
                                addToPool(channelReqContext.posIdInfoData, transformAd(adData))
                            }
                        } else {
                            addToPool(channelReqContext.posIdInfoData, transformAd(adData))
                        }
                    } catch (e: Exception) {
                        OverseasAdLoaderLogger.w(TAG, "transformAd.addToPool.err:${e.message}")
                        // Failures are caught per ad, so one bad ad never stops the remaining ones
                        // from being pooled.
                        continue
                    }
                }
            }
        }
    }


    /**
     * 广告添加至池内
     *
     * @param posIdInfoData 广告位信息
     * @param multipleAd    待添加广告
     * @param obtainType    广告获取方式
     */
    fun addToPool(posIdInfoData: PosIdInfoData, multipleAd: IMultipleAd, obtainType: AdObtainType = AdObtainType.AD_OBTAIN_TYPE_NET) {
        // Stamps the obtain type, network by default, before pooling a one-element list.
        multipleAd.setObtainType(obtainType)
        rankAndAddToPool(posIdInfoData, listOf(multipleAd))
    }

    /**
     * 广告排序后添加至池内
     *
     * @param posIdInfoData 广告位信息
     * @param multipleAds   待添加广告
     */
    private fun rankAndAddToPool(posIdInfoData: PosIdInfoData, multipleAds: List<IMultipleAd>) {
        // Logging is deferred; an empty list leaves the pool untouched.
        AdLogUtils.delayAsyncLog {
            OverseasAdLoaderLogger.d(TAG, "addToPool:$posIdInfoData,$multipleAds")
        }
        if (multipleAds.isNotEmpty()) {
            // 广告排序并更新广告池
            AdPoolDelegate.rankAndUpdatePool(posIdInfoData, multipleAds)
        }
    }

    /**
     * Keys for the context ext map, grouped by the type of value stored. Readers use as? casts, so
     * a wrong or missing value yields the "" or empty-map fallback, or a NullPointerException
     * where the code force-unwraps.
     */
    object ChannelReqExt {
        object STRING {
            const val KEY_URL = "key_url" // key -> url
            const val KEY_PLACEMENT_ID = "key_placement_id"
        }

        object OBJECT {
            const val KEY_MIX_REQUEST = "key_mix_ad_request" // key -> mixRequest
            const val KEY_LOAD_RESOURCE_AD = "key_load_resource_ad" // key -> loadResourceAd
        }

        object MAP {
            const val KEY_FILTER_ADS = "key_filter_ads" // key -> filterAdMap
        }
    }

    /**
     * Serves both the log tag and the overridden `tag` property.
     */
    private const val TAG = "MixChannelLoaderPro"
}
