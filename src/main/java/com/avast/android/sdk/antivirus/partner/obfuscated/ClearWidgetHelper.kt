/*
 * Reads each widget id's version through mm6 under a per-id key, then splits the ids in one pass.
 * The returned pair puts storage-card ids first and compose ids second, the reverse of partition's
 * order. A null array yields two empty arrays.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/**
 * The clean widget's two kinds: an id marked with version 2 (by a replace) shows the compose card,
 * every other id the storage card. saveState keeps the state of the replace.
 */
object ClearWidgetHelper {
    private const val KEY_VERSION = "clear_widget_version_"
    private const val KEY_REPLACE_STATE = "clear_widget_replace_state"
    private const val VERSION_COMPOSE = 2

    @JvmStatic
    fun splitWidgetIds(context: Context, ids: IntArray?): Pair<IntArray?, IntArray?> {
        val (compose, clear) = (ids ?: IntArray(0)).partition {
            mm6.b(context, KEY_VERSION + it, 0) == VERSION_COMPOSE
        }
        return Pair(clear.toIntArray(), compose.toIntArray())
    }

    @JvmStatic
    fun saveState(context: Context, state: Int) = mm6.d(context, KEY_REPLACE_STATE, state)
}
