/*
 * Receives the worker's callbacks for each scan: onPreAppScan first, then either onAppScanResult
 * with the detections or onAppScanFailed when the SDK is not initialized.
 */
package com.avast.android.sdk.antivirus.partner.shields.appinstallshield

import android.content.Context

import com.avast.android.sdk.antivirus.partner.detection.Detection

interface InstallAppScanObserver {
    fun onPreAppScan(context: Context, packageName: String, action: Action)

    fun onAppScanResult(
        context: Context,
        packageName: String,
        action: Action,
        detections: List<Detection>
    )

    fun onAppScanFailed(context: Context, packageName: String, action: Action)
}
