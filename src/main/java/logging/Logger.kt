package logging

import android.util.Log

/** The virus engines' log, over logcat. */
object Logger {
    @JvmStatic
    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun logLazily(tag: String, msg: () -> String) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg())
        }
    }
}
