/*
 * Tells the scan observer which package broadcast started the scan.
 */
package com.avast.android.sdk.antivirus.partner.shields.appinstallshield

enum class Action {
    INSTALL,
    UPDATE,
    OTHER
}
