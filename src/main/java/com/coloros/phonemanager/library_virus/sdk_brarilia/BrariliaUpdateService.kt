/*
 * Each start request runs an asynchronous chain of check, then init, then update, each step only
 * after the previous callback reports 0. Every exit path stops the service for that start id.
 */
package com.coloros.phonemanager.library_virus.sdk_brarilia

import android.app.Service
import android.content.Intent
import android.os.IBinder
import logging.Logger

/**
 * Updates the mavapi engine's definitions when started with
 * `com.coloros.phonemanager.action.BRARILIA_UPDATE_SDK` (ClearWorkService does): the update runs only
 * when [BrariliaUpdater.check] says one is due, after the engine is initialised, and the service
 * stops when it is over.
 */
class BrariliaUpdateService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val updater = BrariliaUpdater.newInstance(this)
        updater.check { state ->
            if (state != 0) {
                Logger.debug(TAG, "no update now, state=$state")
                // stopSelf(startId) stops the service only if no newer start has arrived, so an
                // overlapping start keeps it alive until its own chain ends.
                stopSelf(startId)
                return@check
            }
            updater.init { result ->
                if (result != 0) {
                    stopSelf(startId)
                    return@init
                }
                updater.update { code, version ->
                    Logger.info(TAG, "update result=$code, version=$version")
                    stopSelf(startId)
                }
            }
        }
        // If the process dies mid-update, the system does not restart the service.
        return START_NOT_STICKY
    }

    companion object {
        private const val TAG = "BrariliaUpdateService"
    }
}
