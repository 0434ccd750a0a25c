package com.coloros.phonemanager.library.sdk_avast

import android.app.Application
import com.avast.android.sdk.antivirus.partner.AvSdk

/**
 * Set-up of the antivirus partner SDK for [AvastScanner].
 */
object AvastUtil {
    private var application: Application? = null

    fun initAvastCommon(application: Application) {
        this.application = application
    }

    /** True once the common set-up has run, which the SDK needs before it scans. */
    fun initAvastSDK(): Boolean = application != null

    val virusBaseVersion: String
        get() = AvSdk.virusDefinitionsInfo.a()
}
