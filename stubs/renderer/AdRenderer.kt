// Stand-in for the in-house ad SDK's native ad renderer (missing whole): a plain rendering of the
// ad's own data, its title and, when the ad carries one, its downloaded picture, in a column.
package renderer

import android.graphics.BitmapFactory
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtavio.overseas.ad.api.IAdEntity
import com.ixtavio.overseas.ad.api.IMultipleAd

class AdRenderer {
    fun render(rootView: ViewGroup?, ad: IMultipleAd?) {
        val data = ad?.rawData as? IAdEntity ?: return
        val root = rootView ?: return
        val column = LinearLayout(root.context).apply { orientation = LinearLayout.VERTICAL }
        column.addView(TextView(root.context).apply { text = data.title })
        BitmapFactory.decodeFile(data.storeUri)?.let {
            column.addView(ImageView(root.context).apply { setImageBitmap(it); adjustViewBounds = true })
        }
        root.addView(column, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
