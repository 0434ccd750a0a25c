/*
 * Treats screens under 600dp wide as compact. It reads the current configuration, so the answer
 * can change with rotation.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/** Screen size helper (short name): d is true on a compact screen, narrower than 600dp. */
object v3 {
    @JvmStatic
    fun d(context: Context): Boolean = context.resources.configuration.screenWidthDp < 600
}
