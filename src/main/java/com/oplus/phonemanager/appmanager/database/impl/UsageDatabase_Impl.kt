/*
 * Builds the open helper for app_usage.db at schema version 5. On first open it creates the four
 * tables, their keys and the unique index on app_usage, and records the identity hash that later
 * opens are checked against. On each open it accepts the schema only if every table exists by
 * name. The DAO accessors hand out one DAO per table, each created lazily over this database.
 * clearAllTables empties every table in one transaction and then compacts the file.
 */
package com.oplus.phonemanager.appmanager.database.impl

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.oplus.phonemanager.appmanager.database.impl.battery.BatteryUsageDao
import com.oplus.phonemanager.appmanager.database.impl.battery.BatteryUsageDao_Impl
import com.oplus.phonemanager.appmanager.database.impl.net.NetUsageDao
import com.oplus.phonemanager.appmanager.database.impl.net.NetUsageDao_Impl
import com.oplus.phonemanager.appmanager.database.impl.screen.AppUsageDao
import com.oplus.phonemanager.appmanager.database.impl.screen.AppUsageDao_Impl
import kotlin.reflect.KClass

/**
 * The implementation of [UsageDatabase] in the form Room's compiler gives it: the schema of
 * app_usage.db and the DAOs over it.
 */
class UsageDatabase_Impl : UsageDatabase() {
    /**
     * Created on first access and reused afterwards; lazy's default mode synchronizes that
     * creation across threads.
     */
    private val _appUsageDao: AppUsageDao by lazy { AppUsageDao_Impl(this) }
    private val _bucketStatusDao: BucketStatusDao by lazy { BucketStatusDao_Impl(this) }
    private val _netUsageDao: NetUsageDao by lazy { NetUsageDao_Impl(this) }
    private val _batteryUsageDao: BatteryUsageDao by lazy { BatteryUsageDao_Impl(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // On later opens, RoomOpenHelper compares the hash stored by createAllTables with the
        // identity and legacy hashes passed below, and the open fails if neither matches.
        val openHelperCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(5) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                CREATE_STATEMENTS.forEach { db.execSQL(it) }
                // room_master_table keeps a single row, keyed 42, which is overwritten with the
                // current hash.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            // Called when a version change is handled destructively; the tables are then rebuilt
            // through createAllTables.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Starts Room's change tracking on this connection. Without it, observers of these
                // tables receive no invalidations.
                internalInitInvalidationTracker(db)
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            // Only table presence is checked, not columns. If net_usage is absent, the result is
            // invalid with the message "net_usage missing"; the first missing table in TABLES
            // order is the one reported.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                for (table in TABLES) {
                    // use closes the cursor even when the early return leaves the loop.
                    db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(table)).use {
                        if (!it.moveToFirst()) {
                            return RoomOpenHelper.ValidationResult(false, "$table missing")
                        }
                    }
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, IDENTITY_HASH, LEGACY_HASH)
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(openHelperCallback)
            .build()
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    /**
     * There are no shadow tables and no views, so both maps are empty, and the four tables are the
     * ones observed.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), *TABLES)

    override fun clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread()
        val db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            TABLES.forEach { db.execSQL("DELETE FROM `$it`") }
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // The checkpoint and VACUUM run after the transaction has ended. VACUUM cannot run
            // inside a transaction, so it is skipped while an outer one is still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    /**
     * No type converters, auto-migration specs or auto-migrations are declared, so these three
     * return empty collections.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = HashMap()

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        ArrayList()

    /**
     * b, n, o and v return the bucket, battery, app and net DAOs respectively.
     */
    override fun b(): BucketStatusDao = _bucketStatusDao

    override fun n(): BatteryUsageDao = _batteryUsageDao

    override fun o(): AppUsageDao = _appUsageDao

    override fun v(): NetUsageDao = _netUsageDao

    private companion object {
        const val IDENTITY_HASH = "6a1f0c2e9b7d4e35a8c1f0b2d3e4a5b6"
        const val LEGACY_HASH = "6a1f0c2e9b7d4e35a8c1f0b2d3e4a5b6"
        /**
         * The order decides which table onValidateSchema reports first, and it is the order in
         * which clearing and dropping walk the tables.
         */
        val TABLES = arrayOf("app_usage", "bucket_status", "net_usage", "battery_usage_data")
        /**
         * bucket_status is keyed on type and begin_time, net_usage on begin_time and uid_key, and
         * battery_usage_data on package_name and time_millis. app_usage has an autoincrement id
         * plus a unique package_name and begin_time pair.
         */
        val CREATE_STATEMENTS = arrayOf(
            "CREATE TABLE IF NOT EXISTS `app_usage` (`package_name` TEXT NOT NULL, `usage_time` INTEGER NOT NULL, " +
                "`launch_count` INTEGER NOT NULL, `begin_time` INTEGER NOT NULL, `sync_time` INTEGER NOT NULL, " +
                "`time_window` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_app_usage_package_name_begin_time` ON `app_usage` (`package_name`, `begin_time`)",
            "CREATE TABLE IF NOT EXISTS `bucket_status` (`type` TEXT NOT NULL, `status` TEXT NOT NULL, " +
                "`begin_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `save_time` INTEGER NOT NULL, " +
                "PRIMARY KEY(`type`, `begin_time`))",
            "CREATE TABLE IF NOT EXISTS `net_usage` (`begin_time` INTEGER NOT NULL, `uid_key` TEXT NOT NULL, " +
                "`duration` INTEGER NOT NULL, `save_time` INTEGER NOT NULL, `bytes` INTEGER NOT NULL, " +
                "PRIMARY KEY(`begin_time`, `uid_key`))",
            "CREATE TABLE IF NOT EXISTS `battery_usage_data` (`package_name` TEXT NOT NULL, `power` REAL NOT NULL, " +
                "`cumulative_power` REAL NOT NULL, `total_power_percent` REAL NOT NULL, `battery_level` INTEGER NOT NULL, " +
                "`time_millis` INTEGER NOT NULL, `saved_time_millis` INTEGER NOT NULL, `extra_millis` INTEGER NOT NULL, " +
                "PRIMARY KEY(`package_name`, `time_millis`))"
        )
    }
}
