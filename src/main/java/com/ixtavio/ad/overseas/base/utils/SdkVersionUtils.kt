/*
 * Compile-time version constants, exposed to Java through static getters.
 */
package com.ixtavio.ad.overseas.base.utils

/** The ad SDK's own version. */
object SdkVersionUtils {
    const val VERSION_NAME = "1.0.0"
    const val VERSION_CODE = 10000

    @JvmStatic
    fun getVersionName(): String = VERSION_NAME

    @JvmStatic
    fun getVersionCode(): Int = VERSION_CODE
}
