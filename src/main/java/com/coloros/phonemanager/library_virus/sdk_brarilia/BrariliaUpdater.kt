/*
 * Runs virus-database updates behind the VirusUpdater interface and reports results as integer
 * callback codes. check decides from the stored last-update time and the scan state whether an
 * update is due. init and update work on a shared IO coroutine scope. The updating flag in
 * ScanStateHelper is set before a download and cleared when it returns or when stop runs.
 */
package com.coloros.phonemanager.library_virus.sdk_brarilia

import android.content.Context
import updater.VirusUpdater
import com.brarilia.mavapi.Mavapi
import com.brarilia.mavapi.MavapiScanner
import com.brarilia.mavapi.Updater
import com.brarilia.mavapi.UpdaterResult
import com.coloros.phonemanager.library_virus.sdk_brarilia.util.ScanStateHelper
import com.coloros.phonemanager.library_virus.sdk_brarilia.util.ScanTimeStore
import mavapiconfig.MavapiConfigProvider
import license.LicenseRecorder
import record.UpdateRecorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.Logger
import yc.ReflectionEntry as ReflectName

class BrariliaUpdater(context: Context) : VirusUpdater {

    private var updater: Updater? = null

    /**
     * Keeps the application context rather than the caller's, because it is held for the object's
     * lifetime and used from background coroutines.
     */
    private val context: Context = context.applicationContext

    private fun needsUpdate(): Boolean {
        val lastUpdateTime = ScanTimeStore.getLastUpdateTime(context)
        // An update is due once more than 86,400,000 ms (24 hours) have passed since the last one,
        // so a last update 25 hours ago gives true.
        return System.currentTimeMillis() - lastUpdateTime > 60 * 60 * 24 * 1000
    }

    override fun check(callback: (Int) -> Unit) {
        // Returns 1 if the last update was within a day, otherwise 2 while a scan runs, otherwise
        // 0. Freshness is tested first, so a recent update gives 1 even during a scan.
        if (!needsUpdate()) callback(1) else if (ScanStateHelper.isScanning) callback(2) else callback(
            0
        )
    }

    override fun init(callback: (Int) -> Unit) {
        updateScope.launch {
            val config = MavapiConfigProvider.createConfig(context = context, updater = true)
            if (!Mavapi.initialize(context, config)) {
                Logger.error(TAG, "[Brarilia] init updater's config failed, throw IllegalStateException")
                callback(-1)
            } else {
                callback(0)
            }
        }
    }

    /**
     * init and update share this one scope, so cancelling it in stop ends jobs launched by either.
     */
    private val updateScope by lazy { CoroutineScope(Dispatchers.IO) }

    override fun stop() {
        Logger.debug(TAG, "stop()")
        updateScope.cancel()
        ScanStateHelper.markEndUpdating()
    }

    override fun update(callback: (Int, String?) -> Unit) {
        // If the updating flag cannot be taken, the method fails at once with -1 and launches
        // nothing.
        if (!ScanStateHelper.tryMarkUpdating()) {
            Logger.warn(TAG, "[Brarilia-update] virus scanning, return")
            callback(-1, null)
            return
        }

        updateScope.launch {
            UpdateRecorder.markStart(context = context)

            val startTime = System.currentTimeMillis()
            updater = Updater()
            updater?.let { currentUpdater ->
                val ret = currentUpdater.download()
                // The flag is cleared as soon as the download returns, before any result is
                // handled.
                ScanStateHelper.markEndUpdating()
                val endTime = System.currentTimeMillis()
                Logger.debug(TAG, "[Brarilia-update] update finished in ${endTime - startTime}ms, ret=$ret")

                if (ret == UpdaterResult.ERROR_DOWNLOAD) {
                    callback(-1, null)
                } else {
                    // The time is stamped for every result except ERROR_DOWNLOAD, license errors
                    // included, so check reports 1 for the next 24 hours.
                    ScanTimeStore.setLastUpdateTime(context = context, System.currentTimeMillis())
                    if (ret == UpdaterResult.DONE || ret == UpdaterResult.UP_TO_DATE) {
                        var reported = false
                        // A temporary scanner reads the database version. The reported flag stops
                        // a failure in stop or destroy, after the success callback, from also
                        // sending -1.
                        kotlin.runCatching {
                            val mavapiScanner = MavapiScanner()
                            val version = mavapiScanner.vdfVersion
                            reported = true
                            callback(0, version)
                            mavapiScanner.stop()
                            mavapiScanner.destroy()
                        }.onFailure {
                            Logger.error(TAG, "[Brarilia-update] read vdf version failed: $it")
                            if (!reported) callback(-1, null)
                        }
                        UpdateRecorder.markFinish(context)
                    } else {
                        if (ret == UpdaterResult.ERROR_INVALID_LICENSE) {
                            // An invalid license also records 0L before the -1 callback.
                            LicenseRecorder.record(context, 0L)
                        }
                        callback(-1, null)
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "BrariliaUpdater"

        @JvmStatic
        @ReflectName("newInstance")
        fun newInstance(context: Context): VirusUpdater = BrariliaUpdater(context)
    }
}
