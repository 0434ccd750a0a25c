package com.ixtavio.overseas.ad.cmn.base

/** Which request an ad or an error belongs to. */
class AdRequestContext(val errCode: Int, val errMsg: String?) {
    var posId: String? = null
    var reqId: String? = null
    var chainId: String? = null
    var placementId: String? = null
    var channelType: Int = 0
}
