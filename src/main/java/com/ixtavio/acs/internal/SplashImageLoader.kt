/*
 * Returns null for a null ad or a null or empty storeUri; any other path is decoded as a file.
 */
package com.ixtavio.acs.internal

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ixtavio.overseas.ad.api.IAdEntity

/** The picture of a loaded ad, from the file the loader stored it in (its storeUri). */
object SplashImageLoader {
    @JvmStatic
    fun loadBitmap(adEntity: IAdEntity?): Bitmap? {
        val path = adEntity?.storeUri
        return if (path.isNullOrEmpty()) null else BitmapFactory.decodeFile(path)
    }
}
