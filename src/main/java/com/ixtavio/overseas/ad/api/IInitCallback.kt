/*
 * Every step has an empty default body, so an implementer overrides only the steps it needs.
 */
package com.ixtavio.overseas.ad.api

import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfo

/** Told of each step of the SDK's init. */
interface IInitCallback {
    fun onChannelInitComplete(channel: Int, channelAppInfo: ChannelAppInfo?) {}
    fun onInitComplete() {}
    fun onMixAdInitComplete() {}
    fun onStrategyInitComplete() {}
}
