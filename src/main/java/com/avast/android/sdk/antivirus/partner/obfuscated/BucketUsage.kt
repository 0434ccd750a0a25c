package com.avast.android.sdk.antivirus.partner.obfuscated

/** A time slice with the usage read for it. */
data class BucketUsage<T>(val bucket: TimeBucket, val list: T)
