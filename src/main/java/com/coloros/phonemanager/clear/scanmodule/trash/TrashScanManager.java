/*
 * Runs one blocking trash scan per startScan call and turns its ScanDetail into two ScanItem
 * objects, which the getters return until the next scan. A set listener gets a scanning message
 * first; then a scanner is created, its result is waited for, and the items are built from the
 * total size and the path list. release cancels the current scanner, drops the listener and clears
 * the shared instance, so a later getInstance builds a new manager.
 */
package com.coloros.phonemanager.clear.scanmodule.trash;

import android.content.Context;

import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.clear.scanmodule.memory.MemoryScanHelper;
import com.coloros.phonemanager.common.scanprotocol.item.ScanDetail;
import com.coloros.phonemanager.common.scanprotocol.item.ScanItem;
import com.coloros.phonemanager.clear.utils.SizeFormatter;

/**
 * The trash part of the one-tap check, shared by the modules that load it ({@link #refCount}).
 * A scan runs through a {@link TrashScanner} and waits for it, then gives a summary item (the size
 * and what it costs the score) and a detail item (how many pieces of trash).
 */
public class TrashScanManager {
    private static TrashScanManager instance;

    public int refCount;

    private final Context context;
    private Object observer;
    private TrashScanListener listener;
    private TrashScanner scanner;
    private ScanItem summaryItem;
    private ScanItem detailItem;

    private TrashScanManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TrashScanManager getInstance(Context context) {
        if (instance == null) {
            instance = new TrashScanManager(context);
        }
        return instance;
    }

    public void setObserver(Object observer) {
        this.observer = observer;
    }

    public void setListener(TrashScanListener listener) {
        this.listener = listener;
    }

    public void startScan() {
        if (listener != null) {
            listener.onScanMessage(context.getString(R.string.clear_optimization_safe_protect_scanning), false);
        }
        // getResult blocks until the scan ends or times out, so startScan must not run on the main
        // thread, where the scanner's service connection is delivered.
        scanner = new TrashScanner(context);
        ScanDetail detail = scanner.getResult();
        int score = MemoryScanHelper.computeScore(context, detail.size);
        String size = SizeFormatter.toDisplayString(SizeFormatter.formatSize(context, detail.size));

        summaryItem = new ScanItem();
        summaryItem.setTitle(context.getString(R.string.scan_item_trash));
        summaryItem.setSummary(context.getString(R.string.scan_trash_summary, size));
        // An item needs optimising only when some bytes were found; a scan that failed, or timed
        // out having found nothing, gives size 0.
        summaryItem.setNeedOptimize(detail.size > 0);
        // The score is stored as a penalty: 250 MB of trash gives 3, stored as -3.
        summaryItem.setScore(-score);

        detailItem = new ScanItem();
        detailItem.setTitle(context.getString(R.string.scan_item_trash));
        detailItem.setSummary(context.getString(R.string.scan_trash_detail, detail.paths.size()));
        // One path per line, in the order the callbacks reported them.
        detailItem.setDescription(String.join("\n", detail.paths));
        detailItem.setNeedOptimize(detail.size > 0);
    }

    public ScanItem getSummaryItem() {
        return summaryItem;
    }

    public ScanItem getDetailItem() {
        return detailItem;
    }

    /** Stops a scan still running and lets the next {@link #getInstance} start afresh. */
    public void release() {
        if (scanner != null) {
            scanner.stop();
            scanner = null;
        }
        observer = null;
        listener = null;
        // Locks on the class, the same lock the static synchronized getInstance uses. The field is
        // cleared only if it still points at this object, so releasing an old manager leaves a
        // newer one in place.
        synchronized (TrashScanManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
