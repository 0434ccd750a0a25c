/*
 * Holds computed screen-time results in two period slots (today, week): totals, every app's time,
 * the top apps' packages, times and icons, category pairs and chart series. It also keeps
 * previous-period figures, with flags saying whether they exist. Getters hand out the live arrays,
 * so callers fill the mutable lists in place, while the immutable lists and arrays are replaced
 * per slot. A second set of properties reads the same storage under the screen card's names, so a
 * write through either is seen by both.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.graphics.Bitmap

/**
 * Aggregated screen time. Index 0 is today, 1 the week: totals n(), every app sorted e(), the
 * top apps' packages g(), times h() and icons f(), the period totals i() and the per-hour (today)
 * or per-day (week) series j().
 */
class xd6 : j00() {
    private val totals = LongArray(2)
    /**
     * These slots start empty and are replaced whole, by assigning a new list to e()[0] or e()[1],
     * not appended to.
     */
    private val allApps: Array<List<Pair<String, Long>>> = Array(2) { emptyList() }
    private val packages = Array(2) { mutableListOf<String>() }
    private val times = Array(2) { mutableListOf<Float>() }
    private val icons = Array(2) { mutableListOf<Bitmap>() }
    private val categories: Array<Array<Pair<String, Long>>> = Array(2) { emptyArray() }
    private val series = Array(2) { mutableListOf<List<Float>>() }
    private var lastWeekTotal = 0L
    private var twoWeeksAgoTotal = 0L
    private var yesterdayTotal = 0L
    private var hasLastWeek = false
    private var hasYesterday = false
    private var dailyAverage = 0L

    fun n(): LongArray = totals
    fun e(): Array<List<Pair<String, Long>>> = allApps
    fun g(): Array<MutableList<String>> = packages
    fun h(): Array<MutableList<Float>> = times
    fun f(): Array<MutableList<Bitmap>> = icons
    fun i(): Array<Array<Pair<String, Long>>> = categories
    fun j(): Array<MutableList<List<Float>>> = series
    fun k(): Long = lastWeekTotal
    fun l(): Long = twoWeeksAgoTotal
    fun o(): Long = yesterdayTotal
    fun m(): Long = dailyAverage
    fun p(): Boolean = hasLastWeek
    fun q(): Boolean = hasYesterday
    fun r(value: Boolean) { hasLastWeek = value }
    fun s(value: Boolean) { hasYesterday = value }
    fun t(value: Long) { lastWeekTotal = value }
    fun u(value: Long) { twoWeeksAgoTotal = value }
    fun v(value: Long) { dailyAverage = value }
    fun w(value: Long) { yesterdayTotal = value }

    // The screen card's names for the same data.
    val screenOnDurations: LongArray get() = totals
    val appUsageDurations: Array<MutableList<Float>> get() = times
    /**
     * Returns the icon lists, the same storage as f().
     */
    val appUsageBarData: Array<MutableList<Bitmap>> get() = icons
    /**
     * Returns the per-hour or per-day series, the same storage as j().
     */
    val categoryUsageDurations: Array<MutableList<List<Float>>> get() = series
    val topCategoryUsages: Array<Array<Pair<String, Long>>> get() = categories
    val hasYesterdayData: Boolean get() = hasYesterday
    val yesterdayScreenOnDuration: Long get() = yesterdayTotal
    val dailyAverageDuration: Long get() = dailyAverage
    val lastWeekTotalDuration: Long get() = lastWeekTotal
    val hasLastWeekData: Boolean get() = hasLastWeek

    /** Every app's (package, time) of today and of the week, for the detail screen. */
    fun getAppUsageList(): List<MutableList<Pair<String, Long>>?> = allApps.map { it.toMutableList() }
}

typealias UsageData = xd6
