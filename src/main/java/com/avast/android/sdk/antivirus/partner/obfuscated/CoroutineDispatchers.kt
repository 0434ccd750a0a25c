package com.avast.android.sdk.antivirus.partner.obfuscated

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the partner SDK's code runs on, by role. */
object CoroutineDispatchers {
    @JvmStatic
    fun io(): CoroutineDispatcher = Dispatchers.IO
}
