/*
 * Hands out two ids from DeviceIdManager, the duid and the gaid, through three layers: a volatile
 * in-memory string, an MMKV store that survives restarts, and a live fetch. Each getter except
 * getGaidCached first returns an empty string when RegionUtils marks the region as restricted,
 * then serves the memory copy if it is non-empty. On a memory miss the synchronized getAndUpdate
 * methods read MMKV: a stored value is returned at once while one background refresh rewrites the
 * store, and a missing value is fetched in the calling thread. The refresh methods bypass both
 * caches and overwrite the memory copy.
 */
package com.ixtavio.ad.overseas.base.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.avast.android.sdk.antivirus.partner.obfuscated.DeviceIdManager
import com.avast.android.sdk.antivirus.partner.obfuscated.RegionManager
import kotlinx.coroutines.Dispatchers
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.LazyThreadSafetyMode

object IdUtil {
    private const val TAG = "IdUtil"
    private const val TAG_DUID = "duid"
    private const val TAG_GAID = "gaid"

    /**
     * Opened lazily on the first id lookup; both ids live in this one store under the keys duid
     * and gaid.
     */
    private val mmkv by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MMKV.mmkvWithID("OverSea-SDK-AD-IdUtil")}
    /**
     * Each flag lets at most one background refresh start per id; it goes back to false only when
     * the fetch comes back empty, so after a successful refresh no further one starts in this
     * process.
     */
    private val gaidUpdating = AtomicBoolean(false)
    private val duidUpdating = AtomicBoolean(false)

    /**
     * Volatile so a value written by one thread is seen by getters on other threads without
     * locking.
     */
    @Volatile
    private var gaidCache = ""

    @Volatile
    private var duidCache = ""

    /**
     * Returns the stored DUID and refreshes it once in the background;
     * fetches it directly when nothing is stored yet.
     */
    @Synchronized
    private fun getAndUpdateDuid(context: Context): String {
        val start = System.currentTimeMillis()
        var id = readCache(TAG_DUID)
        if (id != null) {
            if (duidUpdating.compareAndSet(false, true)) {
                CoroutineScope(Dispatchers.IO).launch {
                    if (TextUtils.isEmpty(fetchAndStoreDuid(context, TAG_DUID))) {
                        duidUpdating.set(false)
                    }
                }
            }
        } else {
            // Nothing is stored, so this fetch blocks the caller; an empty result is returned but
            // not written, so the next call tries again.
            id = fetchAndStoreDuid(context, TAG_DUID)
        }
        if(LogTool.isDebug()) {
            LogTool.d(
                TAG,
                "getAndUpdateDUID:" + (System.currentTimeMillis() - start) + "," + id
            )
        }
        return id
    }

    private fun fetchAndStoreDuid(context: Context, key: String): String {
        val id = DeviceIdManager.getDuid(context)
        if (!TextUtils.isEmpty(id)) {
            writeCache(key, id)
        }
        return id
    }

    /**
     * Returns the stored GAID and refreshes it once in the background;
     * fetches it directly when nothing is stored yet.
     */
    @Synchronized
    private fun getAndUpdateGaid(context: Context, sync: Boolean = false): String {
        val start = System.currentTimeMillis()
        var gaid = readCache(TAG_GAID)
        if (gaid != null) {
            if (gaidUpdating.compareAndSet(false, true)) {
                CoroutineScope(Dispatchers.IO).launch {
                    if (TextUtils.isEmpty(fetchAndStoreGaid(context, TAG_GAID, sync))) {
                        gaidUpdating.set(false)
                    }
                }
            }
        } else {
            gaid = fetchAndStoreGaid(context, TAG_GAID, sync)
        }
        if(LogTool.isDebug()) {
            LogTool.d(
                TAG,
                "getAndUpdateGAID:" + (System.currentTimeMillis() - start) + "," + gaid
            )
        }
        return gaid
    }

    private fun fetchAndStoreGaid(context: Context, key: String, sync: Boolean): String {
        // sync picks getGaidSync over getGaid; getGaidCached passes true and getGaid passes false.
        val gaid = if (sync) DeviceIdManager.getGaidSync(context) else DeviceIdManager.getGaid(context)
        if (!TextUtils.isEmpty(gaid)) {
            writeCache(key, gaid)
        }
        return gaid
    }

    @JvmStatic
    fun getDuid(context: Context?): String {
        try {
            // With no context it falls back to AppContextProvider; a null there throws, and the
            // catch logs it and returns the current cache value.
            val applicationContext = context ?: AppContextProvider.getContext()!!
            if (RegionUtils.isRestricted(RegionManager.getRegion(applicationContext))) {
                return ""
            }
            // A non-empty memory copy skips the synchronized path, so after the first success a
            // lookup needs no lock or store read.
            if (!TextUtils.isEmpty(duidCache)) {
                return duidCache
            }
            val duid = getAndUpdateDuid(applicationContext)
            // Example: a stored duid is returned at once and kept here; an empty fetch on a fresh
            // install leaves duidCache empty, so the next call reads the store again.
            duidCache = duid ?: ""
        } catch (e: Exception) {
            Log.e(TAG, ExceptionUtils.getStackTrace(e))
        }
        return duidCache
    }

    @JvmStatic
    fun getGaid(context: Context?): String {
        try {
            val applicationContext = context ?: AppContextProvider.getContext()!!
            if (RegionUtils.isRestricted(RegionManager.getRegion(applicationContext))) {
                return ""
            }
            if (!TextUtils.isEmpty( gaidCache)) {
                return gaidCache
            }
            val gaid = getAndUpdateGaid(applicationContext, false)
            gaidCache = gaid ?: ""
        } catch (e: Exception) {
            Log.e(TAG, ExceptionUtils.getStackTrace(e))
        }
        return gaidCache
    }

    @JvmStatic
    fun getGaidCached(context: Context?): String {
        try {
            // This check comes before the region lookup, so a cached gaid is returned even when
            // the region is now restricted.
            if (!TextUtils.isEmpty( gaidCache)) {
                return gaidCache
            }

            val applicationContext = context ?: AppContextProvider.getContext()!!
            if (RegionUtils.isRestricted(RegionManager.getRegion(applicationContext))) {
                return ""
            }
            if (!TextUtils.isEmpty( gaidCache)) {
                return gaidCache
            }
            val gaid = getAndUpdateGaid(applicationContext, true)
            gaidCache = gaid ?: ""
        } catch (e: Exception) {
            Log.e(TAG, ExceptionUtils.getStackTrace(e))
        }
        return gaidCache
    }


    private fun readCache(key: String): String? {
        return mmkv.getString(key, null)
    }

    private fun writeCache(
        key: String,
        value: String
    ) {
        mmkv.putString(key, value)
    }

    @JvmStatic
    fun refreshGaid(context: Context?) {
        try {
            val applicationContext = context ?: AppContextProvider.getContext()!!
            if (RegionUtils.isRestricted(RegionManager.getRegion(applicationContext))) {
                return
            }
            // A non-empty result also replaces the stored gaid; an empty result still clears
            // gaidCache.
            DeviceIdManager.updateGaid(applicationContext)
            // This fetches a fresh value, and the result overwrites gaidCache
            // even if it was already set.
            val gaid = fetchAndStoreGaid(applicationContext, TAG_GAID, false)
            gaidCache = gaid ?: ""
        } catch (e: Exception) {
            Log.e(TAG, ExceptionUtils.getStackTrace(e))
        }
    }

    @JvmStatic
    fun refreshDuid(context: Context?) {
        try {
            // Unlike refreshGaid this uses the context as given, with no fallback, and writes only
            // the memory copy, not MMKV.
            if (RegionUtils.isRestricted(RegionManager.getRegion(context))) {
                return
            }
            DeviceIdManager.updateDuid(context)
            val duid = DeviceIdManager.getDuid(context)
            duidCache = duid ?: ""
        } catch (e: Exception) {
            Log.e(TAG, ExceptionUtils.getStackTrace(e))
        }
    }

    /** Refreshes the open (device) id now, as the SDK's init asks. */
    @JvmStatic
    fun updateOpenId(context: Context?) = refreshDuid(context)

    /** Refreshes the advertising id now, as the SDK's init asks. */
    @JvmStatic
    fun updateIds(context: Context?) = refreshGaid(context)

    /** The open id the ad requests carry: here the device id, as [DeviceIdManager] gives it. */
    @JvmStatic
    fun getOuid(context: Context?): String = getDuid(context)

    /** Whether the open id may be used: true when there is one. */
    @JvmStatic
    fun getOuidStatus(context: Context?): Boolean = getOuid(context).isNotEmpty()

    /**
     * Returns the memory copy as it stands, with no region check, store read or fetch; it stays
     * empty until a getter or refresh has succeeded.
     */
    fun getDuidCache() = duidCache ?: ""

    fun getGaidCache() = gaidCache ?: ""
}
