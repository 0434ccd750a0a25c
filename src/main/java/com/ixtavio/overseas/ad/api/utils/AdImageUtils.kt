/*
 * Loads ad images through the delegate set by init, or else decodes the URL as a local file path.
 */
package com.ixtavio.overseas.ad.api.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.ixtavio.overseas.ad.api.delegate.IImageDelegate

/** The ad images: loaded through the host's image delegate, or decoded from a local file. */
object AdImageUtils {
    /**
     * Written by init and read on whichever thread loads an image.
     */
    @Volatile
    private var imageDelegate: IImageDelegate? = null

    /**
     * The context is not kept, and passing a null delegate brings back the file-path fallback.
     */
    @JvmStatic
    fun init(context: Context?, delegate: IImageDelegate?) {
        imageDelegate = delegate
    }

    @JvmStatic
    fun loadImageIntoView(context: Context, url: String?, imageView: ImageView, placeholder: Drawable?, err: Drawable?) {
        // A null or empty URL shows the error drawable and never reaches the delegate.
        if (url.isNullOrEmpty()) {
            imageView.setImageDrawable(err)
            return
        }
        // The elvis branch runs only when no delegate is set, because the delegate call returns
        // Unit. A file that fails to decode shows the error drawable.
        imageDelegate?.loadImageIntoView(context, url, imageView, placeholder, err)
            ?: imageView.setImageDrawable(Drawable.createFromPath(url) ?: err)
    }

    /**
     * A null or zero id, a null context, or an unknown id (which makes getResourceTypeName throw)
     * all give false.
     */
    @JvmStatic
    fun isDrawableResource(context: Context?, resId: Int?): Boolean = try {
        resId != null && resId != 0 && context?.resources?.getResourceTypeName(resId) == "drawable"
    } catch (e: Exception) {
        false
    }
}
