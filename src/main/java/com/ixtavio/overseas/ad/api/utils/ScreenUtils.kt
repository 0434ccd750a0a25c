/*
 * Measures screen and window areas in pixels: the status, action and navigation bar heights, the
 * usable content height and the distance from a view to the navigation bar. Where a view's window
 * insets are available they are used. When they are null, the code falls back to the system's
 * navigation_bar_height and similar dimension resources, which give the bar's size whether or not
 * the bar is shown.
 */
package com.ixtavio.overseas.ad.api.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * 屏幕工具
 */
object ScreenUtils {

    // 计算可用布局高度
    private fun getAvailableHeightLegacy(activity: Activity): Int {
        // The content view's height is zero until layout has run, and in that case the method
        // returns zero.
        val contentView = activity.findViewById<View>(android.R.id.content)
        val height = contentView.height

        val actionBarHeight = getActionBarHeight(activity)
        val navigationBarHeight = getNavigationBarHeight(activity)

        // Subtracts only when the result stays positive. For example, content 2000 with action bar
        // 150 and navigation bar 120 gives 1730.
        return if (height > actionBarHeight + navigationBarHeight) {
            height - actionBarHeight - navigationBarHeight
        } else height
    }

    // 计算可用布局高度
    private fun getAvailableHeightWithInsets(activity: Activity): Int {
        val decorView = activity.window.decorView
        val contentView = decorView.findViewById<View>(android.R.id.content)
        // Root insets are null while the decor view is not attached, and the legacy resource-based
        // calculation is used instead.
        val rootInsets = ViewCompat.getRootWindowInsets(decorView)

        return if (rootInsets != null) {
            val statusBarHeight =
                rootInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val navigationBarHeight =
                rootInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val actionBarHeight = getActionBarHeight(activity)

            val height = contentView.height
            if (height > statusBarHeight + navigationBarHeight + actionBarHeight) {
                height - statusBarHeight - navigationBarHeight - actionBarHeight
            } else height
        } else getAvailableHeightLegacy(activity)
    }

    fun getActionBarHeight(context: Context): Int {
        val tv = TypedValue()
        // Resolves the theme's actionBarSize and converts it to pixels for the current display. A
        // theme without this attribute gives 0.
        return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            TypedValue.complexToDimensionPixelSize(tv.data, context.resources.displayMetrics)
        } else 0
    }

    // 通过资源id获取资源名称
    private fun getResNameById(id: Int, window: Window): String {
        // Returns an empty string when the id has no resource name, which makes the caller's name
        // comparison fail.
        return try {
            window.context.resources.getResourceEntryName(id)
        } catch (e: Exception) {
            ""
        }
    }

    fun getStatusBarHeight(context: Context): Int {
        val resources: Resources = context.resources
        // Looks up the system dimension by name and returns 0 when the platform does not define
        // it.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    /**
     * 获取底部导航按钮栏的高度
     */
    fun getNavigationBarHeight(context: Context): Int {
        // Attempt to find by name (common but not guaranteed)
        var navBarHeight = 0
        // Gives the size the navigation bar would have, even when it is hidden or absent.
        val resId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (resId > 0) {
            navBarHeight = context.resources.getDimensionPixelSize(resId) // baseline value from resources
        }
        return navBarHeight
    }

    /**
     * 检查当前 Activity/Window 是否有系统标题栏
     */
    fun hasSystemTitleBar(activity: Activity): Boolean {
        // Feature_NO_TITLE present and set means no title bar
        return !activity.window.hasFeature(Window.FEATURE_NO_TITLE)
    }

    /**
     * 获取可用高度
     */
    fun getAvailableHeight(activity: Activity, useWindowInsets: Boolean = true): Int {
        // The insets path also subtracts the status bar, so it can return a smaller value than the
        // legacy path for the same activity.
        return if (useWindowInsets) getAvailableHeightWithInsets(activity)
        else getAvailableHeightLegacy(activity)
    }

    /**
     * 获取底部导航栏高度
     */
    private fun getNavigationBarHeight(view: View): Int? {
        // The null result lets getDistanceToNavigationBar tell "no insets yet" apart from a real
        // bottom inset of 0.
        val rootInsets = ViewCompat.getRootWindowInsets(view)
        if (rootInsets != null) {
            val navigationBarHeight =
                rootInsets.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom
            return navigationBarHeight
        } else {
            return null
        }
    }

    /**
     * 获取控件顶部到底部导航栏的距离。
     *
     * @param view 要检查的 View。
     * @return 返回控件顶部到底部导航栏（或屏幕底部）的像素距离。
     */
    fun getDistanceToNavigationBar(view: View, context: Activity): Int {
        // location[1] is the view's top edge on screen. The result is the window height minus that
        // top and minus the navigation bar height; for example, 2400 - 1800 - 120 = 480. It can be
        // negative when the view lies below that line.
        val location = IntArray(2)
        view.getLocationOnScreen(location) // 获取 View 在屏幕上的 [x, y]
        val viewBottomY = location[1]

        val navigationBarHeight: Int = getNavigationBarHeight(view = view)?:getNavigationBarHeightLegacy(context)

        val heightPixels = getRealScreenHeight(context)
        Log.i("dialog", "getDistanceToNavigationBar："+navigationBarHeight+"  viewBottomY  "+viewBottomY+"  heightPixels  "+heightPixels)
        return heightPixels-viewBottomY - navigationBarHeight
    }

    /**
     * 获取屏幕真实高度（当前窗口边界的高度）
     */
    fun getRealScreenHeight(context: Context): Int {
        context.resources.displayMetrics
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Reads the bounds of the current window from WindowMetrics, an API added in Android 11
        // (API level 30).
        return windowManager.currentWindowMetrics.bounds.height()
    }

    /**
     *  获取底部导航栏高度
     */
    private fun getNavigationBarHeightLegacy(context: Context): Int {
        // 通过资源 ID 获取导航栏高度
        var navBarHeight = 0
        val resources: Resources = context.getResources()
        val resourceId: Int = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (resourceId > 0) {
            navBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        return navBarHeight
    }

    /**
     * 获取底部手机按钮栏的高度
     */
    fun getNavBarHeight(): Int {
        // Uses the system Resources, so no Context is needed; the result is 0 when the dimension
        // is not defined.
        val res: Resources = Resources.getSystem()
        val navBarHeightResourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (navBarHeightResourceId != 0) {
            res.getDimensionPixelSize(navBarHeightResourceId)
        } else {
            0
        }
    }

    fun isNavBarVisible(activity: Activity): Boolean {
        return isNavBarVisible(activity.window)
    }

    fun isNavBarVisible(window: Window): Boolean {
        var hasNavBarView = false
        val decorView = window.decorView

        // 通过View的viewId来判断
        val group = decorView as ViewGroup
        val childCount = group.childCount
        // Scans only the decor view's direct children for a visible view named
        // navigationBarBackground. Children without an id are skipped before any resource lookup.
        for (i in 0 until childCount) {
            val child = group.getChildAt(i)
            val id = child.id
            if (id == View.NO_ID) {
                continue
            } else {
                // 获取控件的名字
                val resourceEntryName = getResNameById(id, window)
                if ("navigationBarBackground" == resourceEntryName && child.visibility == View.VISIBLE) {
                    // 只有一个导航栏背景控件，且其可见
                    hasNavBarView = true
                    break
                }
            }
        }

        // 导航栏背景可见时，还需未设置隐藏导航栏的标记
        if (hasNavBarView) {
            // Even when the background view is visible, the bar counts as hidden if the window has
            // set SYSTEM_UI_FLAG_HIDE_NAVIGATION.
            return (group.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0
        }
        return hasNavBarView
    }

}
