/*
 * Keeps an in-memory list of prefetch position ids, mirrored to shared preferences as one
 * comma-joined string. init must run first: until then prefetchPos is null, and update and remove
 * do nothing, persisting nothing either. Each add or remove that changes the list rewrites the
 * whole stored string.
 */
package com.ixtavio.acs.base.core.utils

import android.content.Context

import com.ixtavio.acs.base.ad.api.utils.SharePrefsUtils
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

object PosManager {
    private const val TAG = "PosManager"
    private const val SPLIT_COMMA = ","
    private const val SPLIT_UNDER_LINE = "_"

    @JvmStatic
    var prefetchPos: MutableList<String>? = null

    @JvmStatic
    fun init(context: Context?) {
        val spAdPos = SharePrefsUtils.getPrefetchPos(context)
        // Drops empty segments and duplicates, so a stored "a,,b,a" loads as [a, b]. A null stored
        // value leaves the list null.
        prefetchPos = spAdPos?.split(SPLIT_COMMA)?.filter { it.length > 0 }?.distinct()?.toMutableList()
        AdLogUtils.d(TAG, "init spAdPos = $spAdPos, prefetchPos = $prefetchPos")
    }

    @JvmStatic
    fun getPrefetchPosStr(): String? {
        // joinToString without a separator uses ", ", unlike the plain comma used when persisting.
        return prefetchPos?.joinToString()
    }

    @JvmStatic
    fun updatePrefetchPos(context: Context?, posId: String?) {
        if (posId.isNullOrEmpty()) {
            return
        }
        prefetchPos?.let {
            if (!it.contains(posId)) {
                it.add(posId)
                val posIdStr = it.joinToString(SPLIT_COMMA)
                SharePrefsUtils.setPrefetchPos(context, posIdStr)
                AdLogUtils.d(TAG, "update spAdPos = $posIdStr")
            }
        }
        AdLogUtils.d(TAG, "update prefetchPos = $prefetchPos")
    }

    @JvmStatic
    fun removePrefetchPos(context: Context?, posId: String?) {
        if (posId.isNullOrEmpty()) {
            return
        }
        prefetchPos?.let {
            if (it.contains(posId)) {
                it.remove(posId)
                val posIdStr = it.joinToString(SPLIT_COMMA)
                SharePrefsUtils.setPrefetchPos(context, posIdStr)
                AdLogUtils.d(TAG, "remove spAdPos = $posIdStr")
            }
        }
    }

    @JvmStatic
    fun splitPos(commitId: String?): String? {
        // Returns the text after the last underscore, so "x_y_123" gives "123". Input without an
        // underscore comes back whole.
        return commitId?.split(SPLIT_UNDER_LINE)?.last()
    }
}
