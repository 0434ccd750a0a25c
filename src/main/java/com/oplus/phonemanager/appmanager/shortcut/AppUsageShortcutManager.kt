/*
 * Creates, pins and refreshes two home-screen shortcuts: one for network usage when cardType is 0,
 * and one for battery usage for any other value. buildShortcutInfo is the single source of each
 * shortcut's id, icon, label and launch intent, and both addShortcut and updateShortcut go through
 * it, so the ids match what the launcher holds. addShortcut asks the launcher to pin a shortcut
 * and hands it a broadcast PendingIntent aimed at AppUsageShortcutReceiver. updateShortcut uses
 * checkShortcutUpdate to find which shortcuts are both recorded as added and still pinned, and
 * pushes freshly built info for just those.
 */
package com.oplus.phonemanager.appmanager.shortcut

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.coloros.phonemanager.common.statistics.StatisticsReporter
import com.coloros.phonemanager.common.log.AppLogger
import com.avast.android.sdk.antivirus.partner.obfuscated.ShortcutUtils
import com.oplus.phonemanager.common.abtest.AbTestUtil
import com.oplus.phonemanager.common.feature.FeatureOption
import com.coloros.phonemanager.R

object AppUsageShortcutManager {

    @JvmStatic
    fun getShortcutInfo(context: Context, cardType: Int): ShortcutInfoCompat {
        return buildShortcutInfo(context, cardType)
    }

    // cardType: 0 为流量快捷方式，其他为电池快捷方式
    @JvmStatic
    fun addShortcut(
        context: Context,
        cardType: Int,
        from: Int,
        event: String,
        addShortcutCallback: ((Boolean) -> Unit)? = null
    ) {
        // The statistics event is sent before any support check, so it is counted even when no
        // shortcut is requested.
        if (event.isNotEmpty())
            StatisticsReporter.trackEvent(context, event)
        val supported = isPinShortcutSupported(context)
        if (!supported) {
            AppLogger.d(TAG, "[addShortCut] isPinShortcutSupported = $supported")
            return
        }
        // An already added shortcut of the requested type ends the call without touching the
        // launcher or invoking the callback.
        val isAdded = if (cardType == 0) isNetShortcutAdded(context) else isBatteryShortcutAdded(context)
        AppLogger.d(TAG, "[addShortCut] CleanCardAndShotCutShowStrategy isShortCutAdded = $isAdded")
        if (isAdded){
            return
        }
        val shortcutInfo = buildShortcutInfo(context, cardType)
        AppLogger.d(TAG, "[addShortCut] shortcutInfo.extras = ${shortcutInfo.extras}")

        val intent = Intent(context, AppUsageShortcutReceiver::class.java)
        // These extras travel back to AppUsageShortcutReceiver; request code 0 is shared by both
        // types, and FLAG_UPDATE_CURRENT writes this call's extras into the existing
        // PendingIntent.
        intent.putExtra("app_usage_shortcut_CARD_type", cardType)
        intent.putExtra("from", from)
        val pintent: PendingIntent? =
            PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        if (pintent != null) {
            try {
                // The callback gets true as soon as the PendingIntent exists, before the launcher
                // is asked, so the value does not reflect whether the pin is accepted.
                addShortcutCallback?.invoke(true)
                ShortcutManagerCompat.enableShortcuts(context, listOf(shortcutInfo))
            } catch (e: Exception) {
                AppLogger.e(
                    TAG,
                    "checkAndAddShortCut CleanCardAndShotCutShowStrategy enableShortcuts exception : $e"
                )
            }

            // Each launcher call has its own try, so a failure in enableShortcuts still lets the
            // pin request go ahead.
            try {
                ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, pintent.intentSender)
            } catch (throwable: Throwable) {
                AppLogger.e(
                    TAG,
                    "requestPinShortcut CleanCardAndShotCutShowStrategy Exception : $throwable"
                )
            }
        }
    }

    @JvmStatic
    @Synchronized
    private fun buildShortcutInfo(context: Context, cardType: Int): ShortcutInfoCompat {
        val intent = Intent()
        intent.putExtra(
            "enter_from",
            if (cardType == 0) "launch_shortcut_net_usage" else "launch_shortcut_battery_usage"
        )
        intent.action = "oplus.intent.action.APP_MANAGER_ACTIVITY"
        intent.setPackage("com.coloros.phonemanager")
        val drawable =
            if (cardType == 0) R.drawable.net_shortcut_launcher_icon else R.drawable.battery_shortcut_launcher_icon
        val id =
            if (cardType == 0) "shortcut_app_usage_net" else "shortcut_app_usage_battery"
        val shortBatteryLabel =
            if (cardType == 0) context.resources.getString(R.string.toolbox_item_traffic_monitor)
            else context.resources.getString(R.string.settings_battery_manager)
        val build: ShortcutInfoCompat = ShortcutInfoCompat.Builder(context, id)
            .setIcon(IconCompat.createWithResource(context, drawable))
            .setShortLabel(shortBatteryLabel)
            .setIntent(AbTestUtil.processIntent(intent)).build()
        return build
    }

    /**
     * 检测快捷方式是否需要更新
     * 1、检测内容：1）快捷方式是否添加到桌面；2）从Shortcut中是否可以找到本应用的快捷方式
     * 2、回调参数说明：(流量快捷方式是否需要更新、电池快捷方式是否需要更新)
     */
    @JvmStatic
    @SuppressLint("RestrictedApi")
    private fun checkShortcutUpdate(
        context: Context,
        checkResult: (Boolean, Boolean) -> Unit
    ) {
        // An unsupported region or product reports (false, false), so no update happens; otherwise
        // the callback runs once with the pair computed below.
        if (FeatureOption.isUnsupportedRegion()) {
            AppLogger.w("CleanShortcutManager", "[checkUpdate] : Not supported regions!")
            checkResult(false, false)
            return
        } else if (FeatureOption.isUnsupportedProduct()) {
            AppLogger.w("CleanShortcutManager", "[checkUpdate] : Not supported product!")
            checkResult(false, false)
            return
        }

        val isAddedNetShortcut = isNetShortcutAdded(context)
        val isAddedBatteryShortcut = isBatteryShortcutAdded(context)
        // A type needs updating only when ShortcutUtils reports it as added and the launcher's
        // pinned list still holds its id; either check alone gives false.
        val netShortcutExist: Boolean =
            ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)
                .firstOrNull { it.id == "shortcut_app_usage_net" } != null
        val batteryShortcutExist: Boolean =
            ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)
                .firstOrNull { it.id == "shortcut_app_usage_battery" } != null

        checkResult(
            isAddedNetShortcut && netShortcutExist,
            isAddedBatteryShortcut && batteryShortcutExist
        )
    }

    private const val TAG = "AppUsageShortcutManager"

    @JvmStatic
    fun isPinShortcutSupported(context: Context) =
        ShortcutManagerCompat.isRequestPinShortcutSupported(context) &&
                !FeatureOption.isUnsupportedProduct()


    @JvmStatic
    fun isBatteryShortcutAdded(context: Context) =
        ShortcutUtils.isShortcutAdded(
            context,
            "shortcut_app_usage_battery"
        )

    @JvmStatic
    fun isNetShortcutAdded(context: Context) =
        ShortcutUtils.isShortcutAdded(context, "shortcut_app_usage_net")

    @JvmStatic
    fun updateShortcut(context: Context) {
        try {
            // checkShortcutUpdate calls this lambda synchronously, so the surrounding try also
            // catches exceptions from building and updating inside it.
            checkShortcutUpdate(context) { isNeedUpdateNet, isNeedUpdateBattery ->
                AppLogger.d(
                    TAG,
                    "[updateShortCut] isNeedUpdateNet: $isNeedUpdateNet;isNeedUpdateBattery: $isNeedUpdateBattery"
                )

                val shortcutsList = arrayListOf<ShortcutInfoCompat>()
                if (isNeedUpdateNet) {
                    shortcutsList.add(
                        getShortcutInfo(context, 0)
                    )
                }
                if (isNeedUpdateBattery) {
                    shortcutsList.add(
                        getShortcutInfo(context, 1)
                    )
                }

                // Skipped when neither type qualifies; otherwise the existing shortcuts with these
                // ids get the new label, icon and intent.
                if (shortcutsList.isNotEmpty()) {
                    ShortcutManagerCompat.updateShortcuts(context, shortcutsList)
                }
            }
        } catch (throwable: Throwable) {
            AppLogger.w("CleanShortcutManager", "[updateShortCut] onFailure:$throwable")
        }
    }
}
