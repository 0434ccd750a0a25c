/*
 * Reads the device's A/B group under ab_test_group and uses it in two ways: processIntent copies
 * it into an intent as an extra, and e decides by it whether ads are shown.
 */
package com.oplus.phonemanager.common.abtest

import android.content.Intent
import com.avast.android.sdk.antivirus.partner.obfuscated.mm6
import com.coloros.phonemanager.common.BaseApplication

/**
 * A/B test groups: an intent that leads into the app carries the group this device is in, so the
 * screen it opens can report it.
 */
object AbTestUtil {
    private const val KEY_GROUP = "ab_test_group"
    const val EXTRA_GROUP = "ab_test_group"
    private const val GROUP_CONTROL = "control"

    @JvmStatic
    fun processIntent(intent: Intent): Intent {
        val group = mm6.b(BaseApplication.getAppContext(), KEY_GROUP, "")
        // Without a group no extra is added. Either way the same intent object is changed in place
        // and returned.
        if (group.isNotEmpty()) {
            intent.putExtra(EXTRA_GROUP, group)
        }
        return intent
    }

    /** Whether this device gets the ad of [posId]; the control group gets none. */
    @JvmStatic
    fun e(posId: String?, interstitial: Boolean): Boolean =
        mm6.b(BaseApplication.getAppContext(), KEY_GROUP, "") != GROUP_CONTROL
}
