/*
 * Answers package virus checks over a Messenger. A bound client sends message 3 with a package
 * name and its own replyTo, and the main-thread handler passes both to check. check scans on an IO
 * coroutine and sends back message 5 carrying a boolean. The engine is built and initialised on
 * the first scan, not on bind. onDestroy cancels running scans and stops the engine only if it was
 * ever built.
 */
package com.coloros.phonemanager.virus

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import c7.ScanEngine
import com.coloros.phonemanager.clear.model.ClearConfig
import com.coloros.phonemanager.library_virus.VirusEngineProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The virus check the install-time security check binds (action
 * `coloros.intent.safecenter.CHECK_APK_VIRUS`): message 3 names a package, and the reply to its
 * `replyTo`, message 5, says whether the engine found the package's APK infected (`hasVirus`). The
 * engine is the one the app's scan type names (VirusEngineProvider).
 */
class CheckApkVirusService : Service() {

    /**
     * SupervisorJob keeps one failed scan from cancelling the others, and Dispatchers.IO keeps
     * scans off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The Lazy is kept as its own field so onDestroy can ask isInitialized without creating an
     * engine; if the provider returns null, the first access throws inside the scan's coroutine.
     */
    private val engineLazy = lazy {
        VirusEngineProvider.createScanner(this, ClearConfig.getScanType(this))!!.also { engine ->
            engine.initEngine(false) { code -> Logger.d(TAG, "initEngine: $code") }
        }
    }
    private val engine: ScanEngine by engineLazy

    private val messenger = Messenger(object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_CHECK) {
                check(msg.data?.getString(KEY_PACKAGE), msg.replyTo)
            }
        }
    })

    override fun onBind(intent: Intent?): IBinder = messenger.binder

    private fun check(packageName: String?, replyTo: Messenger?) {
        // A request with no package or no reply address is dropped after a log, and the client
        // gets no message 5.
        if (packageName.isNullOrEmpty() || replyTo == null) {
            Logger.e(TAG, "check: no package or no reply address")
            return
        }
        scope.launch {
            var hasVirus = false
            // Each event overwrites the flag, so the reply carries the last event's verdict, and
            // an event without a result counts as clean.
            engine.scanSingleApp(packageName) { event ->
                hasVirus = event?.result?.isVirus == true
            }
            val reply = Message.obtain(null, MSG_RESULT)
            reply.data = Bundle().apply { putBoolean(KEY_HAS_VIRUS, hasVirus) }
            try {
                replyTo.send(reply)
            } catch (e: RemoteException) {
                Logger.e(TAG, "reply failed: $e")
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        if (engineLazy.isInitialized()) engine.stopScan()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "CheckApkVirusService"
        const val MSG_CHECK = 3
        const val MSG_RESULT = 5
        const val KEY_PACKAGE = "realme_package"
        const val KEY_HAS_VIRUS = "hasVirus"
    }
}
