/*
 * Shows one AppScanInfo as a preference row and swaps its summary from a scanning text to the
 * measured size. i1 binds the info and uses its row key as the preference key. l1 looks that key
 * up in the sizes AppScanViewModule posts. i1 must run before j1 and l1, since both read the bound
 * info.
 */
package com.oplus.phonemanager.clear.widget.clear

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.preference.Preference
import com.coloros.phonemanager.clear.utils.SizeFormatter
import com.coloros.phonemanager.R
import com.oplus.phonemanager.clear.category.data.AppScanInfo
import com.oplus.phonemanager.clear.category.data.AppScanViewModule

/** A row of the special clean list: an app's icon and name, and the size of its junk. */
class ClearNormalPreference(context: Context) : Preference(context) {
    private var info: AppScanInfo? = null

    fun i1(info: AppScanInfo) {
        this.info = info
        key = info.a
        title = info.title
        icon = info.icon
    }

    /** 0: the size is being measured; 1: the size is shown. */
    fun j1(state: Int) {
        // Any state other than 1 shows the scanning text.
        summary = if (state == 1) info?.e else context.getString(R.string.special_clean_scanning)
    }

    /** Shows the size [model] measures for this row, once it comes. */
    fun l1(owner: LifecycleOwner, model: AppScanViewModule) {
        // Stops observing when owner is destroyed. Each post holds every size measured so far, so
        // a row whose size has not arrived keeps waiting.
        model.sizes.observe(owner) { sizes ->
            val size = sizes[key] ?: return@observe
            info?.e = SizeFormatter.formatSize(context, size)
            j1(1)
        }
    }
}
