/*
 * Tracks one process-wide state (none, scanning or updating) that keeps a scan and a
 * virus-database update mutually exclusive. The try methods claim a state and refuse only while
 * the other state is held. The markEnd methods release only their matching state. Each state
 * change is pushed to the registered observers with the new value.
 */
package com.oplus.phonemanager.library_virus.sdk_brarilia.util

import com.avast.android.sdk.antivirus.partner.obfuscated.mu4
import com.avast.android.sdk.antivirus.partner.obfuscated.nx4

object ScanStateHelper {
    private const val STATE_NONE = 0
    private const val STATE_SCANNING = 1
    private const val STATE_UPDATING = 2

    /**
     * The list is changed only inside synchronized methods, and notifyObservers runs only from
     * them, so observers are called while the object lock is held.
     */
    private val stateObservers: ArrayList<mu4<Int>> by lazy { ArrayList() }
    private var state = STATE_NONE

    /**
     * 是否在扫描中
     */
    @JvmStatic
    fun isScanning(): Boolean {
        return state == STATE_SCANNING
    }

    /**
     * 是否在更新病毒库中
     */
    @JvmStatic
    fun isUpdating(): Boolean {
        return state == STATE_UPDATING
    }

    /**
     * 标识扫描病毒库更新结束
     */
    @JvmStatic
    @Synchronized
    fun markEndUpdating() {
        nx4.c("ScanStateHelper", "markEndUpdating result=${state == STATE_UPDATING}")
        // Ends only an update; if a scan holds the state, the state is kept and no one is
        // notified.
        if (state == STATE_UPDATING) {
            state = STATE_NONE
            notifyObservers()
        }
    }

    /**
     * 标识扫描结束
     */
    @JvmStatic
    @Synchronized
    fun markEndScanning() {
        nx4.c("ScanStateHelper", "markEndScanning result=${state == STATE_SCANNING}")
        // A call when no scan is running leaves the state alone and notifies no one.
        if (state == STATE_SCANNING) {
            state = STATE_NONE
            notifyObservers()
        }
    }

    /**
     * Called only from synchronized methods, so each observer sees the value that was just set.
     */
    private fun notifyObservers() {
        stateObservers.forEach {
            it.onChanged(state)
        }
    }

    @JvmStatic
    @Synchronized
    fun addObserver(observer: mu4<Int>) {
        stateObservers.add(observer)
    }

    @JvmStatic
    @Synchronized
    fun removeObserver(observer: mu4<Int>) {
        stateObservers.remove(observer)
    }

    /**
     * 尝试标识扫描中
     */
    @JvmStatic
    @Synchronized
    fun tryMarkScanning(): Boolean {
        nx4.b("ScanStateHelper") { scanStateMessage() }
        // Refuses only while updating. Calling it again during a scan still returns true and
        // notifies observers again with the same value.
        return if (state == STATE_UPDATING) {
            false
        } else {
            state = STATE_SCANNING
            notifyObservers()
            true
        }
    }

    private fun scanStateMessage() = "tryMarkScanning with state: $state"

    /**
     * 尝试标记病毒库更新中
     */
    @JvmStatic
    @Synchronized
    fun tryMarkUpdating(): Boolean {
        nx4.b("ScanStateHelper") { updatingStateMessage() }
        // Refuses only while scanning. From none, or during an update already running, it sets
        // updating, notifies, and returns true.
        return if (state == STATE_SCANNING) {
            false
        } else {
            state = STATE_UPDATING
            notifyObservers()
            true
        }
    }

    private fun updatingStateMessage() = "tryMarkUpdating with state: $state"

}
