/*
 * Pairs one scanned path with the list of detections reported for it.
 */
package com.avast.android.sdk.antivirus.partner.detection

data class BatchScanResult(
    val path: String,
    val scanResults: List<Detection>
)
