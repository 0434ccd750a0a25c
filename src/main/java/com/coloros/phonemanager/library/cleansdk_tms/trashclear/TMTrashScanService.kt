/*
 * Service that supplies a new TMTrashScanManager whenever AbsSelfProtectService asks for a clean
 * manager instance.
 */
package com.coloros.phonemanager.library.cleansdk_tms.trashclear

import com.coloros.phonemanager.common.log.AppLogger
import com.coloros.phonemanager.library_clean.core.common.AbsSelfProtectService
import com.coloros.phonemanager.library_clean.core.common.CleanManager2

class TMTrashScanService : AbsSelfProtectService() {

    override fun newInstance(): CleanManager2 {
        AppLogger.log("Clear tms new")
        return TMTrashScanManager()
    }
}
