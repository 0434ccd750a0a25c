package com.avast.android.sdk.antivirus.partner.obfuscated

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object CoroutineDispatchers {
    @JvmStatic
    fun asyncDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @JvmStatic
    fun background(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun main(): CoroutineDispatcher = Dispatchers.Main
}
