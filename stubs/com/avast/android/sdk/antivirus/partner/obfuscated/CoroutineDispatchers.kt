// Stand-in for the antivirus partner SDK's dispatcher holder (not served): kotlinx's dispatchers.
package com.avast.android.sdk.antivirus.partner.obfuscated

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object CoroutineDispatchers {
    fun io(): CoroutineDispatcher = Dispatchers.IO
}
