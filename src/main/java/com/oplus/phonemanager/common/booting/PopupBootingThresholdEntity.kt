package com.oplus.phonemanager.common.booting

/** The cloud thresholds of the dialogs the app pops up by itself. */
data class PopupBootingThresholdEntity(val showOptimizeDialog: Boolean = false)
