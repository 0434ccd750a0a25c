/*
 * Applies a subclass's title and bar colours in onCreate, adopts its layout's toolbar as the
 * action bar in onPostCreate, and sizes preview rows from the window width. Each hook returns -1
 * to leave the theme's value.
 */
package com.coloros.phonemanager.common.widget

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.coloros.phonemanager.R

/**
 * The base of the app's screens (callers in com.coloros and com.oplus packages import this one).
 * A screen may name its title and the colours of the system bars; -1 keeps the theme's.
 */
open class BaseActivity : AppCompatActivity() {
    /** Whether the screen may be closed by a swipe from its edge. */
    open fun isSwipeBackEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getTitleType() != -1) setTitle(getTitleType())
        // The hooks give colour resource ids, which getColor resolves before use.
        if (getStatusBarColorRes() != -1) window.statusBarColor = getColor(getStatusBarColorRes())
        if (getNavigationBarColorRes() != -1) window.navigationBarColor = getColor(getNavigationBarColorRes())
        // This runs last, so a transparent navigation bar overrides any navigation bar colour
        // named above.
        if (isNavigationBarTransparent()) window.navigationBarColor = android.graphics.Color.TRANSPARENT
    }

    /** The title's string resource. */
    protected open fun getTitleType(): Int = -1

    protected open fun getStatusBarColorRes(): Int = -1

    protected open fun getNavigationBarColorRes(): Int = -1

    protected open fun isNavigationBarTransparent(): Boolean = false

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // A screen's own toolbar serves as its action bar, unless the screen has set one itself.
        val toolbar = findViewById<View>(R.id.toolbar)
        // Any view with that id that is not an androidx Toolbar is left alone.
        if (supportActionBar == null && toolbar is Toolbar) {
            setSupportActionBar(toolbar)
        }
        // Runs after onCreate, so a title from getTitleResId replaces one from getTitleType; only
        // positive ids count here.
        if (getTitleResId() > 0) {
            setTitle(getTitleResId())
        }
    }

    /** The screen's title, or -1 for a screen that sets its own. */
    protected open fun getTitleResId(): Int = -1

    /** Columns of a preview row: four on a phone, more in wider windows. */
    open fun getSpanCount(): Int {
        val width = resources.configuration.screenWidthDp
        return when {
            // Example: a 700dp-wide window gets 6 columns, a 400dp one gets 4.
            width >= 840 -> 8
            width >= 600 -> 6
            else -> 4
        }
    }

    /** Width in pixels of one cell of a preview row: the row between the page margins, less the spacing after each cell. */
    open fun getItemWidth(): Int {
        val row = resources.displayMetrics.widthPixels - 2 * resources.getDimensionPixelSize(R.dimen.common_page_margin)
        val spacing = resources.getDimensionPixelSize(R.dimen.common_list_item_margin_right)
        // Example: a width of 1080 px, 48 px margins, 4 columns and 24 px spacing give (1080 - 96)
        // / 4 - 24 = 222; the division drops any remainder.
        return row / getSpanCount() - spacing
    }
}
