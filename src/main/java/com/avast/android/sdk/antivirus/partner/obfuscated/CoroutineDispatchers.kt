/*
 * io and background both return Dispatchers.IO, so work sent to either shares one pool.
 * asyncDispatcher returns Default, for CPU-bound work.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the SDKs' code runs on, by role. */
object CoroutineDispatchers {
    @JvmStatic
    fun io(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun asyncDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @JvmStatic
    fun background(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun main(): CoroutineDispatcher = Dispatchers.Main
}
