/*
 * Shows a RussiaAdTipDialog on a live Activity, using the given context when it is an Activity and
 * the top Activity from ActivityStackHelper otherwise. All failures are logged and swallowed.
 */
package com.ixtavio.overseas.ad.api.utils

import android.app.Activity
import android.content.Context
import android.view.View
import com.ixtavio.overseas.ad.api.helper.ActivityStackHelper
import com.ixtavio.overseas.ad.api.widget.RussiaAdTipDialog

object RussiaAdTipDialogInstance {

    const val TAG="RussiaAdTipDialog"

    fun showRussiaAdTipDialog(
        context: Context?,
        anchorView: View?,
        erid: String?,
        link: String?,
        dialogLocationTag: Int
    ) {
        try {
            // 获取传入的上下文，确保它是 Activity 实例
            val activity = if (context is Activity) context else ActivityStackHelper.getTopActivity()
            val topActivity = ActivityStackHelper.getTopActivity()
            AdLogUtils.d(TAG,"RussiaAdTipDialog context："+context+"  getTopActivity：  "+topActivity)
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return // 如果上下文为空或无效，直接返回
            }
            // A null anchorView, erid or link makes the !! operator throw NullPointerException,
            // which the catch below logs, so no dialog is shown.
            val dialog = RussiaAdTipDialog(activity, anchorView!!, erid!!, link!!, dialogLocationTag)
            dialog.measureHeight()
            dialog.show()
        } catch (e: Exception) {
            AdLogUtils.e(TAG, e)
        }
    }
}
