/*
 * Gives every own-server ad format one shared IMultipleAd implementation over an AdData. Most
 * getters read the AdData directly and the setters write back into it, so the ad and its data
 * share state. The notify methods are the event path: each reports the event, then tells the
 * host's listener. Close and error also mark the ad destroyed, which makes isAdValid false and
 * silences later closes.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.ad

import android.content.Context
import com.ixtavio.overseas.ad.api.AdObtainType
import com.ixtavio.overseas.ad.api.AdRequestType
import com.ixtavio.overseas.ad.api.IAdListener
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.utils.EventReportUtils
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.AdClickHelper
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.cmn.base.delegate.FrequencyDelegate

/**
 * An ad of the SDK's own ad server: its data, the request it answered, and its events (exposure,
 * click, close) reported and handed to the host's listener.
 */
abstract class MixBaseAd(val adData: AdData) : IMultipleAd {
    /**
     * Volatile, so a destroy on one thread is seen by isAdValid and notifyClose on another.
     */
    @Volatile
    private var destroyed = false
    /** The host's listener of this ad's events. */
    var adListener: IAdListener? = null
        /**
         * Changed only through registerAdListener and unregisterAdListener.
         */
        private set
    private var obtainType = AdObtainType.AD_OBTAIN_TYPE_NET
    /**
     * Taken at construction; getCostTime measures from here, not from the request.
     */
    private val createTime = System.currentTimeMillis()

    override fun getPosId(): String = adData.posId
    override fun getChainId(): String = adData.chainId
    override fun getTraceId(): String = adData.traceId
    override fun getPlacementId(): String = adData.placementId
    override fun getReqId(): String = adData.reqId
    override fun getAdId(): String = adData.id
    override fun getCreative(): Int = adData.creative
    /**
     * Always the ad-server channel, whatever AdData.channel holds.
     */
    override fun getChannel(): Int = Channel.ADSERVER.value
    override fun getPosType(): Int = adData.posType
    override fun getPosStyle(): Int = adData.posStyle
    override fun getAdRequestType(): AdRequestType = AdRequestType.fromValue(adData.adRequestType)
    override fun getMediaTransparency(): String = adData.mediaTransparency
    override fun getMediaReqId(): String = adData.mediaReqId
    override fun getObtainType(): Int = obtainType.value
    override fun isDestroyed(): Boolean = destroyed
    override fun isVideo(): Boolean = adData.isVideo
    override fun isEarnedReward(): Boolean = false
    override fun getRawData(): Any = adData
    override fun getCostTime(): Long = System.currentTimeMillis() - createTime
    override fun setObtainType(adObtainType: AdObtainType?) {
        // A null type is stored as UNKNOW.
        obtainType = adObtainType ?: AdObtainType.UNKNOW
    }
    override fun destroy() = setAsDestroyed()
    override fun getAdReqId(): String = adData.reqId
    override fun getAdType(): Int = adData.posType
    override fun getCustomReqId(): String = adData.mediaReqId
    /**
     * Long.toInt keeps the low 32 bits, so an ecpm outside the Int range wraps.
     */
    override fun getEcpm(): Int = adData.ecpm.toInt()
    override fun getStoreType(): Int = adData.storeType
    override fun getAdSource(): String = adData.adSource
    override fun getRankId(): String = ""
    override fun isAdEffective(): Boolean = adData.isAdEffective
    /**
     * A destroyed ad is invalid even when its data is still effective.
     */
    override fun isAdValid(): Boolean = !destroyed && adData.isAdEffective
    override fun registerAdListener(adListener: IAdListener?) {
        this.adListener = adListener
    }
    override fun unregisterAdListener() {
        adListener = null
    }
    override fun setAdRequestType(requestType: AdRequestType?) {
        // A null type clears the stored value, leaving adRequestType null.
        adData.adRequestType = requestType?.value
    }
    override fun setAsDestroyed() {
        destroyed = true
    }
    override fun setMediaReqId(mediaReqId: String?) {
        adData.mediaReqId = mediaReqId ?: ""
    }
    override fun setMediaTransparency(mediaTransparency: String?) {
        adData.mediaTransparency = mediaTransparency ?: ""
    }
    override fun setReqId(reqId: String?) {
        adData.reqId = reqId ?: ""
    }
    override fun setTraceId(traceId: String?) {
        adData.traceId = traceId ?: ""
    }

    /** The ad came on screen: counted against the position's cap and reported. */
    fun notifyExpose(context: Context?) {
        // The exposure time is recorded for the position before the event is reported.
        FrequencyDelegate.recordAdExpTime(context, posId)
        EventReportUtils.recordAdExpEvent(this, "1", ResponseErr.Expose.EXPOSE_SUCCESS.value)
        adListener?.onAdExpose()
    }

    /** The user tapped the ad: reported, and its link opened. */
    fun notifyClick(context: Context) {
        // handleClick reports the click and tries to open the ad's link. The host's onAdClick is
        // then called here, whether or not a link opened.
        AdClickHelper.handleClick(context, "1", adData, adListener, false)
        adListener?.onAdClick()
    }

    /** The ad's screen closed: reported once, then the ad is spent. */
    fun notifyClose() {
        // The destroyed flag makes close idempotent: only the first call reports and notifies, and
        // a close after notifyError or destroy does nothing.
        if (destroyed) return
        EventReportUtils.reportClose(this)
        adListener?.onAdClose()
        // The listener gets both onAdClose and onAdDismissed for the same close.
        adListener?.onAdDismissed()
        setAsDestroyed()
    }

    /** The ad could not be shown. */
    fun notifyError(code: Int, msg: String?) {
        adListener?.onAdError(code, msg ?: "")
        // After an error the ad is spent, so a later close is not reported.
        setAsDestroyed()
    }

    override fun toString() = "${javaClass.simpleName}(${adData.id}, posId=${adData.posId})"
}
