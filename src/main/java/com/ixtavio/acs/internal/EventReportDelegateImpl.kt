/*
 * Forwards analytics events to STManager, holding back the ones that arrive before STManager's
 * one-time setup has run. checkAndInit hands the setup to HttpThreadPool.executeNetTask. Under
 * initLock, that setup turns on debug logging when the ad log is open, calls STManager.init,
 * replays every queued event and clears the queue, and only then sets hasInit. Each onEvent
 * overload first adds networkId to the map. It then calls STManager directly once hasInit is true,
 * or else queues a Pending class holding its arguments. onEventWithReturn never queues and always
 * calls STManager at once.
 */
package com.ixtavio.acs.internal

import android.content.Context
import com.avast.android.sdk.antivirus.partner.obfuscated.HttpThreadPool
import com.ixtavio.acs.st.STManager
import com.ixtavio.ad.overseas.base.delegate.EventReportDelegate
import com.ixtavio.ad.overseas.base.utils.StringUtils
import com.ixtavio.overseas.ad.api.manager.netstate.NetworkStateManager
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import java.lang.ref.SoftReference
import java.util.concurrent.CopyOnWriteArrayList

object EventReportDelegateImpl : EventReportDelegate {

    /**
     * Used only as the monitor that serializes the init block in checkAndInit.
     */
    private var initLock = byteArrayOf(0)

    /**
     * Events raised before hasInit became true, each held through a SoftReference.
     * CopyOnWriteArrayList lets onEvent add entries while the init thread iterates over the list.
     */
    private val initCompleteListener: CopyOnWriteArrayList<SoftReference<InitCompleteListener>> = CopyOnWriteArrayList()

    /**
     * Volatile so that onEvent calls on other threads see the flag set by the init thread.
     */
    @Volatile
    private var hasInit = false

    @JvmStatic
    fun checkAndInit(applicationContext: Context, brand: String, region: String): EventReportDelegate? {
        // An empty region gives null and starts no setup at all.
        if (StringUtils.isEmpty(region)) {
            return null
        }
        // checkAndInit returns this without taking any result from this block, so a failed init
        // still yields a non-null delegate.
        HttpThreadPool.executeNetTask {
            if (!hasInit) {
                synchronized(initLock) {
                    try {
                        val beginTime = System.currentTimeMillis()
                        val openLog = AdLogUtils.isAdLogOpen()
                        if (openLog) {
                            com.ixtavio.ad.st.obus.ObusLog.setDebug(true)
                            STManager.getInstance().enableDebugLog()
                        }
                        STManager.getInstance().init(applicationContext, brand, region)
                        AdLogUtils.i(
                            tag,
                            "EventReportDelegateImpl  init:  adLogOpen：$openLog  cost time:" + (System.currentTimeMillis() - beginTime)
                        )
                    } catch (t: Throwable) {
                        AdLogUtils.e(tag, "EventReportDelegateImpl  init error", t)
                    }
                    // This sits after the catch, so queued events are replayed even when init
                    // threw. A reference whose target is gone gives null and is skipped.
                    initCompleteListener.forEach {
                        it.get()?.onInitComplete()
                    }
                    initCompleteListener.clear()
                    // The flag is set last, so onEvent keeps queuing until the queue has been
                    // drained and cleared.
                    hasInit = true
                }
            }
        }
        return this
    }

    private fun fillExtraInfo(map: Map<String, String>?) {
        try {
            // Only a non-null map gets the entry, because null fails the is check. An existing
            // networkId value is overwritten.
            if (map is MutableMap<String, String>) {
                map.put("networkId", NetworkStateManager.getCurrentNetTypeDetail())
            }
        } catch (e: Exception) {
            AdLogUtils.e(tag, e)
        }
    }

    override fun onEvent(context: Context?, map: MutableMap<String, String>?) {
        try {
            fillExtraInfo(map)
            if (hasInit) {
                STManager.getInstance().onEvent(context, map)
            } else {
                PendingEvent(context, map).apply {
                    initCompleteListener.add(SoftReference(this))
                }
            }
        } catch (t: Throwable) {
            AdLogUtils.i(tag, "EventReportDelegateImpl  onEvent 1  error:", t)
        }
    }

    // Called once initialization has finished, for events queued before that.
    interface InitCompleteListener {
        fun onInitComplete()
    }

    /**
     * Keeps the map by reference, so changes made to it after onEvent returns show up in the
     * replayed call.
     */
    class PendingEvent(private val context: Context?, private val map: MutableMap<String, String>?) :
        InitCompleteListener {
        override fun onInitComplete() {
            STManager.getInstance().onEvent(context, map)
        }
    }

    override fun onEventWithReturn(
        context: Context?,
        eventType: String?,
        map: MutableMap<String, String>?
    ): String {
        // Fallback when STManager returns null, so the result is never null; an exception also
        // yields an empty string.
        val eventId = ""
        try {
            fillExtraInfo(map)
            val id = STManager.getInstance().onEvent(context, eventType, map)
            return id ?: eventId
        } catch (t: Throwable) {
            AdLogUtils.i(tag, "EventReportDelegateImpl  onEventWithReturn  error:", t)
            return ""
        }
    }

    override fun pause(activity: Context?) {
        // A null context makes pause do nothing, and resume below works the same way.
        if (activity != null) {
            STManager.getInstance().pause(activity)
        }
    }

    override fun resume(activity: Context?) {
        if (activity != null) {
            STManager.getInstance().resume(activity)
        }
    }

    val tag = "EventReportDelegateImpl"

    override fun onEvent(
        context: Context?,
        map: MutableMap<String, String>?,
        eventType: String?,
        key: String?
    ) {
        try {
            fillExtraInfo(map)
            if (hasInit) {
                STManager.getInstance().onEvent(context, map, eventType, key)
            } else {
                // The argument order differs from the overload at 144. Each Pending class replays
                // exactly the STManager overload it was queued for.
                PendingEventWithType(context, map, eventType, key).apply {
                    initCompleteListener.add(SoftReference(this))
                }
            }
        } catch (t: Throwable) {
            AdLogUtils.i(tag, "EventReportDelegateImpl  onEvent 2  error:", t)
        }
    }

    override fun onEvent(context: Context?, key: String?, map: MutableMap<String, String>?) {
        try {
            fillExtraInfo(map)
            if (hasInit) {
                STManager.getInstance().onEvent(context, key, map)
            } else {
                PendingEventWithName(context, key, map).apply {
                    initCompleteListener.add(SoftReference(this))
                }
            }
        } catch (t: Throwable) {
            AdLogUtils.i(tag, "EventReportDelegateImpl  onEvent 3  error:", t)
        }
    }

    class PendingEventWithName(
        private val context: Context?,
        private val key: String?,
        private val map: MutableMap<String, String>?
    ) : InitCompleteListener {
        override fun onInitComplete() {
            STManager.getInstance().onEvent(context, key, map)
        }
    }

    class PendingEventWithType(
        private val context: Context?,
        private val map: MutableMap<String, String>?,
        private val eventType: String?,
        private val key: String?
    ) : InitCompleteListener {
        override fun onInitComplete() {
            STManager.getInstance().onEvent(context, map, eventType, key)
        }
    }
}
