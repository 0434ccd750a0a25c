/*
 * Detects the vendor platform: m() is true only when its activity manager class can be loaded at
 * runtime.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/** The vendor app platform (short name): m tells whether its activity manager is on the device. */
object wj5 {
    @JvmStatic fun m(context: Context): Boolean =
        runCatching { Class.forName("android.app.OplusActivityManager") }.isSuccess
}
