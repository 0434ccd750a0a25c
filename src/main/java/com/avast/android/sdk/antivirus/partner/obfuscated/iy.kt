/*
 * Holds mutable notification content that handlers fill through single-letter setters, while
 * readers see read-only properties. Defaults are null texts, zero value, an empty tag, a new empty
 * Bundle and queueable true.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.os.Bundle

/**
 * The content of one notification: t title, s text, r the value it reports, p its tag,
 * q the extras that rebuild it when it is sent from the queue, u whether it may be queued.
 */
open class iy {
    var title: CharSequence? = null
        private set
    var text: CharSequence? = null
        private set
    var value: Long = 0L
        private set
    var tag: String = ""
        private set
    /**
     * Each instance starts with its own empty Bundle. q replaces it whole and does not merge into
     * it.
     */
    var extras: Bundle = Bundle()
        private set
    var queueable: Boolean = true
        private set

    fun t(title: CharSequence?) { this.title = title }
    fun s(text: CharSequence?) { this.text = text }
    fun r(value: Long) { this.value = value }
    fun p(tag: String) { this.tag = tag }
    fun q(extras: Bundle) { this.extras = extras }
    fun u(queueable: Boolean) { this.queueable = queueable }

    /** The notification's id in the records and statistics: its tag. */
    fun b(): String = tag
}
