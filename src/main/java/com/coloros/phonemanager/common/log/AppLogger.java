/*
 * Routes every level to android.util.Log under one tag, PhoneManager, with the caller's tag and a
 * colon in front of the message. The short names d, e, i and w, and the names log, logWarning and
 * logError, pass straight to debug, error, info and warn, so a format change there reaches all of
 * them.
 */
package com.coloros.phonemanager.common.log;

import android.util.Log;

import java.util.Locale;

/**
 * The app's logger: every entry goes to logcat under the app's tag, with the caller's tag in front.
 */
public final class AppLogger {
    private static final String APP_TAG = "PhoneManager";

    private AppLogger() {
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(APP_TAG, tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(APP_TAG, tag + ": " + msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(APP_TAG, tag + ": " + msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(APP_TAG, tag + ": " + msg);
    }

    /**
     * Without a tag, the message is written bare, with no prefix.
     */
    public static void verbose(String msg) {
        Log.v(APP_TAG, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(APP_TAG, tag + ": " + msg);
    }

    /**
     * Writes the bare message at info level, unlike log(tag, msg), which adds the prefix.
     */
    public static void log(String msg) {
        Log.i(APP_TAG, msg);
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        warn(tag, msg);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    /**
     * Logs the message made from the format and its one argument; the last value is the caller's
     * log mark and is written after the message.
     */
    public static void verboseFormat(String tag, String format, Object arg, int mark) {
        // Locale.ROOT keeps numbers in plain ASCII form whatever the device language. A format
        // that does not fit its argument throws IllegalFormatException.
        verbose(tag, String.format(Locale.ROOT, format, arg) + " #" + mark);
    }

    /** Logs the message made from the format and its one argument at debug level, with the mark. */
    public static void debugFormat(String tag, String format, Object arg, int mark) {
        // Example: tag Scan, format took %d ms, arg 42 and mark 3 log Scan: took 42 ms #3 at debug
        // level.
        debug(tag, String.format(Locale.ROOT, format, arg) + " #" + mark);
    }

    /** Logs the message made from the format and its one argument at the given priority. */
    public static void logFormat(String tag, String format, Object arg, int priority) {
        // priority is one of Log's levels, such as Log.INFO; no mark is added here.
        Log.println(priority, APP_TAG, tag + ": " + String.format(Locale.ROOT, format, arg));
    }
}
