/*
 * Holds one volatile context, and both getters return that same value, null until something
 * assigns it.
 */
package com.ixtavio.ad.overseas.base.utils

import android.content.Context

/** The application context, set as early as the SDK's init provider runs. */
object AppContextProvider {
    @Volatile
    @get:JvmName("contextValue")
    @set:JvmName("setContextValue")
    var context: Context? = null

    @JvmStatic
    fun getAppContext(): Context? = context

    @JvmStatic
    fun getContext(): Context? = context
}
