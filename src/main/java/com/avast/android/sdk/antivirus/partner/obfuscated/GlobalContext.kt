/*
 * Reads the application context from BaseApplication on every access rather than keeping its own
 * copy.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import com.coloros.phonemanager.common.BaseApplication

/** The application context, for code that holds none. */
object GlobalContext {
    val context: Context
        get() = BaseApplication.getAppContext()
}
