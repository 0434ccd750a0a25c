/*
 * Turns millisecond time ranges into aligned time buckets and builds bucket records for storage.
 * getBucketStarts calls getBucketRange, which widens the range outward to whole windows. It does
 * this through alignRange, or through getDayRange when the window is exactly one day, so that
 * daily buckets follow local midnights in the default time zone. The widened range is then cut
 * into one start per window. alignDown and alignUp align a single timestamp, and createBucket
 * picks a status from how long after its start a bucket was saved.
 */
package com.oplus.phonemanager.appmanager.database.impl.utils

import com.avast.android.sdk.antivirus.partner.obfuscated.BucketEntity
import java.util.Calendar
import java.util.LinkedList
import java.util.TimeZone

object BucketUtils {
    enum class AlignMode {
        ALIGN_MODE_CONTAIN, ALIGN_MODE_START, ALIGN_MODE_END
    }

    // 获取给定范围的时间桶
    // day: 0am-0am, other: time%window
    @JvmStatic
    fun getBucketRange(beginTimeMillis: Long, endTimeMillis: Long, timeWindow: Long): Pair<Long, Long> {
        // Widens outward: with window 900_000, begin 1_000_000 and end 2_000_000 give (900_000,
        // 2_700_000), so every moment of the input falls inside a whole bucket.
        return alignRange(
            beginTimeMillis,
            endTimeMillis,
            timeWindow,
            AlignMode.ALIGN_MODE_CONTAIN
        )
    }

    private fun alignRange(
        beginTimeMillis: Long,
        endTimeMillis: Long,
        timeWindow: Long,
        alignMode: AlignMode
    ): Pair<Long, Long> {
        // 一天的时间窗口按自然日对齐
        if (timeWindow == 86_400_000L) {
            return getDayRange(beginTimeMillis, endTimeMillis)
        }

        // beginTimeMillis 对齐，将beginTimeMillis对齐到时间窗口的起始位置。
        val firstBucketOffset = beginTimeMillis % timeWindow
        val beginAlignTime = if (firstBucketOffset > 0) {
            beginTimeMillis - firstBucketOffset
        } else {
            beginTimeMillis
        }


        // endTimeMillis 对齐，将endTimeMillis之后的0或者离它最近的时间窗口对齐
        var endAlignTime = 0L
        val lastBucketOffset = endTimeMillis % timeWindow
        // An end that already sits on a boundary is kept, so 1_800_000 with window 900_000 stays
        // 1_800_000 and no empty bucket is added.
        if (lastBucketOffset > 0) {
            endAlignTime = endTimeMillis - lastBucketOffset + timeWindow
        } else {
            endAlignTime = endTimeMillis
        }
        return Pair(beginAlignTime, endAlignTime)
    }

    @JvmStatic
    fun alignDown(beginTimeMillis: Long, timeWindow: Long): Long {
        return beginTimeMillis - beginTimeMillis % timeWindow
    }

    @JvmStatic
    fun alignUp(endTimeMillis: Long, timeWindow: Long): Long {
        // A full window is always added, even to an aligned value: 1_800_000 with window 900_000
        // gives 2_700_000, unlike the end alignment in alignRange.
        return endTimeMillis - endTimeMillis % timeWindow + timeWindow
    }

    // day: 0am-0am
    private fun getDayRange(beginTimeMillis: Long, endTimeMillis: Long): Pair<Long, Long> {
        val timeZone = TimeZone.getDefault()
        val beginCalendar = Calendar.getInstance(timeZone)
        // 当前开始日期0时0分0秒
        beginCalendar.timeInMillis = beginTimeMillis
        beginCalendar[Calendar.HOUR_OF_DAY] = 0
        beginCalendar[Calendar.MINUTE] = 0
        beginCalendar[Calendar.SECOND] = 0
        beginCalendar[Calendar.MILLISECOND] = 0

        var beginDayStart = beginCalendar.timeInMillis

        val endCalendar = Calendar.getInstance(timeZone)
        // 当前结束日期的后一天0时0分0秒
        endCalendar.timeInMillis = endTimeMillis
        // The day is advanced before the time is zeroed, so the result is the next local midnight
        // even when the end is itself a midnight, which adds one whole day to the range.
        endCalendar.add(Calendar.DAY_OF_MONTH, 1)
        endCalendar[Calendar.HOUR_OF_DAY] = 0
        endCalendar[Calendar.MINUTE] = 0
        endCalendar[Calendar.SECOND] = 0
        endCalendar[Calendar.MILLISECOND] = 0

        var endDayStart = endCalendar.timeInMillis

        return Pair(beginDayStart, endDayStart)
    }

    // 指定时间定距
    /**
     * @param beginTimeMillis 开始时间
     * @param endTimeMillis 结束时间
     * @param timeWindow 时间窗口，比如 15 分钟，即 900_000
     */
    @JvmStatic
    fun getBucketStarts(
        beginTimeMillis: Long,
        endTimeMillis: Long,
        timeWindow: Long

    ): List<Long> {
        val bucketStarts = LinkedList<Long>()

        // A reversed range yields an empty list, while equal begin and end still go through
        // alignment: 1_000_000 for both with window 900_000 gives one bucket starting at 900_000.
        if (beginTimeMillis > endTimeMillis) {
            return bucketStarts
        }

        val timeRange = getBucketRange(beginTimeMillis, endTimeMillis, timeWindow)

        // Daily buckets start at each local midnight; a local day is not always 24 hours.
        if (timeWindow == 86_400_000L) {
            val day = Calendar.getInstance(TimeZone.getDefault())
            day.timeInMillis = timeRange.first
            // Adding a calendar day instead of 86_400_000 ms keeps each start on local midnight
            // across daylight-saving changes; the loop stops before the exclusive end from
            // getDayRange.
            while (day.timeInMillis < timeRange.second) {
                bucketStarts.add(day.timeInMillis)
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
            return bucketStarts
        }

        // Integer division. In the example above, (2_700_000 - 900_000) / 900_000 = 2, giving
        // starts 900_000 and 1_800_000. Equal aligned begin and end give no buckets.
        val count = (timeRange.second - timeRange.first) / timeWindow

        for (index in 0 until count) {
            bucketStarts.add(timeRange.first + index * timeWindow)
        }

        return bucketStarts
    }

    @JvmStatic
    fun createBucket(
        type: String,
        beginTimeMillis: Long,
        endTimeMillis: Long,
        timeWindow: Long,
        saveTimeMillis: Long
    ): BucketEntity {
        // 保存时间距窗口开始不足 timeWindow + 10 分钟时标记为 "OTW"
        val status: String
        // With window 900_000 and begin 0, a save at 1_500_000 gives OK and one at 1_499_999 gives
        // OTW; a save time before begin gives a negative difference and so OTW.
        if (saveTimeMillis - beginTimeMillis >= 600_000L + timeWindow) {
            status = "OK"
        } else  {
            status = "OTW"
        }
        return BucketEntity(
            type,
            status,
            beginTimeMillis,
            timeWindow,
            saveTimeMillis
        )
    }
}
