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
        isApp = true,
        isVirus = result.status == MavapiAPC.STATUS_MALWARE,
        virusName = result.threatName,
        isConclusive = result.status != MavapiAPC.STATUS_UNKNOWN
    )

    /** A cloud verdict on a stored file, keyed by its path. */
    @JvmStatic
    fun fromFileResult(result: MavapiAPC.QueryResult, context: Context, filePath: String) = ScanResult(
        identify = filePath,
        isApp = false,
        isVirus = result.status == MavapiAPC.STATUS_MALWARE,
        virusName = result.threatName,
        isConclusive = result.status != MavapiAPC.STATUS_UNKNOWN
    )

    /** A local verdict on an installed app's apk: identified by the app's package name. */
    @JvmStatic
    fun fromCallbackData(data: MavapiCallbackData, context: Context) = ScanResult(
        identify = PackageNameResolver.packageOf(context, data.filePath) ?: data.filePath,
        isApp = true,
        isVirus = data.scanResult == MavapiCallbackData.RESULT_INFECTED,
        virusName = data.malwareName,
        isConclusive = data.scanResult != MavapiCallbackData.RESULT_ERROR
    )

    /** A local verdict on a file: identified by its path. */
    @JvmStatic
    fun fromCallbackDataCompat(data: MavapiCallbackData, context: Context) = ScanResult(
        identify = data.filePath,
        isApp = false,
        isVirus = data.scanResult == MavapiCallbackData.RESULT_INFECTED,
        virusName = data.malwareName,
        isConclusive = data.scanResult != MavapiCallbackData.RESULT_ERROR
    )
}
