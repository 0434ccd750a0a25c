/*
 * Produces exactly one examination item for the self-update setting, deciding from a state read
 * through ScanStateProvider combined with a device feature flag whether it needs optimizing. scan
 * scores the item -5 and adds that to mScoreReport when needsOptimize is true, and scores it 0
 * otherwise. The nested item's buildResult stores state 0 and returns a result marked optimized
 * and succeeded. applyOptimizeResult then re-reads the state through needsOptimize to set the
 * final title and score.
 */
package com.coloros.phonemanager.examination.scanmodule;

import android.content.Context;

import com.coloros.phonemanager.R;
import com.coloros.phonemanager.common.feature.DeviceFeatureHelper;
import com.coloros.phonemanager.common.log.AppLogger;
import com.coloros.phonemanager.common.provider.ScanStateProvider;
import com.coloros.phonemanager.common.scanprotocol.item.ScanItem;
import com.coloros.phonemanager.common.scanprotocol.item.ScanItemHandler;
import com.coloros.phonemanager.common.scanprotocol.item.ScanResult;
import com.coloros.phonemanager.common.scanprotocol.module.ScanModule;
import com.coloros.phonemanager.common.scanprotocol.module.ModuleInfo;

import java.util.ArrayList;
import java.util.List;

public class AutoUpdateSelfScanModule extends ScanModule {

    @Override
    public List<ScanItem> scan(Context context) {
        List<ScanItem> list = new ArrayList<>();
        AutoUpdateScanItem item = new AutoUpdateScanItem();
        item.setButtonText(context.getString(R.string.opt_result_manual_button_optimise));
        item.setIconRes(R.drawable.main_scan_result_update_self);
        item.setSummary(context.getString(R.string.main_scan_result_update_self_summary));
        item.setScanType(9);
        item.setMaxScore(5);
        // Only this branch touches mScoreReport, so an item that needs no optimizing leaves the
        // total unchanged.
        if (needsOptimize(context)) {
            item.setTitle(context.getString(R.string.main_scan_result_update_self_title));
            item.setStateTitle(context.getString(R.string.main_scan_update_self_need_opted));
            item.setNeedOptimize(true);
            item.setScore(-5);
            mScoreReport.addScore(item.getScore());
        } else {
            item.setTitle(context.getString(R.string.main_scan_update_self_no_need_opted));
            item.setStateTitle(context.getString(R.string.main_scan_update_self_no_need_opted));
            item.setNeedOptimize(false);
            item.setScore(0);
        }
        list.add(item);
        return list;
    }

    @Override
    public void addModule(ScanModule module) {
        // do nothing
    }

    @Override
    public void onLoad(Context context) {
        // do nothing for this case
    }

    @Override
    public void offLoad(Context context) {
        // do nothing for this case
    }

    @Override
    public void initInfo(ModuleInfo moduleInfo) {
        // buildResult writes the same 15 into ScanResult.moduleType.
        moduleInfo.moduleType = 15;
        moduleInfo.titleResId = R.string.scan_item_wlan_auto_update;
    }

    /**
     * Adds 1 to the stored state when the device has the update-self feature, and needs optimizing
     * only when the sum is exactly 2: stored 1 with the feature gives 2 and true, stored 1 without
     * it gives 1 and false, stored 0 with it gives 1 and false.
     */
    private static boolean needsOptimize(Context context) {
        int i = ScanStateProvider.getUpdateSelfState(context);
        if (DeviceFeatureHelper.hasUpdateSelfFeature()) {
            i += 1;
        }
        AppLogger.info("AutoUpdateSelfScanModul", "release needOpt: " + i);
        return i == 2;
    }

    public static class AutoUpdateScanItem extends ScanItemHandler {

        @Override
        public ScanResult buildResult(Context context) {
            // Writes state 0 before the result is built; needsOptimize reads it back as optimized,
            // with the feature (0 + 1) or without it.
            ScanStateProvider.setUpdateSelfState(context, 0);
            ScanResult result = new ScanResult();
            result.moduleType = 15;
            result.optimized = true;
            result.succeeded = true;
            result.title = context.getString(R.string.main_scan_update_self_no_need_opted);
            result.maxScore = 5;
            // A scoreChange of 5 matches the score applyOptimizeResult assigns in its optimized
            // branch, while the item itself is reset to score 0 just below.
            result.scoreChange = 5;
            result.summary = context.getString(R.string.main_scan_result_update_self_summary);
            result.resultType = 10;
            setNeedOptimize(false);
            setScore(0);
            return result;
        }

        @Override
        public void applyOptimizeResult(Context context) {
            // The optimized branch uses a different title string from the one scan picks for the
            // same outcome, and score 5 rather than 0; stateTitle is left as scan set it.
            if (!needsOptimize(context)) {
                setTitle("" + context.getString(R.string.security_wlan_auto_update_self_open));
                setNeedOptimize(false);
                setScore(5);
            } else {
                setTitle("" + context.getString(R.string.main_scan_result_update_self_title));
                setNeedOptimize(true);
                setScore(-5);
            }
        }

        @Override
        public int getOrder() {
            return 9;
        }
    }
}
