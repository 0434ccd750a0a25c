/*
 * Turns usage figures from UsageCalculatorManager into AppUsageEntity rows, one per package per
 * reported hour. getAppUsageData walks the nested calculateUsage result. It converts each value's
 * day and hour into epoch millis through toHourMillis and parseHourMillis.
 */
package com.oplus.phonemanager.appmanager.database.impl.screen

import android.content.Context
import com.coloros.phonemanager.common.log.AppLogger
import com.avast.android.sdk.antivirus.partner.obfuscated.AppUsageEntity
import com.avast.android.sdk.antivirus.partner.obfuscated.formatTime
import com.oplus.usagecalculate.UsageCalculatorManager
import java.text.SimpleDateFormat
import java.util.TimeZone

private const val TAG = "AppUsageHelper"

internal object AppUsageHelper {
    // Parses the date string and truncates the result to the start of its hour
    private fun parseHourMillis(dateStr: String): Long = SimpleDateFormat("yyyyMMdd HH:mm:ss").also {
        // Adding the zone offset before the modulo truncates to the local hour. With a +5:30
        // offset, 10:45 local becomes 10:00 local, not 10:30.
        it.timeZone = TimeZone.getDefault()
    }.parse(dateStr).time.let { it - (it + TimeZone.getDefault().getOffset(it)) % 3600000L }

    /**
     * Pads single-digit hours with a zero, so hour 7 gives "07:00:00" after the day number, as the
     * HH pattern needs.
     */
    private fun toHourMillis(day: Int, hour: Int): Long = parseHourMillis("$day ${if (hour < 10) {"0"}else{""}}$hour:00:00")

    suspend fun getAppUsageData(
        context: Context,
        startTime: Long,
        syncTime: Long,
        timeWindow: Long
    ): ArrayList<AppUsageEntity>? {
        AppLogger.info(TAG,"getAppUsageData start get data:${startTime.formatTime()}#${syncTime.formatTime()}")
        // Returns null for a reversed window, which is different from an empty list that means no
        // usage.
        if (startTime > syncTime) {
            AppLogger.error(TAG,"printAppUsage error time $startTime $syncTime")
            return null
        }
        val usageData = ArrayList<AppUsageEntity>()
        try {
            // The result maps range key to time key to package to usage value. A null result
            // leaves the list empty.
            val calculateRanges = UsageCalculatorManager.getInstance()
                .calculateUsage(startTime, syncTime, false)
            calculateRanges
                ?.forEach { (rangeKey, timeUsageData) ->
                    timeUsageData.forEach { (timeKey, appUsageData) ->
                        appUsageData.forEach { (packageName, usageValue) ->
                            val time = toHourMillis(usageValue.day, usageValue.hour)
                            AppLogger.debug(TAG,"parse app usage get $rangeKey#$timeKey#$time#\$$packageName#$usageValue")
                            context.packageName
                            val ent = AppUsageEntity(
                                packageName,
                                usageValue.usageTime,
                                usageValue.launchCount,
                                time,
                                syncTime,
                                timeWindow
                            )

                            usageData.add(ent)
                        }
                    }
                }
            AppLogger.info(TAG,"getAppUsageData end get data:${syncTime}#$calculateRanges#$usageData")
        } catch (e: Throwable) {
            AppLogger.error(TAG,"getAppUsageData error:${e.message}")
        }
        // The catch is outside the loops, so a mid-loop failure returns the rows built so far.
        return usageData
    }
}
