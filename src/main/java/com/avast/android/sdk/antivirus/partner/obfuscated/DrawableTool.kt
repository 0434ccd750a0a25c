/*
 * Looks up a drawable by its resource name in the app's own package at run time.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable

object DrawableTool {
    /** The app's drawable of that name, or null when it has none. */
    @SuppressLint("DiscouragedApi")
    @JvmStatic
    fun getDrawable(context: Context, name: String): Drawable? {
        // getIdentifier gives 0 for an unknown name, which the next line maps to null instead of
        // passing it to getDrawable.
        val id = context.resources.getIdentifier(name, "drawable", context.packageName)
        return if (id == 0) null else context.getDrawable(id)
    }
}
