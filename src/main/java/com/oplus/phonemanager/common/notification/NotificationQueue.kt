/*
 * Posts queued notifications back through the main looper. Each notification type's config is kept
 * as a JSON string in one private preferences file, and a save replaces that file's contents
 * whole.
 */
package com.oplus.phonemanager.common.notification

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.avast.android.sdk.antivirus.partner.obfuscated.iy
import com.avast.android.sdk.antivirus.partner.obfuscated.jd3
import com.avast.android.sdk.antivirus.partner.obfuscated.pp6
import org.json.JSONObject

/** Spacing between notifications taken from the queue. */
private const val QUEUE_INTERVAL_MILLIS = 60_000L

private const val CONFIG_PREFS = "notification_config"

/**
 * Queues a notification that should not follow another at once: it is handed back to its
 * handler ([jd3.m]) after [count] queue intervals, higher [priority] first.
 */
fun enqueueNotification(context: Context, handler: jd3, result: iy, count: Int, priority: Int) {
    // Count is raised to at least 1, and priority is subtracted in milliseconds; count 2 and
    // priority 5 give 120000 - 5 = 119995 ms.
    val delay = QUEUE_INTERVAL_MILLIS * count.coerceAtLeast(1) - priority
    val appContext = context.applicationContext
    Handler(Looper.getMainLooper()).postDelayed({ handler.m(appContext, result.extras) }, delay)
}

/** The saved configuration of the notification type [tag], or null when none is saved. */
fun getNotificationConfig(tag: String): pp6? {
    if (tag.isEmpty()) return null
    val context = com.coloros.phonemanager.common.BaseApplication.getAppContext()
    // A missing tag and a string that fails to parse both yield null.
    val json = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE).getString(tag, null) ?: return null
    return try {
        pp6(JSONObject(json))
    } catch (e: Exception) {
        null
    }
}

/**
 * Saves the notification config: each notification type's object under its tag, with the config's
 * version [date]. A saved config with a newer version is kept.
 */
fun saveNotificationConfig(context: Context, config: JSONObject?, date: Long?) {
    config ?: return
    val prefs = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE)
    // Only a strictly newer saved version blocks the write, so an equal version rewrites the
    // store; a null date counts as 0.
    if (prefs.getLong(KEY_VERSION, 0L) > (date ?: 0L)) return
    // Clearing first drops tags that are absent from the new config.
    val editor = prefs.edit().clear().putLong(KEY_VERSION, date ?: 0L)
    for (tag in config.keys()) {
        // Values that are not JSON objects are skipped.
        config.optJSONObject(tag)?.let { editor.putString(tag, it.toString()) }
    }
    editor.apply()
}

private const val KEY_VERSION = "version"
