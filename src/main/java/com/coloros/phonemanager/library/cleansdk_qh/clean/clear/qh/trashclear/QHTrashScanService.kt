/*
 * Hands the base service a new QHTrashScanManager as the manager it hosts, passing the service
 * itself to its constructor.
 */
package com.coloros.phonemanager.library.cleansdk_qh.clean.clear.qh.trashclear

import com.coloros.phonemanager.library_clean.core.common.AbsSelfProtectService
import com.coloros.phonemanager.library_clean.core.common.CleanManager2

class QHTrashScanService : AbsSelfProtectService() {
    override fun newInstance(): CleanManager2 {
        return QHTrashScanManager(this)
    }
}
