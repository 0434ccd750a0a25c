/*
 * Exposes trash-file scanning to the scan framework by delegating to a shared TrashScanManager and
 * to a TrashScanner built in prepare. onLoad obtains the manager and raises its reference count,
 * and offLoad lowers it, releasing the manager only for the last holder. scan() needs onLoad to
 * have run first. It registers this module as listener, starts the scan and returns the manager's
 * summary and detail items. Messages from the manager are forwarded to the framework's message
 * report, and getScanDetail reads the scanner's result.
 */
package com.coloros.phonemanager.clear.scanmodule.trash;

import android.content.Context;

import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.common.log.AppLogger;
import com.coloros.phonemanager.common.scanprotocol.item.ScanDetail;
import com.coloros.phonemanager.common.scanprotocol.item.ScanItem;
import com.coloros.phonemanager.common.scanprotocol.module.ModuleInfo;
import com.coloros.phonemanager.common.scanprotocol.module.ScanModule;
import com.coloros.phonemanager.common.scanprotocol.module.ScanModuleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 垃圾文件扫描模块
 */
public class TrashScanModule extends ScanModule implements TrashScanListener, ScanModuleListener {
    private static final String TAG = "TrashScanModule";

    private TrashScanManager trashManager;
    private TrashScanner trashScanner;

    @Override
    public void initInfo(ModuleInfo info) {
        info.moduleId = 1;
        info.titleResId = R.string.scan_item_trash;
        AppLogger.debug(TAG, "initInfo() TrashScan");
    }

    @Override
    public List<ScanItem> scan(Context context) {
        AppLogger.debug(TAG, "scan()");
        // Without an earlier onLoad that had a non-null context there is no manager, and the
        // method returns null rather than an empty list.
        if (trashManager == null) {
            return null;
        }
        List<ScanItem> itemList = new ArrayList<>();
        trashManager.setObserver(new TrashScanObserver());
        trashManager.setListener(this);
        trashManager.startScan();
        // The items are read right after startScan() is called, summary first and detail second.
        itemList.add(trashManager.getSummaryItem());
        itemList.add(trashManager.getDetailItem());
        return itemList;
    }

    @Override
    public void addModule(ScanModule module) {
        AppLogger.verboseFormat(TAG, "addModule() %s", this, 5);
    }

    @Override
    public void onLoad(Context context) {
        if (context == null) {
            return;
        }
        trashManager = TrashScanManager.getInstance(context);
        trashManager.refCount++;
        AppLogger.debug(TAG, "onLoad()");
    }

    @Override
    public void offLoad(Context context) {
        AppLogger.debug(TAG, "offLoad() ");
        // Release happens before the decrement, so with a count of 1 the last holder releases and
        // leaves 0; with a count of 2 the count only drops to 1.
        if (trashManager != null && trashManager.refCount <= 1) {
            trashManager.release();
        }
        if (trashManager != null) {
            trashManager.refCount--;
        }
    }

    @Override
    public void onScanMessage(final String message, final boolean switchMessage) {
        mMessageReport.reportMessage(message, switchMessage);
    }

    class TrashScanObserver {
    }

    @Override
    public void prepare(Context context) {
        trashScanner = new TrashScanner(context);
    }

    @Override
    public void cancel(Context context) {
        if (trashScanner != null) {
            trashScanner.stop();
        }
    }

    @Override
    public ScanDetail getScanDetail(Context context) {
        // prepare() must have run first, since trashScanner is only created there.
        return trashScanner.getResult();
    }

    @Override
    public int getModuleType() {
        return 6;
    }

    @Override
    public void enterIdleState(Context context) {
        AppLogger.debug(TAG, "enterIdleState()");
        // Releases the manager whatever its refCount is, and leaves the count unchanged.
        if (trashManager != null) {
            trashManager.release();
        }
        super.enterIdleState(context);
    }

    @Override
    public void reStartScan(Context context) {
        AppLogger.debug(TAG, "reStartScan()");
        super.reStartScan(context);
    }
}
