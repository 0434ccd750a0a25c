/*
 * The params are immutable once built. Changes go through a builder, and newBuilderWithReqId
 * copies every field but reqId, so a sub-request keeps its chain and settings under a fresh id.
 * The media transparency string is computed once, on first read. posId, mediaReqId and request
 * type are never null: their setters turn null into "" or REQUEST_NORMAL.
 */
package com.ixtavio.overseas.ad.entry.nv.api.params

import com.ixtavio.overseas.ad.api.AdCallbackThreadType
import com.ixtavio.overseas.ad.api.AdRequestType
import java.util.UUID

/** One ad request's params, built by the host and copied with a new reqId for each sub-request. */
class ReqNativeAdParams private constructor(builder: Builder) {
    val reqId: String? = builder.reqId
    val chainId: String? = builder.chainId
    val posId: String = builder.posId
    val adRequestType: AdRequestType = builder.adRequestType
    val adCallbackThreadOn: AdCallbackThreadType = builder.adCallbackThreadOn
    val mediaTransparency: Map<String, String>? = builder.mediaTransparency
    val mediaReqId: String = builder.mediaReqId
    val timeout: Int = builder.timeout
    val testDeviceList: List<String>? = builder.testDeviceList
    val adWidthPixels: Int = builder.adWidthPixels
    val isUseTemplate: Boolean = builder.isUseTemplate
    val reqPage: Int = builder.reqPage
    val posSize: String? = builder.posSize
    val pageInfo: PageInfo? = builder.pageInfo
    val lat: Double? = builder.lat
    val lon: Double? = builder.lon
    val dataMap: Map<String, String>? = builder.dataMap

    /** The media transparency map and page info as the encoded JSON the server takes. */
    val mediaTransparencyString: String? by lazy { MediaTransparencyUtil.getMediaTransparencyString(this) }

    /** A builder with these params and a new reqId. */
    fun newBuilderWithReqId(): Builder = Builder().also {
        // reqId is the one field not copied, so the builder's freshly drawn UUID becomes the new
        // request id while chainId links it to the original chain.
        it.chainId = chainId
        it.posId = posId
        it.adRequestType = adRequestType
        it.adCallbackThreadOn = adCallbackThreadOn
        // The maps and lists are shared by reference with the new params, not copied.
        it.mediaTransparency = mediaTransparency
        it.mediaReqId = mediaReqId
        it.timeout = timeout
        it.testDeviceList = testDeviceList
        it.adWidthPixels = adWidthPixels
        it.isUseTemplate = isUseTemplate
        it.reqPage = reqPage
        it.posSize = posSize
        it.pageInfo = pageInfo
        it.lat = lat
        it.lon = lon
        it.dataMap = dataMap
    }

    /**
     * Prints only the fields used to trace a request.
     */
    override fun toString(): String =
        "ReqNativeAdParams(reqId=$reqId, chainId=$chainId, posId=$posId, adRequestType=$adRequestType, timeout=$timeout, mediaReqId=$mediaReqId)"

    /** Where the ad shows: the host's page, module and position. */
    data class PageInfo(val pageId: Int, val modelId: Int, val posId: Int)

    class Builder {
        /**
         * Each builder draws new random UUIDs for both ids, so two builds from fresh builders
         * never share a chain unless setChainId is called.
         */
        var reqId: String? = UUID.randomUUID().toString()
        var chainId: String? = UUID.randomUUID().toString()
        var posId: String = ""
        var adRequestType: AdRequestType = AdRequestType.REQUEST_NORMAL
        /**
         * Callbacks go to the main thread unless the host asks otherwise.
         */
        var adCallbackThreadOn: AdCallbackThreadType = AdCallbackThreadType.THREAD_MAIN
        var mediaTransparency: Map<String, String>? = null
        var mediaReqId: String = ""
        /**
         * A timeout of 0 means none was set here. What 0 means is left to the loaders.
         */
        var timeout: Int = 0
        var testDeviceList: List<String>? = null
        var adWidthPixels: Int = 0
        var isUseTemplate: Boolean = false
        var reqPage: Int = 0
        var posSize: String? = null
        var pageInfo: PageInfo? = null
        var lat: Double? = null
        var lon: Double? = null
        var dataMap: Map<String, String>? = null

        /**
         * A null posId becomes "", so posId is always non-null in built params.
         */
        fun setPosId(posId: String?) = apply { this.posId = posId ?: "" }
        fun setAdRequestType(type: AdRequestType?) = apply { adRequestType = type ?: AdRequestType.REQUEST_NORMAL }
        /**
         * Unlike posId, a null chainId is kept as null.
         */
        fun setChainId(chainId: String?) = apply { this.chainId = chainId }
        fun setTimeout(timeout: Int) = apply { this.timeout = timeout }
        fun setMediaReqId(mediaReqId: String?) = apply { this.mediaReqId = mediaReqId ?: "" }
        fun setAdCallbackThreadOn(type: AdCallbackThreadType) = apply { adCallbackThreadOn = type }
        fun build() = ReqNativeAdParams(this)
    }
}
