package com.coloros.phonemanager.library_virus.entity

import scanevent.ScanEvent

/**
 * An engine's verdict on one app or file. [identify] is the package name of an installed app or the
 * path of a file; [virusName] is set when the item is infected.
 */
data class ScanResult(
    val identify: String,
    val path: String?,
    val isInstalled: Boolean,
    val resultType: Int,
    val virusName: String? = null
) {
    val isVirus: Boolean
        get() = resultType == RESULT_VIRUS

    fun toScanEvent(): ScanEvent = ScanEvent.resultEvent(this)

    companion object {
        const val RESULT_SAFE = 0
        const val RESULT_VIRUS = 1
        const val RESULT_UNKNOWN = 2
    }
}
