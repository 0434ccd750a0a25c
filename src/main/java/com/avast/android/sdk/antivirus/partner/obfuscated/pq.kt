/*
 * Implements the screen-time DAO without storage. Every read gives an empty list and every write
 * or delete is dropped, so the repository over it reports no usage for any range or package.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import com.oplus.phonemanager.appmanager.database.impl.screen.AppUsageDao

/** The screen-time DAO of the empty store: it keeps nothing. */
class pq : AppUsageDao {
    override suspend fun getAll(): List<AppUsageEntity> = emptyList()
    override suspend fun getSince(beginTimeMillis: Long): List<AppUsageEntity> = emptyList()
    override suspend fun getUsageBetween(beginTimeMillis: Long, endTimeMillis: Long): List<AppUsageEntity> = emptyList()
    override suspend fun getByPackageSince(packageName: String, beginTimeMillis: Long): List<AppUsageEntity> = emptyList()
    override suspend fun insertSingle(usageEntity: AppUsageEntity) {}
    override suspend fun update(usageEntity: AppUsageEntity) {}
    override suspend fun replace(usageEntity: AppUsageEntity) {}
    override suspend fun delete(entity: AppUsageEntity) {}
    override suspend fun deleteByPackageName(packageName: String) {}
    override suspend fun deleteBefore(deleteTime: Long) {}
    override suspend fun clearAll() {}
}
