package com.coloros.phonemanager.common.widget

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's screens (callers in com.coloros and com.oplus packages import this one).
 */
open class BaseActivity : AppCompatActivity()
