/*
 * Starts and stops scanning of installed apps. Start stores the given receiver, registers it once
 * on the application context with the given filter, and hands the observer to AppInstallWorker.
 * Stop unregisters the receiver, cancels queued or running scans and clears the observer. The
 * registered flag makes a repeated start or stop skip registering or unregistering a second time.
 */
package com.avast.android.sdk.antivirus.partner.shields.appinstallshield

import android.content.Context
import android.content.IntentFilter

import java.util.concurrent.atomic.AtomicBoolean

object AppInstallShield {

    private val registered = AtomicBoolean(false)

    /**
     * Only read after registered becomes true, and that happens only after startAppInstallShield
     * has assigned this field, so it is never read uninitialized.
     */
    private lateinit var receiver: AppInstallReceiver

    @JvmStatic
    @Synchronized
    fun startAppInstallShield(
        context: Context,
        receiver: AppInstallReceiver,
        intentFilter: IntentFilter,
        observer: InstallAppScanObserver
    ) {
        AppInstallShield.receiver = receiver
        registerReceiver(context, intentFilter)
        AppInstallWorker.observer = observer
    }

    @JvmStatic
    @Synchronized
    fun stopAppInstallShield(
        context: Context
    ) {
        unregisterReceiver(context)
        AppInstallWorker.stop(context)
    }

    @Synchronized
    private fun registerReceiver(
        context: Context,
        intentFilter: IntentFilter
    ) {
        if (registered.compareAndSet(false, true)) {
            context.applicationContext.registerReceiver(
                receiver,
                intentFilter
            )
        }
    }

    @Synchronized
    private fun unregisterReceiver(
        context: Context
    ) {
        if (registered.compareAndSet(true, false)) {
            context.applicationContext.unregisterReceiver(
                receiver
            )
        }
    }
}
