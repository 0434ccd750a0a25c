/*
 * Keeps a process-wide registry of IInitCallback listeners along with the SDK's initialization
 * progress, and passes each stage on to them. Each on...Complete method first sets its volatile
 * flag and then notifies every registered callback in turn. Any Throwable from a callback is
 * logged and swallowed, so one faulty listener cannot stop the rest. onInitComplete is terminal:
 * after notifying, it empties the list, so later listeners get no replay and should check
 * hasInitComplete first.
 */
package com.ixtavio.overseas.ad.api

import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object AdInitCallbacks {

    private const val tag = "AdInitCallbacks"

    /**
     * The copy-on-write list lets the loops below iterate over a snapshot, so a callback can add
     * or remove listeners while being notified without a ConcurrentModificationException.
     */
    private val callbackList = CopyOnWriteArrayList<IInitCallback>()

    @Volatile
    @JvmStatic
    var hasInitComplete: Boolean = false
        private set

    @Volatile
    @JvmStatic
    var hasMixAdInitComplete: Boolean = false
        private set

    @Volatile
    @JvmStatic
    var hasStrategyInitComplete: Boolean = false
        private set

    @Volatile
    @JvmStatic
    var hasStartInit: Boolean = false
        private set

    private val initCompleteChannelMap = ConcurrentHashMap<Int, ChannelAppInfo?>()

    @JvmStatic
    fun addCallback(callback: IInitCallback?) {
        if (callback != null) {
            if (!callbackList.contains(callback)) {
                callbackList.add(callback)
            }
        }
    }

    @JvmStatic
    fun removeCallback(callback: IInitCallback?) {
        if (callback != null) {
            if (callbackList.contains(callback)) {
                callbackList.remove(callback)
            }
        }
    }

    @JvmStatic
    fun checkChannelComplete(channel: Int): Boolean {
        return initCompleteChannelMap[channel] != null
    }

    @JvmStatic
    fun init() {
        hasStartInit = true
    }

    @JvmStatic
    fun onChannelInitComplete(channel: Int, channelAppInfoData: ChannelAppInfo?, success: Boolean) {
        // ConcurrentHashMap rejects null values, so null info clears the channel instead, which
        // makes checkChannelComplete return false for it.
        if (channelAppInfoData != null) {
            initCompleteChannelMap[channel] = channelAppInfoData
        } else {
            initCompleteChannelMap.remove(channel)
        }
        for (callback in callbackList) {
            try {
                callback.onChannelInitComplete(channel, channelAppInfoData)
            } catch (e: Throwable) {
                AdLogUtils.e(tag, e)
            }
        }
    }

    @JvmStatic
    fun onInitComplete() {
        // Closes the trace section most recently begun on this thread, and only when tracing is
        // enabled.
        TraceUtil.endSection()
        hasInitComplete = true
        for (callback in callbackList) {
            try {
                callback.onInitComplete()
            } catch (e: Throwable) {
                AdLogUtils.e(tag, e)
            }
        }
        // Once the list is cleared, a later onMixAdInitComplete or onStrategyInitComplete reaches
        // only listeners added afterwards.
        callbackList.clear()
    }

    @JvmStatic
    fun onMixAdInitComplete() {
        hasMixAdInitComplete = true
        for (callback in callbackList) {
            try {
                callback.onMixAdInitComplete()
            } catch (e: Throwable) {
                AdLogUtils.e(tag, e)
            }
        }
    }

    @JvmStatic
    fun onStrategyInitComplete() {
        hasStrategyInitComplete = true
        for (callback in callbackList) {
            try {
                callback.onStrategyInitComplete()
            } catch (e: Throwable) {
                AdLogUtils.e(tag, e)
            }
        }
    }

    @JvmStatic
    fun clear(){
        callbackList.clear()
    }
}
