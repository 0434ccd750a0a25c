/*
 * Records the invalid-traffic state once. The setter is private, so only initInMixAdAPIRequest
 * changes the state.
 */
package com.ixtavio.overseas.ad.biz.mix.api.ivt

import com.ixtavio.overseas.ad.api.utils.AdLogUtils

/**
 * The invalid-traffic SDK, started with the first own-server request. It is not part of this
 * build, so its state tells that.
 */
object IVTSDKInitializer {
    @Volatile
    var ivtInitStateInfo: String? = null
        private set

    @JvmStatic
    fun initInMixAdAPIRequest(posId: String?) {
        // Only the first call sets the state and logs the position; later calls find it set and do
        // nothing.
        if (ivtInitStateInfo == null) {
            ivtInitStateInfo = "not_integrated"
            AdLogUtils.d("IVTSDKInitializer", "no IVT SDK, posId:$posId")
        }
    }
}
