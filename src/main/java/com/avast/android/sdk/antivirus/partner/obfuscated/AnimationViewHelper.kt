/*
 * Gives null-tolerant setup for EffectiveAnimationView. setupAnimationView sets repeatCount to -1
 * and starts playback only when asked. setAnimationEnabled plays or pauses depending on a flag. A
 * null view is skipped in both.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import com.oplus.anim.EffectiveAnimationView

/** Sets an empty-state animation up: it loops, and plays at once when [autoPlay]. */
object AnimationViewHelper {
    @JvmStatic
    fun setupAnimationView(view: EffectiveAnimationView?, autoPlay: Boolean) {
        view ?: return
        view.repeatCount = -1
        if (autoPlay) view.playAnimation()
    }
}

/** Animation switches of the usage views. */
object AnimationUtils {
    /** An animation that is not enabled stops and shows its first frame. */
    @JvmStatic
    fun setAnimationEnabled(view: EffectiveAnimationView?, enabled: Boolean) {
        view ?: return
        if (enabled) view.playAnimation() else view.pauseAnimation()
    }
}
