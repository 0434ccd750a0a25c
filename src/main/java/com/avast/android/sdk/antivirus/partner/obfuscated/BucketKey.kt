/*
 * As a data class it can key maps: two keys are equal only when all four fields match.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

/**
 * The key of a bucket of usage rows: source type, begin, the batch it was saved in, length.
 */
data class BucketKey(
    val type: String,
    val begin: Long,
    val dataType: Long,
    val duration: Long
)

typealias b80 = BucketKey

