/*
 * Gives the base service a new CleanerScanManager built on this service each time newInstance is
 * called.
 */
package com.coloros.phonemanager.library.cleansdk_qh.clean.clear.qh.cleaner

import com.coloros.phonemanager.library_clean.core.common.AbsSelfProtectService
import com.coloros.phonemanager.library_clean.core.common.CleanManager

/**
 * Service for Professional-Apk clear
 */
class CleanerScanService : AbsSelfProtectService() {

    override fun newInstance(): CleanManager {
        return CleanerScanManager(this)
    }
}
