/*
 * Each method forwards to AppLogger at a fixed level; the short names are aliases, and log goes to
 * info.
 */
package logging

import android.util.Log
import com.coloros.phonemanager.common.log.AppLogger

/** The virus engines' log; it writes through [AppLogger]. */
object Logger {
    @JvmStatic
    fun debug(tag: String, msg: String) = AppLogger.debug(tag, msg)

    @JvmStatic
    fun d(tag: String, msg: String) = AppLogger.debug(tag, msg)

    @JvmStatic
    fun info(tag: String, msg: String) = AppLogger.info(tag, msg)

    @JvmStatic
    fun warn(tag: String, msg: String) = AppLogger.warn(tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String) = AppLogger.error(tag, msg)

    @JvmStatic
    fun e(tag: String, msg: String) = AppLogger.error(tag, msg)

    @JvmStatic
    fun log(tag: String, msg: String) = AppLogger.info(tag, msg)

    @JvmStatic
    fun logLazily(tag: String, msg: () -> String) {
        // The message lambda runs only when debug logging is enabled for the tag, so costly
        // messages are not built otherwise.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            AppLogger.debug(tag, msg())
        }
    }
}
