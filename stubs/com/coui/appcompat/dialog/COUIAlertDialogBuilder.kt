// Stand-in for the vendor UI kit's alert dialog builder (not served): the AppCompat AlertDialog
// builder, which shows a list under the message and can emphasise its positive button.
package com.coui.appcompat.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.view.Gravity
import android.widget.ListAdapter
import android.widget.ListView
import androidx.appcompat.app.AlertDialog

open class COUIAlertDialogBuilder @JvmOverloads constructor(context: Context, themeResId: Int = 0) :
    AlertDialog.Builder(context, themeResId) {

    private var adapter: ListAdapter? = null
    private var itemListener: DialogInterface.OnClickListener? = null
    private var emphasizePositive = false
    private var showAtBottom = false
    private var dialog: AlertDialog? = null

    /** The list goes under the message (AppCompat would show only the message). */
    override fun setAdapter(adapter: ListAdapter?, listener: DialogInterface.OnClickListener?): COUIAlertDialogBuilder {
        this.adapter = adapter
        itemListener = listener
        return this
    }

    fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?, emphasize: Boolean): COUIAlertDialogBuilder {
        setPositiveButton(textId, listener)
        emphasizePositive = emphasize
        return this
    }

    /** Places the dialog at the bottom of the screen. */
    fun setShowAtBottom(atBottom: Boolean): COUIAlertDialogBuilder {
        showAtBottom = atBottom
        return this
    }

    override fun create(): AlertDialog {
        adapter?.let { adapter ->
            setView(ListView(context).apply {
                this.adapter = adapter
                setOnItemClickListener { _, _, position, _ -> itemListener?.onClick(dialog, position) }
            })
        }
        return super.create().also { dialog = it }
    }

    override fun show(): AlertDialog = super.show().also { updateViewAfterShown() }

    /** Applies the emphasis and the position to the dialog shown. */
    fun updateViewAfterShown() {
        val dialog = dialog ?: return
        if (emphasizePositive) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTypeface(null, Typeface.BOLD)
        }
        if (showAtBottom) {
            dialog.window?.setGravity(Gravity.BOTTOM)
        }
    }
}
