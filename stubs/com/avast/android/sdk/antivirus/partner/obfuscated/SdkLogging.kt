// Stand-in for the antivirus partner SDK's log (not served): writes to Android's log.
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.util.Log

object SdkLogging {
    @JvmField
    val logger = SdkLogger("AvSdk")
}

class SdkLogger(private val tag: String) {
    fun debug(message: String, vararg args: Any?) {
        Log.d(tag, format(message, args))
    }

    fun info(message: String, vararg args: Any?) {
        Log.i(tag, format(message, args))
    }

    fun warn(message: String, vararg args: Any?) {
        Log.w(tag, format(message, args))
    }

    private fun format(message: String, args: Array<out Any?>) =
        if (args.isEmpty()) message else String.format(message, *args)
}
