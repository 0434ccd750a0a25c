/*
 * Helpers for brand ad media: spotting videos, setting view backgrounds, cropping bitmaps, and the
 * material folder. getAllMatPicId lists only the folder's file names that parse as Int, so names
 * like "pos_12", "mix_5" or "ad_9" are skipped. With no context, or a folder that can't be listed,
 * it returns an empty list.
 */
package com.ixtavio.acs.base.ad.api.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import com.ixtavio.ad.overseas.base.utils.AppContextProvider
import java.io.File

object Utils {
    /**
     * Matched against the path only, ignoring case, so "a/B.MP4?x=1" counts as a video.
     */
    private val videoTypes = listOf(".mp4", ".webm", ".3gp", ".mkv")

    /** A link to a video file, by its extension. */
    @JvmStatic
    fun isVideoAd(url: String?): Boolean = url != null && videoTypes.any { url.substringBefore('?').endsWith(it, true) }

    @JvmStatic
    fun setBackgroundOfVersion(view: View?, drawable: Drawable?) {
        view?.background = drawable
    }

    /** The part of [bitmap] that fits [height] x [width]: its centre, or its top when [fromTop]. */
    @JvmStatic
    fun cropBitmap(bitmap: Bitmap, height: Int, width: Int, fromTop: Boolean): Bitmap {
        // Example: cutting a 1000x2000 bitmap to height 1500 and width 800 gives x 100 and y 250,
        // or y 0 when fromTop is set. A request larger than the bitmap keeps that whole side.
        val w = minOf(width, bitmap.width)
        val h = minOf(height, bitmap.height)
        val x = (bitmap.width - w) / 2
        val y = if (fromTop) 0 else (bitmap.height - h) / 2
        return Bitmap.createBitmap(bitmap, x, y, w, h)
    }

    /** The folder the brand ads' materials are downloaded to, each file named by its picture id. */
    @JvmStatic
    fun getMaterialDir(context: Context): File = File(context.cacheDir, "acs_brand_ad")

    /** The picture ids of the materials downloaded so far, which the ad server need not send again. */
    @JvmStatic
    fun getAllMatPicId(): List<Int> = AppContextProvider.getContext()?.let { context ->
        getMaterialDir(context).list()?.mapNotNull { it.toIntOrNull() }
    } ?: emptyList()
}
