/*
 * Holds a repository's three durations, with short-named getters, and is also reachable under the
 * alias c80.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

/**
 * How a usage repository keeps its data: rows older than a() (expireDuration) are dropped, a
 * first sync reads back b() (firstSyncDuration), buckets are c() (bucketInterval) long.
 */
data class RepoConfig(
    val expireDuration: Long,
    val firstSyncDuration: Long,
    val bucketInterval: Long
) {
    fun a(): Long = expireDuration
    fun b(): Long = firstSyncDuration
    fun c(): Long = bucketInterval
}

typealias c80 = RepoConfig
