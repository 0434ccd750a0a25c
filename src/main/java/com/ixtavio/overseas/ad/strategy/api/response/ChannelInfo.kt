package com.ixtavio.overseas.ad.strategy.api.response

/** One channel placement of a position: where, in which form, the channel fills it. */
class ChannelInfo(
    var posType: Int = 0,
    var posStyle: Int = 0,
    var channel: Int = 0,
    var posId: String? = null,
    var placementId: String? = null
) {
    val channelId: Int get() = channel
    val channelType: Int get() = channel

    override fun toString() = "ChannelInfo(posType=$posType, posStyle=$posStyle, channel=$channel, placementId=$placementId)"
}
