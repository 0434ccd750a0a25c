/*
 * Hands the base service a fresh ClearTrashManager, logging each creation, so the service's binder
 * exposes the TMS trash scan to clients.
 */
package com.coloros.phonemanager.library.cleansdk_tms

import com.coloros.phonemanager.common.log.AppLogger
import com.coloros.phonemanager.library_clean.core.common.AbsSelfProtectService
import com.coloros.phonemanager.library_clean.core.common.CleanManager2

/**
 * TMS清理垃圾的服务
 *
 */
class ClearTrashService : AbsSelfProtectService() {
    override fun newInstance(): CleanManager2 {
        AppLogger.log("Clear tms new")
        return ClearTrashManager()
    }
}
