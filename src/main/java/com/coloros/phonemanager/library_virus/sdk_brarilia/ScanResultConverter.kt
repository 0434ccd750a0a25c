package com.coloros.phonemanager.library_virus.sdk_brarilia

import android.content.Context
import com.brarilia.mavapi.MavapiAPC
import com.brarilia.mavapi.MavapiCallbackData
import com.coloros.phonemanager.library_virus.entity.ScanResult
import com.coloros.phonemanager.library_virus.sdk_brarilia.util.PackageNameResolver

/** Turns the mavapi engine's cloud and local verdicts into [ScanResult]s. */
object ScanResultConverter {

    /** A cloud verdict on an installed app, keyed by its package name. */
    @JvmStatic
    fun fromAppResult(result: MavapiAPC.QueryResult, context: Context) = ScanResult(
        identify = result.identifier,
        path = PackageNameResolver.resolve(context, result.identifier),
        isInstalled = true,
        resultType = cloudType(result.status),
        virusName = result.threatName
    )

    /** A cloud verdict on a stored file, keyed by its path. */
    @JvmStatic
    fun fromFileResult(result: MavapiAPC.QueryResult, context: Context, filePath: String) = ScanResult(
        identify = filePath,
        path = filePath,
        isInstalled = false,
        resultType = cloudType(result.status),
        virusName = result.threatName
    )

    /** A local verdict on an installed app's apk: identified by the app's package name. */
    @JvmStatic
    fun fromCallbackData(data: MavapiCallbackData, context: Context) = ScanResult(
        identify = PackageNameResolver.packageOf(context, data.filePath) ?: data.filePath,
        path = data.filePath,
        isInstalled = true,
        resultType = localType(data.scanResult),
        virusName = data.malwareName
    )

    /** A local verdict on a file: identified by its path. */
    @JvmStatic
    fun fromCallbackDataCompat(data: MavapiCallbackData, context: Context) = ScanResult(
        identify = data.filePath,
        path = data.filePath,
        isInstalled = false,
        resultType = localType(data.scanResult),
        virusName = data.malwareName
    )

    private fun cloudType(status: Int) = when (status) {
        MavapiAPC.STATUS_CLEAN -> ScanResult.RESULT_SAFE
        MavapiAPC.STATUS_MALWARE -> ScanResult.RESULT_VIRUS
        else -> ScanResult.RESULT_UNKNOWN
    }

    private fun localType(result: Int) = when (result) {
        MavapiCallbackData.RESULT_CLEAN -> ScanResult.RESULT_SAFE
        MavapiCallbackData.RESULT_INFECTED -> ScanResult.RESULT_VIRUS
        else -> ScanResult.RESULT_UNKNOWN
    }
}
