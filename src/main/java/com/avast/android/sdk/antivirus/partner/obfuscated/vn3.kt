/*
 * Renders an app's icon into a new ARGB bitmap. The icon comes from the given package info, else
 * from the package manager by package name, else from the default activity icon when loading
 * throws.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

/**
 * Draws an app's icon into a bitmap of [size] pixels (its own size when [size] is not positive).
 */
object vn3 {
    private const val DEFAULT_SIZE = 48

    @JvmStatic
    fun b(context: Context, pkg: String, size: Int, packageInfo: PackageInfo?): Bitmap {
        val pm = context.packageManager
        val icon: Drawable = try {
            packageInfo?.applicationInfo?.loadIcon(pm) ?: pm.getApplicationIcon(pkg)
        } catch (e: Exception) {
            pm.defaultActivityIcon
        }
        // A positive size gives a square bitmap; otherwise the icon's own size is used, falling
        // back to 48 where the icon reports none. For example, size 0 with an icon reporting -1
        // wide yields 48.
        val width = if (size > 0) size else icon.intrinsicWidth.takeIf { it > 0 } ?: DEFAULT_SIZE
        val height = if (size > 0) size else icon.intrinsicHeight.takeIf { it > 0 } ?: DEFAULT_SIZE
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        icon.setBounds(0, 0, width, height)
        icon.draw(canvas)
        return bitmap
    }
}
