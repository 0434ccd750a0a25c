// Stand-in for the vendor UI kit's text view (not served): the AppCompat TextView.
package com.coui.appcompat.textview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class COUITextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
