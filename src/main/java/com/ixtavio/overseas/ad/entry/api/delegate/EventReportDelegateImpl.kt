/*
 * Routes analytics events to the STManager statistics SDK and holds back events that arrive before
 * that SDK is initialized. checkAndInit posts initialization to the main thread. Until that task
 * finishes, the onEvent overloads wrap each event in a listener stored in initCompleteListener.
 * The init task replays and clears those listeners before setting hasInit. Each event map is first
 * stamped with the current network type by fillExtraInfo, and errors in reporting and in the SDK
 * init call are caught and logged.
 */
package com.ixtavio.overseas.ad.entry.api.delegate

import android.content.Context

import com.avast.android.sdk.antivirus.partner.obfuscated.MainThreadPoster
import com.avast.android.sdk.antivirus.partner.obfuscated.MapUtils
import com.ixtavio.acs.st.STManager
import com.ixtavio.ad.overseas.base.delegate.EventReportDelegate
import com.ixtavio.ad.overseas.base.utils.RegionUtils
import com.ixtavio.ad.st.obus.StReportManager
import com.ixtavio.overseas.ad.api.manager.netstate.NetworkStateManager
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

import java.lang.ref.SoftReference
import java.util.concurrent.CopyOnWriteArrayList

object EventReportDelegateImpl : EventReportDelegate {

    /**
     * Holds pending events captured as listeners. They are kept through SoftReference, so a
     * listener the garbage collector has reclaimed is skipped at replay and its event is not sent.
     * The copy-on-write list lets onEvent add entries from any thread while the init task
     * iterates.
     */
    private val initCompleteListener = CopyOnWriteArrayList<SoftReference<IReportInitListener>>()
    /**
     * Read without a lock by the onEvent overloads. It becomes true only after queued listeners
     * are replayed, and it stays false if checkAndInit never runs its task, so events keep
     * queuing.
     */
    @Volatile
    private var hasInit = false
    /**
     * Used only as the monitor for the init block.
     */
    private var initLock = byteArrayOf(0)
    val tag = "EventReportDelegateImpl"

    /**
     * Both pause and resume do nothing for a null context.
     */
    fun pause(context: Context?) {
        if (context != null) {
            STManager.getInstance().pause(context)
        }
    }

    fun resume(context: Context?) {
        if (context != null) {
            STManager.getInstance().resume(context)
        }
    }

    override fun onEvent(context: Context?, dataMap: MutableMap<String, String>?) {
        try {
            // The application context is taken before branching, so a queued event holds it rather
            // than the caller's context.
            val applicationContext = context?.applicationContext
            // Stamping happens here, so a queued event records the network type at call time, not
            // at replay.
            fillExtraInfo(dataMap)
            if (hasInit) {
                STManager.getInstance().onEvent(applicationContext, dataMap)
            } else {
                // Report once the statistics SDK has finished initializing
                val listener = object : IReportInitListener {
                    override fun onInitComplete() {
                        STManager.getInstance().onEvent(applicationContext, dataMap)
                    }
                }
                // The map is captured by reference, so changes the caller makes to it before init
                // completes show up in the replayed event.
                initCompleteListener.add(SoftReference(listener))
            }
        } catch (e: Throwable) {
            AdLogUtils.i(tag, "EventReportDelegateImpl  onEvent 1  error:", e)
        }
    }

    override fun onEvent(context: Context?, dataMap: MutableMap<String, String>?, biz: String?, bizTrace: String?) {
        try {
            val applicationContext = context?.applicationContext
            fillExtraInfo(dataMap)
            if (hasInit) {
                STManager.getInstance().onEvent(applicationContext, dataMap, biz, bizTrace)
            } else {
                val listener = object : IReportInitListener {
                    override fun onInitComplete() {
                        STManager.getInstance().onEvent(applicationContext, dataMap, biz, bizTrace)
                    }
                }
                initCompleteListener.add(SoftReference(listener))
            }
        } catch (e: Throwable) {
            AdLogUtils.i(tag, "EventReportDelegateImpl  onEvent 2  error:", e)
        }
    }

    fun onEvent(context: Context?, json: String?, dataMap: MutableMap<String, String>?) {
        try {
            val applicationContext = context?.applicationContext
            fillExtraInfo(dataMap)
            if (hasInit) {
                STManager.getInstance().onEvent(applicationContext, json, dataMap)
            } else {
                val listener = object : IReportInitListener {
                    override fun onInitComplete() {
                        STManager.getInstance().onEvent(applicationContext, json, dataMap)
                    }
                }
                initCompleteListener.add(SoftReference(listener))
            }
        } catch (e: Throwable) {
            AdLogUtils.i(tag, "EventReportDelegateImpl  onEvent 3  error:", e)
        }
    }

    fun onEventWithReturn(context: Context?, json: String?, dataMap: MutableMap<String, String>?): String {
        return try {
            val applicationContext = context?.applicationContext
            fillExtraInfo(dataMap)
            // Unlike the onEvent overloads, this neither checks hasInit nor queues. It calls
            // STManager at once and turns a null result or any error into an empty string.
            STManager.getInstance().onEvent(applicationContext, json, dataMap) ?: ""
        } catch (e: Throwable) {
            AdLogUtils.i(tag, "EventReportDelegateImpl  onEventWithReturn  error:", e)
            ""
        }
    }

    /**
     * 初始化
     */
    @JvmStatic
    fun checkAndInit(applicationContext: Context, brand: String, region: String): EventReportDelegate? {
        // An invalid region returns null and posts nothing, so events from onEvent keep queuing.
        if (RegionUtils.isInvalidRegion(region)) {
            return null
        }
        // Init runs later on the main thread, so a non-null return does not mean the SDK is ready
        // yet.
        MainThreadPoster.post {
            // Repeated calls post repeated tasks, and only the first task to run does the init
            // work.
            if (!hasInit) {
                synchronized(initLock) {
                    try {
                        val start = System.currentTimeMillis()
                        val adLogOpen = AdLogUtils.isAdLogOpen()
                        if (adLogOpen) {
                            StReportManager.setDebugLog(true)
                            STManager.getInstance().enableDebugLog()
                        }
                        STManager.getInstance().init(applicationContext, brand, region)
                        AdLogUtils.i(tag, "EventReportDelegateImpl  init:  adLogOpen：$adLogOpen  cost time:${System.currentTimeMillis() - start}")
                    } catch (e: Throwable) {
                        AdLogUtils.e(tag, "EventReportDelegateImpl  init error", e)
                    }
                    // Replay happens even if init threw, and hasInit is then set regardless, so
                    // later events go straight to STManager.
                    initCompleteListener.forEach { listener ->
                        listener.get()?.onInitComplete()
                    }
                    // Clearing releases the replayed listeners so they are not kept or run again
                    // by later tasks.
                    initCompleteListener.clear()
                    hasInit = true
                }
            }
        }
        return this
    }

    private fun fillExtraInfo(dataMap: MutableMap<String, String>?) {
        try {
            if (MapUtils.isNotEmpty(dataMap)) {
                // Only non-empty maps are stamped, and a null or empty map passes through
                // unchanged. The caller's map is modified in place, which overwrites any existing
                // networkId.
                dataMap!!["networkId"] = NetworkStateManager.getCurrentNetTypeDetail()
            }
        } catch (e: Exception) {
            AdLogUtils.e(tag, e)
        }
    }

    /**
     * Defers an event until the init task replays it.
     */
    interface IReportInitListener {
        fun onInitComplete()
    }
}
