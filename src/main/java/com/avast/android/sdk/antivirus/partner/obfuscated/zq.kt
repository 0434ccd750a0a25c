/*
 * Shows screen-time detail rows in a RecyclerView. n() replaces the whole list and redraws
 * everything, and each bound row gets its icon, its name and its time formatted by UsageFormatter.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.coloros.phonemanager.R

/** The rows of the screen-time detail: icon, app name and time used. n() sets them. */
class zq(private val context: Context) : RecyclerView.Adapter<zq.a>() {
    /**
     * The adapter keeps its own list, so later changes to the caller's list do not reach it.
     */
    private val rows = ArrayList<Triple<Bitmap, String, Long>>()

    class a(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_icon)
        val name: TextView = view.findViewById(R.id.tv_app_name)
        val time: TextView = view.findViewById(R.id.tv_data_size)
    }

    fun n(list: List<Triple<Bitmap, String, Long>>?) {
        rows.clear()
        // A null list leaves the adapter empty rather than keeping the old rows.
        list?.let { rows.addAll(it) }
        // A full refresh, since rows are not compared one by one.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): a =
        a(LayoutInflater.from(context).inflate(R.layout.item_app_usage_detail, parent, false))

    override fun onBindViewHolder(holder: a, position: Int) {
        val (icon, name, time) = rows[position]
        holder.icon.setImageBitmap(icon)
        holder.name.text = name
        holder.time.text = UsageFormatter.formatDuration(context, time)
    }

    override fun getItemCount(): Int = rows.size
}
