package com.avast.android.sdk.antivirus.partner.obfuscated

import android.graphics.Bitmap

/**
 * Aggregated battery use of the period: the top apps' icons e(), packages f() and shares g()
 * (fractions of a full charge), and the total drain h().
 */
class s30 : j00() {
    private val icons = mutableListOf<Bitmap>()
    private val packages = mutableListOf<String>()
    private val shares = mutableListOf<Float>()
    private var total = 0F

    fun e(): MutableList<Bitmap> = icons
    fun f(): MutableList<String> = packages
    fun g(): MutableList<Float> = shares
    fun h(): Float = total
    fun i(value: Float) { total = value }
}
