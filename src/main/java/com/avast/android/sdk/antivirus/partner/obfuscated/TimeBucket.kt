package com.avast.android.sdk.antivirus.partner.obfuscated

/** A time slice of a data source, queried at [queriedAtTimeMillis]. */
data class TimeBucket(
    val source: String,
    val startMillis: Long,
    val durationMillis: Long,
    val queriedAtTimeMillis: Long
)
