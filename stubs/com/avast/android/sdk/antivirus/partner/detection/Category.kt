// Stand-in for the antivirus partner SDK (not served): the category of a scanned file.
package com.avast.android.sdk.antivirus.partner.detection

enum class Category {
    CATEGORY_UNKNOWN,
    CATEGORY_MALWARE
}
