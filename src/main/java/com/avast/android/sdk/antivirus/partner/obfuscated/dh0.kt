package com.avast.android.sdk.antivirus.partner.obfuscated

import android.graphics.Path
import android.graphics.RectF

/** Clip paths: a() is [rect] with corners of [radius]. */
object dh0 {
    @JvmStatic
    fun a(path: Path, rect: RectF, radius: Float): Path {
        path.reset()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        return path
    }
}
