// Stand-in for the antivirus partner SDK's older engine API (not served): it scans through the
// AvSdk stand-in; there is no definitions server, so an update finds the definitions current.
package com.avast.android.sdk.antivirus.partner.core

import android.content.Context
import android.content.pm.PackageInfo
import com.avast.android.sdk.antivirus.partner.AvSdk
import java.io.File

object AntivirusEngine {
    @JvmStatic
    fun isInitialized(): Boolean = AvSdk.isInitialized()

    @JvmStatic
    fun scan(context: Context, handle: Int?, file: File, packageInfo: PackageInfo?, flags: Int): List<ScanResult2> =
        AvSdk.scan(context, handle, file, packageInfo, flags.toLong()).map { ScanResult2(it) }

    @JvmStatic
    fun update(context: Context, listener: UpdateProgressListener): UpdateResult =
        UpdateResult(UpdateResultCode2.RESULT_UP_TO_DATE)
}

/** Progress of an update: the definitions package and how far it is. */
fun interface UpdateProgressListener {
    fun onProgress(vpsId: Long, progress: Long)
}
