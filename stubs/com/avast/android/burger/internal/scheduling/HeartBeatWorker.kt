// Stand-in for the telemetry module's heartbeat worker (the SDK's core, not served): each run puts a
// heartbeat event in the event channel.
package com.avast.android.burger.internal.scheduling

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.avast.android.sdk.antivirus.partner.obfuscated.ComponentHolder
import com.avast.android.sdk.antivirus.partner.obfuscated.Event
import java.util.concurrent.TimeUnit

class HeartBeatWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val component = ComponentHolder.getComponent() ?: return Result.retry()
        component.channel.send(Event("heartbeat", null))
        return Result.success()
    }

    companion object {
        fun schedule(workManager: WorkManager, intervalMs: Long, replace: Boolean) {
            val policy = if (replace) ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE else ExistingPeriodicWorkPolicy.KEEP
            val work = PeriodicWorkRequest.Builder(HeartBeatWorker::class.java, intervalMs, TimeUnit.MILLISECONDS).build()
            workManager.enqueueUniquePeriodicWork("HeartBeatWorker", policy, work)
        }
    }
}
