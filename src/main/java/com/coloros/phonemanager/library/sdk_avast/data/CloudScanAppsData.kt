/*
 * Holds a cloud scan's duration, inconclusive count and resulting virus entities.
 */
package com.coloros.phonemanager.library.sdk_avast.data

import com.coloros.phonemanager.safesdk.aidl.AvastVirusEntity

class CloudScanAppsData(
    val duration: Double,
    val inconclusiveCount: Int,
    val results: List<AvastVirusEntity>,
)
