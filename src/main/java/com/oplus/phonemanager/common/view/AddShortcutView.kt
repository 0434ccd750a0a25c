/*
 * Wraps an inflated layout. Callers set the texts and icon by resource id, wire the button, and
 * call playAddedAnim once the shortcut has been added.
 */
package com.oplus.phonemanager.common.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.coloros.phonemanager.R

/**
 * A row that offers to pin a shortcut: icon, title, summary and an "add" button; once added it
 * says so and then runs what follows.
 */
class AddShortcutView(context: Context) : LinearLayout(context) {
    private val iconView: ImageView
    private val titleView: TextView
    private val summaryView: TextView
    private val addButton: Button

    init {
        // Attaching to this view puts the layout's children inside this LinearLayout, so the
        // findViewById calls below search its own subtree.
        LayoutInflater.from(context).inflate(R.layout.layout_add_shortcut, this, true)
        iconView = findViewById(R.id.iv_shortcut_icon)
        titleView = findViewById(R.id.tv_shortcut_title)
        summaryView = findViewById(R.id.tv_shortcut_summary)
        addButton = findViewById(R.id.btn_shortcut_add)
    }

    fun setTitle(@StringRes title: Int) = titleView.setText(title)

    fun setSummary(@StringRes summary: Int) = summaryView.setText(summary)

    fun setIcon(@DrawableRes icon: Int) = iconView.setImageResource(icon)

    fun setAddButtonOnClickListener(listener: () -> Unit) = addButton.setOnClickListener { listener() }

    fun playAddedAnim(@StringRes addedText: Int, onEnd: () -> Unit) {
        // Disabling the button first stops repeat taps while the confirmation shows.
        addButton.isEnabled = false
        summaryView.setText(addedText)
        // Fades the summary to full alpha; if it is already opaque nothing visibly changes, but
        // onEnd still runs after 800 ms.
        summaryView.animate().alpha(1f).setDuration(ADDED_SHOW_MILLIS).withEndAction(onEnd).start()
    }

    private companion object {
        const val ADDED_SHOW_MILLIS = 800L
    }
}
