/*
 * Test helper that inserts rows straight into the infected_app table through the writable database
 * from qr3.e(), the way the export dialog's no-extra path expects to find them.
 */
package com.oplus.phonemanager.virusdetect

import android.content.ContentValues
import com.avast.android.sdk.antivirus.partner.obfuscated.qr3

/** Stores infected apps as the background scan leaves them in the virus-detect database. */
object InfectedAppsHost {
    @JvmStatic
    fun store(packageName: String, appName: String, showInExportDialog: Boolean) {
        qr3.e().writableDatabase.insert("infected_app", null, ContentValues().apply {
            put("package_name", packageName)
            put("app_name", appName)
            put("virus_name", "Android:Agent")
            // SQLite has no boolean type, so the flag is stored as 1 or 0. Every row gets the same
            // virus name.
            put("show_in_export_dialog", if (showInExportDialog) 1 else 0)
        })
    }

    /** Two apps flagged for the background-scan dialog. */
    @JvmStatic
    fun seed() {
        store("com.example.cleaner", "Super Cleaner", true)
        store("com.example.vpn", "Free VPN", true)
    }
}
