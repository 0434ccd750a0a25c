package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/** Told when a scene card has been bound with its texts and its offer (short name). */
interface fo3 {
    fun c(context: Context, identity: String)
}
