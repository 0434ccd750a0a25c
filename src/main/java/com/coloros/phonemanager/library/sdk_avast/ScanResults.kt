/*
 * Maps the engine's AppDetection, which may be null, onto the shared ScanResult for an app keyed
 * by package name or for a file keyed by path. Both public extensions hand off to one private
 * converter that differs only in isApp.
 */
package com.coloros.phonemanager.library.sdk_avast

import android.content.Context
import com.avast.android.sdk.antivirus.partner.detection.Classification
import com.coloros.phonemanager.library_virus.entity.ScanResult
import n2.AppDetection

/** The engine's detection for an app as the app's common scan result; null counts as undecided. */
fun AppDetection?.toCommonAppScanResult(context: Context, packageName: String): ScanResult =
    toCommonScanResult(packageName, true)

fun AppDetection?.toCommonFileScanResult(context: Context, path: String): ScanResult =
    toCommonScanResult(path, false)

private fun AppDetection?.toCommonScanResult(identify: String, isApp: Boolean): ScanResult {
    // A null detection or a null classification both count as not infected.
    val infected = this?.classification?.isInfected == true
    return ScanResult(
        identify = identify,
        isApp = isApp,
        isVirus = infected,
        virusName = if (infected) this?.name else null,
        isConclusive = this != null && classification != Classification.CLASSIFICATION_INCONCLUSIVE
    )
}
