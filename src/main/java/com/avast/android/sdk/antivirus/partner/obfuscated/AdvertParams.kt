/*
 * Holds mutable ad request parameters as a data class, so copy can derive a variant; AdManager
 * swaps only the unit id this way. In the secondary constructor, contentId and placementId default
 * to key and strategyKey, so passing only those still fills adLoadTag and placement. isNoBiz
 * becomes openByCloud. The short members read and set single fields for callers that use the short
 * names.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import com.oplus.phonemanager.common.ad.entity.AdvertType

/**
 * An ad placement's request parameters, which the ad managers and their subclasses share (the
 * files call them `p7` and `p5` too): the unit id, the placement and the report tags, the retry
 * count, and what the stats report of the last request.
 */
data class AdvertParams(
    var adUnitId: String?,
    var maxAdUnitId: String? = null,
    var placement: String? = null,
    var retryCount: Int = 0,
    var adLoadTag: String? = null,
    var reportTag: String? = null,
    var requestDurationMs: Long = 0,
    var errorMessage: String? = null,
    var advertType: AdvertType? = AdvertType.NATIVE,
    var openByCloud: Boolean = false,
    var viewWidth: Int = 0,
    var scene: String? = null
) {
    /** A placement as the ad managers build it: its id, whether the cloud opens it, its width. */
    constructor(
        positionId: String,
        isNoBiz: Boolean,
        view_width: Int = 0,
        advertType: AdvertType? = AdvertType.NATIVE,
        key: String? = null,
        strategyKey: String? = null,
        contentId: String? = key,
        placementId: String? = strategyKey
    ) : this(
        positionId, placement = placementId, adLoadTag = contentId, advertType = advertType,
        openByCloud = isNoBiz, viewWidth = view_width
    )

    fun i(): AdvertType? = advertType

    fun o(): String? = adUnitId

    /**
     * Records a failure message for the stats report. Nothing in this class clears it, so it stays
     * until it is overwritten.
     */
    fun w(message: String) {
        errorMessage = message
    }

    fun y(tag: String) {
        reportTag = tag
    }

    fun j(type: AdvertType) {
        advertType = type
    }

    fun l(key: String) {
        adLoadTag = key
    }

    fun m(strategyKey: String) {
        placement = strategyKey
    }

    fun n(positionId: String) {
        adUnitId = positionId
    }

    /**
     * o is overloaded: with no argument it returns the unit id, and with an Int it sets the view
     * width.
     */
    fun o(width: Int) {
        viewWidth = width
    }

    fun p(isNoBiz: Boolean) {
        openByCloud = isNoBiz
    }

    fun q(scene: String) {
        this.scene = scene
    }
}
