/*
 * One channel entry of a position's strategy. The aliases below only read the stored fields:
 * `channelId` and `channelType` both give `channel`, `slotId` and `adUnitId` give `posId`, and
 * `channelPosId` gives `placementId`.
 */
package com.ixtavio.overseas.ad.strategy.api.response

/** One channel placement of a position: where, in which form, the channel fills it. */
class ChannelInfo(
    var posType: Int = 0,
    var posStyle: Int = 0,
    var channel: Int = 0,
    var posId: String? = null,
    var placementId: String? = null,
    /** The channel's extra data for its ads, passed on to them. */
    var extInfo: String? = null,
    /** Passed to AdMob with each request, under "rusd". */
    var rusd: Int = 0
) {
    val channelId: Int get() = channel
    val channelType: Int get() = channel
    val slotId: String? get() = posId
    val adUnitId: String? get() = posId
    val channelPosId: String? get() = placementId

    /**
     * Leaves out `posId`, `extInfo` and `rusd`.
     */
    override fun toString() = "ChannelInfo(posType=$posType, posStyle=$posStyle, channel=$channel, placementId=$placementId)"
}
