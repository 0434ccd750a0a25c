/*
 * Holds the enum `InitType`, which names when a channel's SDK starts.
 */
package com.ixtavio.overseas.ad.third.interapi

object ChannelInitTypes {
    /** Who starts a channel's SDK: the SDK's own init, or the first load that needs it. */
    enum class InitType { AD_SDK_INIT, LOAD_AD_INIT }
}
