// Stand-in for the telemetry module's scheduler interface (the SDK's core, not served).
package com.avast.android.burger.internal.scheduling

interface Scheduler {
    enum class WorkType { UPLOAD, HEARTBEAT, DEVICE_INFO }

    suspend fun scheduleRegular(intervalMs: Long, workType: WorkType, replaceCurrent: Boolean)

    suspend fun scheduleImmediate(workType: WorkType)
}
