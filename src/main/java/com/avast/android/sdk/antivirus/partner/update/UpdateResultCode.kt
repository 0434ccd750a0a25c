package com.avast.android.sdk.antivirus.partner.update

/**
 * Result codes providing information about finished update process.
 */
enum class UpdateResultCode {

    /**
     * Not started yet.
     */
    RESULT_NOT_STARTED,

    /**
     * Virus definitions data are up to date.
     */
    RESULT_UP_TO_DATE,

    /**
     * Virus definitions data updated successfully.
     */
    RESULT_SUCCEEDED,

    /**
     * Update is in progress right now.
     */
    RESULT_IN_PROGRESS,

    /**
     * Update request was interrupted/aborted
     */
    RESULT_ABORTED,

    /**
     * New updates are available but weren't downloaded.
     */
    RESULT_NEW_UPDATE_AVAILABLE,

    /**
     * Another error occurred.
     */
    RESULT_ERROR
}
