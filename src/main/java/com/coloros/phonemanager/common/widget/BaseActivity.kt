package com.coloros.phonemanager.common.widget

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's screens (callers in com.coloros and com.oplus packages import this one).
 * A screen may name its title and the colours of the system bars; -1 keeps the theme's.
 */
open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getTitleType() != -1) setTitle(getTitleType())
        if (getStatusBarColorRes() != -1) window.statusBarColor = getColor(getStatusBarColorRes())
        if (getNavigationBarColorRes() != -1) window.navigationBarColor = getColor(getNavigationBarColorRes())
        if (isNavigationBarTransparent()) window.navigationBarColor = android.graphics.Color.TRANSPARENT
    }

    /** The title's string resource. */
    protected open fun getTitleType(): Int = -1

    protected open fun getStatusBarColorRes(): Int = -1

    protected open fun getNavigationBarColorRes(): Int = -1

    protected open fun isNavigationBarTransparent(): Boolean = false
}
