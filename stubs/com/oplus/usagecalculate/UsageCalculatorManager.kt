// Stand-in for the vendor framework's usage calculator (com.oplus.usagecalculate), computed from Android's UsageStatsManager events.
package com.oplus.usagecalculate

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import com.coloros.phonemanager.common.BaseApplication
import java.util.Calendar

/**
 * Per-app foreground time and launch count per hour, from the system's activity resume and pause
 * events. The result is keyed by range, then by hour ("yyyyMMdd HH"), then by package.
 */
class UsageCalculatorManager private constructor() {

    class UsageValue(val day: Int, val hour: Int) {
        var usageTime: Long = 0L
        var launchCount: Int = 0

        override fun toString(): String = "UsageValue(day=$day, hour=$hour, usageTime=$usageTime, launchCount=$launchCount)"
    }

    fun calculateUsage(startTime: Long, endTime: Long, includeSystem: Boolean): Map<String, Map<String, Map<String, UsageValue>>> {
        val context = BaseApplication.getAppContext()
        val manager = context.getSystemService(UsageStatsManager::class.java) ?: return emptyMap()
        val hours = sortedMapOf<String, MutableMap<String, UsageValue>>()
        val resumedAt = HashMap<String, Long>()
        val events = manager.queryEvents(startTime, endTime)
        val event = UsageEvents.Event()
        while (events.hasNextEvent()) {
            events.getNextEvent(event)
            val pkg = event.packageName
            when (event.eventType) {
                UsageEvents.Event.ACTIVITY_RESUMED -> {
                    if (!resumedAt.containsKey(pkg)) {
                        resumedAt[pkg] = event.timeStamp
                        valueAt(hours, pkg, event.timeStamp).launchCount++
                    }
                }
                UsageEvents.Event.ACTIVITY_PAUSED, UsageEvents.Event.ACTIVITY_STOPPED -> {
                    resumedAt.remove(pkg)?.let { addTime(hours, pkg, it, event.timeStamp) }
                }
            }
        }
        // Apps still in front are counted up to the end of the range.
        resumedAt.forEach { (pkg, from) -> addTime(hours, pkg, from, endTime) }
        return mapOf("$startTime-$endTime" to hours)
    }

    /** Spreads [from, to) over the hours it covers. */
    private fun addTime(hours: MutableMap<String, MutableMap<String, UsageValue>>, pkg: String, from: Long, to: Long) {
        var start = from
        while (start < to) {
            val hourEnd = hourStart(start) + HOUR
            val end = minOf(hourEnd, to)
            valueAt(hours, pkg, start).usageTime += end - start
            start = end
        }
    }

    private fun valueAt(hours: MutableMap<String, MutableMap<String, UsageValue>>, pkg: String, time: Long): UsageValue {
        val calendar = Calendar.getInstance().apply { timeInMillis = time }
        val day = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val key = "$day ${hour.toString().padStart(2, '0')}"
        return hours.getOrPut(key) { LinkedHashMap() }.getOrPut(pkg) { UsageValue(day, hour) }
    }

    private fun hourStart(time: Long): Long = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    companion object {
        private const val HOUR = 60 * 60 * 1000L
        private val instance = UsageCalculatorManager()

        @JvmStatic
        fun getInstance(): UsageCalculatorManager = instance
    }
}
