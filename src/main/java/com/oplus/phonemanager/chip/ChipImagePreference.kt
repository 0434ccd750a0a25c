/*
 * Shows an image as a preference row, with ChipUtil supplying both the image resource and the
 * content description each time the row is bound.
 */
package com.oplus.phonemanager.chip

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.preference.PreferenceViewHolder
import com.coloros.phonemanager.R
import com.coui.appcompat.preference.COUIPreference

class ChipImagePreference(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : COUIPreference(context, attrs, defStyleAttr, defStyleRes){

    /**
     * Only these overloads set chip_image_layout, so building the preference through the
     * four-argument constructor does not set that layout here.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : this(context, attrs, defStyleAttr, 0) {
        setLayoutResource(R.layout.chip_image_layout)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // If the item view is not an ImageView, the safe cast yields null and no image is set, but
        // the content description below is still applied.
        holder.itemView.run {
            this as? ImageView
        }?.setImageResource(ChipUtil.getChipImageRes())
        holder.itemView.contentDescription = ChipUtil.getChipContentDescription(context)
    }
}
