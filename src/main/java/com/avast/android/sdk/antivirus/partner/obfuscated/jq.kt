/*
 * Screen-time repository contract: d returns per-bucket lists of iq records for a range, or null.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

/** The screen-time repository: d() reads the stored buckets of a time range. */
interface jq : nf3, fm3 {
    suspend fun d(beginTimeMillis: Long, endTimeMillis: Long): List<d80<List<iq>>>?
}
