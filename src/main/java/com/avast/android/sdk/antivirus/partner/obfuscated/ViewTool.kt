/*
 * Sets a view's background; a null drawable removes the current one.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.graphics.drawable.Drawable
import android.view.View

object ViewTool {
    @JvmStatic
    fun setBackground(view: View, drawable: Drawable?) {
        view.background = drawable
    }
}
