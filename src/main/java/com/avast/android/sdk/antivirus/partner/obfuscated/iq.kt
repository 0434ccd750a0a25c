/*
 * Immutable record of one package's usage in one time bucket. The short accessors return three of
 * its five fields.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

/**
 * One app's screen time in one bucket: a() the bucket begin, b() the package, c() the time used.
 */
data class iq(
    val launchCount: Int,
    val packageName: String,
    val usageTime: Long,
    val beginTime: Long,
    val syncTime: Long
) {
    fun a(): Long = beginTime
    fun b(): String = packageName
    fun c(): Long = usageTime
}
