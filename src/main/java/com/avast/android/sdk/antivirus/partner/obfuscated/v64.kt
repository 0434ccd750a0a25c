/*
 * Hand-built data binding for the app-manager header layout. It looks up three row views and the
 * red-dot container once, and stores the two variables set through setVariable. Setting a variable
 * requests a rebind, and executeBindings then wires the all-apps row's click to the view model's
 * footer handler. The nested a class creates the red dot lazily inside its container and removes
 * it on hide.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.coloros.phonemanager.R
import com.coui.appcompat.reddot.COUIHintRedDot
import com.oplus.phonemanager.appmanager.AppManagerViewModel

/**
 * The binding of layout_app_manager_head, in the form the data-binding compiler gives it: the
 * rows for app updates (E), all apps (B) and finding an app (C), and the updates' red dot (H).
 * Variables: 2 the screen's view model, 3 the context.
 */
class v64(bindingComponent: Any?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField val E: View = root.findViewById(R.id.ll_app_update)
    @JvmField val B: View = root.findViewById(R.id.ll_all_app)
    @JvmField val C: View = root.findViewById(R.id.ll_app_find)
    /**
     * The red-dot helper takes the container view and owns all of its children.
     */
    @JvmField val H: a = a(root.findViewById(R.id.fl_red_dot))

    private var viewModel: AppManagerViewModel? = null
    private var context: Context? = null

    init {
        // Tagging the root lets data binding find this binding from the view.
        setRootTag(root)
        // Requests an initial rebind so executeBindings runs once the view is ready.
        invalidateAll()
    }

    /** The red dot of the app-update row: k shows it with a number, i hides it. */
    class a(private val container: ViewGroup) {
        var redDotView: COUIHintRedDot? = null
            private set

        fun k(mode: Int, text: String) {
            // Reuses the existing dot, or creates and adds one the first time, so repeated calls
            // never add a second dot.
            val dot = redDotView ?: COUIHintRedDot(container.context).also {
                container.addView(it)
                redDotView = it
            }
            dot.text = text
            container.visibility = View.VISIBLE
        }

        fun i() {
            // Removes every child and drops the reference, so the next k builds a new dot.
            container.removeAllViews()
            redDotView = null
            container.visibility = View.GONE
        }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            // Id 2 is cast to AppManagerViewModel and id 3 to Context; a value of the wrong type
            // throws ClassCastException.
            2 -> viewModel = value as AppManagerViewModel?
            3 -> context = value as Context?
            else -> return false
        }
        // Only the accepted ids 2 and 3 reach this rebind; any other id has already returned
        // false.
        requestRebind()
        return true
    }

    override fun executeBindings() {
        // Until a view model is set, no click listener is wired.
        val model = viewModel ?: return
        B.setOnClickListener { model.onFooterClick(it.context) }
    }

    override fun invalidateAll() {
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
