/*
 * Volatile in-memory state for a pending widget add, plus builders of statistics event names.
 * setAwaitingAssignment writes the flag and the source together; leaving out the source keeps the
 * last one.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import com.coloros.phonemanager.common.BaseApplication

/**
 * The adding of a clean widget from the app: while the home screen is asked to add one, the widget
 * awaits its assignment, and the first update of the widget reports where the add came from. The
 * replace of the old widget is counted per channel.
 */
object WidgetSettings {
    /**
     * The source values WidgetHelper stores; SOURCE_RECOMMEND is also the initial source.
     */
    const val SOURCE_RECOMMEND = "recommend"
    const val SOURCE_BACK = "back"
    private const val KEY_CHANNEL = "clear_widget_replace_channel"

    @Volatile
    private var awaiting = false

    @Volatile
    private var source = SOURCE_RECOMMEND

    @JvmStatic
    fun isAwaitingAssignment() = awaiting

    @JvmStatic
    fun setAwaitingAssignment(value: Boolean, from: String = source) {
        awaiting = value
        source = from
    }

    @JvmStatic
    fun assignmentSource() = source

    /** The event of an add of the clean widget from the given source. */
    @JvmStatic
    fun key(source: String, success: Boolean) = "${source}_add_clear_widget" + if (success) "_success" else ""

    @JvmStatic
    fun currentChannel(): String = mm6.b(BaseApplication.getAppContext(), KEY_CHANNEL, "launcher")

    /** The event of a replace of the clean widget through the given channel. */
    @JvmStatic
    fun channel(channel: String) = "replace_clear_widget_$channel"
}
