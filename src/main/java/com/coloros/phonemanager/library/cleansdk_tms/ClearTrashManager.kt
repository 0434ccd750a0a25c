/*
 * Exposes the TMS SDK trash scanner and rule updater over IPC through the IClearTrashService
 * binder that getBinder returns. The client must call init first to obtain the SDK CleanManager.
 * Until then, scanDisk only reports a finished scan, and the other calls do nothing. scanDisk and
 * updateRule store the caller's callback in a field. Two shared SDK listeners then relay events to
 * that callback and log any RemoteException instead of throwing it.
 */
package com.coloros.phonemanager.library.cleansdk_tms

import android.os.IBinder
import android.os.RemoteException
import com.coloros.phonemanager.common.log.AppLogger
import com.coloros.phonemanager.library_clean.core.common.CleanManager2
import com.coloros.phonemanager.safesdk.aidl.IClearTrashService
import com.coloros.phonemanager.safesdk.aidl.IClearTrashUpdateCallback
import com.coloros.phonemanager.safesdk.aidl.IRubbishFoundCallback
import tmsdk.fg.creator.ManagerCreatorF
import tmsdk.fg.module.cleanV2.CleanManager
import tmsdk.fg.module.cleanV2.IScanTaskCallBack
import tmsdk.fg.module.cleanV2.IUpdateCallBack
import tmsdk.fg.module.cleanV2.RubbishEntity
import tmsdk.fg.module.cleanV2.RubbishHolder

/**
 * TMS尝试清理垃圾的服务代理[ClearTrashService]
 *
 */
class ClearTrashManager : CleanManager2 {

    /**
     * Set only by init, and stays null if creation throws, so every later use goes through a null
     * check.
     */
    private var mTMCleanManager: CleanManager? = null

    /**
     * Holds only the callback from the latest scanDisk call, so a second scan redirects the events
     * of any scan still running to the new caller.
     */
    private var mTMRubbishFoundCallback: IRubbishFoundCallback? = null

    /**
     * Holds only the callback from the latest updateRule call, which is what the update listener
     * reports to.
     */
    private var mTMSCleanerUpdateCallback: IClearTrashUpdateCallback? = null

    /**
     * One listener object serves every scan, so it reads the callback field at each event rather
     * than holding a callback of its own.
     */
    private val mTMScanListener = object : IScanTaskCallBack {
        override fun onScanStarted() {
            AppLogger.debug(TAG, "onScanStarted")
        }

        override fun onRubbishFound(rubbishEntity: RubbishEntity) {
            try {
                // The SDK entity is converted by ClearTrashParcelUtils before it crosses the
                // binder, because the client receives the safe-SDK entity type.
                mTMRubbishFoundCallback?.onRubbishFound(ClearTrashParcelUtils.rubbishEntity2SafeRubbishEntity(rubbishEntity))
            } catch (e: RemoteException) {
                AppLogger.error(TAG, e.toString())
            }
        }

        // The RubbishHolder is dropped here, and only the cancel signal reaches the client, as it
        // also is in onScanFinished and onScanError.
        override fun onScanCanceled(rubbishHolder: RubbishHolder) {
            AppLogger.debug(TAG, "onScanCanceled")
            try {
                mTMRubbishFoundCallback?.onScanCanceled()
            } catch (e: RemoteException) {
                AppLogger.error(TAG, e.toString())
            }
        }

        override fun onScanFinished(rubbishHolder: RubbishHolder) {
            AppLogger.debug(TAG, "onScanFinished")
            try {
                mTMRubbishFoundCallback?.onScanFinished()
            } catch (e: RemoteException) {
                AppLogger.error(TAG, e.toString())
            }
        }

        override fun onScanError(errorCode: Int, rubbishHolder: RubbishHolder) {
            AppLogger.error(TAG, "onScanError")
            try {
                mTMRubbishFoundCallback?.onScanError(errorCode)
            } catch (e: RemoteException) {
                AppLogger.error(TAG, e.toString())
            }
        }

        override fun onDirectoryChange(dirPath: String, count: Int) {
            try {
                mTMRubbishFoundCallback?.onDirectoryChange(dirPath, count)
            } catch (e: RemoteException) {
                AppLogger.error(TAG, e.toString())
            }
        }
    }

    /**
     * Sends the rule update result to the stored callback, and does nothing if updateRule has not
     * registered one.
     */
    private val mTMSUpdateListener = IUpdateCallBack { result ->
        mTMSCleanerUpdateCallback?.let {
            try {
                it.onUpdateEnd(result)
            } catch (e: RemoteException) {
                AppLogger.error(TAG, "exception:$e")
            }
        }
    }

    private val mClearBinder = object : IClearTrashService.Stub() {
        override fun init() {
            AppLogger.debug(TAG, "init")
            // Catching Exception means a failed creation is only logged and leaves the manager
            // null, so the client's init call returns normally.
            try {
                mTMCleanManager =
                    ManagerCreatorF.getManager(CleanManager::class.java)
            } catch (e: Exception) {
                AppLogger.error(TAG, "init error: $e")
            }
        }

        override fun scanDisk(callback: IRubbishFoundCallback) {
            AppLogger.debug(TAG, "scanDisk")
            // The callback is stored before the null check so that finishForScanError can reach it
            // on both failure paths.
            mTMRubbishFoundCallback = callback
            val manager = mTMCleanManager
            if (manager != null) {
                try {
                    manager.scanDisk(mTMScanListener, null)
                } catch (e: Exception) {
                    finishForScanError()
                    AppLogger.error(TAG, "scanDisk error: $e")
                }
            } else {
                finishForScanError()
            }
        }

        override fun cancelScan(taskId: Int) {
            AppLogger.debug(TAG, "cancelScan")
            mTMCleanManager?.let {
                try {
                    // The client's taskId is passed to the SDK unchanged.
                    it.cancelScan(taskId)
                } catch (e: Exception) {
                    AppLogger.error(TAG, "cancelScan error: $e")
                }
            }
        }

        override fun onDestory() {
            AppLogger.debug(TAG, "onDestory")
            mTMCleanManager?.let {
                try {
                    it.onDestroy()
                } catch (e: Exception) {
                    AppLogger.error(TAG, "onDestory error: $e")
                }
            }
        }

        override fun updateRule(callback: IClearTrashUpdateCallback) {
            AppLogger.debug(TAG, "updateRule")
            mTMSCleanerUpdateCallback = callback
            mTMCleanManager?.let {
                try {
                    // The stored listener reports the result, and if the SDK call throws, the
                    // client's callback is never invoked.
                    it.updateRule(mTMSUpdateListener, -1L)
                } catch (e: Exception) {
                    AppLogger.error(TAG, "updateRule error: $e")
                }
            }
        }
    }

    override fun getBinder(): IBinder // 连接[ClearTrashService]，用以对接IPC
    {
        return mClearBinder
    }

    /**
     * Cancels with task id 0 on the SDK manager. It does not call onDestroy or clear the stored
     * callbacks.
     */
    override fun releaseBinder() {
        mTMCleanManager?.let {
            try {
                AppLogger.debug(TAG, "cancelScan")
                it.cancelScan(0)
            } catch (e: Exception) {
                AppLogger.error(TAG, e.toString())
            }
        }
    }

    /**
     * On a failed or impossible scan, the client receives onScanFinished rather than onScanError,
     * so it stops waiting without getting an error code.
     */
    private fun finishForScanError() {
        try {
            mTMRubbishFoundCallback?.onScanFinished()
        } catch (e: RemoteException) {
            AppLogger.error(TAG, e.toString())
        }
    }

    companion object {
        private const val TAG = "ClearTrashManager"
    }
}
