/*
 * Gives every IAdEntity member a neutral default (an empty string, zero, an empty list or null),
 * so a subclass supplies only what it holds. Validity is not stored: it is computed on each read
 * from beginTime and endTime against the wall clock, so an ad can turn invalid while it is held.
 * expireMilliSeconds plays no part in that check.
 */
package com.ixtavio.acs.base.ad.api.entity

import com.heytap.ad.show.gateway.overseas.AdAbility
import com.heytap.ad.show.gateway.overseas.AdFormat
import com.ixtavio.overseas.ad.api.IAdEntity
import com.ixtavio.overseas.ad.api.entity.AdmData
import com.ixtavio.overseas.ad.api.entity.MatData
import com.ixtavio.overseas.ad.strategy.api.response.AdStrategyResponse
import com.ixtavio.overseas.ad.strategy.api.response.AppInfo

/**
 * The members of [IAdEntity] that a brand [AdEntity] has no data of its own for, each a plain
 * property; AdEntity overrides the getters of those it holds. An ad is valid between its begin and
 * end times (0: none).
 */
abstract class AbsAdEntity : IAdEntity {
    override var id: String = ""
    override var obtainType: Int = 0
    override var channel: String = ""
    override var posId: String = ""
    override var placementId: String = ""
    override var chainId: String = ""
    override var reqId: String = ""
    override var templateId: String = ""
    override var bizType: Int = 0
    override var adFormat: AdFormat = AdFormat.AD_FORMAT_UNKNOWN
    override var adAbility: List<AdAbility> = emptyList()
    override var advertiser: String = ""
    override var ecpm: Long = 0L
    override var adText: String = ""
    override var adDesc: String = ""
    override var pkg: String = ""
    override var appSize: Int = 0
    override var creative: Int = 0
    /**
     * matSpec, uiType and adSource are read-only here, so a subclass can change them only by
     * overriding.
     */
    override val matSpec: Int = 0
    override var adLogo: MatData = MatData("", "", 0, 0, 0)
    override var adMarkup: String = ""
    override var adm: String = ""
    override var admData: AdmData = AdmData(com.heytap.ad.show.gateway.overseas.AdmData(null, null, null))
    override var mats: List<MatData> = emptyList()
    override var title: String = ""
    override var subTitle: String = ""
    override var btnText: String = ""
    override val uiType: Int = 0
    override var styleCode: String = ""
    override var typeCode: String = ""
    override var storeType: Int = 0
    override var storeUri: String = ""
    override var targetUrl: String = ""
    override var dplUrl: String = ""
    override var h5Engine: Int = 0
    override var onelinkUrl: String = ""
    override var edlUrl: String = ""
    override var h5OpenMethod: Int = 0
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
     * Example with beginTime 1000 and endTime 2000: the ad is not effective at 999, valid at 1500
     * and at 2000, and expired at 2001. A beginTime of 0 makes it effective from the start.
     */
    override val isAdValid: Boolean
        get() = isAdEffective && !isAdExpired
    /**
     * An endTime of 0 means the ad never expires. The comparison is strict, so the ad stays valid
     * through endTime itself.
     */
    override val isAdExpired: Boolean
        get() = endTime > 0 && System.currentTimeMillis() > endTime
    override val isAdEffective: Boolean
        get() = System.currentTimeMillis() >= beginTime
    override var expireMilliSeconds: Long = 0L
    override var beginTime: Long = 0L
    override var endTime: Long = 0L
    override var offlineShow: Boolean = false
    override var showFlag: Long = 0L
    override var countDown: Int = 0
    override var isBrandAd: Boolean = false
    override var costTime: Long = 0L
    override var videoUrl: String = ""
    override var filter: Int = 0
    /**
     * Any ad with a non-empty videoUrl counts as a video, whatever the file's format.
     */
    override val isVideo: Boolean
        get() = videoUrl.isNotEmpty()
    override var videoFullScreenSwitch: Boolean = false
    override var transparent: String = ""
    override var picId: Int = 0
    override var orderType: Int = 0
    override var adRequestType: Int? = null
    override var traceId: String = ""
    override var mediaReqId: String = ""
    override var mediaTransparency: String = ""
    override var complianceInfo: AdStrategyResponse? = null
    override var appInfo: AppInfo? = null
    override val adSource: String = ""
    override var isDiskCacheAd: Boolean = false
    override var ext: Map<String,String>? = null
    override var countryList: List<String> = emptyList()
    override var admSource: Int = 0
    override var skipText: String = ""
    override var moreBtnText: String = ""

    /**
     * No event has URLs by default, so callers must handle null.
     */
    override fun getEventUrlList(event: Int): List<String>? = null

    /**
     * There is nothing to release by default.
     */
    override fun destroy() {
    }
}
