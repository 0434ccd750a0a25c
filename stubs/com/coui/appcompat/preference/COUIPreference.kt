// Stand-in for the vendor UI kit's preference (not served): the androidx Preference.
package com.coui.appcompat.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference

open class COUIPreference(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
    Preference(context!!, attrs, defStyleAttr, defStyleRes)
