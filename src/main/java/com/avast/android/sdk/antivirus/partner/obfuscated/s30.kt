/*
 * Holds the battery card's result lists and total on top of j00's availability and sync time. The
 * accessors return the live mutable lists, so callers fill them in place, and the read-only
 * properties are views of those same lists and that same total.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.graphics.Bitmap

/**
 * Aggregated battery use of the period: the top apps' icons e(), packages f() and shares g()
 * (fractions of a full charge), and the total drain h().
 */
class s30 : j00() {
    private val iconList = mutableListOf<Bitmap>()
    private val packages = mutableListOf<String>()
    private val shares = mutableListOf<Float>()
    private var total = 0F

    fun e(): MutableList<Bitmap> = iconList
    fun f(): MutableList<String> = packages
    fun g(): MutableList<Float> = shares
    fun h(): Float = total
    fun i(value: Float) { total = value }

    // The battery card's names for the same data.
    val percentages: List<Float> get() = shares
    val icons: List<Bitmap> get() = iconList
    val totalPercent: Float get() = total
}

/**
 * Gives s30 a second name without making a new type.
 */
typealias AppUsageData = s30
