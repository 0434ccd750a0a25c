/*
 * Chooses between the two engine credit strings by the stored scan type: the TMS string for the
 * TMS value, and the QH string for any other value, including the default.
 */
package com.coloros.phonemanager.clear.model;

import android.content.Context;

import com.coloros.phonemanager.clear.R;

/** Texts that sum up the trash scan. */
public class TrashSummary {
    /** Names the clean engine that found the trash, after the configured scan type. */
    public static CharSequence getSupportText(Context context) {
        return context.getString(ClearConfig.getScanType(context) == ClearConfig.SCAN_TYPE_TMS
                ? R.string.clear_support_tms : R.string.clear_support_qh);
    }
}
