/*
 * Builds a device-info event in the background and sends it to the event channel only when its
 * SHA-512 fingerprint differs from the one stored in settings, then records that the check ran.
 * The worker's fields are injected at run time from the component holder, so injection must
 * succeed before the event is built. The static scheduler enqueues one uniquely named, delayed
 * request and counts consecutive schedules in settings.
 */
package com.avast.android.burger.internal.scheduling

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.avast.android.sdk.antivirus.partner.obfuscated.BurgerEvent
import com.avast.android.sdk.antivirus.partner.obfuscated.BurgerSettings
import com.avast.android.sdk.antivirus.partner.obfuscated.ComponentHolder
import com.avast.android.sdk.antivirus.partner.obfuscated.DeviceInfoEvent
import com.avast.android.sdk.antivirus.partner.obfuscated.HashUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.Logs
import com.avast.android.sdk.antivirus.partner.obfuscated.vp0
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.runInterruptible

internal class DeviceInfoWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    @Inject
    lateinit var settings: BurgerSettings

    @Inject
    lateinit var channel: vp0<BurgerEvent>

    override suspend fun doWork(): Result {
        // Attempt counts start at 0, so the third run (count 2) gives up without further retries.
        if (runAttemptCount >= 2) {
            Logs.logger.warn("DeviceInfoWorker failed too often, canceling.")
            return Result.failure()
        }

        // Without a component the lateinit fields stay uninitialized, so the worker retries rather
        // than touching them.
        if (!injectDependencies()) {
            Logs.logger.debug("Worker DI failed.")
            return Result.retry()
        }

        return getAndEvaluateDeviceInfoEvent()
    }

    private suspend fun getAndEvaluateDeviceInfoEvent(): Result {
        // Creation runs interruptibly so that cancelling the worker can interrupt a blocking
        // build.
        val deviceInfo = runInterruptible { DeviceInfoEvent.create(applicationContext) }

        val deviceInfoBytes = deviceInfo.message().blob
        if (deviceInfoBytes == null) {
            Logs.logger.debug("DeviceInfoWorker: Unable to get device info bytes")
            return if (runAttemptCount < 2) Result.retry() else Result.failure()
        }

        val deviceInfoFingerprintResult = runCatching {
            HashUtils.hash(deviceInfoBytes.toByteArray(), "SHA-512")
        }
        // Only exceptions are tolerated here; other throwables propagate.
        val fingerprintError = deviceInfoFingerprintResult.exceptionOrNull()
        if (fingerprintError != null && fingerprintError !is Exception) {
            throw fingerprintError
        }
        val deviceInfoFingerprint = deviceInfoFingerprintResult.getOrNull()

        // A hash that threw an exception yields null here, and null and an empty hash both end in
        // failure without a retry.
        if (deviceInfoFingerprint.isNullOrEmpty()) {
            Logs.logger.debug("DeviceInfoWorker: Unable to prepare fingerprint")
            return Result.failure()
        }

        // Equal fingerprints skip sending, so unchanged device info is reported once. Storing
        // comes after sending, so a send that throws leaves the old fingerprint in place and the
        // next run sends again.
        if (deviceInfoFingerprint != settings.storedFingerprint()) {
            channel.send(deviceInfo)
            settings.storeFingerprint(deviceInfoFingerprint)
        }

        // This is marked on every successful evaluation, whether or not the event was sent.
        settings.markDeviceInfoChecked()

        return Result.success()
    }

    private fun injectDependencies(): Boolean {
        // Returns false while the holder has no component yet.
        val appComponent = ComponentHolder.component() ?: return false
        appComponent.inject(this)
        return true
    }

    companion object {
        fun scheduleWork(workManager: WorkManager, settings: BurgerSettings) {
            // After two consecutive schedules the counter is reset and this one is skipped.
            if (settings.scheduledDeviceInfoCount() >= 2) {
                Logs.logger.info("DeviceInfoWorker schedule limit exceeded, scheduling skipped.")
                settings.setScheduledDeviceInfoCount(0)
                return
            }

            // The request starts after one minute, and retries back off linearly by 10 seconds per
            // attempt, for example 10 s and then 20 s.
            val work = OneTimeWorkRequest.Builder(DeviceInfoWorker::class.java).setInitialDelay(
                1, TimeUnit.MINUTES
            ).setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10,
                TimeUnit.SECONDS
            ).build()

            // KEEP leaves any pending or running request with this name in place, yet the counter
            // below still increments.
            workManager.enqueueUniqueWork("DeviceInfoWorker", ExistingWorkPolicy.KEEP, work)

            // The counter grows only here and resets only at the limit above. Counts 0 and 1
            // schedule and 2 is skipped and reset, so every third call is skipped.
            settings.setScheduledDeviceInfoCount(settings.scheduledDeviceInfoCount() + 1)
        }
    }
}
