package com.coloros.phonemanager.examination.preference;

import android.content.Context;
import android.content.Intent;

import com.coloros.phonemanager.R;
import com.coloros.phonemanager.common.log.AppLogger;
import com.coloros.phonemanager.common.scanprotocol.item.ScanItem;
import com.coloros.phonemanager.common.scanprotocol.item.ScanItemAction;
import com.coloros.phonemanager.examination.ExaminationReporter;

/**
 * A special Preference of ManualOptimizePreference which, when clicked, directly launches the
 * intent of the current ScanItem action, or starts its optimize when there is no intent.
 * 
 * @see ManualOptimizePreference
 */
public class ManualLaunchOptimizePerference
        extends ManualOptimizePreference {
    /**
     * Instantiates a new manual launch optimize perference.
     * 
     * @param context the context
     * @param action the action
     */
    public ManualLaunchOptimizePerference(Context context, ScanItem action) {
        // The cast requires the item to be a ScanItemAction; any other ScanItem type throws
        // ClassCastException here, after the superclass has already been built.
        super(context, action);
        ((ScanItemAction) action).setManualLaunch(true);
    }

    /**
     * Gets the launch intent.
     * 
     * @return the launch intent
     */
    public Intent getLaunchIntent() {
        return ((ScanItemAction) mScanItem).getLaunchIntent();
    }

    @Override
    public void onOptimizeClicked() {
        // The click is reported before anything runs, so it is counted even when the launch fails
        // or optimize runs instead.
        ExaminationReporter.getInstance().reportClick(getReportTag());
        // try launch
        Intent intent = getLaunchIntent();
        if (intent != null) {
            // Passes the quick optimization title as a string resource id, not as text.
            intent.putExtra("navigate_title_id", R.string.quick_optimization);
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
                AppLogger.error("ManualLaunchOptimizePerference", "start activity failed " + e);
            }
        } else {
            ((ScanItemAction) mScanItem).startOptimize(mContext);
        }
    }
}
