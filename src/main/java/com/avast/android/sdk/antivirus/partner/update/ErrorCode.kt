package com.avast.android.sdk.antivirus.partner.update

/**
 * Codes representing an error during update process.
 */
enum class ErrorCode {

    /**
     * The update failed because of an incompatibility.
     */
    ERROR_INCOMPATIBLE,

    /**
     * The update failed because of connection problems.
     */
    ERROR_CONNECTION_PROBLEMS,

    /**
     * The update failed because we have downloaded invalid/corrupt data.
     */
    ERROR_INVALID_DOWNLOADS,

    /**
     * The update failed due to an unknown problem.
     */
    ERROR_UNKNOWN_ERROR,

    /**
     * The update failed during integrity checkin of updated data.
     */
    ERROR_VERIFICATION_ERROR,

    /**
     * Error parsing response XML from server.
     */
    ERROR_XML_FAIL,

    /**
     * Error decompressing the received data.
     */
    ERROR_DATA_DECOMPRESSION_FAIL,

    /**
     * Failed to apply patch.
     */
    ERROR_PATCH_APPLY_FAIL,

    /**
     * Error storing data into filesystem.
     */
    ERROR_STORE_DATA_FAIL,

    /**
     * Last modified check of update file(s) has returned 304 Not Modified
     */
    ERROR_HTTP_NOT_MODIFIED,

    /**
     * Update has been aborted.
     */
    ERROR_ABORTED,

    /**
     * Update initialization has failed.
     */
    ERROR_INITIALIZATION_FAILED
}
