/*
 * isTopLogoHidden always returns false, so the top logo is never hidden here.
 */
package com.ixtavio.ad.overseas.base.utils

/** The app's ad display settings: this app shows the top logo its options give. */
object AppUtils {
    @JvmStatic
    fun isTopLogoHidden(): Boolean = false
}
