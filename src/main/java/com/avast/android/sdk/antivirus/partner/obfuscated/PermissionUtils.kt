/*
 * Tests whether the app holds a runtime permission; a null context gives false.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import android.content.pm.PackageManager

object PermissionUtils {
    @JvmStatic
    fun hasPermission(context: Context?, permission: String): Boolean =
        context?.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
