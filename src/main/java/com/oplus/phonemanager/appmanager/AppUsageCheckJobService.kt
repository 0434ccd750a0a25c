/*
 * Runs a periodic job that calls AppUsageManager's checkIfNeedSyncData with isForNotification set.
 * schedule registers that job hourly unless a job with the same id is already pending. The job is
 * not persisted, so schedule has to be called again after a reboot for checks to continue.
 */
package com.oplus.phonemanager.appmanager

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import com.avast.android.sdk.antivirus.partner.obfuscated.u85
import com.oplus.phonemanager.appmanager.appusage.core.AppUsageManager

/**
 * The periodic usage check: every hour it syncs the usage data for the warnings, and
 * AppUsageManager posts those whose thresholds were passed.
 */
class AppUsageCheckJobService : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        u85.c(TAG, "periodic usage check")
        AppUsageManager.getInstance().checkIfNeedSyncData(applicationContext, isForNotification = true)
        // The check runs on its own coroutines; the job itself is done.
        return false
    }

    /**
     * Returning false means a stopped run is not retried; the periodic schedule itself stays in
     * place.
     */
    override fun onStopJob(params: JobParameters?): Boolean = false

    companion object {
        private const val TAG = "AppUsageCheckJobService"
        const val JOB_ID = 0x4150_5055
        /**
         * 60 × 60 × 1000 = 3,600,000 ms.
         */
        private const val PERIOD_MILLIS = 60 * 60 * 1000L

        /** Schedules the check unless it is already scheduled. */
        @JvmStatic
        fun schedule(context: Context) {
            val scheduler = context.getSystemService(JobScheduler::class.java) ?: return
            // Scheduling the same id again would cancel and replace the pending job, so an
            // existing one is left as it is.
            if (scheduler.getPendingJob(JOB_ID) != null) return
            scheduler.schedule(
                JobInfo.Builder(JOB_ID, ComponentName(context, AppUsageCheckJobService::class.java))
                    .setPeriodic(PERIOD_MILLIS)
                    .setPersisted(false)
                    .build()
            )
        }
    }
}
