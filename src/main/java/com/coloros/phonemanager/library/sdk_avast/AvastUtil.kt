/*
 * Sets the antivirus SDK up once per Application instance and reports whether that has happened;
 * the field that holds the application also serves as the done flag.
 */
package com.coloros.phonemanager.library.sdk_avast

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import com.avast.android.sdk.antivirus.partner.AvSdk
import com.avast.android.sdk.antivirus.partner.shields.appinstallshield.AppInstallReceiver
import com.avast.android.sdk.antivirus.partner.shields.appinstallshield.AppInstallShield

/**
 * Set-up of the antivirus partner SDK for [AvastScanner].
 */
object AvastUtil {
    private var application: Application? = null

    /**
     * Sets the SDK up and starts its install shield, which scans each app installed or updated;
     * once per application, as the shield keeps the receiver it was last given.
     */
    fun initAvastCommon(application: Application) {
        // An identity check: the same application returns at once, but a different instance runs
        // the set-up again.
        if (this.application === application) {
            return
        }
        this.application = application
        AvSdk.init(application)
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REPLACED)
            // Package broadcasts carry a package: data URI, so without this scheme the filter
            // would match none of them.
            addDataScheme("package")
        }
        AppInstallShield.startAppInstallShield(application, AppInstallReceiver(), filter, AppShieldObserver())
    }

    /** True once the common set-up has run, which the SDK needs before it scans. */
    fun initAvastSDK(): Boolean = application != null

    /**
     * Asked of the SDK on each read; nothing is cached here.
     */
    val virusBaseVersion: String
        get() = AvSdk.virusDefinitionsInfo.a()
}
