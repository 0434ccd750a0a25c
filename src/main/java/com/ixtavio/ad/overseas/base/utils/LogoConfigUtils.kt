/*
 * isTopLogoDisabled always returns false, so no config here disables the logo.
 */
package com.ixtavio.ad.overseas.base.utils

/** The host's logo settings for the app-open screen: the top logo shows unless a config hides it. */
object LogoConfigUtils {
    @JvmStatic
    fun isTopLogoDisabled(): Boolean = false
}
