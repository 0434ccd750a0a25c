/*
 * Each call returns a fresh random UUID string, so two calls practically never share a tag.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import java.util.UUID

/** A new tag that joins an ad request's report events (the ad files call it `e.c()`). */
object ReportTag {
    @JvmStatic
    fun c(): String = UUID.randomUUID().toString()
}
