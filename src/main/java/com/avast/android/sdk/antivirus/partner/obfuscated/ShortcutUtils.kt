package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat

/** Home-screen shortcut helpers. */
object ShortcutUtils {
    /** Whether the shortcut [id] of this app is pinned on the home screen. */
    @JvmStatic
    fun isShortcutAdded(context: Context, id: String): Boolean =
        ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED).any { it.id == id }
}
