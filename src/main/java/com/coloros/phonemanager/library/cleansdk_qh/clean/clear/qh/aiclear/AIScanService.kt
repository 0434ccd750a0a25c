/*
 * Supplies an AIScanManager built on this service as the CleanManager that newInstance returns,
 * logging each creation.
 */
package com.coloros.phonemanager.library.cleansdk_qh.clean.clear.qh.aiclear

import com.coloros.phonemanager.common.log.AppLogger
import com.coloros.phonemanager.library_clean.core.common.AbsSelfProtectService
import com.coloros.phonemanager.library_clean.core.common.CleanManager

class AIScanService : AbsSelfProtectService() {

    override fun newInstance(): CleanManager {
        AppLogger.verbose("AIScanService new")
        return AIScanManager(this)
    }
}
