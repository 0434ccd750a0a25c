/*
 * Shows a scan item's title and summary as a preference row, and on click reports the click and
 * starts the item's optimise.
 */
package com.coloros.phonemanager.examination.preference;

import android.content.Context;

import androidx.preference.Preference;

import com.coloros.phonemanager.common.scanprotocol.item.ScanItem;
import com.coloros.phonemanager.common.scanprotocol.item.ScanItemAction;
import com.coloros.phonemanager.examination.ExaminationReporter;

/** A result row of the one-tap check that the user optimises by clicking it. */
public class ManualOptimizePreference extends Preference {
    protected final Context mContext;
    protected final ScanItem mScanItem;

    public ManualOptimizePreference(Context context, ScanItem item) {
        super(context);
        mContext = context;
        mScanItem = item;
        // Copied once here, so later changes to the item do not reach the row.
        setTitle(item.getTitle());
        setSummary(item.getSummary());
    }

    public String getReportTag() {
        return "scan_item_click_" + mScanItem.getScanType();
    }

    public void onOptimizeClicked() {
        // The report goes first, before the cast, which needs the item to be a ScanItemAction.
        ExaminationReporter.getInstance().reportClick(getReportTag());
        ((ScanItemAction) mScanItem).startOptimize(mContext);
    }

    @Override
    protected void onClick() {
        onOptimizeClicked();
    }
}
