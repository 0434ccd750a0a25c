/*
 * A Preference with no behavior of its own; each shorter constructor fills in null attributes or
 * zero styles and delegates until the four-argument super constructor runs.
 */
package com.oplus.phonemanager.clear.ad

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference

class AppAdPreference : Preference {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )
}
