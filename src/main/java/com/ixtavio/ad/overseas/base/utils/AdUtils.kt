/*
 * Thin wrappers: the main-thread check through ThreadUtils, and an emptiness check that treats
 * null as empty.
 */
package com.ixtavio.ad.overseas.base.utils

object AdUtils {
    @JvmStatic
    fun isMainThread(): Boolean = ThreadUtils.isMainThread()

    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection.isNullOrEmpty()
}
