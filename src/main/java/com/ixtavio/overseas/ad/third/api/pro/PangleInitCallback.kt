/*
 * Wraps a single Pangle init attempt. `startTime` must come from `System.currentTimeMillis()` so
 * that the logged "cost" is elapsed milliseconds.
 */
package com.ixtavio.overseas.ad.third.api.pro

import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.ixtavio.overseas.ad.api.pro.exception.ChannelException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.utils.OvAdInitLogger

/** Hands Pangle's init result to the channel's init callback, with the time it took. */
class PangleInitCallback(private val startTime: Long, private val callback: ThirdBaseChannelLoader.ChannelInitCallback) : PAGSdk.PAGInitCallback {
    override fun success() {
        OvAdInitLogger.i(TAG, "pangle init success, cost:${System.currentTimeMillis() - startTime}")
        callback.onInitSuccess()
    }

    override fun fail(code: Int, msg: String) {
        OvAdInitLogger.w(TAG, "pangle init fail:$code,$msg, cost:${System.currentTimeMillis() - startTime}")
        // Pangle's own code and message travel inside the `ChannelException`, under the fixed
        // `PANGLE_INIT_CALLBACK_ERROR` code, so the caller can see why init failed.
        callback.onInitFailed(ChannelException(ResponseErr.Show.Pangle.L2.PANGLE_INIT_CALLBACK_ERROR, code, msg))
    }

    private companion object {
        const val TAG = "PangleInitCallback"
    }
}
