/*
 * Implements the battery DAO without storage. Every query returns null or an empty list, and every
 * insert, update or delete does nothing, so a repository over it never finds history.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import com.oplus.phonemanager.appmanager.database.impl.battery.BatteryUsageDao

/** The battery-use DAO of the empty store: it keeps nothing. */
class p30 : BatteryUsageDao {
    /**
     * Null means no latest row exists for any package.
     */
    override suspend fun queryLatestByPackage(packageName: String): BatteryUsageEntity? = null
    override suspend fun queryByTimeRange(beginTimeMillis: Long, endTimeMillis: Long): List<BatteryUsageEntity> = emptyList()
    override suspend fun queryByPackageInRange(beginTimeMillis: Long, endTimeMillis: Long, packageName: String): List<BatteryUsageEntity> = emptyList()
    override suspend fun queryByPackage(packageName: String): List<BatteryUsageEntity> = emptyList()
    /**
     * Even the nullable results return an empty list here, never null.
     */
    override suspend fun querySince(since: Long): List<BatteryUsageEntity>? = emptyList()
    override suspend fun insertEntity(usageEntity: BatteryUsageEntity) {}
    override suspend fun updateEntity(usageEntity: BatteryUsageEntity) {}
    override suspend fun deleteEntity(usageEntity: BatteryUsageEntity) {}
    override suspend fun deleteBefore(deleteTime: Long) {}
    override suspend fun deleteAll() {}
    override suspend fun queryAll(): List<BatteryUsageEntity>? = emptyList()
}
