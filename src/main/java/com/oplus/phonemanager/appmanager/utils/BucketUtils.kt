package com.oplus.phonemanager.appmanager.utils

import java.util.Calendar
import java.util.LinkedList
import java.util.TimeZone

/**
 * A utility object for handling time range alignment and bucket splitting operations.
 *
 * Provides functions to align time ranges with various alignment modes and split
 * time ranges into evenly-sized buckets.
 */
object BucketUtils {
    /**
     * Enumeration of alignment modes for time range operations.
     */
    enum class AlignMode {
        ALIGN_MODE_CONTAIN,
        ALIGN_MODE_START,
        ALIGN_MODE_END
    }

    /**
     * Aligns the given range using the default CONTAIN alignment mode.
     *
     * @param start The start time in milliseconds
     * @param end The end time in milliseconds
     * @param step The step size in milliseconds
     * @return A Pair containing aligned start and end times
     */
    @JvmStatic
    fun alignRange(start: Long, end: Long, step: Long): Pair<Long, Long> {
        return alignRangeWithMode(start, end, step, AlignMode.ALIGN_MODE_CONTAIN)
    }

    private fun alignRangeWithMode(
        start: Long,
        end: Long,
        step: Long,
        mode: AlignMode
    ): Pair<Long, Long> {
        var alignedStart: Long
        var alignedEnd: Long
        // A step of one day is aligned to local midnights instead of epoch multiples
        if (step == 86400000L) {
            return dayRange(start, end)
        }
        alignedStart = start
        alignedEnd = end
        // Kept as is when already on a step boundary, otherwise rounded down, e.g. 5400000 with
        // step 3600000 becomes 3600000.
        if (start % step > 0) {
            alignedStart = start - start % step
        }
        // Rounded up so the last partial step is covered, e.g. 9000000 with step 3600000 becomes
        // 10800000.
        if (end % step > 0) {
            alignedEnd = end - end % step + step
        }
        return Pair(alignedStart, alignedEnd)
    }

    /**
     * Rounds down to a multiple of unit, e.g. 5400000 with unit 3600000 gives 3600000. A unit of
     * zero throws ArithmeticException.
     */
    @JvmStatic
    fun alignDown(value: Long, unit: Long): Long {
        return value - value % unit
    }

    /**
     * Returns the local midnight of the start day and the local midnight following the end day.
     */
    private fun dayRange(start: Long, end: Long): Pair<Long, Long> {
        // Days follow the device's default time zone, so the same input can give different results
        // on another device.
        val tz = TimeZone.getDefault()
        val now = Calendar.getInstance(tz)
        now.timeInMillis = start
        now[Calendar.HOUR_OF_DAY] = 0
        now[Calendar.MINUTE] = 0
        now[Calendar.SECOND] = 0
        now[Calendar.MILLISECOND] = 0
        val startAligned = now.timeInMillis
        now.timeInMillis = end
        // Moving to the next day before clearing the time includes end's own day. An end exactly
        // at midnight still gains a whole day.
        now.add(Calendar.DATE, 1)
        now[Calendar.HOUR_OF_DAY] = 0
        now[Calendar.MINUTE] = 0
        now[Calendar.SECOND] = 0
        now[Calendar.MILLISECOND] = 0
        val endAligned = now.timeInMillis
        return Pair(startAligned, endAligned)
    }

    /**
     * Splits a time range into evenly-sized buckets starting from the aligned start of the range.
     *
     * @param start The start time in milliseconds
     * @param end The end time in milliseconds
     * @param step The size of each bucket in milliseconds
     * @return A list of bucket starting timestamps
     */
    @JvmStatic
    fun splitIntoBuckets(start: Long, end: Long, step: Long): List<Long> {
        val buckets = LinkedList<Long>()
        // A reversed range gives an empty list instead of negative buckets.
        if (start > end) {
            return buckets
        }
        val alignedRange = alignRange(start, end, step)
        // Day buckets start at each local midnight, whose spacing is not always 24 hours.
        if (step == 86400000L) {
            val day = Calendar.getInstance(TimeZone.getDefault())
            day.timeInMillis = alignedRange.first
            while (day.timeInMillis < alignedRange.second) {
                buckets.add(day.timeInMillis)
                day.add(Calendar.DATE, 1)
            }
            return buckets
        }
        // The aligned range is a whole number of steps. For example, 5400000..9000000 with step
        // 3600000 gives buckets 3600000 and 7200000.
        val count = (alignedRange.second - alignedRange.first) / step
        for (i in 0 until count) {
            val base = alignedRange.first + i * step
            buckets.add(base)
        }
        return buckets
    }
}
