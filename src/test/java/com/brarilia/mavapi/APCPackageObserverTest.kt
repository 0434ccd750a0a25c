/*
 * Checks that a package broadcast makes the observer service add, then drop, the package's entry
 * in the engine's package database and certificate store. The broadcast goes the way it would on a
 * device: through the manifest's receiver and the job that receiver enqueues. A Robolectric shadow
 * of the job scheduler records every enqueued job and work item in a process-wide list. deliver()
 * replays one broadcast: it clears that list, hands the broadcast to the receiver, then runs the
 * single recorded work item through a newly created observer. The test installs the package before
 * the added broadcast and deletes it before the removed one.
 */
package com.brarilia.mavapi

import android.app.job.JobInfo
import android.app.job.JobWorkItem
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.core.app.JobIntentService
import com.coloros.phonemanager.library_virus.sdk_brarilia.BrariliaScanner
import com.coloros.phonemanager.library_virus.sdk_brarilia.util.ScanStateHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowJobScheduler
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [APCPackageObserverTest.WorkKeepingJobScheduler::class])
class APCPackageObserverTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The job scheduler as Robolectric has it, keeping the work items it is given. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    class WorkKeepingJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {
        @Implementation
        override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
            // The call is recorded before the platform behaviour runs, so every enqueue is seen
            // whatever the superclass returns.
            enqueued.add(job to work)
            return super.enqueue(job, work)
        }

        companion object {
            /**
             * This list lives in a companion object, so it is shared by the whole process and
             * would keep items from an earlier call; deliver() empties it before each broadcast.
             */
            val enqueued = mutableListOf<Pair<JobInfo, JobWorkItem>>()
        }
    }

    /**
     * Delivers the package broadcast to the receiver the manifest names for it, then runs the job it
     * enqueued, as Android would (Robolectric's own delivery drops the receivers' data schemes).
     */
    private fun deliver(action: String, packageName: String) {
        WorkKeepingJobScheduler.enqueued.clear()
        // JobIntentService keeps, per process, the scheduler of an earlier test's Application.
        (JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
        // The package: URI carries the package name as data, which receivers filtering on that
        // scheme need in order to match.
        val broadcast = Intent(action, Uri.parse("package:$packageName"))
        // single() fails unless exactly one resolved receiver is the package receiver, so a
        // missing or doubled manifest entry is caught here.
        val receiver = app.packageManager.queryBroadcastReceivers(broadcast, 0)
            .single { it.activityInfo.name == APCPackageReceiver::class.java.name }
        (Class.forName(receiver.activityInfo.name).newInstance() as BroadcastReceiver).onReceive(app, broadcast)
        // Destructuring single() fails the test if the receiver enqueued no work or more than one
        // item.
        val (job, work) = WorkKeepingJobScheduler.enqueued.single()
        assertEquals(ComponentName(app, APCPackageObserver::class.java), job.service)
        val observer = Robolectric.buildService(APCPackageObserver::class.java).create().get()
        // The work runs at once on the test thread, so the database and certificate store are
        // updated before deliver returns.
        observer.onHandleWork(work.intent)
    }

    @Test
    fun installAndRemovalKeepTheEngineStoreInStep() {
        // JobScheduler only runs a job service protected by this permission, so a manifest that
        // lacks it fails here rather than on a device.
        assertEquals("android.permission.BIND_JOB_SERVICE", app.packageManager.getServiceInfo(
            ComponentName(app, APCPackageObserver::class.java), 0).permission)
        ScanStateHelper::class.java.getDeclaredField("scanState").apply { isAccessible = true }.setInt(null, 0)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // The active network is given the internet capability before the engine is started below.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().apply { shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        BrariliaScanner.newInstance(app).initEngine(true) {}
        val pkg = "com.example.newapp"

        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; sourceDir = "/data/app/$pkg/base.apk" }
        })
        deliver(Intent.ACTION_PACKAGE_ADDED, pkg)
        assertNotNull(MavapiAPC.apcDb.packageDao().findByPackageName(pkg))
        assertNotNull(MavapiAPC.avkccert.getCertificates(pkg))

        // The package leaves the shadow package manager before the removed broadcast, in the same
        // order used for the install.
        shadowOf(app.packageManager).deletePackage(pkg)
        deliver(Intent.ACTION_PACKAGE_REMOVED, pkg)
        assertNull(MavapiAPC.apcDb.packageDao().findByPackageName(pkg))
        assertNull(MavapiAPC.avkccert.getCertificates(pkg))
    }
}
