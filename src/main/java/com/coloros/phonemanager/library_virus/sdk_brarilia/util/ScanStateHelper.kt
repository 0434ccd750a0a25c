/*
 * Keeps one process-wide state that stops a scan and an update from running together. Callers
 * claim the state with tryMarkScanning or tryMarkUpdating and release it with the matching markEnd
 * method. Every change of the state is pushed to the registered observers as the new integer
 * value. The methods that change the state or the observer list are synchronized on the object, so
 * claims and releases take place one at a time.
 */
package com.coloros.phonemanager.library_virus.sdk_brarilia.util

import androidx.lifecycle.Observer
import logging.Logger

object ScanStateHelper {

    private const val TAG = "ScanStateHelper"

    private const val SCAN_STATE_NONE = 0

    private const val SCAN_STATE_SCANNING = 1

    private const val SCAN_STATE_UPDATING = 2

    /**
     * Always one of the three constants above; isScanning and isUpdating read it without taking
     * the lock.
     */
    private var scanState = SCAN_STATE_NONE

    private val stateObservers by lazy {
        ArrayList<Observer<Int>>()
    }

    @JvmStatic
    val isScanning: Boolean
        get() = scanState == SCAN_STATE_SCANNING

    @JvmStatic
    val isUpdating: Boolean
        get() = scanState == SCAN_STATE_UPDATING

    @JvmStatic
    @Synchronized
    fun markEndUpdating() {
        Logger.log("ScanStateHelper", "markEndUpdating result=${scanState == SCAN_STATE_UPDATING}")
        // Ending when no update holds the state does nothing, so a stray call cannot clear a
        // running scan.
        if (scanState == SCAN_STATE_UPDATING) {
            scanState = SCAN_STATE_NONE
            notifyObservers()
        }
    }

    @JvmStatic
    @Synchronized
    fun markEndScanning() {
        Logger.log("ScanStateHelper", "markEndScanning result=${scanState == SCAN_STATE_SCANNING}")
        // This only ends a scan. If an update holds the state, nothing changes.
        if (scanState == SCAN_STATE_SCANNING) {
            scanState = SCAN_STATE_NONE
            notifyObservers()
        }
    }

    private fun notifyObservers() {
        // Walks a copy so an observer that adds or removes observers inside onChanged does not
        // disturb the loop; callbacks run on the caller's thread with the lock held.
        for (observer in stateObservers.toList()) {
            observer.onChanged(scanState)
        }
    }

    @JvmStatic
    @Synchronized
    fun addObserver(observer: Observer<Int>) {
        stateObservers.add(observer)
    }

    @JvmStatic
    @Synchronized
    fun removeObserver(observer: Observer<Int>) {
        stateObservers.remove(observer)
    }

    /**
     * 标记当前状态为扫描中，如果当前状态是更新中，则返回false
     * @return 返回标记后的状态是否为扫描
     */
    @JvmStatic
    @Synchronized
    fun tryMarkScanning(): Boolean {
        Logger.logLazily(TAG) { "tryMarkScanning with state: $scanState" }
        // Only an update blocks a scan; calling again while already scanning still returns true
        // and notifies the observers again.
        if (scanState == SCAN_STATE_UPDATING) {
            return false
        }

        scanState = SCAN_STATE_SCANNING
        notifyObservers()
        return true
    }

    /**
     * 标记当前状态为更新中，如果当前状态是扫描中，则返回false
     * @return 返回标记后的状态是否为更新
     */
    @JvmStatic
    @Synchronized
    fun tryMarkUpdating(): Boolean {
        Logger.logLazily(TAG) { "tryMarkUpdating with state: $scanState" }
        // Mirror of tryMarkScanning: only a running scan blocks an update, and a repeated claim
        // notifies again.
        if (scanState == SCAN_STATE_SCANNING) {
            return false
        }

        scanState = SCAN_STATE_UPDATING
        notifyObservers()
        return true
    }
}
