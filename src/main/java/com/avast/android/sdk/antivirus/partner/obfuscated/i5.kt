/*
 * Reports whether ad parameters lack a unit id to request; null parameters count as lacking one.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

/** Ad placement check (short name): `c` true when the parameters name no unit to request. */
object i5 {
    @JvmStatic
    fun c(params: AdvertParams?): Boolean = params?.adUnitId.isNullOrEmpty()
}
