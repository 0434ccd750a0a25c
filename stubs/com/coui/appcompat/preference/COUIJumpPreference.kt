// Stand-in for the vendor UI kit's jump row (not served): the androidx Preference.
package com.coui.appcompat.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference

open class COUIJumpPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Preference(context, attrs)
