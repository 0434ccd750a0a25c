/*
 * Runs a WorkManager job that performs one upload, turns the integer code returned by the upload
 * helper into a WorkManager Result and, for most codes, a result event, and records success in the
 * settings. The companion's schedule functions build every request through newBuilder and enqueue
 * it under the unique name UploadWorker. Scheduled runs get a delay aligned to the last send time,
 * and forced runs get a 1 ms delay. Dependencies are injected at the start of doWork, so no field
 * may be read before that. A retry is either returned to WorkManager or turned into a failure plus
 * a new request whose server_backoff flag and delay fit the code.
 */
package com.avast.android.burger.internal.scheduling

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.avast.android.sdk.antivirus.partner.obfuscated.AsyncValue
import com.avast.android.sdk.antivirus.partner.obfuscated.BurgerLog
import com.avast.android.sdk.antivirus.partner.obfuscated.ComponentHolder
import com.avast.android.sdk.antivirus.partner.obfuscated.Event
import com.avast.android.sdk.antivirus.partner.obfuscated.EventChannel
import com.avast.android.sdk.antivirus.partner.obfuscated.UploadConfig
import com.avast.android.sdk.antivirus.partner.obfuscated.UploadHelper
import com.avast.android.sdk.antivirus.partner.obfuscated.UploadResultEvent
import com.avast.android.sdk.antivirus.partner.obfuscated.UploadSettings
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class UploadWorker(appContext: Context, workerParameters: WorkerParameters) : androidx.work.CoroutineWorker(appContext, workerParameters) {

    /**
     * All five fields are lateinit and are filled only by injectDependencies, so reading one
     * before it succeeds throws.
     */
    @Inject
    lateinit var helper: UploadHelper

    @Inject
    lateinit var settings: UploadSettings

    @Inject
    lateinit var config: UploadConfig

    @Inject
    lateinit var channel: EventChannel<Event>

    @Inject
    lateinit var workManager: AsyncValue<WorkManager>

     override suspend fun doWork(): Result {
        // Without a component nothing can be injected, so the run is retried before any
        // uninitialized field is touched.
        if (!injectDependencies()) {
            BurgerLog.logger.debug("Worker DI failed.")
            return Result.retry()
        }

        var result: Result
        val nextSendTime: Int

        // A skipped upload counts as a success, so the success bookkeeping in
        // evaluateUploadResults still runs.
        if (config.shouldSkipUpload()) {
            nextSendTime = 2
            result = Result.success()
        } else {
            nextSendTime = helper.upload()
            // Codes 1 to 3 succeed silently and 4 succeeds with an event. Codes 6 to 9 retry with
            // an event, and 10 or any other code fails with an event. The raw code is passed on so
            // evaluateUploadResults can single out 6.
            result = when (nextSendTime) {
                1,
                2,
                3 -> Result.success()
                4 -> {
                    sendEvent(2)
                    Result.success()
                }
                9 -> {
                    sendEvent(7)
                    Result.retry()
                }
                8 -> {
                    sendEvent(6)
                    Result.retry()
                }
                6 -> {
                    sendEvent(4)
                    Result.retry()
                }
                7 -> {
                    sendEvent(5)
                    Result.retry()
                }
                10 -> {
                    sendEvent(8)
                    Result.failure()
                }
                else -> {
                    sendEvent(0)
                    Result.failure()
                }
            }
        }

        // evaluate a result and react accordingly
        return evaluateUploadResults(result, nextSendTime)
    }

    private suspend fun sendEvent(eventType: Int) {
        val event = UploadResultEvent.create(eventType)
        BurgerLog.logger.debug("bJR: $event")
        // The event is always logged but reaches the channel only while reporting is enabled.
        if (config.isEventReportingEnabled()) {
            channel.send(event)
        }
    }

    private suspend fun evaluateUploadResults(result: Result, sendResult: Int): Result {
        // Failure results pass through unchanged.
        when (result) {
            is Result.Success -> {
                // Success
                if (!inputData.getBoolean("forced", false)) {
                    settings.onScheduledUploadSuccess()
                } else {
                    settings.onForcedUploadSuccess()
                }
            }
            is Result.Retry -> {
                // Compares two booleans. For example, code 6 on a request without server_backoff
                // gives true versus false, so the job is rescheduled. Code 6 again on that new
                // request gives true versus true, so Retry is kept and its exponential backoff
                // applies. Code 9 there gives false versus true and switches back to the 10 s
                // path.
                val isBackoffCriteriaMet = sendResult == 6 == inputData.getBoolean("server_backoff", false)

                // schedule a new, one-time upload job with different backoff policy
                if (!isBackoffCriteriaMet) {
                    // produce a Failure result
                    rescheduleWithDifferentBackoff(sendResult == 6)
                    // Failure ends this request, leaving the request enqueued by
                    // rescheduleWithDifferentBackoff as the pending upload.
                    return Result.failure()
                }
            }
        }
        return result
    }

    private suspend fun rescheduleWithDifferentBackoff(isServerError: Boolean) {
        // putAll keeps the current input before server_backoff is overwritten.
        val uploadWorkBuilder = newBuilder().setInputData(
            Data.Builder()
                .putAll(inputData)
                .putBoolean("server_backoff", isServerError)
                .build()
        )
        // Only the server_backoff path sets backoff criteria; the other path keeps the builder's
        // default backoff.
        if (isServerError) {
            // server error => schedule for later (1 hour), use exponential backoff
            uploadWorkBuilder.addTag("server_backoff")
                .setInitialDelay(1, TimeUnit.HOURS)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.HOURS)
        } else {
            // retry in 10s
            uploadWorkBuilder.setInitialDelay(10, TimeUnit.SECONDS)
        }
        val uploadWork = uploadWorkBuilder.build()
        // REPLACE lets the new request supersede other work under the same unique name.
        workManager.await().enqueueUniqueWork("UploadWorker", ExistingWorkPolicy.REPLACE, uploadWork)
    }

    private fun injectDependencies(): Boolean {
        val components = ComponentHolder.getComponent() ?: return false
        components.inject(this)
        return true
    }

    companion object {
        /**
         * Aligns to the grid lastSendTime + k·interval in milliseconds. With interval 100 and
         * lastSendTime 250 ms ago, the candidate is in the past and the delay is 100 − 250 % 100 =
         * 50. An exact multiple in the past yields a full interval, never 0.
         */
        private fun computeDelay(interval: Long, lastSendTime: Long): Long {
            // Guard against too small values,
            if (interval < 1L) {
                BurgerLog.logger.info("Too small value was supplied for upload, planning immediate start.")
                return 1L
            }

            // Compute an offset in milliseconds to the next even upload.
            val now = System.currentTimeMillis()
            val thenCandidate = lastSendTime + interval
            val result = if (thenCandidate < now) {
                // still has unscheduled send(s) in the 'past'
                interval - (now - lastSendTime) % interval
            } else {
                // If it's due right now, schedule it with the smallest delay
                if (thenCandidate == now) 1L else thenCandidate - now
            }
            return result
        }

        private fun newBuilder(): OneTimeWorkRequest.Builder {
            val uploadRequestBuilder = OneTimeWorkRequestBuilder<UploadWorker>()
            // NOT_ROAMING holds the run until a non-roaming network is available.
            uploadRequestBuilder.setConstraints(
                Constraints.Builder()
                // Require network connection
                .setRequiredNetworkType(NetworkType.NOT_ROAMING).build()).addTag("UploadWorker")
            return uploadRequestBuilder
        }

        fun scheduleUpload(workManager: WorkManager, interval: Long, lastSendTime: Long, replace: Boolean) {
            val uploadDelay = computeDelay(interval, lastSendTime)

            BurgerLog.logger.info("Scheduling upload with delay: ${TimeUnit.MILLISECONDS.toMinutes(uploadDelay)} minutes")

            // KEEP leaves an already enqueued upload and its delay untouched.
            val scheduleBehaviour = if (replace) {
                ExistingWorkPolicy.REPLACE
            } else {
                ExistingWorkPolicy.KEEP
            }

            // Create an upload request with initial delay and schedule it
            val uploadRequest = newBuilder()
                .setInitialDelay(uploadDelay, TimeUnit.MILLISECONDS)
                .build()
            workManager.enqueueUniqueWork("UploadWorker", scheduleBehaviour, uploadRequest)
        }

        fun scheduleForcedUpload(workManager: WorkManager) {
            // Create an upload request with initial delay and schedule it
            val uploadRequest = newBuilder()
                .addTag("forced")
                .setInputData(Data.Builder().putBoolean("forced", true).build())
                // NOTE: scheduling for 1ms
                .setInitialDelay(1, TimeUnit.MILLISECONDS)
                .build()

            // REPLACE lets a forced upload supersede a pending scheduled one.
            workManager.enqueueUniqueWork("UploadWorker", ExistingWorkPolicy.REPLACE, uploadRequest)
        }
    }
}
