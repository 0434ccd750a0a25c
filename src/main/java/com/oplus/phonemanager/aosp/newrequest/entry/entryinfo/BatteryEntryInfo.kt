/*
 * Describes the battery card entry on a home screen. The card is offered only when a feature flag
 * allows it and the Settings power-usage screen resolves. The card shows the current charge as
 * grey "remaining power" text, and a click opens that Settings screen in a fresh task.
 */
package com.oplus.phonemanager.aosp.newrequest.entry.entryinfo

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.BatteryManager

import com.coloros.phonemanager.common.log.AppLogger
import com.avast.android.sdk.antivirus.partner.obfuscated.BaseEntryInfo
import com.avast.android.sdk.antivirus.partner.obfuscated.GlobalContext
import com.avast.android.sdk.antivirus.partner.obfuscated.IntentUtils
import com.coloros.phonemanager.R
import com.coloros.phonemanager.common.BaseApplication
import com.oplus.phonemanager.common.feature.FeatureOption

class BatteryEntryInfo : BaseEntryInfo() {
    /**
     * Built lazily and reused, so the availability check and every click share one Intent
     * instance, and the extra and flags set on click stay on it.
     */
    private val intent by lazy {
        Intent("android.intent.action.POWER_USAGE_SUMMARY").apply {
            setPackage("com.android.settings")
        }
    }

    override fun isSupported(context: Context?) =
    FeatureOption.isBatteryEntrySupported() && IntentUtils.isIntentAvailable(BaseApplication.getAppContext(), intent)

    override fun title(): String = GlobalContext.context.getString(R.string.home_card_battery_manager)


    override fun priority(): Int = 12

    override fun iconResId(): Int = R.drawable.main_tag_battery

    override fun fillCardInfo(context: Context?) {
        // The capacity property is the current battery level as a percentage of full charge.
        val percent = (context?.getSystemService(Context.BATTERY_SERVICE) as BatteryManager).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        cardInfo.getValue()?.let {
            it.colorRes = R.color.common_grey_text_color
            // For a level of 57, the string resource is formatted with "57 %".
            it.text = BaseApplication.getAppContext().getString(R.string.home_card_residual_power, "$percent %")
        }
    }

    override fun onEntryClick(context: Context?) {
        super.onEntryClick(context)
        // A tap rejected by the base-class click check only logs and does not start the activity.
        if (!isClickAllowed()) {
            AppLogger.debug(TAG, "entry return because of click too quick!")
            return
        }
        if (intent == null) {
            return
        }
        try {
            intent.putExtra("enter_from", "FakeActivity")
            // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK clears any
            // existing task the screen would join, so it opens fresh.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context!!.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppLogger.error(TAG, "exception : $e")
        }
    }

    override fun entryId(): String {
        return "ENTRY_battery_manager"
    }

    companion object {
        private const val TAG = "BatteryEntryInfo"
    }
}
