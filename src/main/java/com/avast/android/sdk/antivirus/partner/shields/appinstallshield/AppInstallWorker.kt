/*
 * Runs one background scan for each package broadcast. enqueue reads the package name from the
 * intent's data string, takes the intent action, and queues a worker under one shared unique name.
 * doWork maps the action, tells the shared observer that a scan is starting, and then reports
 * either a failure, when the SDK is not initialized, or the detections found by scanning the
 * package's installed APK. The observer is a companion field that AppInstallShield sets and stop
 * clears, so while it is null the callbacks are skipped.
 */
package com.avast.android.sdk.antivirus.partner.shields.appinstallshield

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.avast.android.sdk.antivirus.partner.AvSdk
import com.avast.android.sdk.antivirus.partner.detection.Detection
import com.avast.android.sdk.antivirus.partner.obfuscated.CoroutineDispatchers
import com.avast.android.sdk.antivirus.partner.obfuscated.SdkLogging

import java.io.File

import kotlinx.coroutines.withContext

internal class AppInstallWorker(
        context: Context,
        workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val context: Context = applicationContext

        val packageName = inputData.getString(KEY_PACKAGE_NAME).orEmpty()
        val intentAction = inputData.getString(KEY_ACTION).orEmpty()

        // For example, ACTION_PACKAGE_REPLACED maps to UPDATE, and any other action, including a
        // missing one read as empty, maps to OTHER.
        val action = when (intentAction) {
            Intent.ACTION_PACKAGE_ADDED -> Action.INSTALL
            Intent.ACTION_PACKAGE_REPLACED -> Action.UPDATE
            else -> Action.OTHER
        }
        observer?.onPreAppScan(
            context = context,
            packageName = packageName,
            action = action
        )
        // onPreAppScan has already fired, so onAppScanFailed closes the sequence. Returning
        // success means WorkManager does not retry the work.
        if (!AvSdk.isInitialized()) {
            SdkLogging.logger.warn("SDK was not initialized.")
            observer?.onAppScanFailed(
                context = context,
                packageName = packageName,
                action = action
            )
            return Result.success()
        }

        // If the package cannot be looked up, the result is an empty list, so the observer gets
        // onAppScanResult with no detections rather than onAppScanFailed.
        val detections = scanApp(packageName)

        observer?.onAppScanResult(
            context = context,
            packageName = packageName,
            action = action,
            detections = detections
        )

        return Result.success()
    }

    private fun findPackageInfo(
            pm: PackageManager,
            packageName: String,
    ): PackageInfo? {
        return try {
            pm.getPackageInfo(packageName, 0)
        } catch (e: Throwable) {
            null
        }
    }

    private suspend fun scanApp(packageName: String): List<Detection> {
        val context: Context = applicationContext

        val pm: PackageManager = context.packageManager
        val packageInfo = findPackageInfo(pm, packageName) ?: return emptyList()

        // The scan runs on the IO dispatcher and reads the APK at applicationInfo.sourceDir.
        return withContext(CoroutineDispatchers.io()) {
            AvSdk.scan(context, null, File(packageInfo.applicationInfo.sourceDir), packageInfo, 34L)
        }
    }

    companion object {

        private const val KEY_PACKAGE_NAME = "key_package_name"
        private const val KEY_ACTION = "key_action"
        var observer: InstallAppScanObserver? = null

        @JvmStatic
        @SuppressLint("RestrictedApi")
        fun enqueue(
                context: Context,
                intent: Intent,
        ) {
            SdkLogging.logger.debug("AppInstallWorker enqueueWork")

            // For a data string like package:com.example.app, this keeps com.example.app. An
            // intent without data is dropped without queuing any work.
            val packageName = intent.dataString?.substringAfter(":") ?: return

            val data = workDataOf(
                    KEY_PACKAGE_NAME to packageName,
                    KEY_ACTION to intent.action
            )

            val request: OneTimeWorkRequest = OneTimeWorkRequest.Builder(
                    AppInstallWorker::class.java
            ).setInputData(data)
                    .build()

            // One unique name with APPEND_OR_REPLACE: a new broadcast queues behind any pending or
            // running scan, so every package in a burst is scanned in order.
            WorkManager.getInstance(context).enqueueUniqueWork(
                    "AppInstallWorker",
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    request
            )
        }

        @JvmStatic
        fun stop(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork("AppInstallWorker")
            // After this, a worker that is still running skips its remaining observer callbacks.
            observer = null
        }
    }
}
