// Stand-in for the vendor UI kit's chip (not served): a checkable AppCompat button.
package com.coui.appcompat.chip

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/** A choice chip: a check box drawn as a labelled chip; it is checked by a tap. */
open class COUIChip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatCheckBox(context, attrs)
