/*
 * Wraps one executor.scanApk call with its path and scan start time, so the call can be queued as
 * a Runnable.
 */
package com.coloros.phonemanager.library_virus.sdk_brarilia.thread

/** Scans one apk or file on a scan thread of [executor], as part of the scan started at [taskTime]. */
class ScanApkTask(
    private val executor: MavapiExecutor,
    private val path: String,
    private val taskTime: Long
) : Runnable {
    override fun run() {
        executor.scanApk(path, taskTime)
    }
}
