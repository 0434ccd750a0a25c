/*
 * Counts ad loads per unit id in a private preferences file.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import com.coloros.phonemanager.common.BaseApplication

/** Ad load record (short name): `q` counts a load of a placement's unit. */
object ul5 {
    private const val PREFS = "advert_loads"

    @JvmStatic
    fun q(posId: String?) {
        val prefs = BaseApplication.getAppContext().getSharedPreferences(PREFS, android.content.Context.MODE_PRIVATE)
        // A null id is counted under an empty-string key; the first load of a unit stores 1.
        prefs.edit().putInt(posId.orEmpty(), prefs.getInt(posId.orEmpty(), 0) + 1).apply()
    }
}
