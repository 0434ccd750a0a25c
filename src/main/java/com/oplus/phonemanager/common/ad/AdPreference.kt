/*
 * Fixes the row's layout and hands the row's root view to every registered listener on each bind;
 * refresh asks for a rebind, so a listener added after the first bind still receives the
 * container.
 */
package com.oplus.phonemanager.common.ad

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.coloros.phonemanager.R

/**
 * The preference row a native ad shows in on a preference screen: each time its view is bound, the
 * ad managers listening to it get the row's container.
 */
class AdPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Preference(context, attrs) {

    interface Callback {
        fun onViewCreated(adContainer: android.view.View)
    }

    private val callbacks = mutableListOf<Callback>()

    init {
        layoutResource = R.layout.ad_preference_layout
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val container = holder.itemView as ViewGroup
        // Loops over a copy, so a listener may add or remove listeners while it is being notified.
        callbacks.toList().forEach { it.onViewCreated(container) }
    }

    fun addCallback(callback: Callback) {
        // Duplicates are skipped, so each listener is called once per bind.
        if (callback !in callbacks) callbacks.add(callback)
    }

    fun removeCallback(callback: Callback) {
        callbacks.remove(callback)
    }

    /** Binds the row again, so its ad is shown in it. */
    fun refresh() = notifyChanged()
}
