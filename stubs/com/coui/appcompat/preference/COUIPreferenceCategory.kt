// Stand-in for the vendor UI kit's preference category (not served): the androidx PreferenceCategory.
package com.coui.appcompat.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.PreferenceCategory

open class COUIPreferenceCategory @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    PreferenceCategory(context, attrs)
