package com.avast.android.sdk.antivirus.partner.obfuscated

/** A usage source that syncs into the database: a() syncs, c() is the last sync time. */
interface fm3 {
    suspend fun a(): Boolean

    suspend fun c(): Long
}
