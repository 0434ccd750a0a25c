/*
 * Builds a store-id prefix from the package name plus a dash; a null context gives just "-".
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/** The prefix of the ad SDK's MMKV ids: the process's package, so two apps' stores never mix. */
object MmkvIdUtils {
    @JvmStatic
    fun getIdPrefix(context: Context?): String = (context?.packageName ?: "") + "-"
}
