package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import android.text.format.Formatter

/** Size text (short name): b formats a byte count for display. */
object uj7 {
    @JvmStatic
    fun b(context: Context?, size: Long): String = Formatter.formatFileSize(context, size)
}
