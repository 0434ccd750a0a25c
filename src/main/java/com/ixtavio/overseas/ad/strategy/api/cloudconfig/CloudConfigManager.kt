/*
 * Keeps the cloud config rows in two volatile lists. Outside code may replace either list whole.
 * `canInit` reads the channel rows each time it is called, so a replaced list applies to the next
 * check.
 */
package com.ixtavio.overseas.ad.strategy.api.cloudconfig

import android.content.Context
import com.ixtavio.ad.overseas.base.utils.RegionUtils
import com.ixtavio.overseas.ad.strategy.interapi.cloudconfig.entity.OvAdCloudJsonConfigEntity
import com.ixtavio.overseas.ad.strategy.interapi.cloudconfig.entity.SdkInitConfigEntity

/**
 * The SDK's cloud config rows: the channels forbidden in some regions, and key/value settings.
 * There is no cloud config service here, so both start empty.
 */
object CloudConfigManager {
    @Volatile
    var sdkInitConfigs: List<SdkInitConfigEntity> = emptyList()

    @Volatile
    var jsonConfigs: List<OvAdCloudJsonConfigEntity> = emptyList()

    /** A channel may start unless a row forbids it in this region (FORBID_REGION: codes, comma-separated). */
    @JvmStatic
    fun canInit(context: Context?, channel: Int?, region: String?): Boolean {
        // The region's validity is checked before any row, so an invalid region refuses every
        // channel, even when the list is empty.
        if (RegionUtils.isInvalidRegion(region)) return false
        // Example: a row with CHANNEL "3" and FORBID_REGION "IN, ID" refuses channel 3 in region
        // "id", because each code is trimmed and compared ignoring case. Region "US" passes.
        return sdkInitConfigs.none { row ->
            row.CHANNEL?.toIntOrNull() == channel &&
                row.FORBID_REGION?.split(',')?.any { it.trim().equals(region, true) } == true
        }
    }
}
