/*
 * Logs each install shield callback. The pre-scan notice and failures are logged as they come. A
 * result is first turned by ResultProcessor into shield data, whose app name, package, infection
 * flag and detections go out in one debug line. Nothing is kept or returned.
 */
package com.coloros.phonemanager.library.sdk_avast

import android.content.Context
import com.avast.android.sdk.antivirus.partner.detection.Detection
import com.avast.android.sdk.antivirus.partner.shields.appinstallshield.Action
import com.avast.android.sdk.antivirus.partner.shields.appinstallshield.InstallAppScanObserver
import com.coloros.phonemanager.library.sdk_avast.utils.Extensions.isInfected
import com.coloros.phonemanager.library.sdk_avast.utils.ResultProcessor
import logging.Logger

/** Takes the install shield's verdict on each app installed or updated, as the app's shield data. */
class AppShieldObserver : InstallAppScanObserver {

    override fun onPreAppScan(context: Context, packageName: String, action: Action) {
        Logger.d(TAG, "scan $action: $packageName")
    }

    override fun onAppScanResult(
        context: Context,
        packageName: String,
        action: Action,
        detections: List<Detection>
    ) {
        val data = ResultProcessor(context).toAppShieldData(packageName, detections)
        // Each detection reads as its classification and name, joined by commas; with no
        // detections, the list part is empty.
        Logger.d(
            TAG,
            "$action ${data.appName} (${data.packageName}): infected=${data.scanResult.isInfected()}, " +
                data.scanResult.joinToString { "${it.classification} ${it.name}" }
        )
    }

    override fun onAppScanFailed(context: Context, packageName: String, action: Action) {
        Logger.e(TAG, "scan $action failed: $packageName")
    }

    companion object {
        const val TAG = "AppShieldObserver"
    }
}
