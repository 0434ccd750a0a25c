/*
 * Converts antivirus SDK results into plain data classes. App and file scan detections are mapped
 * field by field into DetectionData lists. Update results become string-named update info with
 * optional definitions and error details. App results also look up a readable label through the
 * package manager of the held context, which is the only state the class keeps.
 */
package com.coloros.phonemanager.library.sdk_avast.utils

import android.content.Context
import com.avast.android.sdk.antivirus.partner.detection.Category
import com.avast.android.sdk.antivirus.partner.detection.Classification
import com.avast.android.sdk.antivirus.partner.detection.InconclusiveError
import com.avast.android.sdk.antivirus.partner.detection.Detection
import com.avast.android.sdk.antivirus.partner.update.UpdateInfo as UpdateResult

class ResultProcessor(val context: Context) {
    /**
     * getApplicationInfo throws if the package is not installed, and the "Unknown" fallback covers
     * only a null label.
     */
    fun toAppShieldData(packageName: String, detections: List<Detection>): AppShieldData {
        return AppShieldData(
            appName = context.packageManager.getApplicationLabel(context.packageManager.getApplicationInfo(packageName, 0))?.toString() ?: "Unknown",
            packageName = packageName,
            scanResult = toDetectionObject(detections),
        )
    }

    /**
     * The output keeps the order and size of the input, so an empty detections list yields an
     * empty list.
     */
    fun toDetectionObject(detections: List<Detection>) =
        detections.map {
            DetectionData(
                name = it.name,
                fullName = it.fullName,
                category = it.category,
                classification = it.classification,
                severity = it.severity,
                inconclusiveError = it.inconclusiveError,
            )
        }

    /**
     * A null scan path is passed through unchanged.
     */
    fun toFileShieldData(scanPath: String?, detections: List<Detection>): FileShieldData {
        return FileShieldData(
            filePath = scanPath,
            scanResult = toDetectionObject(detections),
        )
    }

    /**
     * Enum values are stored by their constant names, so result and error hold strings rather than
     * enum types.
     */
    fun toUpdateInfoData(result: UpdateResult): UpdateInfoData {
        return UpdateInfoData(
            result = result.result.name,
            virusDefinitionsInfo = result.virusDefinitionsInfo?.let {
                VirusDefinitionsInfoData(
                    it.b(),
                    it.a()
                )
            },
            exception = result.exception?.let {
                UpdateExceptionData(
                    error = it.error.name,
                    _message = it.message,
                    throwable = it.throwable,
                )
            }
        )
    }

    data class AppShieldData(
        val appName: String,
        val packageName: String,
        val scanResult: List<DetectionData>
    )

    data class FileShieldData(
        val filePath: String?,
        val scanResult: List<DetectionData>
    )

    data class UpdateInfoData(
        val result: String,
        val virusDefinitionsInfo: VirusDefinitionsInfoData? = null,
        val exception: UpdateExceptionData? = null
    )

    data class VirusDefinitionsInfoData(
        val versionInt: Int,
        val version: String,
    )

    data class UpdateExceptionData(
        val error: String,
        val _message: String? = null,
        val throwable: Throwable? = null,
    )

    /**
     * The name fields and inconclusiveError default to null, so only category, classification and
     * severity must be given.
     */
    data class DetectionData(
        val name: String? = null,
        val fullName: String? = null,
        val category: Category,
        val classification: Classification,
        val severity: Long,
        val inconclusiveError: InconclusiveError? = null
    )
}
