/*
 * Wraps one Handler bound to the main looper in a lazily built, synchronized singleton, so any
 * thread can post or delay runnables onto the main thread, and clearCallbacks drops every runnable
 * still pending on it.
 */
package com.ixtavio.overseas.ad.cmn.base.manager

import android.os.Handler
import android.os.Looper

class MainHandlerManager private constructor(){

    companion object Holder{

        @get:JvmName("instanceValue")
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED){ MainHandlerManager() }

        fun getInstance(): MainHandlerManager {
            return instance
        }
    }

    private val handler = Handler(Looper.getMainLooper())

    fun postDelayed(runnable: Runnable, delay: Long) {
        handler.postDelayed(runnable, delay)
    }

    fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    fun clearCallbacks() {
        handler.removeCallbacksAndMessages(null)
    }
}
