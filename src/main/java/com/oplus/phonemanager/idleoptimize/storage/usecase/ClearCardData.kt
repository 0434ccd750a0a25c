/*
 * Chooses the state from the cleaned flag first and then from the size, where a known size wins
 * over StorageCacheHelper's cached size.
 */
package com.oplus.phonemanager.idleoptimize.storage.usecase

import android.content.Context
import com.oplus.phonemanager.clear.storage.StorageCacheHelper

/**
 * The junk figure of the clean cards: state 0 no junk, 1 junk found, 2 a clean just done; size the
 * junk in bytes. The size comes from a scan of the clean service unless the caller knows it.
 */
object ClearCardData {
    const val STATE_EMPTY = 0
    const val STATE_JUNK = 1
    const val STATE_CLEANED = 2

    class Result(private val state: Int, private val size: Long) {
        fun state() = state
        fun size() = size
    }

    @JvmStatic
    fun getClearData(context: Context, knownSize: Long?, cleaned: Boolean): Result {
        // A finished clean always reports size 0, whatever size was passed.
        if (cleaned) return Result(STATE_CLEANED, 0)
        val size = knownSize ?: StorageCacheHelper.getCachedSize()
        // Zero or negative sizes give STATE_EMPTY; 1024 gives STATE_JUNK with size 1024.
        return Result(if (size > 0) STATE_JUNK else STATE_EMPTY, size)
    }
}
