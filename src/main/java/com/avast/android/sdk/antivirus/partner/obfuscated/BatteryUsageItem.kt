/*
 * As a data class, two items are equal only when all six fields, id included, match.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

/** One app's battery use in a bucket: a() the package, b() its share of a full charge. */
data class BatteryUsageItem(
    val packageName: String,
    val total: Double,
    val beginTime: Long,
    val duration: Long,
    val timestamp: Long,
    val id: Long
) {
    fun a(): String = packageName
    fun b(): Double = total
}
