/*
 * Forwards region lookups to the imported RegionUtils, not to this package's object of the same
 * name.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import com.ixtavio.ad.overseas.base.utils.RegionUtils

object RegionUtil {
    @JvmStatic
    fun getRegion(context: Context?): String? = RegionUtils.getRegion(context)
}
