/*
 * Runs APK scans on a fixed-size thread pool where each thread carries its own scanner, because
 * the executor is its own thread factory. New threads are registered in a map by thread id.
 * scanApk uses the calling thread's scanner and replaces it when releaseScanners has cleared the
 * map. The task time passed to scanApk must match the one set by setTaskTime, or the scan is
 * dropped.
 */
package com.oplus.phonemanager.library_virus.sdk_brarilia.thread

import com.avast.android.sdk.antivirus.partner.obfuscated.nx4
import com.avast.android.sdk.antivirus.partner.obfuscated.vu5
import com.brarilia.mavapi.MavapiException
import com.brarilia.mavapi.MavapiScanner
import com.brarilia.mavapi.MavapiScanner.ScannerListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Core and maximum size are equal and the queue is unbounded, so extra tasks wait in the deque
 * instead of creating more threads.
 */
class MavapiExecutor(poolSize: Int) : ThreadPoolExecutor(
    poolSize, poolSize,
    5000, TimeUnit.MILLISECONDS, LinkedBlockingDeque<Runnable>()
), ThreadFactory {

    companion object {
        val INSTANCE by lazy {
            // Half the processor count, clamped to 1..4: 8 cores gives 4, 4 cores gives 2, and 1
            // core gives 0, raised to 1.
            val poolSize = (Runtime.getRuntime().availableProcessors() shr 1).coerceIn(1, 4)
            nx4.c("MavapiExecutor", "construct MavapiExecutor with pool size: $poolSize")
            MavapiExecutor(poolSize)
        }
    }

    private val scanThreads = ConcurrentHashMap<Long, vu5>()
    private var scannerListener: ScannerListener? = null
    private var taskTime: Long = 0

    init {
        // Routes every pool thread through newThread, so each one gets a scanner and a map entry.
        setThreadFactory(this)
    }

    /**
     * Returns null when construction throws MavapiException. scanApk then finds no scanner and
     * skips the scan through its safe calls.
     */
    private fun createScanner(): MavapiScanner? {
        return try {
            MavapiScanner().apply {
                setScannerListener(scannerListener)
            }
        } catch (e: MavapiException) {
            nx4.g("MavapiExecutor", "new thread exception: $e")
            null
        }
    }

    fun releaseScanners() {
        // Scanners are collected before the map is cleared, then detached from the listener and
        // destroyed. The threads stay alive and get new scanners on their next scanApk.
        val scanners = scanThreads.values.map { it.a() }
        scanThreads.clear()
        scanners.filterNotNull().forEach {
            it.setScannerListener(null)
            it.destroy()
        }
    }

    fun scanApk(apkPath: String, taskTime: Long) {
        // Drops scans tagged with any task time other than the current one, such as work queued
        // before setTaskTime changed it.
        if (this.taskTime != taskTime) {
            nx4.c(
                "MavapiExecutor", "taskTime: $taskTime not equals"
                        + " ${this.taskTime}, should filter"
            )
            return
        }
        val thread = Thread.currentThread()
        // Only threads made by newThread carry a scanner; a call from any other thread returns
        // without scanning.
        if (thread !is vu5) {
            nx4.p("MavapiExecutor", "current thread is not scan thread.")
            return
        } else {
            val scanThread = scanThreads[thread.id]
            // The thread's scanner was released, so give it a fresh one
            if (scanThread?.a() == null) {
                // Whatever scanner the thread still holds is stopped and destroyed before a new
                // one is attached and the thread is registered again.
                with(thread) {
                    a()?.stop()
                    a()?.destroy()
                    b(createScanner())
                    scanThreads[thread.id] = thread
                }
            }
        }
        thread.a()?.scan(apkPath)
    }

    fun setScannerListener(listener: ScannerListener?) {
        // Stored so that scanners created later get the same listener, then pushed to every
        // registered scanner.
        this.scannerListener = listener
        scanThreads.values.forEach {
            it.a()?.setScannerListener(scannerListener)
        }
    }

    fun setTaskTime(taskTime: Long) {
        this.taskTime = taskTime
    }

    override fun newThread(r: Runnable): Thread {
        val thread = vu5(r, createScanner())
        thread.name = "MavapiScanThread-${thread.id}"
        scanThreads[thread.id] = thread
        return thread
    }
}
