/*
 * Pairs a BucketKey with its payload; a returns the key, and d80 is its short name.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

/**
 * The rows of one bucket under its key; b() is the item.
 */
data class BucketGroup<T>(val key: BucketKey, val item: T) {
    fun a(): BucketKey = key
    fun b(): T = item
}

typealias d80<T> = BucketGroup<T>

