/*
 * Makes accessibility click and long-click actions on the skip view report success without
 * performing them, while every other action gets the default handling.
 */
package com.ixtavio.overseas.ad.biz.view.api

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

internal class SkipAccessibilityDelegate : View.AccessibilityDelegate() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return if (action == AccessibilityNodeInfo.ACTION_CLICK || action == AccessibilityNodeInfo.ACTION_LONG_CLICK) {
            true
        } else super.performAccessibilityAction(host, action, args)
    }
}
