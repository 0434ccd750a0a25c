/*
 * Keeps the state shared by usage results: an availability flag starting false and a last-sync
 * time starting at zero.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

/**
 * Base of the aggregated usage results: whether the source is available and when it last synced.
 */
abstract class j00 {
    private var available = false
    private var syncTime = 0L

    fun a(): Boolean = available
    fun b(): Long = syncTime
    fun c(value: Boolean) { available = value }
    fun d(value: Long) { syncTime = value }

    /**
     * These named methods read and write the same two fields as a, b and d, so both sets of names
     * see one state.
     */
    fun getLastSyncTime(): Long = syncTime
    fun updateSyncTime(time: Long) = d(time)
    fun isValid(): Boolean = available
}

/** The cards' name for the result base. */
typealias BaseUsageData = j00
