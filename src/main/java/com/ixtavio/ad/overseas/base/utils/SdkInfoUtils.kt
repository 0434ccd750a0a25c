/*
 * Returns the version name from SdkVersionUtils.
 */
package com.ixtavio.ad.overseas.base.utils

object SdkInfoUtils {
    @JvmStatic
    fun getSdkVersion(): String = SdkVersionUtils.getVersionName()
}
