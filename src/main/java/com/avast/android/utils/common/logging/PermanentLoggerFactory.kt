/*
 * Function object whose invocation calls Logger.createPermanentLogger with null and always returns
 * null rather than a LogEntry.
 */
package com.avast.android.utils.common.logging

import com.avast.android.sdk.antivirus.partner.obfuscated.LogEntry
import com.avast.android.sdk.antivirus.partner.obfuscated.Logger

class PermanentLoggerFactory(dl: Logger) : () -> LogEntry? {

    lateinit var logger: Logger


    override fun invoke(): LogEntry? {
        Logger.createPermanentLogger(null)
        return null
    }

}
