/*
 * Splits a time span into fixed-size buckets and snaps times to bucket edges. Windows other than
 * one day align to multiples of the window counted from the epoch, so they follow UTC. A window of
 * exactly 86400000 ms aligns to local midnights in the default time zone instead. getBucketStarts
 * widens the span through getAlignedRange, then walks it one bucket at a time.
 */
package com.oplus.phonemanager.appmanager.appusage.utils

import java.util.Calendar
import java.util.LinkedList
import java.util.TimeZone

object BucketUtils {


    enum class AlignMode {
        // 以区间覆盖最小单元桶为标准
        ALIGN_MODE_CONTAIN,

        // 以起始位置所在桶为标准
        ALIGN_MODE_START,

        // 以终止位置所在桶为标准
        ALIGN_MODE_END
    }


    /**
     * Returns a half-open span that covers [begin, end) with whole windows: the start is rounded
     * down and the end is rounded up to a window edge.
     */
    @JvmStatic
    fun getAlignedRange( beginTimeMillis: Long, endTimeMillis: Long, timeWindow: Long): Pair<Long, Long> {
            return alignRange(beginTimeMillis, endTimeMillis, timeWindow, AlignMode.ALIGN_MODE_CONTAIN)
    }

    /**
     * 将桶的时间转换成全局绝对时间作为桶的起始时间
     */
    @JvmStatic
    fun getWindowStart(beginTimeMillis: Long, timeWindow: Long): Long {
        // Example: begin 7500000 with window 3600000 gives 7500000 - 300000 = 7200000.
        return beginTimeMillis - beginTimeMillis % timeWindow
    }

    /**
     * 根据开始结束时间获取一天的整天范围
     */
    @JvmStatic
    private fun getDayRange(beginTimeMillis: Long, endTimeMillis: Long): Pair<Long, Long> {
        // 使用本地时区
        val tz = TimeZone.getDefault()

        // Clearing the time fields makes the start local midnight of the day that contains
        // beginTimeMillis.
        val startCalendar = Calendar.getInstance(tz).apply {
            timeInMillis = beginTimeMillis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val alignedStart = startCalendar.timeInMillis

        val endCalendar = Calendar.getInstance(tz).apply {
            timeInMillis = endTimeMillis
            // Moving to the next day before clearing the time makes the end the midnight after
            // endTimeMillis. An end at exactly midnight still moves on a full day.
            add(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val alignedEnd = endCalendar.timeInMillis

        return alignedStart to alignedEnd
    }


    @JvmStatic
    private fun alignRange(
        beginTimeMillis: Long, endTimeMillis: Long, timeWindow: Long, alignMode: AlignMode
    ): Pair<Long, Long> {
        // 一天的毫秒数按整天对齐
        return if (timeWindow == 86400000L) {
            getDayRange(beginTimeMillis, endTimeMillis)
        } else {
            val alignedStart = if (beginTimeMillis % timeWindow > 0) {
                beginTimeMillis - (beginTimeMillis % timeWindow)
            } else {
                beginTimeMillis
            }

            // Example with window 3600000: end 9000000 becomes 9000000 - 1800000 + 3600000 =
            // 10800000, while an end already on an edge stays as it is.
            val alignedEnd = if (endTimeMillis % timeWindow > 0) {
                endTimeMillis - (endTimeMillis % timeWindow) + timeWindow
            } else {
                endTimeMillis
            }
            alignedStart to alignedEnd
        }
    }

    /**
     * 将给定起止时间 [beginTimeMillis, endTimeMillis)
     * 按 timeWindow 对齐，并返回每个桶的起始时间（windowStart 列表）
     */
    @JvmStatic
    fun getBucketStarts(beginTimeMillis: Long, endTimeMillis: Long, timeWindow: Long): List<Long> {
        val bucketList = LinkedList<Long>()
        // A reversed span yields an empty list.
        if (beginTimeMillis > endTimeMillis) return bucketList
        val aligned =
            getAlignedRange(beginTimeMillis, endTimeMillis, timeWindow)
        val alignedStart = aligned.first
        val alignedEnd = aligned.second
        // A one-day window steps by local calendar days, since a local day is not always 24h.
        if (timeWindow == 86400000L) {
            val dayCalendar = Calendar.getInstance(TimeZone.getDefault()).apply {
                timeInMillis = alignedStart
            }
            while (dayCalendar.timeInMillis < alignedEnd) {
                bucketList.add(dayCalendar.timeInMillis)
                dayCalendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            return bucketList
        }
        // Both aligned ends are window multiples, so the division is exact. Example: begin 5400000
        // and end 9000000 with window 3600000 align to 3600000..10800000, which gives 2 buckets
        // starting at 3600000 and 7200000.
        val total = (alignedEnd - alignedStart) / timeWindow
        var alignedBucketStart = alignedStart
        for (i in 0 until total) {
            bucketList.add(alignedBucketStart)
            alignedBucketStart += timeWindow
        }
        return bucketList
    }

}
