package com.avast.android.sdk.antivirus.partner.detection

/**
 * One result of a scan; scanning an installed app yields a list of these.
 */
data class Detection(
        /**
         * Name of the detective analyzing the scanned file.
         */
        val name: String?,

        /**
         * Full name of the detective analyzing the scanned file.
         */
        val fullName: String?,

        /**
         * Category of the scanned file.
         */
        val category: Category,

        /**
         * The result classification of the scanned file.
         */
        val classification: Classification,

        /**
         * The severity of the result.
         */
        val severity: Long,

        val inconclusiveError: InconclusiveError?
) {
    /**
     * An empty companion lets callers declare extension functions that are called as
     * Detection.name().
     */
    companion object;
}
