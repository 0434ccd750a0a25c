/*
 * Scans memory through a CacheScanManager and turns the measured memory size into a single result
 * item and a score for the scan framework. scan() reports a progress message, prepares the
 * manager, starts its scan, then reads getMemorySize() to build a negative score and a summary
 * string. The same size is saved to preferences. The returned item re-checks the manager in
 * refreshResult and gives the score back once cleaning has removed everything. Loading, unloading
 * and child modules do nothing here.
 */
package com.coloros.phonemanager.clear.scanmodule.memory;

import android.content.Context;

import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.clear.listener.MemoryScanListener;
import com.coloros.phonemanager.clear.manager.CacheScanManager;
import com.coloros.phonemanager.clear.model.MemoryItem;
import com.coloros.phonemanager.common.log.AppLogger;
import com.coloros.phonemanager.clear.utils.SizeFormatter;
import com.coloros.phonemanager.common.util.PreferenceHelper;
import com.coloros.phonemanager.common.scanprotocol.item.ScanItem;
import com.coloros.phonemanager.common.scanprotocol.module.ModuleInfo;
import com.coloros.phonemanager.common.scanprotocol.module.ScanModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 内存扫描模块
 *
 */
public class MemoryScanModule extends ScanModule {
    /**
     * Fetched on the first scan and kept; later scans reset it instead of fetching it again.
     */
    private CacheScanManager cacheManager;

    @Override
    public void initInfo(ModuleInfo info) {
        info.moduleId = 0;
        info.titleResId = R.string.scan_item_memory;
    }

    @Override
    public List<ScanItem> scan(Context context) {
        mMessageReport.reportMessage(context.getString(R.string.clear_optimization_safe_protect_scanning), false);
        List<ScanItem> itemList = new ArrayList<>();
        initCache(context);
        startMemoryScan(context);
        // The helper's value is negated, so a helper value of 10 reports -10. The result item
        // captures this same local value so it can add 10 back later.
        final int score = -1 * MemoryScanHelper.computeScore(context,
                cacheManager.getMemorySize());
        mScoreReport.reportScore(score);
        final MemoryScanResult result = new MemoryScanResult() {
            @Override
            public void refreshResult(Context context) {
                long deleteSize = cacheManager.getCleanedSize();
                long residueSize = cacheManager.getRemainingSize();
                // The item counts as optimized only when something was cleaned and nothing
                // remains; partial cleaning leaves both the score and the flag unchanged.
                if (deleteSize > 0 && residueSize == 0) {
                    // The flag check makes the refund happen once: after setNeedOptimize(false),
                    // later refreshes with the same sizes add nothing.
                    if (isNeedOptimize()) {
                        addScore(-1 * score);
                    }
                    setNeedOptimize(false);
                }
            }
        };
        String memorySize = SizeFormatter.toDisplayString(SizeFormatter.formatSize(context, cacheManager.getMemorySize()));
        result.setSummary(context.getString(R.string.smooth_clear_opt_result_auto_summary_trash_deal, memorySize));
        result.setDescription(result.getSummary());
        result.setResultType(7);
        itemList.add(result);
        // The raw formatSize string is stored here, not the toDisplayString form used in the
        // summary.
        PreferenceHelper.putValue(context, "memory_size_opted", SizeFormatter.formatSize(context, cacheManager.getMemorySize()));
        return itemList;
    }

    @Override
    public void addModule(ScanModule module) {
        // don't support.
    }


    @Override
    public void onLoad(Context context) {
        // don't support.
    }

    @Override
    public void offLoad(Context context) {
        // don't support.
    }

    /**
     * Resets the held manager instead of fetching a new one when a manager is already held.
     */
    private void initCache(Context context) {
        if (cacheManager == null) {
            cacheManager = CacheScanManager.getInstance(context);
        } else {
            cacheManager.reset();
        }
    }

    /**
     * The listener only logs, so scan() takes its numbers from the manager's getters rather than
     * from the finish callback's arguments.
     */
    private void startMemoryScan(Context context) {
        cacheManager.setListener(new MemoryScanListener() {
            @Override
            public void onScanMemoryStart() {
                AppLogger.debug("MemoryScanModule", "onScanMemoryStart");
            }

            @Override
            public void onScanMemoryFinish(ArrayList<MemoryItem> cacheList,
                          String memoryDesc, long scanMemorySize) {
                AppLogger.debug("MemoryScanModule", "onScanMemoryFinish");
            }
        });
        cacheManager.startScan(context);
    }

}
