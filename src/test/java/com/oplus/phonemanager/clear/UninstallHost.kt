/*
 * Sets up the host for uninstall tests. seedHome stores the accepted statement and installs a
 * launcher with a HOME activity running as a foreground process. seedLeftover creates a 150 MiB
 * file under the removed app's external data directory. seedDevice fixes disk and memory figures
 * but is not part of seed(). awaitBackgroundWork queues a latch countdown through e35.d and idles
 * the main looper until that runs.
 */
package com.oplus.phonemanager.clear

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Looper
import com.avast.android.sdk.antivirus.partner.obfuscated.e35
import com.avast.android.sdk.antivirus.partner.obfuscated.mm6
import com.oplus.phonemanager.common.widget.BaseUserStatementActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The host's state for an uninstall: a home screen on top, a user who accepted the statement, and
 * the files that the removed app left on the shared storage, over the dialog's junk threshold; and
 * the device's storage and memory that the clean widgets show.
 */
object UninstallHost {
    const val REMOVED = "com.example.gone"
    const val LAUNCHER = "com.example.launcher"
    /**
     * 150 shl 20 = 157286400 bytes, 150 MiB.
     */
    const val LEFTOVER_SIZE = 150L shl 20
    /**
     * 8388608 * 4096 bytes = 32 GiB; the 3145728 free blocks make 12 GiB.
     */
    const val TOTAL_BLOCKS = 8_388_608 // of ShadowStatFs.BLOCK_SIZE, 4 KiB
    const val FREE_BLOCKS = 3_145_728

    /**
     * Resolves to Android/data/com.example.gone under external storage.
     */
    @JvmStatic
    fun leftover() = File(Environment.getExternalStorageDirectory(), "Android/data/$REMOVED")

    @JvmStatic
    fun seed() {
        seedHome()
        seedLeftover()
    }

    /** A home screen on top and a user who accepted the statement. */
    @JvmStatic
    fun seedHome() {
        val app = RuntimeEnvironment.getApplication()
        mm6.d(app, BaseUserStatementActivity.KEY_STATEMENT_ACCEPTED, true)
        val packages = shadowOf(app.packageManager)
        packages.installPackage(PackageInfo().apply {
            packageName = LAUNCHER
            applicationInfo = ApplicationInfo().apply { packageName = LAUNCHER }
        })
        val home = ComponentName(LAUNCHER, "$LAUNCHER.Home")
        packages.addActivityIfNotPresent(home)
        packages.addIntentFilterForActivity(home, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME)
            addCategory(Intent.CATEGORY_DEFAULT)
        })
        // The launcher is the only listed process, pid 2000, at foreground importance.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
            RunningAppProcessInfo(LAUNCHER, 2000, arrayOf(LAUNCHER)).apply {
                importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }
        ))
    }

    /** The files that the removed app left, over the dialog's junk threshold. */
    @JvmStatic
    fun seedLeftover() {
        val file = File(leftover(), "files/media.bin")
        file.parentFile!!.mkdirs()
        // setLength gives the file a length of 150 MiB without writing any data.
        RandomAccessFile(file, "rw").use { it.setLength(LEFTOVER_SIZE) }
    }

    /** The device: a 32 GiB disk with 12 GiB free, 8 GiB of RAM with 2 GiB free. */
    @JvmStatic
    fun seedDevice() {
        // Free and available blocks are both 3145728.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), TOTAL_BLOCKS, FREE_BLOCKS, FREE_BLOCKS)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply {
                totalMem = 8L shl 30
                availMem = 2L shl 30
            })
    }

    /** Runs the main looper until the app's background executor has done the work queued so far. */
    @JvmStatic
    fun awaitBackgroundWork() {
        val done = CountDownLatch(1)
        // The countdown runs only when e35.d calls the lambda.
        e35.d { done.countDown() }
        // Idles the main looper between 10 ms waits so main-thread work the background task posts
        // can run; there is no timeout.
        while (!done.await(10, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
        // One last idle runs whatever was posted just before the countdown.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
