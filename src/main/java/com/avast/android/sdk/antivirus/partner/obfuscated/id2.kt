/*
 * Turns stored infected-app records into scan-result entities for the virus screens. It makes one
 * entity per record, in input order, and copies the package, app and virus names.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import com.oplus.phonemanager.virusdetect.database.entity.InfectedApp
import com.oplus.phonemanager.virusdetect.model.OplusScanResultEntity

/** Stored infected apps as the scan results the virus screens take. */
object id2 {
    @JvmStatic
    fun b(apps: List<InfectedApp>): ArrayList<OplusScanResultEntity> =
        apps.mapTo(ArrayList()) { OplusScanResultEntity(it.packageName, it.appName, it.virusName) }
}
