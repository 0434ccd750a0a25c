/*
 * A plain data row: equality covers all four fields, and isShowInExportDialog returns the same
 * flag in getter form.
 */
package com.oplus.phonemanager.virusdetect.database.entity

/**
 * A stored row of an app the background scan found infected; [showInExportDialog] marks the rows
 * the background-scan dialog lists.
 */
data class InfectedApp(
    val packageName: String,
    val appName: String,
    val virusName: String?,
    val showInExportDialog: Boolean
) {
    fun isShowInExportDialog(): Boolean = showInExportDialog
}
