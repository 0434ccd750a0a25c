/*
 * Lets the parent's percentage indent be replaced by the view's original padding. The choice comes
 * from v3.d's result and is made again on attach and on every configuration change. While percent
 * indent is off, that padding is restored before each measure pass.
 */
package com.oplus.phonemanager.common.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import com.avast.android.sdk.antivirus.partner.obfuscated.v3
import com.coui.appcompat.grid.COUIPercentWidthFrameLayout

class AutoPercentWidthFrameLayout : COUIPercentWidthFrameLayout {

    private var fixedPaddingEnabled = false
    private var paddingStartValue: Int
    private var paddingEndValue: Int

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Runs after the super constructor has applied XML attributes, so it captures the padding as
     * inflated.
     */
    init {
        paddingStartValue = paddingStart
        paddingEndValue = paddingEnd
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        fixedPaddingEnabled = v3.d(context)
        setPercentIndentEnabled(!fixedPaddingEnabled)
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        fixedPaddingEnabled = v3.d(context)
        setPercentIndentEnabled(!fixedPaddingEnabled)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This restores the stored start and end padding, so changes made to them since then do
        // not survive a measure pass.
        if (fixedPaddingEnabled) {
            setPadding(paddingStartValue, paddingTop, paddingEndValue, paddingBottom)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
