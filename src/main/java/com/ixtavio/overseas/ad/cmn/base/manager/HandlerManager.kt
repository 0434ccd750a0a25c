/*
 * A lazily built singleton. Its handler is bound to the main looper, so work posted from any
 * thread runs on the main thread.
 */
package com.ixtavio.overseas.ad.cmn.base.manager

import android.os.Handler
import android.os.Looper

/** The handler the SDK's view checks run on: the main thread's, where views may be read. */
class HandlerManager private constructor() {
    private val handler = Handler(Looper.getMainLooper())

    fun getHandler(): Handler = handler

    companion object {
        private val holder by lazy { HandlerManager() }

        @JvmStatic
        fun getInstance(): HandlerManager = holder
    }
}
