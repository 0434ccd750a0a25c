/*
 * Gives callers the background dispatcher, which CoroutineDispatchers maps to Dispatchers.IO.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import kotlinx.coroutines.CoroutineDispatcher

object AppDispatchers {
    @JvmStatic
    fun background(): CoroutineDispatcher = CoroutineDispatchers.background()
}
