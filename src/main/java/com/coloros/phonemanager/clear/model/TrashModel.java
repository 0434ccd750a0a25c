/*
 * Collects the TrashInfo entries a bound scan service reports, files them into a map keyed by
 * trash type, and derives both per-type categories and one ClearResult from that map. scan binds
 * the service and gathers hits from its callbacks into a list; when the service signals the end,
 * the main thread unbinds and calls load, which rebuilds the map. select and clean change the
 * selection or the map and then call update, which recomputes the totals, replaces result and
 * tells every listener. Every read and write of the map happens under this object's lock.
 */
package com.coloros.phonemanager.clear.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.clear.listener.CleanListener;
import com.coloros.phonemanager.common.log.AppLogger;
import com.coloros.phonemanager.library.cleansdk_qh.clean.clear.qh.trashclear.QHTrashScanService;
import com.coloros.phonemanager.library.cleansdk_tms.trashclear.TMTrashScanService;
import com.coloros.phonemanager.safesdk.aidl.ITrashScan;
import com.coloros.phonemanager.safesdk.aidl.ScanCallback;
import com.coloros.phonemanager.safesdk.aidl.TrashClearCategory;
import com.coloros.phonemanager.safesdk.aidl.TrashInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The trash (scan type 1) that the configured clean SDK's scan service finds, grouped by trash type
 * (TrashInfo.mType), with its selection, and its clean. One object is both the cleaner the screens
 * listen to and their data source. Listeners are called on the main thread.
 */
public class TrashModel {
    private static final String TAG = "TrashModel";
    public static final int TYPE_TRASH = 1;
    /** The QH SDK's fast scan; the TMS SDK ignores the type. */
    private static final int SDK_SCAN_FAST = 12;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener can register or unregister from inside a callback while the
     * loops below iterate.
     */
    private final List<CleanListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * A TreeMap, so categories come out in ascending trash-type order, for example 2 before 4
     * before 16.
     */
    private final Map<Integer, List<TrashInfo>> groups = new TreeMap<>();
    /**
     * Replaced by a new object on each update rather than edited, so a ClearResult already handed
     * to a listener is not changed by later updates.
     */
    private ClearResult result = new ClearResult();

    public TrashModel(Context context) {
        this.context = context;
    }

    /**
     * The cleaner and data-source roles are both this object, so screens asking for either share
     * the same listeners and map.
     */
    public TrashModel getCleaner() {
        return this;
    }

    public TrashModel getDataSource() {
        return this;
    }

    public void registerListener(CleanListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(CleanListener listener) {
        listeners.remove(listener);
    }

    /** The result of the scan type; only type 1 is held here, others are empty. */
    public ClearResult getResult(int scanType) {
        // For any other type a new result is built on each call; all its fields are zero and
        // changes made to it are lost.
        return scanType == TYPE_TRASH ? result : new ClearResult();
    }

    /** One category per trash type found, with its totals. */
    public synchronized List<TrashClearCategory> getCategories(int scanType) {
        List<TrashClearCategory> categories = new ArrayList<>();
        if (scanType != TYPE_TRASH) {
            return categories;
        }
        for (Map.Entry<Integer, List<TrashInfo>> group : groups.entrySet()) {
            TrashClearCategory category = new TrashClearCategory();
            category.mType = group.getKey();
            // typeName maps the known types to their strings and every other type to the temp-file
            // string.
            category.mDesc = context.getString(typeName(group.getKey()));
            for (TrashInfo info : group.getValue()) {
                category.mCount++;
                category.mSize += info.mSize;
                if (info.mSelected) {
                    category.mSelectedCount++;
                    category.mSelectedSize += info.mSize;
                }
            }
            // A category is all-selected only when every item in it is. A group is never empty
            // here, because load adds an item with each key and clean drops groups it emptied.
            category.mSelectedAll = category.mSelectedCount == category.mCount;
            categories.add(category);
        }
        return categories;
    }

    /** The items of one category, by the category's trash type. */
    public synchronized List<TrashInfo> getTrash(int trashType) {
        List<TrashInfo> items = groups.get(trashType);
        // Returns a copy, so a caller can iterate while a clean removes items from the map. The
        // TrashInfo objects are shared, though, so setting mSelected on one is seen by the model.
        return items == null ? Collections.emptyList() : new ArrayList<>(items);
    }

    /**
     * Writes the flag directly on the shared item, then recomputes with scanned false. foundSize
     * stays as it was, and the listeners get onDataLoaded with the new selection sums.
     */
    public void select(TrashInfo info, boolean selected) {
        info.mSelected = selected;
        update(false);
    }

    /**
     * Binds the configured SDK's trash scan service and scans the shared storage; the listeners get
     * onDataLoaded(1) with the new result when the scan finishes.
     */
    public void scan(Context context) {
        Context app = context.getApplicationContext();
        // Any stored type other than TMS, including the QH default, binds the QH service.
        Class<?> service = ClearConfig.getScanType(app) == ClearConfig.SCAN_TYPE_TMS
                ? TMTrashScanService.class : QHTrashScanService.class;
        app.bindService(new Intent(app, service), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                ServiceConnection connection = this;
                // Synchronized because the callbacks may arrive on threads other than the main
                // one, while the list is read later on the main thread.
                List<TrashInfo> found = Collections.synchronizedList(new ArrayList<>());
                ITrashScan scanner = ITrashScan.Stub.asInterface(binder);
                try {
                    scanner.init();
                    // Every hit from onJunkFound or either onTrashFound becomes one entry in the
                    // list; a junk's subInfoList is not added.
                    scanner.scan(SDK_SCAN_FAST, new int[0], 0, new ScanCallback.Stub() {
                        @Override
                        public void onProgress(int finished, int total, String message) {
                        }

                        @Override
                        public void onJunkFound(int category, TrashInfo info, List<TrashInfo> subInfoList) {
                            found.add(info);
                        }

                        @Override
                        public void onFinished() {
                            // Moves to the main thread so that unbinding, rebuilding the map and
                            // notifying listeners all happen there.
                            mainHandler.post(() -> {
                                app.unbindService(connection);
                                load(found);
                            });
                        }

                        @Override
                        public void onDirectoryChange(int finished, int total, String path) {
                        }

                        @Override
                        public void onTrashFound(int type, TrashInfo info) {
                            found.add(info);
                        }

                        @Override
                        public void onTrashFound(int type, TrashInfo info, List<Integer> extras) {
                            found.add(info);
                        }

                        @Override
                        public void finish() {
                            // Routes to onFinished, so a service that ends through either method
                            // gets its result loaded.
                            onFinished();
                        }
                    });
                } catch (RemoteException e) {
                    AppLogger.error(TAG, "scan failed: " + e);
                    // A failed init or scan unbinds at once and skips load, so the listeners get
                    // no onDataLoaded and the previous result stays.
                    app.unbindService(connection);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    private void load(List<TrashInfo> found) {
        synchronized (this) {
            // The previous scan's items are dropped entirely, along with their selection.
            groups.clear();
            for (TrashInfo info : found) {
                // Items are grouped by mType in arrival order; a type seen for the first time gets
                // a new list.
                groups.computeIfAbsent(info.mType, type -> new ArrayList<>()).add(info);
            }
        }
        // Called outside the lock, because update takes the lock itself while summing; passing
        // true sets foundSize to the new total.
        update(true);
    }

    /**
     * Deletes the selected items' files on a worker thread, then drops them from the result; the
     * listeners get onCleanStart, then onCleanProgress with the size cleaned and onDataLoaded.
     */
    public void clean(Context context, int cleanType) {
        // onCleanStart is sent on the calling thread before the selection is read.
        for (CleanListener listener : listeners) {
            listener.onCleanStart(cleanType);
        }
        List<TrashInfo> chosen = new ArrayList<>();
        // The selected items are snapshotted under the lock, so anything selected after this point
        // is not deleted by this clean.
        synchronized (this) {
            for (List<TrashInfo> items : groups.values()) {
                for (TrashInfo info : items) {
                    if (info.mSelected) {
                        chosen.add(info);
                    }
                }
            }
        }
        new Thread(() -> {
            long size = 0;
            for (TrashInfo info : chosen) {
                // An item whose mPaths is empty deletes its single mPath; otherwise only the paths
                // in mPaths are deleted. mPaths must not be null.
                for (String path : info.mPaths.isEmpty() ? Collections.singletonList(info.mPath) : info.mPaths) {
                    delete(new File(path));
                }
                // The cleaned size is the sum of the items' reported mSize, counted whether or not
                // the deletes succeeded; for example, selected items of 3 MB and 5 MB report 8 MB.
                size += info.mSize;
            }
            long cleaned = size;
            mainHandler.post(() -> {
                synchronized (this) {
                    for (List<TrashInfo> items : groups.values()) {
                        // removeAll matches by TrashInfo.equals. It runs on the main thread after
                        // the deletes, the same thread load uses to rebuild the map.
                        items.removeAll(chosen);
                    }
                    // Groups emptied by the clean are removed, so their categories disappear from
                    // getCategories.
                    groups.values().removeIf(List::isEmpty);
                }
                for (CleanListener listener : listeners) {
                    listener.onCleanProgress(cleanType, cleaned, false);
                }
                // scanned is false, so foundSize keeps the scan's total while totalSize shrinks by
                // what was removed.
                update(false);
            });
        }, TAG).start();
    }

    private static void delete(File file) {
        // Children are deleted first because File.delete fails on a folder that is not empty; a
        // plain file's listFiles is null, so it goes straight to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // A failed delete is only logged, and the clean goes on with the other paths.
        if (!file.delete()) {
            AppLogger.warn(TAG, "not deleted: " + file);
        }
    }

    /** Sums the result again and tells the listeners; a new scan also sets the found size. */
    private void update(boolean scanned) {
        ClearResult next = new ClearResult();
        // Carries the last scan's foundSize over so that a selection change or clean does not
        // reset it. For example, a 500 MB scan followed by a 200 MB clean gives foundSize 500 MB
        // and totalSize 300 MB.
        next.foundSize = result.foundSize;
        synchronized (this) {
            for (List<TrashInfo> items : groups.values()) {
                for (TrashInfo info : items) {
                    next.totalSize += info.mSize;
                    if (info.mSelected) {
                        next.selectedSize += info.mSize;
                        next.selectedCount++;
                    }
                }
            }
        }
        if (scanned) {
            next.foundSize = next.totalSize;
        }
        // Listeners receive this same object, which getResult(1) also returns from now on.
        result = next;
        for (CleanListener listener : listeners) {
            listener.onDataLoaded(TYPE_TRASH, next);
        }
    }

    /**
     * Maps trash types 2, 4, 8 and 16 to their string resources; every other type, zero included,
     * falls back to the temp-file string.
     */
    private static int typeName(int trashType) {
        switch (trashType) {
            case 2:
                return R.string.clear_trash_leftover;
            case 4:
                return R.string.clear_trash_cache;
            case 8:
                return R.string.clear_trash_empty_folder;
            case 16:
                return R.string.clear_trash_apk;
            default:
                return R.string.clear_trash_temp;
        }
    }
}
