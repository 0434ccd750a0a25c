/*
 * Engine-neutral verdict record that the engine-specific converters fill in. A result built from
 * only identify, isApp and isVirus has no virus name and counts as conclusive; toScanEvent hands
 * it on as a ScanEvent.
 */
package com.coloros.phonemanager.library_virus.entity

import b7.ScanEvent

/**
 * An engine's verdict on one app or file, whichever engine produced it.
 *
 * @param identify the package name of a scanned app, or the path of a scanned file
 * @param isVirus whether the engine found the item infected
 * @param virusName the engine's name for what it found, null when clean
 * @param isConclusive false when the engine could not decide
 */
data class ScanResult(
    val identify: String,
    val isApp: Boolean,
    val isVirus: Boolean,
    val virusName: String? = null,
    val isConclusive: Boolean = true
) {
    fun toScanEvent(): ScanEvent = ScanEvent.resultEvent(this)
}
