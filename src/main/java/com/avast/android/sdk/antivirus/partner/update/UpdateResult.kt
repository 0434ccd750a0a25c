package com.avast.android.sdk.antivirus.partner.update

/**
 * Update result holder class.
 */
class UpdateResult private constructor(
    /**
     * Update process result.
     */
    val result: UpdateResultCode,
    /**
     * The [UpdateException] that occurred if [.getResult] method returned [UpdateResultCode.RESULT_ERROR], null otherwise.
     */
    val exception: UpdateException? = null
) {

    companion object {
        @JvmStatic
        fun newResult(result: UpdateResultCode): UpdateResult {
            return UpdateResult(result)
        }

        /**
         * The result code is stored as given, so callers pick it; it is not forced to
         * RESULT_ERROR.
         */
        @JvmStatic
        fun newErrorResult(result: UpdateResultCode, exception: UpdateException): UpdateResult {
            return UpdateResult(result, exception)
        }
    }

    /**
     * Example without exception: "RESULT_SUCCEEDED:null:" followed by the default Object string.
     */
    override fun toString() =
        "${result.name}:${exception?.message}:${super.toString()}"
}
