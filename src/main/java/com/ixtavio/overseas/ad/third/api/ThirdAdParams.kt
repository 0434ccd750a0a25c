/*
 * Built once per request through `Builder`. The constructor copies the builder's values when
 * `build` is called, so later setter calls on the builder do not change an object already built.
 */
package com.ixtavio.overseas.ad.third.api

import com.ixtavio.overseas.ad.api.AdRequestType

/** One request to a third-party ad network, built from the host's load parameters. */
class ThirdAdParams private constructor(builder: Builder) {
    /**
     * A posId or chainId never set on the builder, or set to null, becomes an empty string. Other
     * nullable fields stay null.
     */
    val posId: String = builder.posId ?: ""
    val chainId: String = builder.chainId ?: ""
    val reqId: String? = builder.reqId
    val mediaReqId: String? = builder.mediaReqId
    val testDeviceList: List<String>? = builder.testDeviceList
    val isUseTemplate: Boolean = builder.isUseTemplate
    val adWidthPixels: Int = builder.adWidthPixels
    val adRequestType: AdRequestType? = builder.adRequestType
    /** The rank this request won in a bidding round; none outside one. */
    var bidRankId: String? = null

    class Builder {
        internal var posId: String? = null
        internal var chainId: String? = null
        internal var reqId: String? = null
        internal var mediaReqId: String? = null
        internal var testDeviceList: List<String>? = null
        internal var isUseTemplate = false
        internal var adWidthPixels = 0
        internal var adRequestType: AdRequestType? = null

        /**
         * Each setter returns the same builder through `apply`, so calls can be chained before
         * `build`.
         */
        fun setPosId(posId: String?) = apply { this.posId = posId }
        fun setChainId(chainId: String?) = apply { this.chainId = chainId }
        fun setReqId(reqId: String?) = apply { this.reqId = reqId }
        fun setMediaReqId(mediaReqId: String?) = apply { this.mediaReqId = mediaReqId }
        fun setTestDeviceList(testDeviceList: List<String>?) = apply { this.testDeviceList = testDeviceList }
        fun setUseTemplate(useTemplate: Boolean) = apply { this.isUseTemplate = useTemplate }
        /**
         * Zero when never set. `AdSizeHelper.getTemplateAdSize` treats zero or less as "no width
         * given" and keeps the standard size.
         */
        fun setAdWidthPixels(adWidthPixels: Int) = apply { this.adWidthPixels = adWidthPixels }
        fun setAdRequestType(adRequestType: AdRequestType?) = apply { this.adRequestType = adRequestType }
        fun build() = ThirdAdParams(this)
    }
}
