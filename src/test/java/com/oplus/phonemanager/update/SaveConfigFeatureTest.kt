/*
 * Checks that the Application's start keeps bundled configs over saved ones only when the saved
 * version is older. seed writes the same version into the notification_config preferences and the
 * virus_scan_config file, together with a percent for the day_single_battery_usage entry.
 * app.onCreate then reruns the start.
 */
package com.oplus.phonemanager.update

import android.content.Context
import com.avast.android.sdk.antivirus.partner.obfuscated.configFile
import com.oplus.phonemanager.common.notification.getNotificationConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SaveConfigFeatureTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun seed(version: Long, percent: Int) {
        app.getSharedPreferences("notification_config", Context.MODE_PRIVATE).edit()
            .putLong("version", version).putString("day_single_battery_usage", """{"percent":$percent}""").commit()
        configFile(app, "virus_scan_config").writeText(JSONObject().put("version", version).toString())
    }

    @Test
    fun startKeepsTheBundledConfigsOverOlderSavedOnesAndANewerSavedOne() {
        // Saved version 0 is older, so the start restores the bundled percent 50 and file version
        // 1; the newer saved version 7 keeps percent 90 and version 7.
        seed(0, 90)
        app.onCreate()
        assertEquals(50, getNotificationConfig("day_single_battery_usage")!!.K("percent", -1))
        assertEquals(1L, JSONObject(configFile(app, "virus_scan_config").readText()).getLong("version"))

        seed(7, 90)
        app.onCreate()
        assertEquals(90, getNotificationConfig("day_single_battery_usage")!!.K("percent", -1))
        assertEquals(7L, JSONObject(configFile(app, "virus_scan_config").readText()).getLong("version"))
    }
}
