/*
 * Declares suspend operations to insert, update, read and delete v05 usage records, reading by
 * time range or in full.
 */
package com.oplus.phonemanager.appmanager.database.impl.net

import com.avast.android.sdk.antivirus.partner.obfuscated.v05

/**
 * Description:
 * Data access object for network usage records.
 */
interface NetUsageDao {
    /**
     * A null list is skipped; otherwise each element goes to the single-record insert, in list
     * order.
     */
    suspend fun insert(entities: List<v05>?) {
        entities?.forEach { insert(it) }
    }

    suspend fun clearAll()

    suspend fun delete(deleteTime: Long)

    suspend fun getUsageData(
        beginTimeMillis: Long,
        endTimeMillis: Long
    ): List<v05>?

    suspend fun getAllUsageData(
    ): List<v05>?

    suspend fun getUsageData(
        beginTimeMillis: Long,
    ): List<v05>?

    suspend fun insert(usageEntity: v05?)

    suspend fun update(usageEntity: v05?)

    suspend fun delete(usageEntity: v05?)

}
