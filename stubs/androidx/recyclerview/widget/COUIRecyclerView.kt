// Stand-in for the vendor UI kit's recycler view (not served; placed in the androidx package): a RecyclerView.
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet

/** A RecyclerView; b(context) is the kit's divider between items. */
open class COUIRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    companion object {
        @JvmStatic
        fun b(context: Context): ItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    }
}
