package com.avast.android.sdk.antivirus.partner.obfuscated

import android.app.Application

/** Process helper (short name): `c()` the name of the running process. */
object g51 {
    @JvmStatic
    fun c(): String = Application.getProcessName()
}
