/*
 * An immutable request made by its Builder. Each val is read from the builder once, at
 * construction, so setter calls after build() do not change a request that is already built. The
 * builder's fields are internal, so only this module reads them, and every setter returns the
 * builder so calls can chain.
 */
package com.ixtavio.overseas.ad.biz.mix.api

import com.ixtavio.overseas.ad.api.AdCallbackThreadType
import com.ixtavio.overseas.ad.api.AdRequestType

/** One request to the SDK's own ad server. */
class MixAdRequest private constructor(builder: Builder) {
    val posId: String = builder.posId
    /**
     * Never null; it is an empty list unless set.
     */
    val placementIdList: List<String> = builder.placementIdList
    val lat: Double? = builder.lat
    val lon: Double? = builder.lon
    /**
     * Null unless set through setDataMap.
     */
    val dataMap: Map<String, String>? = builder.dataMap
    val chainId: String? = builder.chainId
    val stgId: String = builder.stgId
    val posSize: String? = builder.posSize
    val adCallbackThreadOn: AdCallbackThreadType = builder.adCallbackThreadOn
    val adRequestType: AdRequestType = builder.adRequestType
    val page: Int = builder.page
    val mediaReqId: String? = builder.mediaReqId
    val reqId: String? = builder.reqId
    val mediaTransparency: String? = builder.mediaTransparency

    /** A bidding request only asks for a price; its ads are not kept on disk. */
    val bidSwitch: Boolean = false

    class Builder {
        /**
         * Defaults: empty posId and stgId, an empty placement list, no location, a main-thread
         * callback, the normal request type, page 0, and null for the remaining fields.
         */
        internal var posId = ""
        internal var placementIdList: List<String> = emptyList()
        internal var lat: Double? = null
        internal var lon: Double? = null
        internal var dataMap: Map<String, String>? = null
        internal var chainId: String? = null
        internal var stgId = ""
        internal var posSize: String? = null
        internal var adCallbackThreadOn = AdCallbackThreadType.THREAD_MAIN
        internal var adRequestType = AdRequestType.REQUEST_NORMAL
        internal var page = 0
        internal var mediaReqId: String? = null
        internal var reqId: String? = null
        internal var mediaTransparency: String? = null

        fun setPosId(posId: String) = apply { this.posId = posId }
        fun setPlacementIdList(list: List<String>) = apply { placementIdList = list }
        /**
         * Sets latitude and longitude together; passing nulls clears both.
         */
        fun setLocation(lat: Double?, lon: Double?) = apply { this.lat = lat; this.lon = lon }
        fun setDataMap(dataMap: Map<String, String>?) = apply { this.dataMap = dataMap }
        fun setChainId(chainId: String?) = apply { this.chainId = chainId }
        fun setStgId(stgId: String) = apply { this.stgId = stgId }
        fun setPosSize(posSize: String?) = apply { this.posSize = posSize }
        fun setAdCallbackThreadOn(type: AdCallbackThreadType) = apply { adCallbackThreadOn = type }
        fun setAdRequestType(type: AdRequestType) = apply { adRequestType = type }
        fun setPage(page: Int) = apply { this.page = page }
        fun setMediaReqId(mediaReqId: String?) = apply { this.mediaReqId = mediaReqId }
        fun setReqId(reqId: String?) = apply { this.reqId = reqId }
        fun setMediaTransparency(mediaTransparency: String?) = apply { this.mediaTransparency = mediaTransparency }
        /**
         * Each call creates a new request, so one builder can yield several requests that share
         * the values set so far.
         */
        fun build() = MixAdRequest(this)
    }
}
