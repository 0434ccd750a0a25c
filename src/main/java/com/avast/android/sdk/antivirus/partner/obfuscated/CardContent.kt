/*
 * Builds the RAM and junk sub-cards as CardContent values. Each has a title, a fixed content
 * string, a 20 dp title size, and an intent to the clean screen tagged with where the tap came
 * from. Both factories share cleanIntent. It limits the action to this app's package and, for
 * widget taps, adds task flags.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import com.coloros.phonemanager.R
import com.oplus.phonemanager.idleoptimize.storage.usecase.ClearCardData

/** A widget sub-card: its title, its content, the title size in dp and the intent a tap starts. */
class CardContent(
    private val title: String,
    private val content: String,
    private val textSize: Int,
    private val intent: Intent
) {
    fun title() = title
    fun content() = content
    fun textSize() = textSize
    fun intent() = intent
}

private const val CARD_TITLE_SIZE = 20

/** The clean screen, which a tap on a sub-card opens; from a widget in a task of its own. */
private fun cleanIntent(context: Context, forWidget: Boolean, from: String): Intent {
    val intent = Intent("oplus.intent.action.CLEAR_MAIN_ACTIVITY").setPackage(context.packageName)
        .putExtra("enter_from", from)
    // NEW_TASK with CLEAR_TASK clears whatever task the clean screen lands in, so a widget tap
    // always opens it anew.
    if (forWidget) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    return intent
}

/** The RAM sub-card: the share of memory in use. */
class RamCardFactory(private val forWidget: Boolean) {
    fun create(context: Context): CardContent {
        val memory = ActivityManager.MemoryInfo()
        context.getSystemService(ActivityManager::class.java).getMemoryInfo(memory)
        // Memory in use as an integer percent: a total of 8 GB with 2 GB free gives 6 × 100 / 8 =
        // 75. A zero total yields 0 instead of dividing by zero.
        val used = if (memory.totalMem > 0) (memory.totalMem - memory.availMem) * 100 / memory.totalMem else 0
        return CardContent(
            context.getString(R.string.widget_ram_title, used), context.getString(R.string.widget_ram_content),
            CARD_TITLE_SIZE, cleanIntent(context, forWidget, "widget_ram_card")
        )
    }
}

/** The junk sub-card: the junk size found, or a plain title when there is none. */
class ClearCardFactory(private val forWidget: Boolean) {
    fun create(context: Context, data: ClearCardData.Result): CardContent = CardContent(
        if (WidgetUtil.isEmptySize(data.size())) context.getString(R.string.widget_clear_title)
        else WidgetUtil.formatSize(context, data.size()),
        context.getString(R.string.widget_clear_content),
        CARD_TITLE_SIZE, cleanIntent(context, forWidget, "widget_clear_card")
    )
}
