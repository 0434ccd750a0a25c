/*
 * Provides extension helpers for rounding doubles to three decimals, judging detection
 * classifications, spotting symbolic links and testing integer parity.
 */
package com.coloros.phonemanager.library.sdk_avast.utils

import com.avast.android.sdk.antivirus.partner.detection.Classification
import com.coloros.phonemanager.library.sdk_avast.utils.ResultProcessor.DetectionData
import java.io.File
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import n2.AppDetection

object Extensions {
    private val decimalFormat: DecimalFormat by lazy {
        DecimalFormat("#.###", DecimalFormatSymbols(Locale.US)).also {
            it.roundingMode = RoundingMode.HALF_UP
        }
    }

    fun Double.getFormatted(): Double =
        decimalFormat.format(this).toDouble()

    /**
     * A null detection counts as conclusive, since only a non-null inconclusive classification
     * returns false.
     */
    fun AppDetection?.isConclusive(): Boolean {
        return this?.classification != Classification.CLASSIFICATION_INCONCLUSIVE
    }

    /**
     * Returns true once any detection's classification reports infected, and false for an empty
     * list.
     */
    fun List<DetectionData>.isInfected(): Boolean {
        return any { it.classification.isInfected }
    }

    // The parent is resolved first, so a differing canonical path means the file itself is a link.
    fun File.isSymlink() = try {
        // When there is no parent, the file is compared as given.
        val file = if (parent != null) File(this.parentFile?.canonicalFile, this.name) else this
        file.canonicalFile != file.absoluteFile
    } catch (_: Throwable) {
        // Any failure while resolving paths is treated as a link.
        true
    }

    /**
     * Tests the lowest bit: 6 and 1 gives 0, so true. Negative odd values such as -3 also give 1,
     * so false.
     */
    fun Int.isEven(): Boolean {
        return and(1) == 0
    }
}
