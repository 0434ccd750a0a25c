/*
 * Network-use repository contract: d returns per-bucket lists of n15 records for a range, or null.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

/** The network-use repository: d() reads the stored buckets of a time range. */
interface o15 : nf3, fm3 {
    suspend fun d(beginTimeMillis: Long, endTimeMillis: Long): List<d80<List<n15>>>?
}
