/*
 * Routes scheduling requests by work type to the upload, heartbeat and device-info workers,
 * awaiting the shared deferred WorkManager before each enqueue. Regular schedules clamp the
 * requested interval into a fixed range before passing it on, while immediate schedules pass no
 * interval. Work types without a branch are logged as a warning and dropped.
 */
package com.avast.android.burger.internal.scheduling

import androidx.work.WorkManager
import com.avast.android.sdk.antivirus.partner.obfuscated.BurgerSettings
import com.avast.android.sdk.antivirus.partner.obfuscated.Logs
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Deferred

internal class AndroidWorkerScheduler(
    private val settings: BurgerSettings,
    private val workManager: Deferred<WorkManager>
) : Scheduler {

    override suspend fun scheduleRegular(intervalMs: Long, workType: Scheduler.WorkType, replaceCurrent: Boolean) {
        Logs.logger.debug("sRJ: %d, %s", intervalMs, workType)

        when (workType) {
            Scheduler.WorkType.UPLOAD -> {
                // Upload intervals are clamped to between 1 ms and 30 days, so 0 becomes 1 and 40
                // days becomes 30 days.
                UploadWorker.scheduleUpload(
                    workManager.await(), intervalMs.coerceAtMost(MAX_DELAY_MILLIS).coerceAtLeast(1L), settings.uploadOption(), replaceCurrent
                )
            }
            Scheduler.WorkType.HEARTBEAT -> {
                // The heartbeat floor is 15 minutes: a requested 5 minutes is raised to 15, and
                // anything above 30 days drops to 30 days.
                HeartBeatWorker.schedule(
                    workManager.await(), intervalMs.coerceAtMost(MAX_DELAY_MILLIS).coerceAtLeast(HEARTBEAT_INTERVAL_MILLIS), replaceCurrent
                )
            }
            else -> Logs.logger.warn("Unknown workType for scheduling")
        }
    }

    override suspend fun scheduleImmediate(workType: Scheduler.WorkType) {
        Logs.logger.debug("sIJ: %s", workType)

        // Only UPLOAD and DEVICE_INFO are handled here, so a HEARTBEAT request falls through to
        // the warning branch.
        when (workType) {
            Scheduler.WorkType.UPLOAD -> UploadWorker.scheduleForcedUpload(workManager.await())
            // Settings are passed so the worker can apply its schedule counter.
            Scheduler.WorkType.DEVICE_INFO -> DeviceInfoWorker.scheduleWork(workManager.await(), settings)
            else -> Logs.logger.warn("Unknown workType for scheduling")
        }
    }

    companion object {

        private val HEARTBEAT_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(15)

        /**
         * Upper bound for scheduled delays.
         */
        private val MAX_DELAY_MILLIS = TimeUnit.DAYS.toMillis(30)
    }
}
