/*
 * Decodes the file at an ad's storeUri into a Bitmap; a null ad, a null storeUri or an empty path
 * gives null without reading any file.
 */
package com.ixtavio.acs.internal

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ixtavio.overseas.ad.api.IAdEntity

object AdBitmapLoader {
    /** The ad's downloaded picture, or null when it is not on disk. */
    @JvmStatic
    fun getBitmapFromFile(ad: IAdEntity?): Bitmap? = ad?.storeUri?.takeIf { it.isNotEmpty() }?.let { BitmapFactory.decodeFile(it) }
}
