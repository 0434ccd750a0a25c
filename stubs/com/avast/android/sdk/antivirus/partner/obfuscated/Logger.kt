// Stand-in for the partner SDK's logger factory (not served): a debug logger writes to Android's
// debug log, a permanent one to its info log.
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.util.Log

class Logger private constructor(private val priority: Int) {
    fun log(entry: LogEntry) {
        Log.println(priority, entry.tag, entry.message)
    }

    companion object {
        @JvmStatic
        fun createDebugLogger(entry: LogEntry?) = Logger(Log.DEBUG).also { logger -> entry?.let(logger::log) }

        @JvmStatic
        fun createPermanentLogger(entry: LogEntry?) = Logger(Log.INFO).also { logger -> entry?.let(logger::log) }
    }
}

/** One line for a logger. */
class LogEntry(val tag: String, val message: String)
