// Stand-in for the vendor UI kit's linear layout manager (not served; placed in the androidx package).
package androidx.recyclerview.widget

import android.content.Context

open class COUILinearLayoutManager(context: Context?) : LinearLayoutManager(context)
