/*
 * Handles the broadcast that the pin request in AppUsageShortcutManager.addShortcut sends back
 * once a shortcut is pinned. It shows a toast, reports a success event and passes the card type to
 * every registered listener.
 */
package com.oplus.phonemanager.appmanager.shortcut

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.avast.android.sdk.antivirus.partner.obfuscated.CardTypeListeners
import com.coloros.phonemanager.common.statistics.StatisticsReporter
import com.coloros.phonemanager.R

class AppUsageShortcutReceiver : BroadcastReceiver() {

    @SuppressLint("UnsafeBroadcastReceiverActionDetector")
    override fun onReceive(context: Context, intent: Intent) {
        Toast.makeText(context, R.string.feature_has_add_common_toast, Toast.LENGTH_SHORT).show()

        // Missing extras default to 0, which selects the network shortcut and the in-page source.
        val cardType = intent.getIntExtra(
            "app_usage_shortcut_CARD_type",
            0
        )
        val fromFlag = intent.getIntExtra(
            "from",
            0
        )
        // A cardType of 0 picks the net events and any other value the battery events; a from
        // value of 0 picks the in-page event and any other value the settings event.
        StatisticsReporter.report(
            context,
            if (cardType == 0) {
                if (fromFlag == 0) {
                    "shortcut_net_usage_add_success_in_page"
                } else {
                    "shortcut_net_usage_add_success_in_settings"
                }
            } else {
                if (fromFlag == 0) {
                    "shortcut_battery_usage_add_success_in_page"
                } else {
                    "shortcut_battery_usage_add_success_in_settings"
                }
            },
            "success"
        )
        CardTypeListeners.getListeners().forEach {
            it.dispatchCardType(cardType)
        }
    }
}
