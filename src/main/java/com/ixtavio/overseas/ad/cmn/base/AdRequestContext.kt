/*
 * Carries one request's ids, channel and cost time next to its error. The error code and message
 * are fixed at construction, and the rest is set afterwards.
 */
package com.ixtavio.overseas.ad.cmn.base

import com.ixtavio.overseas.ad.strategy.api.response.ChannelInfo

/** Which request an ad or an error belongs to. */
class AdRequestContext(val errCode: Int, val errMsg: String?) {
    var posId: String? = null
    var reqId: String? = null
    var chainId: String? = null
    var placementId: String? = null
    var channelType: Int = 0
    var channelPosInfo: ChannelInfo? = null
    var costTime: Long = 0
}
