/*
 * Binds each app to a list row that shows its label, last use, launch count and size, with a check
 * box. A tap on the row flips the box and reports the new state to AppUninstallViewModel.select,
 * which stores it on the app and refreshes the screen title. The adapter itself never reorders or
 * filters the list.
 */
package com.coloros.phonemanager.clear.appuninstall.ui

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.coloros.phonemanager.clear.R
import com.coloros.phonemanager.clear.appuninstall.model.AppInfo
import com.coloros.phonemanager.clear.appuninstall.viewmodel.AppUninstallViewModel
import com.coloros.phonemanager.clear.utils.SizeFormatter

/** One row per app: its name, its use and size, and a box that selects it for uninstall. */
class AppUninstallAdapter(
    private val context: Context,
    private var list: List<AppInfo>,
    private val viewModel: AppUninstallViewModel,
) : RecyclerView.Adapter<AppUninstallAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val summary: TextView = view.findViewById(R.id.summary)
        val checkBox: CheckBox = view.findViewById(R.id.item_checkbox)
    }

    /**
     * Only swaps the list; no change is signalled to the RecyclerView from here.
     */
    fun updateList(list: List<AppInfo>) {
        this.list = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.clear_uninstall_app_item, parent, false))

    override fun getItemCount() = list.size

    /**
     * Derived from the package name, so an id stays with its app when sorting or filtering moves
     * the app to another row.
     */
    override fun getItemId(position: Int) = list[position].packageName.hashCode().toLong()

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val app = list[position]
        holder.title.text = app.label
        // A last-use time of 0 is shown as never used; any other time is shown as a span relative
        // to now, such as three days ago.
        val use = if (app.lastUsedTime == 0L) context.getString(R.string.clear_uninstall_never_used)
        else DateUtils.getRelativeTimeSpanString(app.lastUsedTime).toString()
        // The summary string takes, in order, the last-use text, the launch count and the
        // formatted size.
        holder.summary.text = context.getString(R.string.clear_uninstall_app_summary, use,
            app.launchCount, SizeFormatter.format(context, app.size))
        holder.checkBox.isChecked = app.isChecked
        // The new state is taken from the app's flag rather than from the box. Then select stores
        // it on the app and refreshes the title and subtitle.
        holder.itemView.setOnClickListener {
            holder.checkBox.isChecked = !app.isChecked
            viewModel.select(context, app, holder.checkBox.isChecked)
        }
    }
}
