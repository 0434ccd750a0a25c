/*
 * Keeps at most eight named objects in a lazily built LRU cache; storing null removes the name.
 */
package com.oplus.phonemanager.common.cache

import android.util.LruCache

object ObjectCache {

    private val memCache by lazy {
        LruCache<String, Any?>(8)
    }

    fun putObject(name: String, obj: Any?) {
        if (obj == null) memCache.remove(name) else memCache.put(name, obj)
    }
}
