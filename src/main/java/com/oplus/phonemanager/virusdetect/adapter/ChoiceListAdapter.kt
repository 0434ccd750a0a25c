/*
 * Backs a list with platform simple-list rows, one per entity in list order, using the position as
 * the item id.
 */
package com.oplus.phonemanager.virusdetect.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.oplus.phonemanager.virusdetect.model.OplusScanResultEntity

/** The apps of a scan result by name, each with a check box when [checkable]. */
class ChoiceListAdapter(
    private val context: Context,
    private val entities: List<OplusScanResultEntity>,
    private val checkable: Boolean
) : BaseAdapter() {

    override fun getCount(): Int = entities.size

    override fun getItem(position: Int): OplusScanResultEntity = entities[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The layout is chosen per adapter, not per row, so recycled views always match the
        // current mode.
        val layout = if (checkable) {
            android.R.layout.simple_list_item_multiple_choice
        } else {
            android.R.layout.simple_list_item_1
        }
        // A recycled view is reused as it is and only its text is replaced; both platform layouts
        // have a TextView root, which the cast relies on.
        val view = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)
        (view as TextView).text = entities[position].appName
        return view
    }
}
