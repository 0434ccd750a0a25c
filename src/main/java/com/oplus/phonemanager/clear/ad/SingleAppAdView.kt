/*
 * A FrameLayout with no behavior of its own, used as the view type in the AppAdCallback methods;
 * each constructor forwards straight to FrameLayout.
 */
package com.oplus.phonemanager.clear.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SingleAppAdView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
