package com.coloros.phonemanager.common.widget

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's screens (callers in com.coloros and com.oplus packages import this one).
 */
open class BaseActivity : AppCompatActivity() {
    /** Whether the screen may be closed by a swipe from its edge. */
    open fun isSwipeBackEnabled(): Boolean = true
}
