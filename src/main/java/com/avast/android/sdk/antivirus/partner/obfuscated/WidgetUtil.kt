/*
 * Reads widget ids through AppWidgetManager and storage figures through StatFs on the data
 * partition, and formats sizes with SizeFormatter.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Environment
import android.os.StatFs
import com.coloros.phonemanager.clear.utils.SizeFormatter

/** Widget helpers: the ids of a provider's widgets, the internal storage figures, sizes as text. */
object WidgetUtil {
    @JvmStatic
    fun getAppWidgetIds(context: Context, provider: Class<*>): IntArray? =
        AppWidgetManager.getInstance(context)?.getAppWidgetIds(ComponentName(context, provider))

    @JvmStatic
    fun getTotalSize(context: Context): Long = StatFs(Environment.getDataDirectory().path).totalBytes

    @JvmStatic
    fun getUsedSize(context: Context): Long =
        StatFs(Environment.getDataDirectory().path).let { it.totalBytes - it.availableBytes }

    @JvmStatic
    fun isEmptySize(size: Long): Boolean = size <= 0

    @JvmStatic
    fun formatSize(context: Context, size: Long): String = SizeFormatter.formatSize(context, size)
}
