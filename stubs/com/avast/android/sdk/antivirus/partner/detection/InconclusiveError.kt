// Stand-in for the antivirus partner SDK (not served): why a scan ended inconclusive.
package com.avast.android.sdk.antivirus.partner.detection

enum class InconclusiveError {
    ERROR_UNKNOWN
}
