package com.ixtavio.overseas.ad.cmn.base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The frame an ad's views sit in. */
class AdFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
