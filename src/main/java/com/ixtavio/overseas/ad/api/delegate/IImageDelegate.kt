/*
 * A loader the host supplies. AdImageUtils calls it only with a non-empty URL and decodes images
 * itself when no loader is set.
 */
package com.ixtavio.overseas.ad.api.delegate

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

/** Loads an ad's image into a view. */
interface IImageDelegate {
    fun loadImageIntoView(context: Context, url: String, imageView: ImageView, placeholderDrawable: Drawable?, errDrawable: Drawable?)
}
