/*
 * Runs a fixed-size pool that is also its own thread factory. Each thread is a ScanThread holding
 * its own MavapiScanner, so scans on one thread run one after another on that scanner. scanThreads
 * maps thread ids to threads, so listener changes and destroyAllScanners reach every scanner.
 * After the scanners are destroyed, scanApk builds a new one lazily for each thread.
 */
package com.coloros.phonemanager.library_virus.sdk_brarilia.thread

import com.brarilia.mavapi.MavapiException
import com.brarilia.mavapi.MavapiScanner
import logging.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 对抗病毒扫描引擎线程池
 * 注：由于线程池线程复用，需要 thread 持有 scanner 对象来保证，其上的扫描操作串行执行
 */
class MavapiExecutor(
    pool: Int
) : ThreadPoolExecutor(
    // 初始化固定数量的核心数 [1, 4]
    pool,
    pool,
    5 * 1000,
    TimeUnit.MILLISECONDS,
    LinkedBlockingDeque<Runnable>()
), ThreadFactory {

    /**
     * scanApk drops calls whose taskTime differs from this value, so the value must be set before
     * tasks are submitted.
     */
    var taskTime = 0L

    // 记录一下当前线程池中有几个扫描线程，方便后续停止
    private val scanThreads = ConcurrentHashMap<Long, ScanThread>()

    // 所有扫描线程关联的监听器
    private var scannerListener: MavapiScanner.ScannerListener? = null

    companion object {
        private const val TAG = "MavapiExecutor"

        private val sInstance = lazy {
            // Half the cores, kept between 1 and 4: 8 cores give 4, 16 give 4, and 1 core gives 0,
            // which becomes 1.
            val pool = (Runtime.getRuntime().availableProcessors().shr(1)).coerceIn(1, 4)
            Logger.debug(TAG, "construct MavapiExecutor with pool size: $pool")
            MavapiExecutor(pool)
        }

        fun getInstance(): MavapiExecutor = sInstance.value
    }

    init {
        // The factory is set here because this object cannot be passed to its own superclass
        // constructor.
        setThreadFactory(this)
    }

    /** 创建 mavapi 扫描器 */
    private fun createScanner(): MavapiScanner? = try {
        // Each new scanner gets the current listener. A MavapiException yields null instead.
        MavapiScanner().apply { setScannerListener(this@MavapiExecutor.scannerListener) }
    } catch (e: MavapiException) {
        Logger.error(TAG, "new thread exception: $e")
        null
    }

    /** 销毁所有引擎线程的扫描器 */
    fun destroyAllScanners() {
        val scanners = mutableListOf<MavapiScanner?>().apply {
            scanThreads.values.forEach {
                add(it.scanner)
                it.scanner = null
            }
        }
        // With the map empty, the next scanApk on each thread finds no entry and recreates that
        // thread's scanner.
        scanThreads.clear()
        scanners.forEach {
            it?.setScannerListener(null)
            it?.destroy()
        }
    }

    /** 在当前扫描线程上扫描 apk，任务时间不一致时忽略 */
    fun scanApk(apkPath: String, taskTime: Long) {
        if (taskTime != this.taskTime) {
            Logger.debug(TAG, "taskTime: $taskTime not equals ${this.taskTime}, should filter")
            return
        }

        val thread = Thread.currentThread()
        if (thread !is ScanThread) {
            Logger.warn(TAG, "current thread is not scan thread.")
            return
        }

        // If the map has no entry for this thread, or its scanner is null, the old scanner is
        // stopped and destroyed, a new one is built, and the thread is registered again.
        if (scanThreads[thread.id]?.scanner == null) {
            thread.scanner?.stop()
            thread.scanner?.destroy()
            thread.scanner = createScanner()
            scanThreads[thread.id] = thread
        }
        // 使用 scanner 扫描
        thread.scanner?.scan(apkPath)
    }

    /** 设置扫描结果监听器 */
    fun setScannerListener(l: MavapiScanner.ScannerListener?) {
        scannerListener = l
        // The listener is also pushed to scanners that already exist.
        scanThreads.values.forEach { it.scanner?.setScannerListener(scannerListener) }
    }

    override fun newThread(r: Runnable): Thread =
        ScanThread(r, createScanner()).apply {
            name = "MavapiScanThread-$id"
            scanThreads[id] = this
        }
}

/**
 * 自定义扫描线程
 */
private class ScanThread(target: Runnable, var scanner: MavapiScanner?) : Thread(target)
