/*
 * Immutable record of network bytes in one bucket, keyed by "all" or by a uid as a string.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

/**
 * Network use in one bucket: a() the bucket begin, b() "all" or the uid, c() the bytes.
 */
data class n15(
    val key: String,
    val bytes: Long,
    val beginTime: Long,
    val saveTime: Long
) {
    fun a(): Long = beginTime
    fun b(): String = key
    fun c(): Long = bytes
}
