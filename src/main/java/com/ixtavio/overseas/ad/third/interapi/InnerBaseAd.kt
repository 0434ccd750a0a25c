/*
 * Subclasses wrap one network's ad object and may override `destroy` to release it. The ids start
 * from the `ThirdAdParams`, or as empty strings and `REQUEST_NORMAL` when no params are given.
 * Setters may fill or change them afterwards. Events flow from the network into `adCallback`,
 * which forwards them to whichever `IAdListener` is registered at that moment. Destruction only
 * sets a flag here, and the validity checks read that flag.
 */
package com.ixtavio.overseas.ad.third.interapi

import com.ixtavio.overseas.ad.api.AdObtainType
import com.ixtavio.overseas.ad.api.AdRequestType
import com.ixtavio.overseas.ad.api.IAdListener
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.cmn.base.delegate.ChannelAppInfoProvider
import com.ixtavio.overseas.ad.third.api.ThirdAdParams

/**
 * An ad that a third-party network loaded, wrapped for the SDK: the network's own ad object
 * ([getRawData]) with the request it answered, and its events handed to the host's listener.
 */
abstract class InnerBaseAd(
    params: ThirdAdParams?,
    private val channel: Int,
    private val posType: Int,
    private val posStyle: Int,
    private val rawData: Any
) : IMultipleAd {
    /**
     * `params` is read only during construction. Changes to it afterwards do not reach this ad.
     */
    private var reqId: String = params?.reqId ?: ""
    private var traceId: String = ""
    private var mediaReqId: String = params?.mediaReqId ?: ""
    private var posId: String = params?.posId ?: ""
    private var chainId: String = params?.chainId ?: ""
    private var channelPosId = ""
    private var bidRankId = ""
    private var extInfo: String? = null
    private var costTime = 0L
    /**
     * Taken when the wrapper is built, which happens after the network's load completes, unless
     * `setCreateTime` overrides it.
     */
    private var createTime = System.currentTimeMillis()
    private var obtainType = AdObtainType.AD_OBTAIN_TYPE_NET
    private var adRequestType: AdRequestType = params?.adRequestType ?: AdRequestType.REQUEST_NORMAL
    private var mediaTransparency = ""
    @Volatile
    private var destroyed = false
    /**
     * Volatile, because network callbacks may arrive on a different thread from the one that
     * registers the listener.
     */
    @Volatile
    private var adListener: IAdListener? = null

    /** The host's listener of this ad's events; events before one is registered go nowhere. */
    val adCallback: IAdListener = object : IAdListener {
        override fun onAdClick() { adListener?.onAdClick() }
        override fun onAdClose() { adListener?.onAdClose() }
        override fun onAdDismissed() { adListener?.onAdDismissed() }
        override fun onAdError(code: Int, msg: String) { adListener?.onAdError(code, msg) }
        override fun onAdExpose() { adListener?.onAdExpose() }
    }

    fun getAdListener(): IAdListener = adCallback

    /** When the ad's load finished. */
    var loadFinishTime = 0L

    /** Set once the request's info is filled into the ad (its trace id is made last). */
    val filledInfo: String get() = traceId

    fun setCostTime(costTime: Long) { this.costTime = costTime }
    fun setChannelPosId(channelPosId: String) { this.channelPosId = channelPosId }
    /**
     * A null placement becomes an empty string. `getPlacementId` therefore never returns null even
     * though its type allows it.
     */
    fun setPlacementId(placementId: String?) { channelPosId = placementId ?: "" }
    fun setPosId(posId: String) { this.posId = posId }
    fun setChainId(chainId: String) { this.chainId = chainId }
    fun setBidRankId(bidRankId: String) { this.bidRankId = bidRankId }
    fun setCreateTime(createTime: Long) { this.createTime = createTime }
    fun setExtInfo(extInfo: String?) { this.extInfo = extInfo }

    override fun getPosId(): String = posId
    override fun getChainId(): String = chainId
    override fun getTraceId(): String = traceId
    override fun getPlacementId(): String? = channelPosId
    override fun getReqId(): String? = reqId
    /**
     * Built from the network object's class name and identity hash, for example
     * "AppOpenAd@12345678". The id stays stable for the wrapper's lifetime and is not an id from
     * the network.
     */
    override fun getAdId(): String = "${rawData.javaClass.simpleName}@${System.identityHashCode(rawData)}"
    override fun getCreative(): Int = 0
    override fun getChannel(): Int = channel
    override fun getPosType(): Int = posType
    override fun getPosStyle(): Int = posStyle
    override fun getAdRequestType(): AdRequestType = adRequestType
    override fun getMediaTransparency(): String = mediaTransparency
    override fun getMediaReqId(): String = mediaReqId
    /**
     * Starts as `AD_OBTAIN_TYPE_NET`; `setObtainType` changes it, and a null value becomes
     * `UNKNOW`.
     */
    override fun getObtainType(): Int = obtainType.value
    override fun isDestroyed(): Boolean = destroyed
    override fun isVideo(): Boolean = false
    override fun isEarnedReward(): Boolean = false
    override fun getRawData(): Any = rawData
    override fun getCostTime(): Long = costTime
    override fun setObtainType(adObtainType: AdObtainType?) {
        obtainType = adObtainType ?: AdObtainType.UNKNOW
    }
    /**
     * Only sets the flag. Subclasses that hold views release them in their override and then call
     * this.
     */
    override fun destroy() = setAsDestroyed()
    override fun getAdReqId(): String = reqId
    /**
     * Several getters are aliases: `getAdType` is the position type, `getAdReqId` is the request
     * id, `getCustomReqId` is the media request id, and `getRankId` is the bid rank id.
     */
    override fun getAdType(): Int = posType
    override fun getCustomReqId(): String = mediaReqId
    override fun getEcpm(): Int = 0
    override fun getStoreType(): Int = 0
    override fun getAdSource(): String = ChannelAppInfoProvider.getAdSource(channel)
    override fun getRankId(): String = bidRankId
    /**
     * Both validity checks rest only on the destroyed flag. Nothing here checks age or expiry.
     */
    override fun isAdEffective(): Boolean = !destroyed
    override fun isAdValid(): Boolean = !destroyed
    override fun registerAdListener(adListener: IAdListener?) {
        // Replaces any earlier listener; only one listener is held at a time. Null has the same
        // effect as `unregisterAdListener`.
        this.adListener = adListener
    }
    override fun unregisterAdListener() {
        adListener = null
    }
    override fun setAdRequestType(requestType: AdRequestType?) {
        // A null request type becomes `UNKNOW`, not the constructor's default `REQUEST_NORMAL`.
        adRequestType = requestType ?: AdRequestType.UNKNOW
    }
    override fun setAsDestroyed() {
        destroyed = true
    }
    override fun setMediaReqId(mediaReqId: String?) {
        this.mediaReqId = mediaReqId ?: ""
    }
    override fun setMediaTransparency(mediaTransparency: String?) {
        this.mediaTransparency = mediaTransparency ?: ""
    }
    override fun setReqId(reqId: String?) {
        this.reqId = reqId ?: ""
    }
    override fun setTraceId(traceId: String?) {
        this.traceId = traceId ?: ""
    }

    override fun toString() = "${javaClass.simpleName}(channel=$channel, posId=$posId, raw=$rawData)"
}
