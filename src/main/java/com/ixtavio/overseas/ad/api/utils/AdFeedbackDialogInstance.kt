/*
 * Shows at most one ad feedback dialog at a time on an activity and lets callers dismiss it,
 * holding the dialog only through a weak reference so this object does not keep it alive.
 */
package com.ixtavio.overseas.ad.api.utils

import android.app.Activity
import android.content.Context

import com.ixtavio.overseas.ad.api.helper.ActivityStackHelper
import com.ixtavio.overseas.ad.api.widget.AdFeedbackDialog

import java.lang.ref.WeakReference

object AdFeedbackDialogInstance {

    private var dialogRef: WeakReference<AdFeedbackDialog>? = null
    private const val TAG = "AdFeedbackDialogInstance"

    @JvmStatic
    fun showAdFeedbackDialog(context: Context?, clickListener: AdFeedbackDialog.FeedbackListener?) {
        try {
            // A dialog that is still showing blocks a second one; a cleared reference allows a new
            // dialog.
            if (dialogRef != null && dialogRef?.get()?.isShowing == true) return
            // A non-Activity or null context falls back to the top activity of the stack.
            val ctx = context as? Activity ?: ActivityStackHelper.getTopActivity()
            val topActivity = ActivityStackHelper.getTopActivity()
            AdLogUtils.d(
                TAG,
                "showAdFeedbackDialog context：$context  " +
                        "getTopActivity：  $topActivity"
            )
            // Showing on a missing, finishing or destroyed activity is skipped.
            if (ctx == null || ctx.isFinishing || ctx.isDestroyed) return
            val feedbackDialog = AdFeedbackDialog(ctx)
            feedbackDialog.show()
            feedbackDialog.setFeedbackListener(clickListener)
            dialogRef = WeakReference(feedbackDialog)
        } catch (e: Exception) {
            AdLogUtils.e(TAG, e)
        }
    }

    @JvmStatic
    fun dismiss() {
        try {
            dialogRef?.get()?.dismiss()
        } catch (e: Exception) {
            AdLogUtils.e(TAG, e)
        }
    }

}
