/*
 * Room database that holds four usage tables, is built once per process through getDatabase, and
 * doubles as the DAO provider; insert writes an app usage row together with its bucket row.
 */
package com.oplus.phonemanager.appmanager.database.impl

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.avast.android.sdk.antivirus.partner.obfuscated.AppUsageEntity
import com.avast.android.sdk.antivirus.partner.obfuscated.BucketEntity
import com.avast.android.sdk.antivirus.partner.obfuscated.UsageDaoProvider
import com.avast.android.sdk.antivirus.partner.obfuscated.BatteryUsageEntity
import com.avast.android.sdk.antivirus.partner.obfuscated.v05

/**
 * No migration is registered: an older version is dropped and rebuilt, and the tables sync again.
 */
@Database(entities = [AppUsageEntity::class, BucketEntity::class, v05::class, BatteryUsageEntity::class], version = 5)
abstract class UsageDatabase : RoomDatabase(), UsageDaoProvider {

    suspend fun insert(
        appUsageEntity: AppUsageEntity?,
        bucketEntity: BucketEntity
    ) {
        // A null app usage also skips the bucket write, so no bucket row is stored without its
        // usage row; the two writes are separate DAO calls.
        if (appUsageEntity == null) {
            return
        }
        appUsageDao().insertSingle(appUsageEntity)
        bucketStatusDao().insertBucket(bucketEntity)
    }

    companion object {
        @Volatile
        private var INSTANCE: UsageDatabase? = null

        fun getDatabase(context: Context): UsageDatabase {
            // Double-checked locking: the volatile read skips the lock once the instance exists,
            // and the second check stops two threads from each building one. The application
            // context keeps no Activity alive.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    UsageDatabase::class.java,
                    "app_usage.db"
                )
                    .fallbackToDestructiveMigration()
                    .build().also { INSTANCE = it }
            }
        }
    }
}
