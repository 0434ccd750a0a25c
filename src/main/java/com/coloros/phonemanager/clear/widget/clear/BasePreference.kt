/*
 * Base preference row for the clean screens; subclasses reach the context they were created with
 * through mContext, which they can also replace.
 */
package com.coloros.phonemanager.clear.widget.clear

import android.content.Context
import androidx.preference.Preference

/** The clean screens' preference rows; they keep their context. */
open class BasePreference(context: Context) : Preference(context) {
    protected var mContext: Context = context
}
