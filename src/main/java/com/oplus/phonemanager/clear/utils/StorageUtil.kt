package com.oplus.phonemanager.clear.utils

import android.content.Context
import android.text.format.Formatter

/** Storage sizes as the clean screens and widgets show them. */
object StorageUtil {
    @JvmStatic
    fun formatStorageSize(context: Context, size: Long): String = Formatter.formatFileSize(context, size)
}
