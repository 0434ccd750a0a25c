/*
 * Defines the contract each notification handler fulfils, with defaults for dequeue logging, the
 * tap target, the permission checks and configuration lookup. Configuration comes from q(), a
 * nullable pp6 set through z. K falls back to the given default whenever no configuration is set
 * or the key is absent, so handlers still work before any configuration arrives. The i default
 * builds its target from the "action" key through K, with "self" as the package, which n01
 * resolves to this app.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.oplus.phonemanager.common.notification.NotificationUtils

/**
 * A notification handler of the app's notification framework: it builds the content (a, r),
 * names its tag (u), channel (g) and queue priority (v), holds its configuration (q, z) and says
 * where a tap leads (i), whether it may send (x) and whether it may send at once (D).
 */
interface jd3 {
    fun a(context: Context): iy

    fun b(context: Context)

    fun q(): pp6?

    fun z(config: pp6?)

    /** Called when a queued notification of this handler is taken from the queue. */
    fun m(context: Context, extras: Bundle) {
        // The default only logs the handler's tag; handlers override it to act on the extras.
        u85.c("jd3", "dequeued ${u()}")
    }

    fun r(context: Context, extras: Bundle): cu1?

    fun u(): String

    fun g(): String

    fun v(): Int

    /** The jump target: the configured action, the usage screen unless set. */
    fun i(context: Context): n01? = n01(K("action", "oplus.intent.action.APP_MANAGER_ACTIVITY"), "self")

    /**
     * Sending is allowed only while the app's notifications are enabled.
     */
    fun x(context: Context): Boolean = NotificationUtils.isNotificationEnabled(context)

    /** Whether it may send at once: no other notification of the app is showing. */
    fun D(context: Context): Boolean =
        context.getSystemService(NotificationManager::class.java)?.activeNotifications.isNullOrEmpty()

    /**
     * Example: with q() returning null, K("action", x) returns x without reading any JSON.
     */
    fun <T> K(key: String, default: T): T = q()?.K(key, default) ?: default
}
