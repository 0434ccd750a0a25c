/*
 * Holds computed network-use results in three period slots (today, week, month): totals and
 * index-aligned top-app lists. It also keeps the previous month, week and day figures, each with a
 * flag saying whether it exists. The getters return the live arrays and lists, so callers fill
 * them in place; only the single values have setters.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.graphics.Bitmap

/**
 * Aggregated network use. Index 0 is today, 1 the week, 2 the month: totals in m(), and the top
 * apps' bytes h(), packages g(), labels f() and icons e(), index-aligned.
 */
class x05 : j00() {
    private val totals = LongArray(3)
    /**
     * Position i of the bytes, packages, labels and icons lists in one slot describes the same
     * app, so the four must be filled and cleared together.
     */
    private val bytes = Array(3) { mutableListOf<Long>() }
    private val packages = Array(3) { mutableListOf<String>() }
    private val labels = Array(3) { mutableListOf<String>() }
    private val icons = Array(3) { mutableListOf<Bitmap>() }
    private var lastMonthTotal = 0L
    private var lastWeekTotal = 0L
    private var yesterdayTotal = 0L
    private var hasLastMonth = false
    private var hasLastWeek = false
    private var hasYesterday = false
    private var monthDailyAverage = 0L
    private var weekDailyAverage = 0L

    fun m(): LongArray = totals
    fun h(): Array<MutableList<Long>> = bytes
    fun g(): Array<MutableList<String>> = packages
    fun f(): Array<MutableList<String>> = labels
    fun e(): Array<MutableList<Bitmap>> = icons
    fun i(): Long = lastMonthTotal
    fun j(): Long = lastWeekTotal
    fun n(): Long = yesterdayTotal
    fun k(): Boolean = hasLastMonth
    fun l(): Boolean = hasLastWeek
    fun o(): Boolean = hasYesterday
    fun p(): Long = monthDailyAverage
    fun q(): Long = weekDailyAverage
    fun r(value: Boolean) { hasLastMonth = value }
    fun s(value: Boolean) { hasLastWeek = value }
    fun t(value: Boolean) { hasYesterday = value }
    fun u(value: Long) { lastMonthTotal = value }
    fun v(value: Long) { lastWeekTotal = value }
    fun w(value: Long) { monthDailyAverage = value }
    fun x(value: Long) { weekDailyAverage = value }
    fun y(value: Long) { yesterdayTotal = value }
}
