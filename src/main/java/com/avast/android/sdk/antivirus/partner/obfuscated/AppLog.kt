/*
 * logger returns the object itself so chained calls work, and d logs under the fixed tag "AvSdk".
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import com.coloros.phonemanager.common.log.AppLogger

/** The partner SDK's file-submission log (`AppLog.logger().d(msg)`); it writes through [AppLogger]. */
object AppLog {
    @JvmStatic fun logger() = this
    fun d(msg: String) = AppLogger.debug("AvSdk", msg)
}
