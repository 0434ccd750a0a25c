/*
 * Gives the same prefix as MmkvIdUtils, so both kinds of store share one naming scheme.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/** The prefix of the ad SDK's stores: the process's package, so two apps' stores never mix. */
object StoragePrefixUtils {
    @JvmStatic
    fun getPrefix(context: Context?): String = MmkvIdUtils.getIdPrefix(context)
}
