/*
 * Measures junk by binding QHTrashScanService, running a fast scan through its ITrashScan
 * interface, and keeping every TrashInfo it reports. getCachedSize must run before cleanCached,
 * because cleanCached deletes only the list the last scan stored and then empties it.
 * getCachedSize waits up to 60 seconds for the connection and 60 more for the scan, so it must not
 * run on the main thread.
 */
package com.oplus.phonemanager.clear.storage

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.avast.android.sdk.antivirus.partner.obfuscated.u85
import com.coloros.phonemanager.common.BaseApplication
import com.coloros.phonemanager.library.cleansdk_qh.clean.clear.qh.trashclear.QHTrashScanService
import com.coloros.phonemanager.safesdk.aidl.ITrashScan
import com.coloros.phonemanager.safesdk.aidl.ScanCallback
import com.coloros.phonemanager.safesdk.aidl.TrashInfo
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The junk on the device, from a fast scan of the clean service. The junk found is kept, so that a
 * clean deletes what was counted. Both calls block: they run off the main thread.
 */
object StorageCacheHelper {
    private const val TAG = "StorageCacheHelper"
    private const val SCAN_TYPE_FAST = 12
    private const val TIMEOUT_SECONDS = 60L

    @Volatile
    private var cachedTrash: List<TrashInfo> = emptyList()

    /** Scans through the bound trash scan service and returns the size of the junk found. */
    @JvmStatic
    fun getCachedSize(): Long {
        val context = BaseApplication.getAppContext()
        var service: IBinder? = null
        val connected = CountDownLatch(1)
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                service = binder
                connected.countDown()
            }

            override fun onServiceDisconnected(name: ComponentName?) {}
        }
        // If binding fails, this returns 0 without scanning and leaves the stored list as it was.
        if (!context.bindService(Intent(context, QHTrashScanService::class.java), connection, Context.BIND_AUTO_CREATE)) {
            return 0
        }
        try {
            // If no connection arrives in time, service stays null, asInterface returns null and
            // the call returns 0.
            connected.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            val scan = ITrashScan.Stub.asInterface(service) ?: return 0
            val found = mutableListOf<TrashInfo>()
            val finished = CountDownLatch(1)
            scan.init()
            scan.scan(SCAN_TYPE_FAST, null, 0, object : ScanCallback.Stub() {
                override fun onProgress(finished: Int, total: Int, message: String?) {}
                override fun onJunkFound(category: Int, info: TrashInfo, subInfoList: List<TrashInfo>?) {
                    // Callbacks arrive on binder threads while this thread waits, so every add
                    // takes the list's lock.
                    synchronized(found) { found.add(info) }
                }
                override fun onFinished() = finished.countDown()
                override fun onDirectoryChange(finished: Int, total: Int, path: String?) {}
                override fun onTrashFound(type: Int, info: TrashInfo?) {}
                override fun onTrashFound(type: Int, info: TrashInfo?, extras: List<Int>?) {}
                // onFinished and finish both count down. The latch starts at 1, so whichever comes
                // second has no effect.
                override fun finish() = finished.countDown()
            })
            // If the scan has not finished by the timeout, the junk found so far is stored and
            // counted.
            finished.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            cachedTrash = synchronized(found) { found.toList() }
            // For example, items of 300 and 700 bytes give 1000.
            return cachedTrash.sumOf { it.mSize }
        } finally {
            // Runs on every path after a successful bind, including the early return and any
            // exception.
            context.unbindService(connection)
        }
    }

    /** Deletes the junk the last scan found and returns the bytes freed. */
    @JvmStatic
    fun cleanCached(): Long {
        val trash = cachedTrash
        // The list is emptied before deleting, so a second call, or a call with no earlier scan,
        // frees 0.
        cachedTrash = emptyList()
        var freed = 0L
        for (info in trash) {
            // Uses the item's path list when it is not empty, and otherwise its single path if
            // there is one.
            val paths = info.mPaths.ifEmpty { listOfNotNull(info.mPath) }
            // An item's size counts only if every one of its paths is deleted. If one of two paths
            // fails, nothing is added, although the other path is already gone.
            if (paths.all { File(it).deleteRecursively() }) freed += info.mSize
        }
        u85.c(TAG, "cleanCached: freed $freed of ${trash.size} items")
        return freed
    }
}
