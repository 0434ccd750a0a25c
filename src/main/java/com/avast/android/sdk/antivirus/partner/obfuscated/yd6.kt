package com.avast.android.sdk.antivirus.partner.obfuscated

import android.app.KeyguardManager
import android.content.Context

/** Device state checks. */
object yd6 {
    /** Whether the screen is locked; a dialog shown over the lock screen is then not cancelled by a tap away. */
    @JvmStatic
    fun g(context: Context): Boolean =
        (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked
}
