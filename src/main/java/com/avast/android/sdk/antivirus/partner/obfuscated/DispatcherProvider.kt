/*
 * Hands out the background dispatcher of CoroutineDispatchers as the I/O dispatcher.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import kotlinx.coroutines.CoroutineDispatcher

object DispatcherProvider {
    @JvmStatic
    fun io(): CoroutineDispatcher = CoroutineDispatchers.background()
}
