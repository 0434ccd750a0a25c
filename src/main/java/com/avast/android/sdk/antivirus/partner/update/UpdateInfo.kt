package com.avast.android.sdk.antivirus.partner.update

import com.avast.android.sdk.antivirus.partner.VirusDefinitionsInfo

/**
 * Container of information about update status.
 */
class UpdateInfo private constructor(
    /**
     * Result of update.
     */
    val result: UpdateResultCode,
    /**
     * Virus definitions information. The value is NULL in case of error.
     */
    val virusDefinitionsInfo: VirusDefinitionsInfo? = null,
    /**
     * The [UpdateException] that occurred if [.getResult] method returned [UpdateResultCode.RESULT_ERROR], null otherwise.
     */
    val exception: UpdateException? = null
) {

    /**
     * The factories keep the fields consistent. A success carries definitions info and no
     * exception. An error is always RESULT_ERROR with null info and the exception. The result
     * passed to newUpdateInfo is not checked, so callers must pass a non-error code.
     */
    companion object {

        /**
         * Creates new UpdateInfo given [UpdateResultCode] and [com.avast.android.sdk.antivirus.partner.VirusDefinitionsInfo].
         * Use this factory method for correct results only.
         *
         * @param result value of [.getResult]
         * @return new instance od UpdateInfo
         * @throws NullPointerException if virusDefinitionsInfo is null
         */
        @JvmStatic
        fun newUpdateInfo(
            result: UpdateResultCode,
            virusDefinitionsInfo: VirusDefinitionsInfo
        ) = UpdateInfo(
            result,
            virusDefinitionsInfo,
            null
        )

        /**
         * Creates new UpdateInfo given [UpdateException]. Use this factory method for errors only.
         *
         * @param exception value of [.getException]
         * @return new instance of UpdateInfo
         * @throws NullPointerException if exception is null
         */
        @JvmStatic
        fun newErrorUpdateInfo(exception: UpdateException) = UpdateInfo(
            UpdateResultCode.RESULT_ERROR,
            null,
            exception
        )
    }
}
