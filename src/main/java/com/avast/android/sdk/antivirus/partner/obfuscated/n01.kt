/*
 * Holds where a notification tap leads. b turns the placeholder package "self" into this app's
 * package name each time it is called.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import com.coloros.phonemanager.common.BaseApplication

/**
 * Where tapping a notification leads: an action in a package ("self" is this app).
 */
class n01(private val action: String, private val pkg: String) {
    fun a(): String = action

    fun b(): String = if (pkg == "self") BaseApplication.getAppContext().packageName else pkg
}
