/*
 * A lazily created singleton that keeps the application context from the first init given a
 * non-null context; later calls leave it as is.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/** The base module's HTTP client; the ad requests themselves go through OvAdNetTool. */
class HttpClient2 private constructor() {
    @Volatile
    var context: Context? = null
        private set

    fun init(context: Context?) {
        if (this.context == null) this.context = context?.applicationContext
    }

    companion object {
        private val holder by lazy { HttpClient2() }

        @JvmStatic
        fun getInstance(): HttpClient2 = holder
    }
}
