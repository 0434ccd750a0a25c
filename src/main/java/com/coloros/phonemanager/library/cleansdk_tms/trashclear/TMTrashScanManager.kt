/*
 * Bridges a third-party cleaning SDK's disk scan to a binder-based trash-scan interface.
 * Construction fetches the SDK CleanManager once, and getBinder hands out a stub whose scan()
 * starts scanDisk with a callback object. That callback drops zero-size entries, system-cache
 * entries of exactly 4096 bytes, excluded paths and repeated paths. It converts the rest through
 * TMTrashConverter and forwards each one to the client ScanCallback with a category code. Finish,
 * cancel and error events, a scanDisk exception and a missing manager all end in scanFinish, which
 * calls callback.finish(). mScanState is a bit set that cancelScan and destroyScan check so they
 * act once, and scan() resets it.
 */
package com.coloros.phonemanager.library.cleansdk_tms.trashclear

import android.os.IBinder
import android.os.RemoteException
import com.coloros.phonemanager.common.log.AppLogger
import com.coloros.phonemanager.common.log.LogSanitizer
import com.coloros.phonemanager.library.cleansdk_tms.TMTrashConverter
import com.coloros.phonemanager.library_clean.core.common.CleanManager2
import com.coloros.phonemanager.library_clean.core.common.PathRules
import com.coloros.phonemanager.safesdk.aidl.ScanCallback
import com.coloros.phonemanager.safesdk.aidl.ITrashScan as TrashScanner
import tmsdk.fg.creator.ManagerCreatorF
import tmsdk.fg.module.cleanV2.CleanManager
import tmsdk.fg.module.cleanV2.IScanTaskCallBack
import tmsdk.fg.module.cleanV2.RubbishEntity
import tmsdk.fg.module.cleanV2.RubbishHolder

class TMTrashScanManager : CleanManager2 {
    companion object {
        private const val TAG = "TMTrashScanManager"
        /**
         * Each state is a distinct power of two so states can be combined with or and tested with
         * and, for example SCAN_BEFORE or SCANNING gives 3.
         */
        private const val STATE_SCAN_BEFORE = 1
        private const val STATE_SCANNING = 2
        private const val STATE_SCAN_CANCEL = 4
        private const val STATE_SCANNED = 8
        private const val STATE_DESTROY = 16
    }

    /**
     * Shared by the binder stub and the cancel and destroy paths; scan() overwrites it, which
     * clears any cancel or destroy bit set earlier.
     */
    private var mScanState = STATE_SCAN_BEFORE

    /**
     * Stays null if getManager throws; each use checks for null, so a failed lookup turns scan()
     * into an immediate finish.
     */
    private var mScanManager: CleanManager? = null

    init {
        AppLogger.verbose(TAG, "create()")
        try {
            mScanManager = ManagerCreatorF.getManager(CleanManager::class.java)
            AppLogger.debug(TAG, "getManager(): $mScanManager")
        } catch (e: Exception) {
            AppLogger.error(TAG, "init error: $e")
        }
    }

    /**
     * Each call builds a new stub, but all stubs share this object's manager and state.
     */
    override fun getBinder(): IBinder {
        AppLogger.verbose(TAG, "getBinder()")
        return object : TrashScanner.Stub() {
            override fun init() {}

            override fun destroy() {}

            override fun scan(type: Int, scanArray: IntArray, flags: Int, callback: ScanCallback) {
                AppLogger.info(TAG, "scan()")
                // Resetting before setting SCANNING leaves exactly 3, dropping bits left from an
                // earlier cancel or destroy.
                mScanState = STATE_SCAN_BEFORE
                mScanState = mScanState or STATE_SCANNING
                if (mScanManager != null) {
                    try {
                        mScanManager!!.scanDisk(object : IScanTaskCallBack {
                            // Compared with rubbishEntity.rubbishType; types not listed here are
                            // reported only as a directory change.
                            private var TRASH_TYPE_APP_CACHE = 0
                            private val TRASH_TYPE_SYSTEM_CACHE = 1
                            private val TRASH_TYPE_APK = 2
                            private val TRASH_TYPE_Residue = 4

                            // 用于缓存已经扫描过的路径
                            private val mScannedPaths = HashSet<String>()

                            // Each of the three terminal SDK events funnels into scanFinish so the
                            // client always gets finish().
                            override fun onScanCanceled(rubbishHolder: RubbishHolder) {
                                AppLogger.info(TAG, "onScanCanceled()")
                                scanFinish(callback, "onScanCanceled")
                            }

                            override fun onScanFinished(holder: RubbishHolder?) {
                                AppLogger.info(TAG, "onScanFinished()")
                                mScannedPaths.clear()
                                scanFinish(callback, "onScanFinished")
                            }

                            override fun onRubbishFound(rubbishEntity: RubbishEntity) {
                                AppLogger.verbose(TAG, "sRubbish: " + LogSanitizer.sanitizePackageName(rubbishEntity.packageName) + ", " + LogSanitizer.sanitizeAppName(rubbishEntity.appName) + ", " +
                                    rubbishEntity.description + ", " + rubbishEntity.size + ", " + rubbishEntity.getmCleanTips())

                                // Zero-size entries are dropped before conversion, so they never
                                // reach the path cache.
                                if (rubbishEntity.size == 0L) {
                                    return
                                }
                                // Only system-cache entries of exactly 4096 bytes are skipped;
                                // other types of that size still pass.
                                if (rubbishEntity.size == 4096L && rubbishEntity.rubbishType == TRASH_TYPE_SYSTEM_CACHE) {
                                    return
                                }
                                // The type is read from the raw entity because the converted info
                                // is used only for its path and as the payload.
                                val rubbishType = rubbishEntity.rubbishType
                                val trashInfo = TMTrashConverter.convertTrashInfo(rubbishEntity)

                                // 检查路径过滤
                                if (PathRules.Exclusion.isExcluded(trashInfo.mPath)) {
                                    return
                                }

                                // 缓存检查：如果路径已存在则跳过
                                if (mScannedPaths.contains(trashInfo.mPath)) {
                                    return
                                }
                                mScannedPaths.add(trashInfo.mPath)

                                try {
                                    // The path is reported as the current directory before the
                                    // item itself is delivered.
                                    callback.onDirectoryChange(0, 0, trashInfo.mPath)
                                    // App cache and residue use the two-argument onTrashFound,
                                    // while system cache and APK pass an extra empty Int list.
                                    if (rubbishType == TRASH_TYPE_APP_CACHE) {
                                        callback.onTrashFound(4, trashInfo)
                                    } else if (rubbishType == TRASH_TYPE_SYSTEM_CACHE) {
                                        callback.onTrashFound(8, trashInfo, ArrayList<Int>())
                                    } else if (rubbishType == TRASH_TYPE_APK) {
                                        callback.onTrashFound(16, trashInfo, ArrayList<Int>())
                                    } else if (rubbishType == TRASH_TYPE_Residue) {
                                        callback.onTrashFound(2, trashInfo)
                                    }
                                } catch (e: Exception) {
                                    // A failing client call is logged and the scan keeps going;
                                    // the path stays cached.
                                    AppLogger.verbose(TAG, "onRubbishFound: $e")
                                }
                            }

                            override fun onScanError(errCode: Int, rubbishHolder: RubbishHolder) {
                                AppLogger.debug(TAG, "onScanError()")
                                scanFinish(callback, "onScanError")
                            }

                            override fun onScanStarted() {
                                AppLogger.verbose(TAG, "onScanStarted()")
                            }

                            override fun onDirectoryChange(dirPath: String, currentCount: Int) {
                                try {
                                    // Pauses the SDK's callback thread 5 ms for every directory
                                    // before forwarding it.
                                    Thread.sleep(5)
                                    callback.onDirectoryChange(0, 0, dirPath)
                                    AppLogger.verbose(TAG, "onDirectoryChange: $dirPath")
                                } catch (e: Exception) {
                                    AppLogger.verbose(TAG, "onDirectoryChange: $e")
                                }
                            }
                        }, null)
                    } catch (ex: Exception) {
                        // A synchronous scanDisk failure still finishes the client, so it does not
                        // wait forever.
                        scanFinish(callback, "ex")
                        AppLogger.debug(TAG, "scanDisk error: $ex")
                    }

                    // Returning here means the "empty" finish is sent only when no manager exists.
                    return
                }
                scanFinish(callback, "empty")
            }

            override fun isScanning(): Boolean {
                return false
            }

            override fun cancel() {}
        }
    }

    /**
     * destroyScan failures are logged, so release never throws to the caller.
     */
    override fun releaseBinder() {
        try {
            AppLogger.verbose(TAG, "releaseBinder()")
            destroyScan()
        } catch (e: Exception) {
            AppLogger.error(TAG, "Exception = $e")
        }
    }

    fun cancelScan() {
        // A repeat cancel is ignored until scan() resets the state.
        if (mScanState and STATE_SCAN_CANCEL != 0) return  // 过滤已经 cancel 的请求

        mScanState = mScanState or STATE_SCAN_CANCEL
        try {
            if (mScanManager != null) {
                mScanManager!!.cancelScan(0)
            }
        } catch (e: Exception) {
            AppLogger.error(TAG, "cancelScan error: $e")
        }
    }

    /**
     * A null callback is only logged, and only RemoteException is caught, so any other exception
     * from finish() reaches the caller.
     */
    fun scanFinish(callback: ScanCallback?, tag: String) {
        if (callback == null) {
            AppLogger.error(TAG, "scan finished error, callback is null ")
            return
        }

        AppLogger.debug(TAG, "scanFinish() tag: $tag")
        try {
            AppLogger.debug(TAG, "2 scanFinish() tag: $tag")
            callback.finish()
        } catch (e: RemoteException) {
            AppLogger.error(TAG, "cancelScan error: $e")
        }
    }

    private fun destroyScan() {
        // The manager's onDestroy runs at most once until scan() resets the state.
        if (mScanState and STATE_DESTROY != 0) return  // 过滤已经 destroy 的请求

        mScanState = mScanState or STATE_DESTROY
        try {
            if (mScanManager != null) {
                mScanManager!!.onDestroy()
            }
        } catch (e: Exception) {
            AppLogger.error(TAG, "cancelScan error: $e")
        }
    }
}
