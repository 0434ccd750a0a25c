/*
 * Runs professional-clean scans through IProfessionalClear and streams the results to a remote
 * IScanCallback through the IProfessionalScan stub that getBinder returns. A scan walks the SDK's
 * app list and keeps only the packages the caller named. For each non-empty category it sends the
 * category first and then its file entries in batches. Progress is held in one bit-flag integer,
 * mScanState, which the stub and the outer cancel and destroy methods share. Bits are only ever
 * added, so cancel and destroy each reach the SDK at most once, and a manager that has finished or
 * been destroyed scans nothing more.
 */
package com.coloros.phonemanager.library.cleansdk_qh.clean.clear.qh.cleaner

import android.content.Context
import android.os.IBinder
import com.coloros.phonemanager.common.log.AppLogger
import com.coloros.phonemanager.library_clean.core.common.CleanManager
import com.coloros.phonemanager.safesdk.aidl.IProfessionalScan
import com.coloros.phonemanager.safesdk.aidl.IScanCallback
import com.coloros.phonemanager.safesdk.aidl.QHProfessionalCategory
import com.coloros.phonemanager.safesdk.aidl.QHProfessionalInfo
import com.qihoo.cleandroid.sdk.i.professionalclear.IProfessionalClear
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils

/**
 * 特清扫描管理类
 */
class CleanerScanManager(context: Context) : CleanManager {

    companion object {
        private const val TAG = "CleanerScanManager"
        /**
         * The flags are separate bits combined with or; scanning() counts values 2 to 7 as an
         * active scan, so setting SCANNED or DESTROY (8 and above) ends it.
         */
        private const val STATE_SCAN_BEFORE = 1
        private const val STATE_SCANNING = 2
        private const val STATE_SCAN_CANCEL = 4
        private const val STATE_SCANNED = 8
        private const val STATE_DESTROY = 16
    }

    /**
     * Obtained once in init and used for the app list, the per-app scans, cancel and destroy.
     */
    private lateinit var mProfessionalClear: IProfessionalClear
    private var mScanState = STATE_SCAN_BEFORE

    private val mProfessionalBinder: IProfessionalScan.Stub = object : IProfessionalScan.Stub() {
        // The largest number of entries sent in one onInfoListScanned call: a category with 1200
        // entries goes out as 500, 500 and 200.
        private val MAX_TRANSFER_COUNT = 500
        override fun scan(packageList: List<String>?, callback: IScanCallback) {
            // From the initial 1 this gives 3, inside scanning()'s range. Bits are never cleared,
            // so after a finished scan (11) or a destroy the value stays at 8 or more and a
            // repeated call handles no package.
            mScanState = mScanState or STATE_SCANNING
            // An exception only ends the scan with a log entry; finally still marks the scan
            // finished, so isScanning() turns false.
            try {
                scanPackages(packageList, callback)
            } catch (e: Exception) {
                AppLogger.error(TAG,"scan() e: $e")
            } finally {
                finishScan()
            }
        }

        private fun scanPackages(packageList: List<String>?, callback: IScanCallback) {
            // A null or empty request returns at once; the caller's finally still runs finishScan.
            if (packageList.isNullOrEmpty()) {
                AppLogger.info(TAG, "scan() packageList is empty!")
                return
            }
            val appList = mProfessionalClear.getAppList()
            if (appList.isNullOrEmpty()) {
                AppLogger.info(TAG, "scan() appList is empty!")
                return
            }
            for (professionalApk in appList) {
                // Checked before each app, each category and each entry, so setting DESTROY stops
                // the walk at the next step.
                if (!scanning()) {
                    break
                }
                // Apps that the caller did not name are skipped.
                if (!packageList.contains(professionalApk.packageName)) {
                    AppLogger.verboseFormat(TAG, "scan() not target: %s", professionalApk.packageName, 1)
                    continue
                }
                val categoryList = mProfessionalClear.scanApp(professionalApk)
                if (categoryList == null) {
                    AppLogger.info(TAG, "scan() result null")
                    continue
                }
                for (categoryInterface in categoryList) {
                    if (!scanning()) {
                        break
                    }
                    if (categoryInterface.professionalInfoList == null || categoryInterface.professionalInfoList.isEmpty()) {
                        AppLogger.info(TAG, "scan() category empty")
                        continue
                    }
                    // The category goes out before its entries with size and count fixed at 0; its
                    // entries follow in onInfoListScanned calls keyed by the same category ID.
                    val professionalCategory = QHProfessionalCategory()
                    professionalCategory.mCategoryID = categoryInterface.categoryID
                    professionalCategory.mDesc = categoryInterface.desc
                    professionalCategory.mDescID = categoryInterface.descID
                    professionalCategory.mPath = categoryInterface.path
                    professionalCategory.mSize = 0L
                    professionalCategory.mCount = 0L
                    professionalCategory.mSelected = categoryInterface.isSelected
                    professionalCategory.mClearType = categoryInterface.clearType
                    professionalCategory.mViewType = categoryInterface.viewType
                    professionalCategory.mClearAdvice = categoryInterface.clearAdvice
                    professionalCategory.mClearAdviceID = categoryInterface.clearAdviceID
                    callback.onCategoryScanned(professionalApk.packageName, professionalCategory)
                    val professionalInfoList = ArrayList<QHProfessionalInfo>()
                    val size = categoryInterface.professionalInfoList.size
                    for (i in 0 until size) {
                        if (!scanning()) {
                            break
                        }
                        val professionalInfoInterface = categoryInterface.professionalInfoList.get(i)
                        val professionalInfo = QHProfessionalInfo()
                        professionalInfo.mPath = professionalInfoInterface.path
                        professionalInfo.mSelected = professionalInfoInterface.isSelected
                        professionalInfo.mSize = professionalInfoInterface.size
                        professionalInfo.mTime = professionalInfoInterface.time
                        professionalInfo.mFileType = professionalInfoInterface.fileType
                        professionalInfoList.add(professionalInfo)
                        // A batch is sent when it reaches the limit or at the last index, and
                        // clear() lets the next batch reuse the same list.
                        if (professionalInfoList.size >= MAX_TRANSFER_COUNT || i == size - 1) {
                            callback.onInfoListScanned(categoryInterface.categoryID, professionalInfoList)
                            professionalInfoList.clear()
                        }
                    }
                }
            }
        }

        private fun finishScan() {
            // SCANNED is added only while the value is below 8, that is, while neither SCANNED nor
            // DESTROY is set.
            if (mScanState < STATE_SCANNED) {
                mScanState = mScanState or STATE_SCANNED
            }
            AppLogger.warn(TAG, "scan() finish")
        }

        // Forwards to cancelProfessional, which reaches the SDK only once.
        override fun cancelScan() {
            cancelProfessional()
            AppLogger.info(TAG, "cancelScan()")
        }

        override fun isScanning(): Boolean {
            return scanning()
        }

        override fun destroy() {
            destroyProfessional()
            AppLogger.info(TAG, "destroy()")
        }

        private fun scanning(): Boolean {
            // True for 2 through 7, meaning SCANNING is set, with or without BEFORE and CANCEL,
            // and neither SCANNED nor DESTROY is: 3 or 7 gives true, 11 or 19 gives false.
            return mScanState in STATE_SCANNING..(STATE_SCANNED - 1)
        }
    }

    /**
     * The SDK object is built from the application context.
     */
    init {
        AppLogger.info(TAG, "CleanerScanManager()")
        //初始化mProfessionalClear
        mProfessionalClear = ClearSDKUtils.getProfessionalClearImpl(context.applicationContext)
    }

    override fun getBinder(): IBinder? {
        return mProfessionalBinder
    }

    /**
     * Releasing the binder destroys the SDK object; any exception is logged and not rethrown.
     */
    override fun releaseBinder() {
        try {
            AppLogger.info(TAG, "releaseBinder()")
            destroyProfessional()
        } catch (e: Exception) {
            AppLogger.error(TAG, e.toString())
        }
    }

    fun cancelProfessional() {
        // The CANCEL bit makes this idempotent, so only the first call reaches
        // mProfessionalClear.cancelScan().
        if ((mScanState and STATE_SCAN_CANCEL) != 0) {
            return
        }
        mProfessionalClear.cancelScan()
        mScanState = mScanState or STATE_SCAN_CANCEL
    }

    fun destroyProfessional() {
        // Only the first call destroys the SDK object; the value is then 16 or more, so scanning()
        // stays false.
        if ((mScanState and STATE_DESTROY) != 0) {
            return
        }
        mProfessionalClear.destroy()
        mScanState = mScanState or STATE_DESTROY
    }

}
