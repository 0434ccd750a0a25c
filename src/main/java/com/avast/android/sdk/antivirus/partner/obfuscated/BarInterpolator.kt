package com.avast.android.sdk.antivirus.partner.obfuscated

import android.view.animation.PathInterpolator

/** The easing of the usage bars: a quick start that settles softly. */
class BarInterpolator : android.view.animation.Interpolator by PathInterpolator(0.3f, 0f, 0.1f, 1f)

/** The easing of the chart's bars (short name). */
class df0 : android.view.animation.Interpolator by PathInterpolator(0.3f, 0f, 0.1f, 1f)
