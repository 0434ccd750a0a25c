/*
 * Implements the network DAO without storage. Queries return empty lists, and inserts, updates and
 * deletes do nothing, so network repositories built on it read nothing back.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import com.oplus.phonemanager.appmanager.database.impl.net.NetUsageDao

/** The network-use DAO of the empty store: it keeps nothing. */
class t05 : NetUsageDao {
    override suspend fun clearAll() {}
    override suspend fun delete(deleteTime: Long) {}
    override suspend fun getUsageData(beginTimeMillis: Long, endTimeMillis: Long): List<v05>? = emptyList()
    override suspend fun getAllUsageData(): List<v05>? = emptyList()
    override suspend fun getUsageData(beginTimeMillis: Long): List<v05>? = emptyList()
    override suspend fun insert(usageEntity: v05?) {}
    override suspend fun update(usageEntity: v05?) {}
    override suspend fun delete(usageEntity: v05?) {}
}
