/*
 * Formats usage figures and builds chart axes from millisecond totals and from scales counted in
 * thousandths. Durations and axis tops work in whole minutes and hours.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import android.text.format.Formatter
import com.coloros.phonemanager.R

/** Text and chart scales of the usage cards. */
object UsageFormatter {
    private const val MINUTE = 60_000L
    private const val HOUR = 60 * MINUTE

    /** "2 h 5 min", "12 min", "0 min". */
    @JvmStatic
    fun formatDuration(context: Context, millis: Long): String {
        val hours = millis / HOUR
        // Seconds are dropped: 7,530,000 ms gives 2 h and 5 min.
        val minutes = (millis % HOUR) / MINUTE
        return if (hours > 0) {
            context.getString(R.string.app_usage_duration_hours_minutes, hours, minutes)
        } else {
            context.getString(R.string.app_usage_duration_minutes, minutes)
        }
    }

    /** The top of a time axis: the largest value rounded up to whole hours (to 10 minutes below one hour). */
    @JvmStatic
    fun computeAxisMax(maxValue: Long, type: Int): Float {
        val step = if (maxValue >= HOUR) HOUR else 10 * MINUTE
        // Ceiling division to the step, with at least one step: 5,400,000 ms rounds up to
        // 7,200,000 (2 h), and 0 gives 600,000 (10 min).
        return (((maxValue + step - 1) / step).coerceAtLeast(1) * step).toFloat()
    }

    /** Labels at 0, half and the top of a time axis. */
    @JvmStatic
    fun buildAxisLabels(max: Float, type: Int): List<Pair<Float, String>> =
        listOf(0f, max / 2, max).map { it to axisTime(it.toLong()) }

    private fun axisTime(millis: Long): String =
        if (millis >= HOUR && millis % HOUR == 0L) "${millis / HOUR}h" else "${millis / MINUTE}m"

    /** Rounds [raw] up to a step of the given number of significant digits. */
    @JvmStatic
    fun roundUpScale(raw: Long, digits: Int): Long {
        // Zero or negative input gives a scale of 10.
        if (raw <= 0) return 10
        var step = 1L
        // Grows the step by tens until raw divided by the step has fewer than digits digits. With
        // raw 12345 and 2 digits, the step reaches 1000 and the result rounds up to 13000.
        while (raw / step >= Math.pow(10.0, digits.toDouble()).toLong()) step *= 10
        return ((raw + step - 1) / step) * step
    }

    /** Labels at 0, half and the top of a scale in thousandths, as percentages. */
    @JvmStatic
    fun buildScaleLabels(scale: Long, digits: Int): List<Pair<Long, String>> =
        listOf(0L, scale / 2, scale).map { it to "${it / 10.0}%".replace(".0%", "%") }

    @JvmStatic
    fun formatBytes(bytes: Long): String =
        Formatter.formatShortFileSize(com.coloros.phonemanager.common.BaseApplication.getAppContext(), bytes)
}

/** Rounding. */
object RoundingUtils {
    @JvmStatic
    fun roundToInt(value: Double): Int = kn4.b(value)
}

/** Which day the battery card reports: yesterday between midnight and four. */
object UsageDateHelper {
    @JvmStatic
    val isYesterday: Boolean
        get() = ad7.r()
}
