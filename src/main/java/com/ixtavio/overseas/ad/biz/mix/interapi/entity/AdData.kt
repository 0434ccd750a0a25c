/*
 * Holds one own-server ad as a flat set of mutable IAdData fields. The response parser fills them,
 * and later steps stamp the request ids onto them. Some members are worked out on every read
 * instead of being stored: matSpec, uiType, isVideo, adSource and the validity checks, so they
 * follow later field changes. isAdEffective, which MixBaseAd and MixAdDataUtils read, needs an id,
 * a picture or a video, and no expiry.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.entity

import com.heytap.ad.show.gateway.overseas.AdAbility
import com.heytap.ad.show.gateway.overseas.AdFormat
import com.heytap.ad.show.gateway.overseas.AdmType
import com.heytap.ad.show.gateway.overseas.Spec
import com.ixtavio.overseas.ad.api.IAdData
import com.ixtavio.overseas.ad.api.IAdEntity
import com.ixtavio.overseas.ad.api.entity.AdmData
import com.ixtavio.overseas.ad.api.entity.MatData
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.strategy.api.response.AdStrategyResponse
import com.ixtavio.overseas.ad.strategy.api.response.AppInfo

/** One ad from the SDK's own ad server, as parsed from its answer and kept in the disk cache. */
class AdData : IAdData {
    override var id: String = ""
    override var obtainType: Int = 0
    /**
     * The channel is stored as the numeric value of ADSERVER, turned into a string.
     */
    override var channel: String = Channel.ADSERVER.value.toString()
    override var posId: String = ""
    override var placementId: String = ""
    override var chainId: String = ""
    override var reqId: String = ""
    override var templateId: String = ""
    override var bizType: Int = 0
    override var adFormat: AdFormat = AdFormat.AD_FORMAT_UNKNOWN
    override var adAbility: List<AdAbility> = emptyList()
    override var advertiser: String = ""
    override var ecpm: Long = 0
    override var adText: String = ""
    override var adDesc: String = ""
    override var pkg: String = ""
    override var appSize: Int = 0
    override var creative: Int = 0
    /**
     * Spec of the first material, or the unknown spec when there are no materials.
     */
    override val matSpec: Int get() = mats.firstOrNull()?.spec ?: Spec.SPEC_UNKNOWN.value
    override var adLogo: MatData = MatData("", "", 0, 0, 0)
    override var adMarkup: String = ""
    override var adm: String = ""
    override var admData: AdmData = AdmData(com.heytap.ad.show.gateway.overseas.AdmData(Spec.SPEC_UNKNOWN, "", AdmType.ADM_UNKNOWN))
    override var mats: List<MatData> = emptyList()
    override var title: String = ""
    override var subTitle: String = ""
    override var btnText: String = ""
    /**
     * uiType always mirrors posStyle.
     */
    override val uiType: Int get() = posStyle
    override var styleCode: String = ""
    override var typeCode: String = ""
    override var storeType: Int = 0
    override var storeUri: String = ""
    override var targetUrl: String = ""
    override var dplUrl: String = ""
    override var h5Engine: Int = 0
    override var onelinkUrl: String = ""
    override var edlUrl: String = ""
    override var h5OpenMethod: Int = IAdEntity.H5_OPEN_METHOD_BROWSER
    override var posStyle: Int = 0
    override var posType: Int = 0
    override var videoDuration: Int = 0
    override var globalSpec: Int = 0
    override var exposeBeginUrls: List<String> = emptyList()
    override var exposeEndUrls: List<String> = emptyList()
    override var picUrl: String = ""
    override var clickUrls: List<String> = emptyList()
    override var bidPlacementId: String = ""
    /**
     * Valid needs a non-empty id and at least one of the picture or video URLs; links are not
     * checked here.
     */
    override val isAdValid: Boolean get() = id.isNotEmpty() && (picUrl.isNotEmpty() || videoUrl.isNotEmpty())
    /**
     * A value of 0 or below means no expiry. Otherwise the ad expires once the time has passed:
     * with expireMilliSeconds 1,000 it is expired at 2,000 ms but not at exactly 1,000, since
     * until excludes the end.
     */
    override val isAdExpired: Boolean get() = expireMilliSeconds in 1 until System.currentTimeMillis()
    override val isAdEffective: Boolean get() = isAdValid && !isAdExpired
    override var expireMilliSeconds: Long = 0
    override var beginTime: Long = 0
    override var endTime: Long = 0
    override var offlineShow: Boolean = true
    override var showFlag: Long = 0
    /**
     * The default countdown, which the parser keeps when the answer gives none.
     */
    override var countDown: Int = 5000
    override var isBrandAd: Boolean = false
    override var costTime: Long = 0
    override var videoUrl: String = ""
    override var filter: Int = 0
    /**
     * An ad counts as video whenever it has a video URL, even if it also has a picture.
     */
    override val isVideo: Boolean get() = videoUrl.isNotEmpty()
    override var videoFullScreenSwitch: Boolean = false
    override var transparent: String = ""
    override var picId: Int = 0
    override var orderType: Int = IAdEntity.ORDER_TYPE_SALES_ORDER
    /**
     * Null until a request type is set.
     */
    override var adRequestType: Int? = null
    override var traceId: String = ""
    override var mediaReqId: String = ""
    override var mediaTransparency: String = ""
    override var complianceInfo: AdStrategyResponse? = null
    override var appInfo: AppInfo? = null
    /**
     * The name of the ADSERVER channel, whereas channel holds its number.
     */
    override val adSource: String get() = Channel.ADSERVER.name
    override var isDiskCacheAd: Boolean = false
    override var ext: Map<String, String>? = null
    override var countryList: List<String> = emptyList()
    override var admSource: Int = 0
    override var skipText: String = ""
    override var moreBtnText: String = ""

    /**
     * Tracking URLs by event type; an unknown type gives null rather than an empty list.
     */
    override fun getEventUrlList(event: Int): List<String>? = when (event) {
        IAdEntity.TRACK_TYPE_EXPOSE_BEGIN -> exposeBeginUrls
        IAdEntity.TRACK_TYPE_EXPOSE_END -> exposeEndUrls
        IAdEntity.TRACK_TYPE_CLICK -> clickUrls
        else -> null
    }

    /**
     * Only clears storeUri; all other fields keep their values.
     */
    override fun destroy() {
        storeUri = ""
    }

    override fun toString() = "AdData(id=$id, posId=$posId, posType=$posType, posStyle=$posStyle, picUrl=$picUrl, storeUri=$storeUri)"
}
