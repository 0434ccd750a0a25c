// Stand-in for the antivirus partner SDK's core (not served): the classification levels that
// partner.detection.Classification copies.
package com.avast.android.sdk.antivirus.partner.core

enum class ClassificationInfo(val severity: Int, val infected: Boolean) {
    CLASSIFICATION_INCONCLUSIVE(-1, false),
    CLASSIFICATION_CLEAN(0, false),
    CLASSIFICATION_SUSPICIOUS(1, true),
    CLASSIFICATION_PUP(2, true),
    CLASSIFICATION_MALWARE(3, true)
}
