/*
 * Mirrors each ClassificationInfo category as a public enum constant, copying its severity and
 * infected flag.
 */
package com.avast.android.sdk.antivirus.partner.detection

import com.avast.android.sdk.antivirus.partner.core.ClassificationInfo

/**
 * Defines classification severity.
 *
 */
enum class Classification(val severity: Int, val isInfected: Boolean) {
    /**
     * Each constant takes its severity and isInfected values from the same-named
     * ClassificationInfo entry when the enum is initialized, so both enums report the same values
     * for a category.
     */
    CLASSIFICATION_INCONCLUSIVE(ClassificationInfo.CLASSIFICATION_INCONCLUSIVE.severity, ClassificationInfo.CLASSIFICATION_INCONCLUSIVE.infected),

    CLASSIFICATION_CLEAN(ClassificationInfo.CLASSIFICATION_CLEAN.severity, ClassificationInfo.CLASSIFICATION_CLEAN.infected),

    CLASSIFICATION_SUSPICIOUS(ClassificationInfo.CLASSIFICATION_SUSPICIOUS.severity, ClassificationInfo.CLASSIFICATION_SUSPICIOUS.infected),

    CLASSIFICATION_PUP(ClassificationInfo.CLASSIFICATION_PUP.severity, ClassificationInfo.CLASSIFICATION_PUP.infected),

    CLASSIFICATION_MALWARE(ClassificationInfo.CLASSIFICATION_MALWARE.severity, ClassificationInfo.CLASSIFICATION_MALWARE.infected)
}
