/*
 * Pairs a success flag with optional data and offers Java-style accessors alongside the
 * properties.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

/** The outcome of a query of a data source. */
class QueryResult<T>(val success: Boolean, @get:JvmName("data") val data: T?) {
    fun isSuccess(): Boolean = success
    fun getData(): T? = data
}
