/*
 * Robolectric shadows that answer NetworkStatsManager.querySummary from the companion list seeded.
 * querySummary builds a real NetworkStats through its hidden constructor, whose body is shadowed
 * to do nothing. It then files the matching buckets under that instance in
 * ShadowNetworkStats.pending. hasNextBucket and getNextBucket consume that list, and close drops
 * it. Both lists live in companions and outlast a test, so tests clear seeded themselves. publish
 * registers a "netstats" binder service whose methods all return null.
 */
package com.oplus.phonemanager.appmanager

import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers

/**
 * The host's network statistics: buckets seeded per network type and time, answered by
 * querySummary for the buckets that lie inside the asked range.
 */
@Implements(NetworkStatsManager::class)
class ShadowNetworkStatsManager {

    /**
     * One bucket: network type, uid, the time it is filed under, and received and sent bytes.
     */
    class Seeded(val networkType: Int, val uid: Int, val time: Long, val rxBytes: Long, val txBytes: Long)

    @Implementation
    fun querySummary(networkType: Int, subscriberId: String?, startTime: Long, endTime: Long): NetworkStats {
        /**
         * All-null arguments and flag 0 are enough because ShadowNetworkStats.__constructor__
         * replaces the constructor body.
         */
        val stats = ReflectionHelpers.callConstructor(
            NetworkStats::class.java,
            ReflectionHelpers.ClassParameter.from(android.content.Context::class.java, null),
            ReflectionHelpers.ClassParameter.from(Class.forName("android.net.NetworkTemplate"), null),
            ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, 0),
            ReflectionHelpers.ClassParameter.from(Long::class.javaPrimitiveType, startTime),
            ReflectionHelpers.ClassParameter.from(Long::class.javaPrimitiveType, endTime),
            ReflectionHelpers.ClassParameter.from(Class.forName("android.net.INetworkStatsService"), null)
        )
        /**
         * Keeps buckets of the asked type whose time is in [startTime, endTime); a bucket at
         * exactly endTime is left out. toMutableList copies them, so consuming buckets never
         * shrinks seeded.
         */
        ShadowNetworkStats.pending[stats] = seeded
            .filter { it.networkType == networkType && it.time >= startTime && it.time < endTime }
            .toMutableList()
        return stats
    }

    companion object {
        val seeded = mutableListOf<Seeded>()

        /** Publishes the statistics service the manager is built over (its calls are shadowed here). */
        fun publish() {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName("android.net.INetworkStatsService") as Class<out android.os.IInterface>
            // Every method of the proxy returns null.
            val service = java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null }
            org.robolectric.shadows.ShadowServiceManager.addBinderService("netstats", type, service as android.os.IInterface)
        }
    }
}

@Implements(NetworkStats::class)
class ShadowNetworkStats {
    @Implementation
    @Suppress("FunctionName", "UNUSED_PARAMETER")
    fun __constructor__(context: android.content.Context?, template: android.net.NetworkTemplate?, flags: Int, start: Long, end: Long, service: android.net.INetworkStatsService?) {
    }

    @Implementation
    fun hasNextBucket(): Boolean = !pending[self].isNullOrEmpty()

    @Implementation
    fun getNextBucket(bucket: NetworkStats.Bucket): Boolean {
        // Buckets come out in seeded order and false follows the last one. Only mUid, mRxBytes and
        // mTxBytes are set, so the bucket's other fields keep their values.
        val next = pending[self]?.removeFirstOrNull() ?: return false
        ReflectionHelpers.setField(bucket, "mUid", next.uid)
        ReflectionHelpers.setField(bucket, "mRxBytes", next.rxBytes)
        ReflectionHelpers.setField(bucket, "mTxBytes", next.txBytes)
        return true
    }

    @Implementation
    fun close() {
        // Drops this instance's entry so the map does not keep it.
        pending.remove(self)
    }

    /**
     * The NetworkStats this shadow belongs to, used as the key into pending.
     */
    @org.robolectric.annotation.RealObject
    private lateinit var self: NetworkStats

    companion object {
        /**
         * IdentityHashMap keys by reference, so each NetworkStats instance gets its own list
         * whatever its equals and hashCode do.
         */
        val pending = java.util.IdentityHashMap<NetworkStats, MutableList<ShadowNetworkStatsManager.Seeded>>()
    }
}
